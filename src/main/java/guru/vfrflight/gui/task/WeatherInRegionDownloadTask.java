package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

/**
 * Downloads the METAR/TAF stations of the selected map region. With updateGui the stations are
 * shown on the map and in the weather panel; without it they are only kept for getStations().
 */
public class WeatherInRegionDownloadTask extends StoppableTask implements Runnable {

	private static final Logger log = Logger.getLogger(WeatherInRegionDownloadTask.class);

	private final boolean metar;
	private final boolean taf;
	private final boolean updateGui;

	private List<Station> stations = new ArrayList<Station>();

	public WeatherInRegionDownloadTask(boolean metar, boolean taf, boolean updateGui) {
		this.metar = metar;
		this.taf = taf;
		this.updateGui = updateGui;
	}

	@Override
	public void run() {

		try {
			List<Station> found = WeatherUtil.getStationsInRegion(
					SettingsBean.getInstance().getParamMapRegionSelectedArea(), metar, taf);
			if (found != null) {
				stations = found;
			}
		} catch (Exception e) {
			log.error(e, e);
		}

		if (updateGui) {
			WeatherDownloadTask.finish(this, stations);
		}
	}

	/**
	 * @return the stations found, never null
	 */
	public List<Station> getStations() {
		return stations;
	}
}
