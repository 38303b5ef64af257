/*
 * Reloads the cities for the selected map region into MapObjectsBean as a set of CityDTO when
 * drawing cities is on. The bean is cleared first, so it holds null when the setting is off or the
 * query returns no rows. call returns 0.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

public class RefreshCitiesTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		MapObjectsBean.getInstance().setCities(null);
		
		if (SettingsBean.getInstance().isDrawCities()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<City> cities = mapFacade.findCities(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((cities != null) && (cities.size()>0)) {

				// A HashSet, so equal DTOs are kept only once.
				Set<CityDTO> citiesList = new HashSet<CityDTO>();
				
				for (City city : cities) {
					citiesList.add(new CityDTO(city));
				}

				MapObjectsBean.getInstance().setCities(citiesList);

			}

		}
		
		return 0;
	}
}
