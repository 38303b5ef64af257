package main.java.guru.vfrflight.bean.meteo;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The time the Meteo map panel shows for a forecast hour is the valid time of the overlay the
 * WMS request asks for (run TIME plus DIM_FORECAST hours), in the user's own time zone.
 */
public class MeteoMapBeanTest {

	@Test
	public void shownTimeIsTheRequestedRunPlusForecastHoursInTheLocalZone() throws Exception {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
		try {
			for (MeteoMapBean bean : new MeteoMapBean[] { new MeteoMapBeanUm4(), new MeteoMapBeanUm1() }) {
				bean.setForecastHour(5);
				String link = bean.getLink().replace("%3A", ":");
				String time = link.replaceAll(".*&TIME=([^&]*)&.*", "$1");
				int hours = Integer.parseInt(link.replaceAll(".*&DIM_FORECAST=([0-9]+)&.*", "$1"));
				SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				utc.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date valid = new Date(utc.parse(time).getTime() + hours * 3600000L);
				String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(valid);
				String shown = bean.getDateTimeForForecastHour();
				assertTrue(time + " +" + hours + "h shown as " + shown, shown.startsWith(expected + " "));
			}
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
