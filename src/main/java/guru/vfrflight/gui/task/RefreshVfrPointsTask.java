package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads VFR points for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshVfrPointsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setVfrPoints(null);
		
		if (SettingsBean.getInstance().isDrawVfrPoints()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<VfrPoint> rows = mapFacade.findVfrPoints(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<VfrPointDTO> objects = new HashSet<VfrPointDTO>();
				
				for (VfrPoint row : rows) {
					objects.add(new VfrPointDTO(row));
				}

				MapObjectsBean.getInstance().setVfrPoints(objects);

			}

		}
		
		return 0;
	}
}
