/*
 * Downloads weather reports in parallel for points along the planned route and stores them on the
 * route. run picks the points and shows the wait dialog with this task as its stoppable target. It
 * then clears the route's old reports and submits one MeteoDownloadCallable per point to a fixed
 * pool of Constants.NTHREDS_IO threads. The futures are awaited in submission order and the
 * collected reports are added to the route. Unless the task was interrupted, the UI panel is then
 * told whether every download succeeded.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.MeteoReport;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.callable.MeteoDownloadCallable;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

public class MeteoDownloadMultiCoreTask extends StoppableTask implements Runnable {
	
	private static final Logger log = Logger.getLogger(MeteoDownloadMultiCoreTask.class);
	
	private int progress = 0;
	
	private List<GpsPlace> pointsEnRoute;
	
	private final boolean atWPs;
	private final boolean middleSements;
	private final Integer stepDistance;
	
	public MeteoDownloadMultiCoreTask(boolean atWPs, boolean middleSements,  Integer stepDistance) {
		this.atWPs = atWPs;
		this.middleSements = middleSements;
		this.stepDistance = stepDistance;
	}

	@Override
	public void run() {

		// stepDistance is optional and is widened to Double, or passed as null when not given.
		pointsEnRoute = GpsUtil.getPointsEnRoute(FlightPlanBean.getInstance().getRoute().getLineSegments(),
				atWPs, middleSements, stepDistance!=null ? Double.valueOf(stepDistance) : null);
		
		PleaseWaitDialog.getInstance().setProgressMaximum(pointsEnRoute.size());
		
		MapFrame.getInstance().hidePanel();
		
		PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(false, this);
		
		FlightPlanBean.getInstance().getRoute().calculateSegments();
		
		FlightPlanBean.getInstance().getRoute().getMeteoReports().clear();
		
		boolean allSuccessful = true;
		
		ExecutorService executor = Executors.newFixedThreadPool(Constants.NTHREDS_IO);
		
		List<Future<MeteoReport>> reportsList = new ArrayList<Future<MeteoReport>>(); 
		
		for (GpsPlace point : pointsEnRoute) {
			
			// The route distance is in nautical miles; for any other configured unit it is
			// converted and rounded to a whole number.
			double dist = point.getDataDouble("dist");
			
			if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
				
				dist = (int)Math.round(UnitUtil.recalculateDistance(dist, "nm",  SettingsBean.getInstance().getParamUnitsDistance(), false));
				
			}
			
			GpsPlace p = point.clone();
			
			if (StringUtil.isEmpty(p.getName())) {
				// Unnamed points are labelled with their distance to one decimal: 12.34 in nm
				// gives round(123.4)=123, so the label is 12.3nm. Converted distances are already
				// whole, so their labels end in .0.
				String name = (Math.round(dist*10)/10.0)+SettingsBean.getInstance().getParamUnitsDistance();
				p.setName(name);
			}
			
			reportsList.add(executor.submit(new MeteoDownloadCallable(p, dist)));
			
			// Checked after each submit, so a stop leaves the later points unsubmitted.
			if (isInterrupted()) {
				break;
			}
			
		}
		
		List<MeteoReport> resultList = new ArrayList<MeteoReport>();
		
		for (Future<MeteoReport> future : reportsList) {
		
            try {

            	// Polls instead of blocking in get, so a stop request is noticed while a download
            	// is still running. Once interrupted, every remaining future is cancelled and
            	// skipped.
            	while ((!isInterrupted()) && (!future.isDone())) {
            		Thread.yield();
            	}
            	
            	if (isInterrupted()) {
            		
					future.cancel(true);
            		
            		continue;

            	}
            	
                MeteoReport result = future.get();

                // Progress advances only for downloads that finished without an exception.
                progress++;
                PleaseWaitDialog.getInstance().setProgress(progress);
                
                if (result != null) {
                	resultList.add(result);
                } else {
                	
                	// A null report counts as a failure; in this branch result is null, so
                	// allSuccessful becomes false.
                	allSuccessful = result != null && allSuccessful;
                	
                }

            } catch (InterruptedException e) {
               log.debug(e, e);
               break;
            } catch (ExecutionException e) {
                // A failed download is logged and clears allSuccessful; progress does not
                // advance.
                log.error(e, e);
                allSuccessful = false;
            }
			
		}
		
		executor.shutdown();
		
		// Reports gathered before an interruption are still stored on the route.
		FlightPlanBean.getInstance().getRoute().getMeteoReports().addAll(resultList);
		
        log.debug("All finished.");
		
		PleaseWaitDialog.getInstance().stop();
		
		MapFrame.getInstance().showPanel();
		
		if (!isInterrupted()) {
			MapFrame.getInstance().getUIPanel().getMeteoWeatherActionStop(allSuccessful);
		}
		
	}
	
}
