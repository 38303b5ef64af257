/*
 * Holds the position, elevation, identifier and radio frequency of an alternate airport. An
 * instance is built empty and filled through setters, or built from an Airport entity plus a
 * frequency. clone gives a field-by-field copy, and getGpsPlace turns the data into a GpsPlace for
 * geographic use.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;

public class AlternateAirport {

	private Double lat;
	private Double lon;
	private Integer elev;
	private String ident;
	private Double frequency;
	

	@Override
	public AlternateAirport clone() {
		AlternateAirport a = new AlternateAirport();
		a.setElev(elev);
		a.setFrequency(frequency);
		a.setIdent(ident);
		a.setLat(lat);
		a.setLon(lon);
		
		return a;
	}

	public AlternateAirport() {
	}
	
	/**
	 * airport must not be null. The identifier comes from getIdentOrName, so an airport without an
	 * ident still gets a label.
	 */
	public AlternateAirport(Airport airport, Double frequency) {
		this.lat = airport.getLat();
		this.lon = airport.getLon();
		this.elev = airport.getElev();
		this.ident = airport.getIdentOrName();
		this.frequency = frequency;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Integer getElev() {
		return elev;
	}

	public void setElev(Integer elev) {
		this.elev = elev;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public Double getFrequency() {
		return frequency;
	}

	public void setFrequency(Double frequency) {
		this.frequency = frequency;
	}

	/**
	 * Builds a new GpsPlace on each call and names it with ident. The altitude is set only when
	 * elev is present, and the Integer is converted to double.
	 */
	public GpsPlace getGpsPlace() {
		GpsPlace place = new GpsPlace(lat, lon);
		place.setName(ident);
		if(elev != null) {
			place.setAlt(elev.doubleValue());
		}
		return place;
	}
	
	/**
	 * Writes every field, with nulls shown as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AlternateAirport [lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", elev=");
		builder.append(elev);
		builder.append(", ident=");
		builder.append(ident);
		builder.append(", frequency=");
		builder.append(frequency);
		builder.append("]");
		return builder.toString();
	}
	
	
}
