package main.java.guru.vfrflight.gui.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * Reloads obstacles for the selected map region into MapObjectsBean. Always returns 0.
 */
public class RefreshObstaclesTask implements Callable<Integer> {

	@Override
	public Integer call() throws Exception {
	
		// Cleared first, so with drawing off or no rows found, the layer stays empty.
		MapObjectsBean.getInstance().setObstacles(null);
		
		if (SettingsBean.getInstance().isDrawObstacles()) {
			
			MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());

			List<Obstacle> rows = mapFacade.findObstacles(SettingsBean.getInstance().getParamMapRegionSelected());

			if ((rows != null) && (rows.size()>0)) {

				Set<ObstacleDTO> objects = new HashSet<ObstacleDTO>();
				
				for (Obstacle row : rows) {
					objects.add(new ObstacleDTO(row));
				}

				MapObjectsBean.getInstance().setObstacles(objects);

			}

		}
		
		return 0;
	}
}
