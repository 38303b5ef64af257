package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads user points for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshUserPointsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setUserPoints(null);
		
		if (SettingsBean.getInstance().isDrawAllUserPoints()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<UserPoint> rows = mapFacade.findUserPoints(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<UserPointDTO> objects = new HashSet<UserPointDTO>();
				
				for (UserPoint row : rows) {
					objects.add(new UserPointDTO(row));
				}

				MapObjectsBean.getInstance().setUserPoints(objects);

			}

			// The tag filter lists the tags of the points just loaded.
			MapFrame.getInstance().getUIPanel().getUserPointsFilterCollapsablePanel().updateUserPointsTags();

		}
		
		return 0;
	}
}
