/*
 * Reloads the airports for the selected map region from the database into MapObjectsBean as a set
 * of AirportDTO. The bean is cleared first, so it stays null when drawing all airports is off or
 * the query returns nothing. call always returns 0.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

public class RefreshAirportsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		MapObjectsBean.getInstance().setAirports(null);
		
		if (SettingsBean.getInstance().isDrawAllAirports()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			List<Airport> airports = mapFacade.findAirports(
					SettingsBean.getInstance().getParamMapRegionSelected()
					);
			
			if ((airports != null) && (airports.size()>0)) {

				// A HashSet, so DTOs that are equal collapse into one entry.
				Set<AirportDTO> airportsList = new HashSet<AirportDTO>();
				
				for (Airport airport : airports) {
					
					airportsList.add(new AirportDTO(airport));
					
				}

				if (airportsList.size()>0) {
					
					MapObjectsBean.getInstance().setAirports(airportsList);
					
				}

			}

		}
		
		return 0;
	}
}
