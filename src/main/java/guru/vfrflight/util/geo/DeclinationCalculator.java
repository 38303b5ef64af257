/*
 * Declares one operation that maps a GPS place to a magnetic declination value.
 */
package main.java.guru.vfrflight.util.geo;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public interface DeclinationCalculator {
	double getMagneticDeclination(GpsPlace place);
}
