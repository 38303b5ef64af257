package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirportTaxiDTO;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads the ground layout (aprons, taxiways, starts, runways) of the airports of the selected
 * map region into MapObjectsBean. Always returns 0.
 */
public class RefreshTaxiwaysTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no layouts found, taxiways stay null.
		MapObjectsBean.getInstance().setAirportTaxis(null);
		
		if (SettingsBean.getInstance().isDrawAirportTaxiways()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			// Eager load: the layout lists are read after the session is closed.
			List<Airport> airports = mapFacade.findAirports(
					SettingsBean.getInstance().getParamMapRegionSelected(), true);
			
			if ((airports != null) && (airports.size()>0)) {

				List<AirportTaxiDTO> taxis = new ArrayList<AirportTaxiDTO>();
				
				for (Airport airport : airports) {
					
					AirportTaxiDTO taxi = new AirportTaxiDTO(airport);
					
					// An airport with nothing to draw has no box and is left out.
					if (taxi.getRectangleOver() != null) {
						taxis.add(taxi);
					}
					
				}
				
				if (taxis.size()>0) {
					MapObjectsBean.getInstance().setAirportTaxis(taxis.toArray(new AirportTaxiDTO[taxis.size()]));
				}

			}

		}
		
		return 0;
	}
}
