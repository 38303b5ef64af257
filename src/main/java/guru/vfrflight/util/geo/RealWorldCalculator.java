/*
 * Computes magnetic declination from the 2015 coefficient set at sea level, using the instant this
 * object was created.
 */
package main.java.guru.vfrflight.util.geo;

import java.util.Calendar;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public class RealWorldCalculator implements DeclinationCalculator {
	
	private GeomagneticField geoField = new GeomagneticField(new WmmCoeff2015());
	private long timeInMilis;
	
	public RealWorldCalculator() {
		// The time is read only once here, so a long-lived instance keeps using its creation time.
		this.timeInMilis = Calendar.getInstance().getTimeInMillis();
	}
	
	@Override
	public double getMagneticDeclination(GpsPlace place) {
		this.geoField.calculate(
				(float) place.getLat().getValue(),
				(float) place.getLon().getValue(),
				0, this.timeInMilis
		);
		return this.geoField.getDeclination();
	}
}
