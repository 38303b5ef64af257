package main.java.guru.vfrflight.gui.task;

import java.awt.Color;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Reloads the terrain elevation cells (data/terrain.dat) of the selected map region into
 * MapObjectsBean. Always returns 0.
 */
public class RefreshTerrainElevationsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no file, terrain elevations stay null.
		MapObjectsBean.getInstance().setTerrainElevations(null);
		
		if (SettingsBean.getInstance().isDrawTerrainElevations()) {

			TerrainElevationDTO[] cells = ElevationsUtil.loadTerrainElevations(SettingsBean.getInstance().getParamMapRegionSelectedArea());
			if (cells != null) {
				// The painter fills each cell with its own colour, from the palette between the lowest and highest cell.
				short min = Short.MAX_VALUE, max = Short.MIN_VALUE;
				for (TerrainElevationDTO cell : cells) {
					min = (short) Math.min(min, cell.getElev());
					max = (short) Math.max(max, cell.getElev());
				}
				Color[] palette = SettingsBean.getInstance().getColorsPalette();
				for (TerrainElevationDTO cell : cells) {
					Color c = palette[max > min ? VfrUtil.getColorIndex(cell.getElev(), min, max, null, null) : 0];
					cell.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 128));
				}
			}
			MapObjectsBean.getInstance().setTerrainElevations(cells);

		}
		
		return 0;
	}
}
