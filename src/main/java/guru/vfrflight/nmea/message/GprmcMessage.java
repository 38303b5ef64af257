package main.java.guru.vfrflight.nmea.message;

import main.java.guru.vfrflight.core.gps.GpsCoord;

/**
 * Holds one parsed RMC sentence. It is the only source of date, speed, track, magnetic variation
 * and validity for GpMessage.
 */
public class GprmcMessage
{
	private String timeUtc;	

	/**
	 * Status letter as received; only "A" counts as valid.
	 */
	private String status;
	
	private GpsCoord lat;
	private GpsCoord lon;
	/**
	 * Speed over ground in knots; track is true, not magnetic.
	 */
	private Float groundSpeedInKt;
	private Float trueTrackAngle;
	/**
	 * Raw date string, combined with timeUtc when GpMessage builds a timestamp.
	 */
	private String date;
	private Float magneticVariation;
	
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
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the lat
	 */
	public GpsCoord getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(GpsCoord lat) {
		this.lat = lat;
	}
	/**
	 * @return the lon
	 */
	public GpsCoord getLon() {
		return lon;
	}
	/**
	 * @param lon the lon to set
	 */
	public void setLon(GpsCoord lon) {
		this.lon = lon;
	}
	/**
	 * @return the groundSpeedInKt
	 */
	public Float getGroundSpeedInKt() {
		return groundSpeedInKt;
	}
	/**
	 * @param groundSpeedInKt the groundSpeedInKt to set
	 */
	public void setGroundSpeedInKt(Float groundSpeedInKt) {
		this.groundSpeedInKt = groundSpeedInKt;
	}
	/**
	 * @return the trueTrackAngle
	 */
	public Float getTrueTrackAngle() {
		return trueTrackAngle;
	}
	/**
	 * @param trueTrackAngle the trueTrackAngle to set
	 */
	public void setTrueTrackAngle(Float trueTrackAngle) {
		this.trueTrackAngle = trueTrackAngle;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the magneticVariation
	 */
	public Float getMagneticVariation() {
		return magneticVariation;
	}
	/**
	 * @param magneticVariation the magneticVariation to set
	 */
	public void setMagneticVariation(Float magneticVariation) {
		this.magneticVariation = magneticVariation;
	}
	
	public boolean isValid()
	{
		// Constant first, so a null status gives false instead of throwing. "V" or any other
		// letter is also invalid.
		return ("A".equals(status));
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("GprmcMessage [timeUtc=");
		builder.append(timeUtc);
		builder.append(", status=");
		builder.append(status);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", groundSpeedInKt=");
		builder.append(groundSpeedInKt);
		builder.append(", trueTrackAngle=");
		builder.append(trueTrackAngle);
		builder.append(", date=");
		builder.append(date);
		builder.append(", magneticVariation=");
		builder.append(magneticVariation);
		builder.append("]");
		return builder.toString();
	}
	
	
}
