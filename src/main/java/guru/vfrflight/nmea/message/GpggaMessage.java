package main.java.guru.vfrflight.nmea.message;

import main.java.guru.vfrflight.core.gps.GpsCoord;

/**
 * Holds one parsed GGA sentence. GpMessage reads only position, time, satellite count and
 * altitude. Fix quality, horizontal dilution and geoid height are carried here but not merged.
 */
public class GpggaMessage
{	
	/**
	 * Kept as the raw string; it is parsed only later, together with the RMC date.
	 */
	private String timeUtc;	
	
	private GpsCoord lat;
	
	private GpsCoord lon;
	
	private Integer fixQuality;
	private Integer numberOfSatellites;
	
	private Float horizontalDillution;
	/**
	 * Metres above mean sea level, as in the sentence; GpMessage converts it to feet.
	 */
	private Float altitudeAmslInMeters;
	/**
	 * Geoid separation from the WGS84 ellipsoid is stored apart from altitude and never added to
	 * it.
	 */
	private Float heightOfGeoidAboveWgs84Ellipsoid;

	/**
	 * @return the timeUtc
	 */
	public String getTimeUtc() {
		return timeUtc;
	}

	/**
	 * @param timeUtc the timeUtc to set
	 */
	public void setTimeUtc(String timeUtc) {
		this.timeUtc = timeUtc;
	}

	/**
	 * @return the latitude
	 */
	public GpsCoord getLat() {
		return lat;
	}

	/**
	 * @param lat the latitude to set
	 */
	public void setLat(GpsCoord lat) {
		this.lat = lat;
	}

	/**
	 * @return the longitude
	 */
	public GpsCoord getLon() {
		return lon;
	}

	/**
	 * @param lon the longitude to set
	 */
	public void setLon(GpsCoord lon) {
		this.lon = lon;
	}

	/**
	 * @return the fixQuality
	 */
	public Integer getFixQuality() {
		return fixQuality;
	}

	/**
	 * @param fixQuality the fixQuality to set
	 */
	public void setFixQuality(Integer fixQuality) {
		this.fixQuality = fixQuality;
	}

	/**
	 * @return the numberOfSatellites
	 */
	public Integer getNumberOfSatellites() {
		return numberOfSatellites;
	}

	/**
	 * @param numberOfSatellites the numberOfSatellites to set
	 */
	public void setNumberOfSatellites(Integer numberOfSatellites) {
		this.numberOfSatellites = numberOfSatellites;
	}

	/**
	 * @return the horizontalDillution
	 */
	public Float getHorizontalDillution() {
		return horizontalDillution;
	}

	/**
	 * @param horizontalDillution the horizontalDillution to set
	 */
	public void setHorizontalDillution(Float horizontalDillution) {
		this.horizontalDillution = horizontalDillution;
	}

	/**
	 * @return the altitudeAmslInMeters
	 */
	public Float getAltitudeAmslInMeters() {
		return altitudeAmslInMeters;
	}

	/**
	 * @param altitudeAmslInMeters the altitudeAmslInMeters to set
	 */
	public void setAltitudeAmslInMeters(Float altitudeAmslInMeters) {
		this.altitudeAmslInMeters = altitudeAmslInMeters;
	}

	/**
	 * @return the heightOfGeoidAboveWgs84Ellipsoid
	 */
	public Float getHeightOfGeoidAboveWgs84Ellipsoid() {
		return heightOfGeoidAboveWgs84Ellipsoid;
	}

	/**
	 * @param heightOfGeoidAboveWgs84Ellipsoid the heightOfGeoidAboveWgs84Ellipsoid to set
	 */
	public void setHeightOfGeoidAboveWgs84Ellipsoid(Float heightOfGeoidAboveWgs84Ellipsoid) {
		this.heightOfGeoidAboveWgs84Ellipsoid = heightOfGeoidAboveWgs84Ellipsoid;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("GpggaMessage [timeUtc=");
		builder.append(timeUtc);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", fixQuality=");
		builder.append(fixQuality);
		builder.append(", numberOfSatellites=");
		builder.append(numberOfSatellites);
		builder.append(", horizontalDillution=");
		builder.append(horizontalDillution);
		builder.append(", altitudeAmslInMeters=");
		builder.append(altitudeAmslInMeters);
		builder.append(", heightOfGeoidAboveWgs84Ellipsoid=");
		builder.append(heightOfGeoidAboveWgs84Ellipsoid);
		builder.append("]");
		return builder.toString();
	}

	
}
