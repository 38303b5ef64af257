package main.java.guru.vfrflight.weather.core;

import java.io.Serializable;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * A weather station with its ICAO code, name, position and its METAR/TAF report.
 */
public class Station implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A METAR older than this many hours is not used. */
	private static final int METAR_RECENT_HOURS = 2;

	private String icao;
	private String name;
	private double lat;
	private double lon;
	private Report report;

	public String getIcao() {
		return icao;
	}

	public void setIcao(String icao) {
		this.icao = icao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	/**
	 * The station's position, named after the station.
	 */
	public GpsPlace getGpsPlace() {
		GpsPlace place = new GpsPlace(lat, lon);
		place.setName(name);
		return place;
	}

	public boolean isInside(GpsArea area) {
		return area.contains(lat, lon);
	}

	/**
	 * True when the report has a decoded METAR that was issued within the last 2 hours.
	 */
	public boolean isMetarRecentAndValid() {
		return report != null && report.getMetarData() != null
				&& report.getMetarData().isWithinHourRange(METAR_RECENT_HOURS);
	}

	/**
	 * A copy with a copy of the report (the decoded METAR is shared).
	 */
	@Override
	public Station clone() {
		Station s = new Station();
		s.setIcao(icao);
		s.setName(name);
		s.setLat(lat);
		s.setLon(lon);
		s.setReport(report != null ? report.clone() : null);
		return s;
	}

	@Override
	public String toString() {
		return "Station [icao=" + icao + ", name=" + name + ", lat=" + lat + ", lon=" + lon + "]";
	}
}
