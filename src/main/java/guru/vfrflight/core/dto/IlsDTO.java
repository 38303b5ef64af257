/*
 * Holds an ILS localizer for drawing and labelling on the map, built from the ILS entity plus its
 * optional airport. True heading and magnetic variation combine into a magnetic heading, which
 * feeds the labels and the runway numbers. calculateBoundary must run before isInside, since it
 * alone fills the boundary rectangle from the beam geometry. getGpsPlace exports the position with
 * heading, pitch and elevation attached for other components.
 */
package main.java.guru.vfrflight.core.dto;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

public class IlsDTO extends DefaultWaypoint implements Waypoint {

	/**
	 * ILS localizer course in degrees [&deg;] relative to True North
	 */
	private Double heading;
	/**
	 * Magnetic variation
	 */
	private Double magvar;
	/**
	 * ILS beam width in degrees [&deg;]
	 */
	private Double width;
	/**
	 * Glideslope pitch
	 */
	private Double pitch;
	/**
	 * Frequency, the source value multiplied by 1000
	 */
	private Integer frequency;
	/**
	 * ILS ident
	 */
	private String name;
	private GpsArea boundary;
	/**
	 * In line with ILS system, DME is supplied
	 */
	private boolean dme;
	/**
	 * In line with ILS system, glide slope info is supplied
	 */
	private boolean gs;
	/**
	 * Altitude
	 */
	private Integer alt;

	/**
	 * Airport data at which is ILS located
	 */
	private AirportDTO airport;

	public static final String NAME_PREFIX = "ILS ";
	public static final double DEFAULT_RANGE = 15;

	public IlsDTO(Ils ils, Airport airport) {
		this.setPosition(new GeoPosition(ils.getLat(), ils.getLon()));
		this.heading = ils.getHeading();
		this.magvar = ils.getMagvar();
		this.width = ils.getWidth();
		this.pitch = ils.getPitch();
		// Stores the frequency as a rounded integer. For example, 110.3 × 1000.0 = 110300.0 gives
		// 110300, which avoids floating-point drift in comparisons and formatting.
		this.frequency = (int) Math.round(ils.getFrequency() * 1000.0d);
		this.name = ils.getIdent();
		this.dme = ils.isDme();
		this.gs = ils.isGs();
		this.alt = ils.getAlt();
		// Without an airport, the airport field stays null and getAirportCode returns null.
		if (airport != null) {
			this.airport = new AirportDTO(airport);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VfrMapIls [heading=");
		builder.append(heading);
		builder.append(", magvar=");
		builder.append(magvar);
		builder.append(", width=");
		builder.append(width);
		builder.append(", pitch=");
		builder.append(pitch);
		builder.append(", frequency=");
		builder.append(frequency);
		builder.append(", name=");
		builder.append(name);
		builder.append(", airport=");
		builder.append(airport);
		builder.append(", boundary=");
		builder.append(boundary);
		builder.append(", dme=");
		builder.append(dme);
		builder.append(", gs=");
		builder.append(gs);
		builder.append(", alt=");
		builder.append(alt);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Covers the beam's footprint with four points: the antenna, a point 16 units out on the
	 * reciprocal course, and two points at half the beam width either side of it. The result is
	 * their bounding rectangle. For example, heading 90 and width 5 put the outer points at
	 * bearings 270, 267.5 and 272.5. Heading and width must be non-null.
	 */
	public void calculateBoundary(JXMapViewer map) {
		List<GpsVertex> points = new ArrayList<GpsVertex>();

		GpsPlace startPoint = this.getPosition().gpsPlace();
		points.add(startPoint);
		points.add(GpsUtil.getPointPositionByDistanceAndBearing(startPoint,
				GpsUtil.normalizeCourse(heading + 180), 16.0));
		points.add(GpsUtil.getPointPositionByDistanceAndBearing(startPoint,
				GpsUtil.normalizeCourse(heading + 180 - width / 2), 16.0));
		points.add(GpsUtil.getPointPositionByDistanceAndBearing(startPoint,
				GpsUtil.normalizeCourse(heading + 180 + width / 2), 16.0));

		boundary = GpsUtil.getRectangleOverVertices(points);
	}

	public IlsDTO() {
	}

	/**
	 * This throws until calculateBoundary or setBoundary has supplied a boundary.
	 */
	public boolean isInside(GpsArea area) {
		return boundary.isInside(area) || area.isInside(boundary);
	}

	public Double getHeading() {
		return heading;
	}

	public void setHeading(Double heading) {
		this.heading = heading;
	}

	public Double getMagvar() {
		return magvar;
	}

	public void setMagvar(Double magvar) {
		this.magvar = magvar;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getPitch() {
		return pitch;
	}

	public void setPitch(Double pitch) {
		this.pitch = pitch;
	}

	public Integer getFrequency() {
		return frequency;
	}

	public void setFrequency(Integer frequency) {
		this.frequency = frequency;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GpsArea getBoundary() {
		return boundary;
	}

	public void setBoundary(GpsArea boundary) {
		this.boundary = boundary;
	}

	public Integer getAlt() {
		return alt;
	}

	public void setAlt(Integer alt) {
		this.alt = alt;
	}

	/**
	 * Subtracts the variation from the true heading and wraps the result with normalizeCourse. For
	 * example, heading 250 and magvar 5 give 245. A missing variation returns the true heading
	 * unchanged, and a missing heading returns null.
	 */
	public Double getMagHeading() {
		Double hdg = null;
		if (heading != null) {
			hdg = heading;
			if (magvar != null) {
				hdg = GpsUtil.normalizeCourse(hdg - magvar);
			}
		}
		return hdg;
	}

	/**
	 * The label reads "ILS " plus the ident, then the short info, then the equipment tag. For
	 * example, both flags give "ILS <ident> <frequency> / 245° [DME,GS]". With neither flag set,
	 * no tag is added.
	 */
	public String getInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(NAME_PREFIX);
		sb.append(getName());
		sb.append(" ");
		sb.append(getShortInfo());
		if (isDme() && isGs()) {
			sb.append(" [DME,GS]");
		} else if (isDme() && !isGs()) {
			sb.append(" [DME]");
		} else if (!isDme() && isGs()) {
			sb.append(" [GS]");
		}
		return sb.toString();
	}

	/**
	 * The heading must be set, because the null result from getMagHeading cannot be unboxed for
	 * Math.round.
	 */
	public String getShortInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(FormatUtil.formatVorFrequency(this.getFrequency()));
		sb.append(" / ");
		sb.append((int) Math.round(getMagHeading()));
		sb.append("\u00b0");
		return sb.toString();
	}

	/**
	 * The runway number comes from the magnetic heading, not the true course. The same applies to
	 * getSecondaryRwyNumber.
	 */
	public Integer getPrimaryRwyNumber() {
		if (heading != null) {
			return GpsUtil.getPrimaryRwyNumberFromHeading(this.getMagHeading());
		}
		return null;
	}

	public Integer getSecondaryRwyNumber() {
		if (heading != null) {
			return GpsUtil.getSecondaryRwyNumberFromHeading(this.getMagHeading());
		}
		return null;
	}

	/**
	 * The keys "heading", "pitch" and "elev" are the names under which consumers read these values
	 * back from the place.
	 */
	public GpsPlace getGpsPlace() {
		GpsPlace place = this.getPosition().gpsPlace();
		place.setDataDouble("heading", this.getHeading());
		place.setDataDouble("pitch", this.getPitch());
		place.setDataInt("elev", this.getAlt());
		return place;
	}

	public boolean isDme() {
		return dme;
	}

	public void setDme(boolean dme) {
		this.dme = dme;
	}

	public boolean isGs() {
		return gs;
	}

	public void setGs(boolean gs) {
		this.gs = gs;
	}

	public AirportDTO getAirport() {
		return airport;
	}

	public void setAirport(AirportDTO airport) {
		this.airport = airport;
	}

	public String getAirportCode() {
		if (airport == null) {
			return null;
		}
		return airport.getName();
	}
}
