/*
 * Holds optional time and altitude bounds for airspace reservations and lets each reservation
 * decide, through its own range methods, whether it falls inside them. All four bounds start null.
 * clear resets them, and anySelected reports whether at least one of them is set.
 */
package main.java.guru.vfrflight.bean.filter;

import main.java.guru.vfrflight.core.AirspaceReservation;

/**
 * Airspace reservation filter.
 */
public class AirspaceReservationFilter {

	/**
	 * Bounds are stored exactly as set; no unit conversion happens in this class.
	 */
	private Integer timeFrom = null;
	private Integer timeTo = null;
	private Integer altFrom = null;
	private Integer altTo = null;

	/**
	 * Check if an AirspaceReservation should be displayed.
	 * @param r reservation that is being checked.
	 * @return true if should be displayed, false otherwise.
	 */
	public boolean checkDisplay(AirspaceReservation r) {
		// Both the time test and the altitude test must pass. Null bounds are handed to the
		// reservation unchanged, so isInTimeRange and isBetween decide how a missing bound is
		// treated.
		return r.isInTimeRange(timeFrom, timeTo) && r.isBetween(altFrom, altTo);
	}

	public Integer getAltFrom() {
		return altFrom;
	}

	public void setAltFrom(Integer altFrom) {
		this.altFrom = altFrom;
	}

	public Integer getAltTo() {
		return altTo;
	}

	public void setAltTo(Integer altTo) {
		this.altTo = altTo;
	}

	public Integer getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Integer timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Integer getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Integer timeTo) {
		this.timeTo = timeTo;
	}
	
	/**
	 * Mirrors clear: true exactly when at least one of the four bounds is not null.
	 */
	public boolean anySelected() {
		return this.timeFrom != null || this.timeTo != null || this.altFrom != null || this.altTo != null;
	}
	
	public void clear() {
		this.timeFrom = null;
		this.timeTo = null;
		this.altFrom = null;
		this.altTo = null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AirspaceReservationFilter [timeFrom=");
		builder.append(timeFrom);
		builder.append(", timeTo=");
		builder.append(timeTo);
		builder.append(", altFrom=");
		builder.append(altFrom);
		builder.append(", altTo=");
		builder.append(altTo);
		builder.append("]");
		return builder.toString();
	}

}
