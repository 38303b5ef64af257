package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads IFR points for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshIfrPointsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setIfrPoints(null);
		
		if (SettingsBean.getInstance().isDrawAllIfrPoints()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<Waypoint> rows = mapFacade.findWaypoints(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<IfrPointDTO> objects = new HashSet<IfrPointDTO>();
				
				for (Waypoint row : rows) {
					objects.add(new IfrPointDTO(row));
				}

				MapObjectsBean.getInstance().setIfrPoints(objects);

			}

		}
		
		return 0;
	}
}
