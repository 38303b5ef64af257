package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.callable.WeatherDownloadCallable;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

/**
 * Downloads the METAR/TAF stations along the route, one segment at a time, and hands them to the
 * main panel. The progress maximum is the number of segments.
 */
public class WeatherDownloadTask extends StoppableTask implements Runnable {

	private static final Logger log = Logger.getLogger(WeatherDownloadTask.class);

	private int progress = 0;

	private final List<RouteSegment> segments;
	private final boolean metar;
	private final boolean taf;
	private final int maxDistance;

	/**
	 * @param maxDistance distance from the route in statute miles
	 */
	public WeatherDownloadTask(List<RouteSegment> segments, boolean metar, boolean taf, int maxDistance) {
		this.segments = segments;
		this.metar = metar;
		this.taf = taf;
		this.maxDistance = maxDistance;

		PleaseWaitDialog.getInstance().setProgressMaximum(segments.size());
	}

	@Override
	public void run() {

		List<Station> stations = new ArrayList<Station>();

		for (RouteSegment segment : segments) {

			try {
				addNewStations(stations, new WeatherDownloadCallable(segment, metar, taf, maxDistance).call());
			} catch (Exception e) {
				// A failed segment is logged and skipped.
				log.error(e, e);
			}

			progress++;
			PleaseWaitDialog.getInstance().setProgress(progress);

			// Checked after each segment, so a stop takes effect once the current one is done.
			if (isInterrupted()) {
				break;
			}
		}

		finish(this, stations);
	}

	/**
	 * Adds the stations not yet in the list (by ICAO code), keeping the route order: a station
	 * near two segments is listed once.
	 */
	static void addNewStations(List<Station> stations, List<Station> found) {
		if (found == null) {
			return;
		}
		Set<String> icaos = new HashSet<String>();
		for (Station s : stations) {
			icaos.add(s.getIcao());
		}
		for (Station s : found) {
			if (icaos.add(s.getIcao())) {
				stations.add(s);
			}
		}
	}

	/**
	 * Shows the stations, or after a stop just closes the wait dialog.
	 */
	static void finish(StoppableTask task, List<Station> stations) {
		if (task.isInterrupted()) {
			PleaseWaitDialog.getInstance().stop();
			MapFrame.getInstance().showPanel();
		} else {
			// also stops the wait dialog and shows the panel
			MapFrame.getInstance().getUIPanel().updateWeatherStationsActionFinish(stations);
		}
	}
}
