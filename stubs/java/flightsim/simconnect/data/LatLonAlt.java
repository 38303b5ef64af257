package flightsim.simconnect.data;

/**
 * Stand-in for the SimConnect client library: a position, latitude and longitude in degrees and
 * altitude in metres.
 */
public class LatLonAlt {

	public double latitude;
	public double longitude;
	public double altitude;

	public LatLonAlt(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude + "," + altitude;
	}
}
