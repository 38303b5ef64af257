package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.callable.WeatherDownloadCallable;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

/**
 * Downloads the METAR/TAF stations along the route, the segments in parallel on
 * Constants.NTHREDS_IO threads, and hands them to the main panel in route order.
 */
public class WeatherDownloadMultiCoreTask extends StoppableTask implements Runnable {

	private static final Logger log = Logger.getLogger(WeatherDownloadMultiCoreTask.class);

	private int progress = 0;

	private final List<RouteSegment> segments;
	private final boolean metar;
	private final boolean taf;
	private final int maxDistance;

	/**
	 * @param maxDistance distance from the route in statute miles
	 */
	public WeatherDownloadMultiCoreTask(List<RouteSegment> segments, boolean metar, boolean taf, int maxDistance) {
		this.segments = segments;
		this.metar = metar;
		this.taf = taf;
		this.maxDistance = maxDistance;

		PleaseWaitDialog.getInstance().setProgressMaximum(segments.size());
	}

	@Override
	public void run() {

		ExecutorService executor = Executors.newFixedThreadPool(Constants.NTHREDS_IO);

		List<Future<List<Station>>> futures = new ArrayList<Future<List<Station>>>(segments.size());

		for (RouteSegment segment : segments) {
			futures.add(executor.submit(new WeatherDownloadCallable(segment, metar, taf, maxDistance)));
		}

		List<Station> stations = new ArrayList<Station>();

		// Futures are read in submission order, so stations follow the route order.
		for (Future<List<Station>> future : futures) {
			try {
				// Polls instead of blocking in get(), so a stop request is seen while waiting.
				while ((!isInterrupted()) && (!future.isDone())) {
					Thread.yield();
				}

				if (isInterrupted()) {
					future.cancel(true);
					continue;
				}

				WeatherDownloadTask.addNewStations(stations, future.get());

			} catch (InterruptedException e) {
				log.debug(e, e);
				break;
			} catch (ExecutionException e) {
				// A failed segment is logged and skipped.
				log.error(e, e);
			}

			progress++;
			PleaseWaitDialog.getInstance().setProgress(progress);
		}

		executor.shutdown();

		WeatherDownloadTask.finish(this, stations);
	}
}
