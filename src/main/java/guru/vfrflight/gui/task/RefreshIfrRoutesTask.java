package main.java.guru.vfrflight.gui.task;

import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IfrRouteDTO;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads IFR route segments for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshIfrRoutesTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, routes stay null.
		MapObjectsBean.getInstance().setIfrRoutes(null);
		
		if (SettingsBean.getInstance().isDrawAllIfrRoutes()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			List<Route> routes = mapFacade.findRoutes(SettingsBean.getInstance().getParamMapRegionSelected());
			
			if ((routes != null) && (routes.size()>0)) {

				IfrRouteDTO[] mapRoutes = new IfrRouteDTO[routes.size()];
				
				for (int i = 0; i < mapRoutes.length; i++) {
					mapRoutes[i] = new IfrRouteDTO(routes.get(i));
				}
				
				MapObjectsBean.getInstance().setIfrRoutes(mapRoutes);

			}

		}
		
		return 0;
	}
}
