package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads VORs for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshVorsTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setVors(null);
		
		if (SettingsBean.getInstance().isDrawAllVors()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<Navaid> rows = mapFacade.findVors(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<NavaidDTO> objects = new HashSet<NavaidDTO>();
				
				for (Navaid row : rows) {
					NavaidDTO dto = new NavaidDTO(row);
					// The constructor leaves the id out; the map popup deletes a VOR by it.
					dto.setId(row.getId());
					objects.add(dto);
				}

				MapObjectsBean.getInstance().setVors(objects);

			}

		}
		
		return 0;
	}
}
