/*
 * Decodes sample reports and checks the fields the decoder sets: wind speed and gusts in knots,
 * direction, varying range and the variable flag, visibility in metres, and the issue day, hour
 * and minute. A report whose wind group does not parse, or a null report, gives null, while other
 * unknown groups are skipped. isWithinHourRange is checked with UTC calendars on both sides of its
 * limit, including a report from the previous day.
 */
package main.java.guru.vfrflight.util.metar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The METAR decoding rules the weather table, the map and the wind from METARs rest on.
 */
public class MetarDecoderUtilTest {

	@Test
	public void windIsDecodedInKnots() {
		MetarData data = MetarDecoderUtil.decodeMetar("METAR EPRZ 170300Z 26013G23KT 9999 SCT033 03/M03 Q1010");
		assertEquals(260, data.getDirection().intValue());
		// 26013G23KT gives direction 260, speed 13 and gusts 23.
		assertEquals(13.0, data.getSpeed(), 0.0);
		assertTrue(data.isGusts());
		assertEquals(23.0, data.getGusts(), 0.0);
		assertFalse(data.isVariable());

		// metres per second become knots, gusts too
		data = MetarDecoderUtil.decodeMetar("METAR UUEE 171200Z 18005G10MPS 9999");
		// 5 m/s × 1.944 ≈ 9.7 kt, and 10 m/s ≈ 19.4 kt.
		assertEquals(9.7, data.getSpeed(), 0.05);
		assertEquals(19.4, data.getGusts(), 0.05);

		// variable: no direction; a varying direction gives its range
		data = MetarDecoderUtil.decodeMetar("METAR EPWA 171200Z VRB03KT 9999");
		assertTrue(data.isVariable());
		assertNull(data.getDirection());
		assertEquals(3.0, data.getSpeed(), 0.0);
		assertFalse(data.isGusts());
		data = MetarDecoderUtil.decodeMetar("METAR EPWA 171200Z 24008KT 200V280 9999");
		// A varying range from 200 to 280 sets the variable flag too, but keeps the main direction
		// of 240.
		assertEquals(240, data.getDirection().intValue());
		assertEquals(200, data.getMinimumDirection().intValue());
		assertEquals(280, data.getMaximumDirection().intValue());
		assertTrue(data.isVariable());
	}

	@Test
	public void aWindGroupThatDoesNotParseRejectsTheReport() {
		// A G with no gust digits, and a speed of six digits, each reject the whole report.
		assertNull(MetarDecoderUtil.decodeMetar("METAR EPWA 171200Z 24015GKT 9999"));
		assertNull(MetarDecoderUtil.decodeMetar("METAR EPWA 171200Z 2401512KT 9999"));
		assertNull(MetarDecoderUtil.decodeMetar(null));
		// unknown groups (station, weather, remarks) are skipped
		MetarData data = MetarDecoderUtil.decodeMetar("METAR EPWR 170300Z 09017KT 4500 BR FEW034 03/M03 Q1001=");
		// The weather code BR and the trailing = do not stop the decoding.
		assertEquals(4500.0, data.getVisibility(), 0.0);
		assertEquals(1, data.getClouds().size());
	}

	@Test
	public void visibilityIsKeptInMetres() {
		assertEquals(9999.0, MetarDecoderUtil.decodeMetar("METAR EPWA 171200Z 27010KT 9999").getVisibility(), 0.0);
		// 10 statute miles × 1609.34 m gives 16093.4 m.
		assertEquals(16093.4, MetarDecoderUtil.decodeMetar("METAR KJFK 171200Z 27010KT 10SM").getVisibility(), 0.5);
		// fractions of a statute mile are not read
		assertNull(MetarDecoderUtil.decodeMetar("METAR KJFK 171200Z 27010KT 1/2SM").getVisibility());
	}

	/**
	 * Builds a UTC calendar in a fixed month and year, so only the day, hour and minute vary
	 * between calls.
	 */
	private static Calendar utc(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(2026, Calendar.DECEMBER, day, hour, minute);
		return c;
	}

	@Test
	public void reportIsRecentWithinTheHoursAcrossMidnight() {
		MetarData data = MetarDecoderUtil.decodeMetar("METAR EPWA 171150Z 27010KT 9999");
		assertEquals(17, data.getIssueDay().intValue());
		assertEquals(11, data.getIssueHour().intValue());
		assertEquals(50, data.getIssueMin().intValue());
		// 11:50 plus 2 h is 13:50. That minute still counts and 13:51 does not, so the limit is
		// inclusive.
		assertTrue(MetarDecoderUtil.isWithinHourRange(data, utc(17, 13, 50), 2));
		assertFalse(MetarDecoderUtil.isWithinHourRange(data, utc(17, 13, 51), 2));

		MetarData lateYesterday = MetarDecoderUtil.decodeMetar("METAR EPWA 162330Z 27010KT 9999");
		// From 23:30 on day 16 to 01:00 on day 17 is 1 h 30, inside the range, while 01:31 is 2 h
		// 1 min, outside it.
		assertTrue(MetarDecoderUtil.isWithinHourRange(lateYesterday, utc(17, 1, 0), 2));
		assertFalse(MetarDecoderUtil.isWithinHourRange(lateYesterday, utc(17, 1, 31), 2));
		// older than yesterday never counts; no time group never counts
		assertFalse(MetarDecoderUtil.isWithinHourRange(lateYesterday, utc(18, 0, 0), 48));
		assertFalse(MetarDecoderUtil.isWithinHourRange(MetarDecoderUtil.decodeMetar("METAR EPWA 27010KT"), utc(17, 1, 0), 2));
	}
}
