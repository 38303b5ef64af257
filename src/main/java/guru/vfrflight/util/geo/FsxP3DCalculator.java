/*
 * Computes magnetic declination from the 2005 coefficient set, always at sea level and at one
 * fixed instant.
 */
package main.java.guru.vfrflight.util.geo;

import java.util.Calendar;
import java.util.GregorianCalendar;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public class FsxP3DCalculator implements DeclinationCalculator {
	
	private GeomagneticField geoField = new GeomagneticField(new WmmCoeff2005());
	private long timeInMillis;
	
	public FsxP3DCalculator() {
		// magnetic variation is calculated for a fixed date in 2009
		Calendar cal = new GregorianCalendar(2009, 1, 1);
		// Calendar months are zero-based, so month 1 here is February 1, in the default time zone.
		this.timeInMillis = cal.getTimeInMillis();
	}

	@Override
	public double getMagneticDeclination(GpsPlace place) {
		// The calculate call must come first, because getDeclination reads the state it leaves in
		// the shared field.
		this.geoField.calculate(
				(float) place.getLat().getValue(),
				(float) place.getLon().getValue(),
				0, this.timeInMillis
		);
		return this.geoField.getDeclination();
	}
}
