/*
 * Merges GGA, GSA and RMC sentence objects into one running GPS state and exposes it through the
 * ExtConnectBean getters. Each setXxxMessage call overwrites only the fields its sentence carries;
 * latitude and longitude keep their earlier values when the new sentence has none. The state is
 * therefore built over several calls, and whichever of GGA or RMC was merged last decides timeUtc.
 * Getters for values that no merged sentence supplies return null or fixed values.
 */
package main.java.guru.vfrflight.nmea.message;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.nmea.util.NmeaUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class GpMessage implements ExtConnectBean {

	private GpsCoord lat;
	private GpsCoord lon;
	/**
	 * Holds feet once setGpggaMessage has converted it, but setAmslInFt stores its argument
	 * unchanged.
	 */
	private Float amslInFt;
	
	private Integer numberOfSatellites;

	/**
	 * Starts false and changes only through setGprmcMessage, setValid or clone, so a state fed
	 * only GGA and GSA data reports invalid.
	 */
	private boolean valid = false;

	private String timeUtc;
	private String date;
	private Float groundSpeedInKt;
	private Float trueTrackAngle;
	private Float magneticVariation;
	
	private Precision precision;
	private Precision horizontalPrecision;
	private Precision verticalPrecision;
	
	/**
	 * None of the three merge methods sets this field, and toString leaves it out; it changes only
	 * through its setter and clone.
	 */
	private Long lastMessageTimestamp;
	
	public enum Precision {
		IDEAL,
		EXCELLENT,
		GOOD,
		MODERATE,
		FAIR,
		POOR,
		UNKNOWN,
	}
	
	@Override
	public GpMessage clone() {
		final GpMessage msg = new GpMessage();
		msg.setAmslInFt(this.amslInFt);
		msg.setDate(this.date);
		msg.setGroundSpeedInKt(this.groundSpeedInKt);
		msg.setHorizontalPrecision(this.horizontalPrecision);
		msg.setLat(this.lat);
		msg.setLon(this.lon);
		msg.setMagneticVariation(this.magneticVariation);
		msg.setNumberOfSatellites(this.numberOfSatellites);
		msg.setPrecision(this.precision);
		msg.setTimeUtc(this.timeUtc);
		msg.setTrueTrackAngle(this.trueTrackAngle);
		msg.setValid(this.valid);
		msg.setVerticalPrecision(this.verticalPrecision);
		msg.setLastMessageTimestamp(this.lastMessageTimestamp);
		return msg;
	}

	/**
	 * Only lat and lon are null-guarded; satellites, altitude and time are always overwritten, so
	 * a GGA sentence without an altitude clears an altitude stored earlier.
	 */
	public void setGpggaMessage(final GpggaMessage msg) {
		
		if (msg.getLat() != null) {
			this.lat = msg.getLat();
		}

		if (msg.getLon() != null) {
			this.lon = msg.getLon();
		}

		this.numberOfSatellites = msg.getNumberOfSatellites();
		this.amslInFt = msg.getAltitudeAmslInMeters();
		// Conversion runs only when an altitude is present, and UnitUtil's result is narrowed to
		// float before it is stored.
		if (this.amslInFt != null) {
			this.amslInFt = (float) UnitUtil.recalculateAltitude(this.amslInFt, "m", "ft", false);
		}

		this.timeUtc = msg.getTimeUtc();
		
	}
	
	public void setGpgsaMessage(final GpgsaMessage msg) {
		// All three precision levels are replaced on every GSA sentence, each mapped on its own by
		// NmeaUtil.
		this.precision         = NmeaUtil.getPrecision(msg.getDilutionOfPrecision());
		this.horizontalPrecision = NmeaUtil.getPrecision(msg.getHorizontalDilutionOfPrecision());
		this.verticalPrecision   = NmeaUtil.getPrecision(msg.getVerticalDilutionOfPrecision());
	}

	/**
	 * timeUtc is overwritten even when it is null; lat and lon are guarded as in setGpggaMessage,
	 * and the remaining fields are always replaced.
	 */
	public void setGprmcMessage(final GprmcMessage msg) {		
		this.timeUtc = msg.getTimeUtc();
		
		if (msg.getLat() != null) {
			this.lat = msg.getLat();
		}
		
		if (msg.getLon() != null) {
			this.lon = msg.getLon();
		}

		this.groundSpeedInKt = msg.getGroundSpeedInKt();
		this.trueTrackAngle = msg.getTrueTrackAngle();
		this.date = msg.getDate();
		this.magneticVariation = msg.getMagneticVariation();
		
		// A status other than "A", including null, sets valid to false, yet any coordinates merged
		// just above stay in place.
		this.valid = msg.isValid();
	}

	public GpsCoord getLat() {
		return this.lat;
	}

	public void setLat(final GpsCoord lat) {
		this.lat = lat;
	}

	public GpsCoord getLon() {
		return this.lon;
	}

	public void setLon(final GpsCoord lon) {
		this.lon = lon;
	}


	public Float getAmslInFt() {
		return this.amslInFt;
	}

	public void setAmslInFt(final Float amslInFt) {
		this.amslInFt = amslInFt;
	}

	public boolean isValid() {
		return this.valid;
	}

	public void setValid(final boolean valid) {
		this.valid = valid;
	}

	public Float getGroundSpeedInKt() {
		return this.groundSpeedInKt;
	}

	public void setGroundSpeedInKt(final Float groundSpeedInKt) {
		this.groundSpeedInKt = groundSpeedInKt;
	}

	public Float getTrueTrackAngle() {
		return this.trueTrackAngle;
	}

	public void setTrueTrackAngle(final Float trueTrackAngle) {
		this.trueTrackAngle = trueTrackAngle;
	}
	
	
	public Float getMagneticVariation() {
		return this.magneticVariation;
	}

	public void setMagneticVariation(final Float magneticVariation) {
		this.magneticVariation = magneticVariation;
	}

	public Integer getNumberOfSatellites() {
		return this.numberOfSatellites;
	}

	public void setNumberOfSatellites(final Integer numberOfSatellites) {
		this.numberOfSatellites = numberOfSatellites;
	}

	public String getTimeUtc() {
		return this.timeUtc;
	}

	public void setTimeUtc(final String timeUtc) {
		this.timeUtc = timeUtc;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public Precision getPrecision() {
		return this.precision;
	}

	public void setPrecision(final Precision precision) {
		this.precision = precision;
	}

	public Precision getHorizontalPrecision() {
		return this.horizontalPrecision;
	}

	public void setHorizontalPrecision(final Precision horizontalPrecision) {
		this.horizontalPrecision = horizontalPrecision;
	}

	public Precision getVerticalPrecision() {
		return this.verticalPrecision;
	}

	public void setVerticalPrecision(final Precision verticalPrecision) {
		this.verticalPrecision = verticalPrecision;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("GpMessage [lat=");
		builder.append(this.lat);
		builder.append(", lon=");
		builder.append(this.lon);
		builder.append(", amslInFt=");
		builder.append(this.amslInFt);
		builder.append(", numberOfSatellites=");
		builder.append(this.numberOfSatellites);
		builder.append(", valid=");
		builder.append(this.valid);
		builder.append(", timeUtc=");
		builder.append(this.timeUtc);
		builder.append(", date=");
		builder.append(this.date);
		builder.append(", groundSpeedInKt=");
		builder.append(this.groundSpeedInKt);
		builder.append(", trueTrackAngle=");
		builder.append(this.trueTrackAngle);
		builder.append(", magneticVariation=");
		builder.append(this.magneticVariation);
		builder.append(", precision=");
		builder.append(this.precision);
		builder.append(", horizontalPrecision=");
		builder.append(this.horizontalPrecision);
		builder.append(", verticalPrecision=");
		builder.append(this.verticalPrecision);
		builder.append("]");
		return builder.toString();
	}


	/* (non-Javadoc)
	 * @see main.java.guru.vfrflight.bean.api.ExtConnectBean#positionEquals(main.java.guru.vfrflight.bean.api.ExtConnectBean)
	 */
	@Override
	public boolean positionEquals(final ExtConnectBean bean) {

		// Returns false for null or for any other bean type. hasData is checked on both sides
		// before getValue, so missing coordinates never get dereferenced. Each axis is compared
		// with NumberUtil using the argument 5.
		if ((bean != null) && (bean instanceof GpMessage)) {
			final GpMessage g = (GpMessage) bean;
			return (this.hasData() && g.hasData() && NumberUtil.doubleEqualsDouble(this.getLat().getValue(), g.getLat().getValue(), 5) && NumberUtil.doubleEqualsDouble(this.getLon().getValue(), g.getLon().getValue(), 5));
		}

		return false;

	}

	@Override
	public Float getUserLat() {

		if (this.getLat() == null) {
			return null;
		}
		else {
			// The coordinate value is narrowed to float for the bean interface.
			return (float) this.getLat().getValue();
		}

	}

	@Override
	public Float getUserLon() {

		if (this.getLon() == null) {
			return null;
		}
		else {
			return (float) this.getLon().getValue();
		}

	}

	@Override
	public Float getUserAlt() {
		// Returns feet here, already converted by setGpggaMessage, or null if no GGA altitude has
		// been merged.
		return this.getAmslInFt();
	}

	@Override
	public Float getUserIndicatedAlt() {
		return null;
	}

	@Override
	public Float getUserGs() {
		return this.getGroundSpeedInKt();
	}

	@Override
	public Float getUserTas() {
		return null;
	}

	@Override
	public Float getUserTrueHeading() {
		return this.getTrueTrackAngle();
	}

	@Override
	public Float getUserMagHeading() {

		if ((this.getTrueTrackAngle() != null) && (this.getMagneticVariation() != null)) {
			// Subtracts with no wrap into 0..360: a true track of 5 and a variation of 10 gives
			// -5.
			return this.getTrueTrackAngle() - this.getMagneticVariation();
		}
		else {
			return null;
		}

	}

	@Override
	public Float getMagVariation() {
		return this.getMagneticVariation();
	}

	/**
	 * Like the other null-returning getters here, this value comes from none of the merged
	 * sentences, so callers must handle null.
	 */
	@Override
	public Float getFps() {
		return null;
	}

	@Override
	public Float getUserAltAboveTerrain() {
		return null;
	}

	@Override
	public Float getUserVerticalSpeed() {
		return null;
	}

	@Override
	public Float getUserIndicatedSpeed() {
		return null;
	}

	@Override
	public Float getUserPitch() {
		return null;
	}

	@Override
	public Float getUserBank() {
		return null;
	}

	@Override
	public Float getgForce() {
		return null;
	}

	@Override
	public Float getWindVelocity() {
		return null;
	}

	@Override
	public Float getWindDirection() {
		return null;
	}

	@Override
	public Short getFlapsHandle() {
		return null;
	}

	@Override
	public Float getYokeXPosition() {
		return null;
	}

	@Override
	public Float getYokeYPosition() {
		return null;
	}

	@Override
	public Float getRudderPeddalsPosition() {
		return null;
	}

	@Override
	public boolean isOnGround() {
		// Always false; no merged field indicates ground contact.
		return false;
	}

	@Override
	public Long getTimestamp() {
		// Computed on every call from timeUtc and date, which can come from different sentences if
		// a GGA was merged after the last RMC.
		return NmeaUtil.parseTimestamp(this.getTimeUtc(), this.getDate());
	}

	@Override
	public float getGroundLevel() {
		// A fixed 0, with no terrain data behind it.
		return 0;
	}

	@Override
	public GpsPlace getGpsPlace() {
		// Builds a new GpsPlace on each call, and it can hold null coordinates when hasData is
		// false.
		return new GpsPlace(this.getLat(), this.getLon());
	}

	@Override
	public boolean hasData() {
		return (this.getLat() != null) && (this.getLon() != null);
	}

	@Override
	public boolean isInside(final GpsArea area) {

		// Bounds are inclusive: with a latitude of 48.0 and an area whose maxLat is 48.0, the
		// point counts as inside. Without data this returns false before the area is read;
		// otherwise the area must be non-null.
		if (this.hasData() && (this.lat.getValue() <= area.getMaxLat()) && (this.lat.getValue() >= area.getMinLat()) && (this.lon.getValue() >= area.getMinLon()) && (this.lon.getValue() <= area.getMaxLon())) {
			return true;
		}
		else {
			return false;
		}

	}
	
	public Long getLastMessageTimestamp() {
		return lastMessageTimestamp;
	}

	public void setLastMessageTimestamp(Long lastMessageTimestamp) {
		this.lastMessageTimestamp = lastMessageTimestamp;
	}
	
}
