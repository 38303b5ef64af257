/*
 * Checks declinations for two coefficient sets. The 2015 set is tried at three points, at its
 * epoch and two and a half years later. The 2005 set is compared with the calculator's variation
 * at its fixed date.
 */
package main.java.guru.vfrflight.util.geo;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import main.java.guru.vfrflight.core.gps.GpsPlace;

import org.junit.Test;

/**
 * Declinations against the test values published with the World Magnetic Model 2015 report.
 */
public class GeomagneticFieldTest {

	/**
	 * Returns midnight UTC of a calendar date in milliseconds. The month is 1-based here and is
	 * turned into Calendar's 0-based month, and clear removes the current time of day.
	 */
	private static long utc(int year, int month, int day) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month - 1, day);
		return c.getTimeInMillis();
	}

	private static float declination(WmmCoeff coeff, float lat, float lon, long time) {
		GeomagneticField field = new GeomagneticField(coeff);
		// Altitude is 0 at every point.
		field.calculate(lat, lon, 0, time);
		return field.getDeclination();
	}

	@Test
	public void wmm2015PublishedTestValues() {
		WmmCoeff wmm = new WmmCoeff2015();
		long epoch = utc(2015, 1, 1);
		// 2017.5 is 2.5 years after the epoch
		long midTime = epoch + Math.round(2.5 * 365.25 * 24 * 3600 * 1000);
		assertEquals(-3.85, declination(wmm, 80, 0, epoch), 0.01);
		assertEquals(0.57, declination(wmm, 0, 120, epoch), 0.01);
		// Longitude 240 is given east beyond 180, that is 120° W.
		assertEquals(69.81, declination(wmm, -80, 240, epoch), 0.01);
		assertEquals(-2.75, declination(wmm, 80, 0, midTime), 0.01);
		assertEquals(0.32, declination(wmm, 0, 120, midTime), 0.01);
		assertEquals(69.58, declination(wmm, -80, 240, midTime), 0.01);
	}

	@Test
	public void fsxCalculatorUsesWmm2005AtItsFixedDate() {
		// the simulator's variation: WMM2005 in February 2009, whatever the current date
		GpsPlace prague = new GpsPlace(50.1, 14.26);
		GeomagneticField field = new GeomagneticField(new WmmCoeff2005());
		// Month argument 1 is 0-based, so this is February, and the calendar uses the default time
		// zone, not UTC.
		field.calculate(50.1f, 14.26f, 0, new GregorianCalendar(2009, 1, 1).getTimeInMillis());
		assertEquals(field.getDeclination(), new FsxP3DCalculator().getMagneticDeclination(prague), 1e-6);
		// central Europe then had a small easterly variation
		assertEquals(3.0, new FsxP3DCalculator().getMagneticDeclination(prague), 1.0);
	}
}
