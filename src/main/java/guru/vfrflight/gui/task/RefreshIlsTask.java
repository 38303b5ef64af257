package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads ILS for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshIlsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, ILS stay null.
		MapObjectsBean.getInstance().setIls(null);
		
		if (SettingsBean.getInstance().isDrawAllIls()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			int region = SettingsBean.getInstance().getParamMapRegionSelected();
			
			List<Ils> ils = mapFacade.findIls(region);
			
			if ((ils != null) && (ils.size()>0)) {

				// The airport of each ILS (by its AIRPORT_ID) feeds the airport filter and the
				// enroute-only option.
				Map<Integer, Airport> airports = new HashMap<Integer, Airport>();
				for (Airport a : mapFacade.findAirports(region)) {
					airports.put(a.getId(), a);
				}
				
				List<IlsDTO> mapIls = new ArrayList<IlsDTO>(ils.size());
				
				for (Ils i : ils) {
					
					IlsDTO dto = new IlsDTO(i, airports.get(i.getAirportId()));
					
					// The beam boundary is computed once here; painting and clicks read it.
					dto.calculateBoundary(MapFrame.getInstance().getMapViewer());
					
					mapIls.add(dto);
					
				}
				
				MapObjectsBean.getInstance().setIls(mapIls.toArray(new IlsDTO[mapIls.size()]));

			}

		}
		
		return 0;
	}
}
