/*
 * Refreshes every map object layer by collecting one refresh callable per layer and running them
 * through VfrUtil.executeTaskInFixedPool. With the multiple-cores setting off, the pool is limited
 * to one thread. An ExecutionException from the pool is rethrown as a RuntimeException; otherwise
 * 0 is returned.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.VfrUtil;

public class RefreshAllTask implements Callable<Integer> {

	@Override
	public Integer call() {
	
		List<Callable<Integer>> tasksList = new ArrayList<Callable<Integer>>();
		
		tasksList.add(new RefreshIlsTask());
		tasksList.add(new RefreshAirportsTask());
		tasksList.add(new RefreshNdbsTask());
		tasksList.add(new RefreshVorsTask());
		tasksList.add(new RefreshUserPointsTask());
		tasksList.add(new RefreshElevationsTask());
		tasksList.add(new RefreshTerrainElevationsTask());
		
		tasksList.add(new RefreshIfrPointsTask());
		tasksList.add(new RefreshIfrRoutesTask());
		
		tasksList.add(new RefreshCitiesTask());
		// Both declination refreshes receive the calculator held in the settings at the moment
		// this list is built.
		tasksList.add(new RefreshMagneticDeclinationsTask(SettingsBean.getInstance().getDeclinationCalculator()));
		tasksList.add(new RefreshObstaclesTask());
		tasksList.add(new RefreshVfrPointsTask());
		tasksList.add(new RefreshAirspacesTask());
		tasksList.add(new RefreshTaxiwaysTask());
		tasksList.add(new RefreshRunwaysExtensionsTask());
		
		tasksList.add(new RefreshMagneticDeclinationsTask(SettingsBean.getInstance().getDeclinationCalculator()));

		try {

			if (SettingsBean.getInstance().isParamUseMultipleCores()) {
				
				VfrUtil.executeTaskInFixedPool(tasksList); 
					
			} else {
				
				// One thread, so the tasks do not run in parallel.
				VfrUtil.executeTaskInFixedPool(tasksList, 1);
				
			}
		
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
		
		return 0;
	}
	
}
