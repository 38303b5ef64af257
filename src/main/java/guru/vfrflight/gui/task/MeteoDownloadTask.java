/*
 * Downloads weather reports one after another for points along the planned route, storing each on
 * the route through addMeteoReport. The constructor picks the points and sets the dialog's
 * progress maximum. run shows the wait dialog with this task as its stoppable target, clears the
 * old reports and walks the points until done or interrupted. Unless stopped, it then tells the UI
 * panel whether all downloads succeeded.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.List;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.hsqldb.lib.StringUtil;

public class MeteoDownloadTask extends StoppableTask implements Runnable {
	
	private int progress = 0;
	
	private List<GpsPlace> pointsEnRoute;
	
	public MeteoDownloadTask(boolean atWPs, boolean middleSements, Integer stepDistance) {

		pointsEnRoute = GpsUtil.getPointsEnRoute(FlightPlanBean.getInstance().getRoute().getLineSegments(),
				atWPs, middleSements, stepDistance!=null ? Double.valueOf(stepDistance) : null);
		
		PleaseWaitDialog.getInstance().setProgressMaximum(pointsEnRoute.size());
		
	}

	@Override
	public void run() {

		MapFrame.getInstance().hidePanel();
		
		PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(false, this);
		
		FlightPlanBean.getInstance().getRoute().calculateSegments();
		
		FlightPlanBean.getInstance().getRoute().getMeteoReports().clear();
		
		boolean allSuccessful = true;
		
		for (GpsPlace point : pointsEnRoute) {
			
			double dist = point.getDataDouble("dist");
			
			if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
	
				dist = (int)Math.round(UnitUtil.recalculateDistance(dist,
						"nm",  
						SettingsBean.getInstance().getParamUnitsDistance(), false));
				
			}
			
			GpsPlace p = point.clone();
			
			if (StringUtil.isEmpty(p.getName())) {
				String name = (Math.round(dist*10)/10.0)+SettingsBean.getInstance().getParamUnitsDistance();
				p.setName(name);
			}
			
			// addMeteoReport is the left operand, so a download still happens after an earlier
			// failure; with the operands swapped the && would short-circuit it.
			allSuccessful = addMeteoReport(p, dist) && allSuccessful;
			
			// Checked after the point's report is added, so the point in progress always
			// completes.
			if (isInterrupted()) {
				
				break;
			}
			
		}
		
		PleaseWaitDialog.getInstance().stop();
		
		MapFrame.getInstance().showPanel();
		
		if (!isInterrupted()) {
			MapFrame.getInstance().getUIPanel().getMeteoWeatherActionStop(allSuccessful);
		}
		
	}
	
	/**
	 * Advances the progress bar before the download, then returns whatever the route reports for
	 * adding this place.
	 */
	public boolean addMeteoReport(GpsPlace place, double distanceEnRoute) {
		
		progress++;
		
		PleaseWaitDialog.getInstance().setProgress(progress);
		
		return FlightPlanBean.getInstance().getRoute().addMeteoReport(
				place,
				distanceEnRoute
				);
		
	}
	
}
