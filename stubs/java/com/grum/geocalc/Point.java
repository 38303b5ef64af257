/*
 * Stand-in for com.grum.geocalc.Point (geocalc library, not served by a registry): only the
 * members this project calls, written from its callers.
 */
package com.grum.geocalc;

/**
 * A position on the earth: latitude and longitude in decimal degrees.
 */
public class Point {

	private final double latitude;

	private final double longitude;

	public Point(DegreeCoordinate latitude, DegreeCoordinate longitude) {
		this.latitude = latitude.getDecimalDegrees();
		this.longitude = longitude.getDecimalDegrees();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return "Point [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
