/*
 * Holds one airspace reservation: its name, an altitude band and a time window (each kept both as
 * numbers and as display strings), the responsible unit, remarks, a type and a map shape.
 * isBetween and isInTimeRange test whether a query range overlaps the stored band or window, and a
 * null bound on either side counts as open. getInfo joins the display strings into one line, and
 * compareTo orders reservations by airspace name. clone makes a shallow copy, so the copy shares
 * the same shape and type objects.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.type.AirspaceReservationType;
import main.java.guru.vfrflight.gui.map.shape.MapShape;

public class AirspaceReservation implements  Comparable<AirspaceReservation>{
	private String number;
	private String airspaceName;
	private String altitudeFromString;
	private String altitudeToString;
	/**
	 * Only these numeric altitudes are used by isBetween; the string forms above feed only
	 * getInfo. The setters do not keep the two forms in step.
	 */
	private Integer altitudeFrom;
	private Integer altitudeTo;
	
	/**
	 * Kept as Double, while isInTimeRange takes Integer bounds; the comparisons there promote the
	 * Integer to double.
	 */
	private Double timeFrom;
	private Double timeTo;
	
	private String timeFromString;
	private String timeToString;

	private String responsibleUnit;
	private String remarks;
	private AirspaceReservationType type;

	private MapShape shape;
	

	
	@Override
	public AirspaceReservation clone() {
		AirspaceReservation c = new AirspaceReservation();
		c.setNumber(number);
		c.setAirspaceName(airspaceName);
		c.setAltitudeFrom(altitudeFrom);
		c.setAltitudeFromString(altitudeFromString);
		c.setAltitudeTo(altitudeTo);
		c.setAltitudeToString(altitudeToString);
		c.setTimeFrom(timeFrom);
		c.setTimeFromString(timeFromString);
		c.setTimeTo(timeTo);
		c.setTimeToString(timeToString);
		c.setResponsibleUnit(responsibleUnit);
		c.setRemarks(remarks);
		// The shape reference is copied, not the shape itself, so editing the clone's shape also
		// changes this reservation's shape.
		c.setShape(shape);
		c.setType(type);
		
		
		return c;
	}
	
	
	public AirspaceReservationType getType() {
		return type;
	}


	public void setType(AirspaceReservationType type) {

		this.type = type;
	}

	public String getAltitudeFromString() {
		return altitudeFromString;
	}


	public void setAltitudeFromString(String altitudeFromString) {
		this.altitudeFromString = altitudeFromString;
	}


	public String getAltitudeToString() {
		return altitudeToString;
	}


	public void setAltitudeToString(String altitudeToString) {
		this.altitudeToString = altitudeToString;
	}


	public String getTimeFromString() {
		return timeFromString;
	}


	public void setTimeFromString(String timeFromString) {
		this.timeFromString = timeFromString;
	}


	public String getTimeToString() {
		return timeToString;
	}


	public void setTimeToString(String timeToString) {
		this.timeToString = timeToString;
	}


	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getAirspaceName() {
		return airspaceName;
	}
	public void setAirspaceName(String airspaceName) {
		this.airspaceName = airspaceName;
	}
	public Integer getAltitudeFrom() {
		return altitudeFrom;
	}
	public void setAltitudeFrom(Integer altitudeFrom) {
		this.altitudeFrom = altitudeFrom;
	}
	public Integer getAltitudeTo() {
		return altitudeTo;
	}
	public void setAltitudeTo(Integer altitudeTo) {
		this.altitudeTo = altitudeTo;
	}
	public Double getTimeFrom() {
		return timeFrom;
	}
	public void setTimeFrom(Double timeFrom) {
		this.timeFrom = timeFrom;
	}
	public Double getTimeTo() {
		return timeTo;
	}
	public void setTimeTo(Double timeTo) {
		this.timeTo = timeTo;
	}
	public String getResponsibleUnit() {
		return responsibleUnit;
	}
	public void setResponsibleUnit(String responsibleUnit) {
		this.responsibleUnit = responsibleUnit;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}	
	
	
	public MapShape getShape() {
		return shape;
	}


	public void setShape(MapShape shape) {
		this.shape = shape;
	}


	/**
	 * When both query bounds are null there is no filter, so the result is true. With a full
	 * stored band and a full query, the result is true if the query top lies in the band, the
	 * query bottom lies in the band, or the query encloses the band. For example, band 1000-3000
	 * with query 500-1500 matches on the top, while query 3500-4000 fails all three tests.
	 */
	public boolean isBetween(Integer altFrom, Integer altTo) {
		if(altFrom == null && altTo == null){
			return true;
		}
		if(altitudeFrom != null && altitudeTo != null){
			if(altTo != null && altFrom != null){
				if((altitudeFrom <= altTo && altTo <= altitudeTo) ||
				   (altitudeFrom <= altFrom && altFrom <= altitudeTo) ||
				   (altFrom <= altitudeFrom && altTo >= altitudeTo)) {
				   return true;
				} else {
					return false;
				}
			} else {
				// && binds tighter than ||, so each half checks only the query bound that is
				// present. With band 1000-3000, altFrom 2000 and altTo null, the test 2000 <= 3000
				// gives true.
				if(altTo != null && altTo >= altitudeFrom|| altFrom != null && altFrom <= altitudeTo){
					return true;
				}else {
					return false;
				}
			}
		} else if(altitudeFrom != null && altitudeTo == null) {
			// The band is open upward, so only the query top can exclude it.
			if(altTo == null || altTo >= altitudeFrom) {
				return true;
			} else {
				return false;
			}
		} else if(altitudeFrom == null && altitudeTo != null) {
			// The band has no lower bound, so only the query bottom can exclude it.
			if(altFrom == null || altFrom <= altitudeTo) {
				return true;
			}else {
				return false;
			}
		} else {
			// A reservation with no stored altitudes matches every query.
			return true;
		}
	}

	/**
	 * Uses the same overlap rules as isBetween, applied to timeFrom and timeTo. For example,
	 * window 8-12 with query 11-14 matches because from 11 lies inside the window.
	 */
	public boolean isInTimeRange(Integer from, Integer to) {
		if(from == null && to == null){
			return true;
		}
		if(timeFrom != null && timeTo != null){
			if(to != null && from != null){
				if((timeFrom <= to && to <= timeTo) ||
				   (timeFrom <= from && from <= timeTo) ||
				   (from <= timeFrom && to >= timeTo)) {
				   return true;
				} else {
					return false;
				}
			} else {
				if(to != null && to >= timeFrom|| from != null && from <= timeTo){
					return true;
				}else {
					return false;
				}
			}
		} else if(timeFrom != null && timeTo == null) {
			if(to == null || to >= timeFrom) {
				return true;
			} else {
				return false;
			}
		} else if(timeFrom == null && timeTo != null) {
			if(from == null || from <= timeTo) {
				return true;
			}else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * Null fields appear as the text "null", because Java string concatenation renders them that
	 * way.
	 */
	public String getInfo() {
		return airspaceName  + ", " +
			   timeFromString + "-" + timeToString + ", " +
			   altitudeFromString + "-" + altitudeToString + ", " +
			   responsibleUnit;
	}
	
	@Override
	public int compareTo(AirspaceReservation o) {
		// A null other, or one with no name, gives -1, except that two nameless reservations
		// compare as 0. As a result, named reservations sort before nameless ones.
		if(o == null || o.getAirspaceName() == null){
			return (o != null && airspaceName == null) ? 0 : -1;
		}
		if(airspaceName == null){
			return 1;
		}
		// String.compareTo is case-sensitive, so "Zulu" sorts before "alpha".
		return airspaceName.compareTo(o.getAirspaceName());
	}
}
