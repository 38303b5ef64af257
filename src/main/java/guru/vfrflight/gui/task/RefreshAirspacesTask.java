/*
 * Reloads airspace areas for the selected map region into MapObjectsBean when airspace drawing is
 * on, and otherwise leaves the bean null. Each area becomes an AirspaceAreaDTO with its rectangle
 * computed against the map viewer. The list is sorted by the DTO's natural order and stored as an
 * array, and the airspace type filter panel is then updated.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

public class RefreshAirspacesTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		MapObjectsBean.getInstance().setAirspaces(null);
		
		if (SettingsBean.getInstance().isDrawAirspaces()) {

			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
			
			List<AirspaceArea> airspaces = mapFacade.findAirspaces(
					SettingsBean.getInstance().getParamMapRegionSelected()
					);
			
			if ((airspaces != null) && (airspaces.size()>0)) {

				List<AirspaceAreaDTO> mapAirspaces = new ArrayList<AirspaceAreaDTO>(airspaces.size());
				
				for (AirspaceArea a : airspaces) {
					
					AirspaceAreaDTO air = new AirspaceAreaDTO(a); 
					
					air.calculateRectangleOver(MapFrame.getInstance().getMapViewer());
					
					mapAirspaces.add(air);
					
				}
				
				Collections.sort(mapAirspaces);

				// The refresh-running flag is set to true only around the array swap.
				MapObjectsBean.getInstance().setAirspacesRefreshRunning(true);
				
				MapObjectsBean.getInstance().setAirspaces(mapAirspaces.toArray(
						new AirspaceAreaDTO[mapAirspaces.size()]
								));
				
				MapObjectsBean.getInstance().setAirspacesRefreshRunning(false);

			}
			
			// Runs whenever airspace drawing is on, even if no airspaces were found.
			MapFrame.getInstance().getUIPanel().getAirspacesFilterCollapsablePanel().updateAirspacesTypes();

		}
		
		return 0;
	}
}
