package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.RunwayExtensionDTO;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads the extended centrelines of the runways of the selected map region into
 * MapObjectsBean, one for each runway end. Always returns 0.
 */
public class RefreshRunwaysExtensionsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, extensions stay null.
		MapObjectsBean.getInstance().setRunwayExtensions(null);
		
		if (SettingsBean.getInstance().isDrawRunwayExtensions()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			int region = SettingsBean.getInstance().getParamMapRegionSelected();
			
			List<Runway> runways = mapFacade.findRunways(region);
			
			if ((runways != null) && (runways.size()>0)) {

				// The runway's airport is a lazy link that can't be read once the session is
				// closed; only its id can, so the airports are loaded by region and matched by id.
				Map<Integer, Airport> airports = new HashMap<Integer, Airport>();
				for (Airport a : mapFacade.findAirports(region)) {
					airports.put(a.getId(), a);
				}

				List<RunwayExtensionDTO> extensions = new ArrayList<RunwayExtensionDTO>(runways.size() * 2);
				
				for (Runway r : runways) {
					
					// Position, length and true heading are needed to place the line.
					if (r.getLat() == null || r.getLon() == null || r.getLength() == null || r.getTrueHeading() == null) {
						continue;
					}
					
					Airport airport = r.getAirport() != null ? airports.get(r.getAirport().getId()) : null;
					
					String prefix = airport != null ? airport.getIdentOrName() + " " : "";
					
					Integer elev = r.getElev() != null ? r.getElev() : (airport != null ? airport.getElev() : null);
					
					// The primary line runs along the runway heading past the far end, so it is the
					// approach to the opposite (secondary) end, and the other way round.
					extensions.add(new RunwayExtensionDTO(r, prefix + r.getSecondaryName(), elev, true, airport));
					extensions.add(new RunwayExtensionDTO(r, prefix + r.getPrimaryName(), elev, false, airport));
					
				}
				
				if (extensions.size()>0) {
					MapObjectsBean.getInstance().setRunwayExtensions(
							extensions.toArray(new RunwayExtensionDTO[extensions.size()]));
				}

			}

		}
		
		return 0;
	}
}
