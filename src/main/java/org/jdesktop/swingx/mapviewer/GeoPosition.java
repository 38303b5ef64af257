package main.java.org.jdesktop.swingx.mapviewer;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * A latitude/longitude pair: jxmapviewer2's GeoPosition that also converts itself to the
 * project's GpsPlace.
 */
public class GeoPosition extends org.jdesktop.swingx.mapviewer.GeoPosition {

	public GeoPosition(double latitude, double longitude) {
		super(latitude, longitude);
	}

	public GeoPosition(double[] coords) {
		super(coords);
	}

	public GeoPosition(int latDegrees, int latMinutes, int latSeconds, int lonDegrees, int lonMinutes, int lonSeconds) {
		super(latDegrees, latMinutes, latSeconds, lonDegrees, lonMinutes, lonSeconds);
	}

	/**
	 * @return a new GpsPlace at this position
	 */
	public GpsPlace gpsPlace() {
		return new GpsPlace(getLatitude(), getLongitude());
	}

	/**
	 * @return the given position itself if it already is one of ours, else a copy (null stays null)
	 */
	public static GeoPosition of(org.jdesktop.swingx.mapviewer.GeoPosition position) {
		if (position == null || position instanceof GeoPosition) {
			return (GeoPosition) position;
		}
		return new GeoPosition(position.getLatitude(), position.getLongitude());
	}
}
