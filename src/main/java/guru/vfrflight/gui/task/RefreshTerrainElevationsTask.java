package main.java.guru.vfrflight.gui.task;

import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.ElevationsUtil;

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

			MapObjectsBean.getInstance().setTerrainElevations(
					ElevationsUtil.loadTerrainElevations(SettingsBean.getInstance().getParamMapRegionSelectedArea()));

		}
		
		return 0;
	}
}
