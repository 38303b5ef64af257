/*
 * Keeps the simulator-link settings as plain fields with getters and setters, covering position
 * tracing, wind and TAS taken from the sim, engine handling, the sampling interval, vector
 * drawing, traffic display and an NMEA log source. No setter checks its value, and the fields are
 * independent of each other. Two flags are derived: isEngineFailure reads probability and
 * isDrawVector reads vectorTo, so these flags have no setters and change only through those
 * fields.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * SimConnect configuration saved parameters bean.
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class SimConnectConfigBean {

	private boolean traceUserPosition = true;
	private boolean updateWindFromSim = false;
	private boolean updateTasFromSim = false;
	private boolean mixtureLean = true;
	private boolean throttleCutOff = true;
	private boolean saveUserTrack = true;
	private boolean getFps = false;
	/**
	 * Zero by default; isEngineFailure turns on as soon as this is above zero, so this one value
	 * both enables and tunes that feature.
	 */
	private int probability = 0;
	/**
	 * Default of 1000; setInterval accepts any int, including zero or negatives, without a check.
	 */
	private int interval = 1000;
	private boolean intervalBoostAtLowAlt = false;
	/**
	 * Null by default, which keeps isDrawVector false until a place is set.
	 */
	private GpsPlace vectorTo = null;
	private GpsPlace vectorInfoPos = null;

	private boolean traceTraffic = true;
	/**
	 * Boxed, so unlike the other settings it can hold null if setTrafficRadius is given null; the
	 * default is 50000.
	 */
	private Integer trafficRadius = 50000;
	private boolean trafficShowOnlyInAir = true;
	private boolean trafficShowOnlyIn2kAltitudeRange = false;

	private boolean nmeaLogInsteadOfGps = false;
	/**
	 * Null by default and independent of nmeaLogInsteadOfGps; turning that flag on does not set a
	 * file.
	 */
	private String nmeaLogFile;


	public boolean isGetFps() {
		return getFps;
	}

	public void setGetFps(boolean getFps) {
		this.getFps = getFps;
	}

	/**
	 * Derived rather than stored: probability 0 gives false, 5 gives true, and a negative value
	 * also gives false.
	 */
	public boolean isEngineFailure() {
		return probability > 0;
	}

	public int getProbability() {
		return probability;
	}

	public void setProbability(int engineFailureProbability) {
		this.probability = engineFailureProbability;
	}

	public boolean isTraceUserPosition() {
		return traceUserPosition;
	}

	public void setTraceUserPosition(boolean traceUserPosition) {
		this.traceUserPosition = traceUserPosition;
	}

	public boolean isMixtureLean() {
		return mixtureLean;
	}

	public void setMixtureLean(boolean mixtureLean) {
		this.mixtureLean = mixtureLean;
	}

	public boolean isThrottleCutOff() {
		return throttleCutOff;
	}

	public void setThrottleCutOff(boolean throttleCutOff) {
		this.throttleCutOff = throttleCutOff;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public boolean isSaveUserTrack() {
		return saveUserTrack;
	}

	public void setSaveUserTrack(boolean saveUserTrack) {
		this.saveUserTrack = saveUserTrack;
	}

	public boolean isIntervalBoostAtLowAlt() {
		return intervalBoostAtLowAlt;
	}

	public void setIntervalBoostAtLowAlt(boolean intervalBoostAtLowAlt) {
		this.intervalBoostAtLowAlt = intervalBoostAtLowAlt;
	}

	public boolean isUpdateWindFromSim() {
		return updateWindFromSim;
	}

	public void setUpdateWindFromSim(boolean updateWindFromSim) {
		this.updateWindFromSim = updateWindFromSim;
	}

	public GpsPlace getVectorTo() {
		return vectorTo;
	}

	public void setVectorTo(GpsPlace vectorTo) {
		this.vectorTo = vectorTo;
	}

	/**
	 * Derived from vectorTo, so calling setVectorTo(null) is what turns this off.
	 */
	public boolean isDrawVector() {
		return vectorTo != null;
	}

	public boolean isUpdateTasFromSim() {
		return updateTasFromSim;
	}

	public void setUpdateTasFromSim(boolean updateTasFromSim) {
		this.updateTasFromSim = updateTasFromSim;
	}

	public GpsPlace getVectorInfoPos() {
		return vectorInfoPos;
	}

	public void setVectorInfoPos(GpsPlace vectorInfoPos) {
		this.vectorInfoPos = vectorInfoPos;
	}

	public boolean isTraceTraffic() {
		return traceTraffic;
	}

	public void setTraceTraffic(boolean traceTraffic) {
		this.traceTraffic = traceTraffic;
	}

	public Integer getTrafficRadius() {
		return trafficRadius;
	}

	public void setTrafficRadius(Integer trafficRadius) {
		this.trafficRadius = trafficRadius;
	}

	public boolean isTrafficShowOnlyInAir() {
		return trafficShowOnlyInAir;
	}

	public boolean isTrafficShowOnlyIn2kAltitudeRange() {
		return trafficShowOnlyIn2kAltitudeRange;
	}

	public void setTrafficShowOnlyInAir(boolean trafficShowOnlyInAir) {
		this.trafficShowOnlyInAir = trafficShowOnlyInAir;
	}

	public void setTrafficShowOnlyIn2kAltitudeRange(boolean trafficShowOnlyIn2kAltitudeRange) {
		this.trafficShowOnlyIn2kAltitudeRange = trafficShowOnlyIn2kAltitudeRange;
	}

	public boolean isNmeaLogInsteadOfGps() {
		return nmeaLogInsteadOfGps;
	}

	public void setNmeaLogInsteadOfGps(boolean nmeaLogInsteadOfGps) {
		this.nmeaLogInsteadOfGps = nmeaLogInsteadOfGps;
	}

	public String getNmeaLogFile() {
		return nmeaLogFile;
	}

	public void setNmeaLogFile(String nmeaLogFile) {
		this.nmeaLogFile = nmeaLogFile;
	}
}
