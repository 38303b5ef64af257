package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.ElevationDTO;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads elevations (minimum safe altitudes, stored in hundreds of feet) for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshElevationsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setElevations(null);
		
		if (SettingsBean.getInstance().isDrawElevations()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<Elevation> rows = mapFacade.findElevations(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<ElevationDTO> objects = new HashSet<ElevationDTO>();
				
				for (Elevation row : rows) {
					// The label is the stored value, e.g. 35 is painted as 3 with a small 5 (3500 ft).
					objects.add(new ElevationDTO(row, String.valueOf(row.getElev())));
				}

				MapObjectsBean.getInstance().setElevations(objects);

			}

		}
		
		return 0;
	}
}
