/*
 * Represents one route segment between two positions. The constructor takes the endpoints from the
 * entity and derives a bounding rectangle of both endpoints, used for area tests, and the course
 * from the first endpoint to the second. The no-argument constructor leaves all of these unset.
 * Setters replace values independently, so changing an endpoint does not refresh the rectangle or
 * the heading.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class IfrRouteDTO {

	private String name;
	private String remark;
	private GeoPosition previous;
	private GeoPosition next;
	private GpsArea rectangleOver;
	private double heading;

	public IfrRouteDTO(Route route) {
		this.name = route.getName();
		this.remark = route.getRemark();

		this.previous = new GeoPosition(route.getFromLat(), route.getFromLon());
		this.next = new GeoPosition(route.getToLat(), route.getToLon());

		GpsPlace from = this.previous.gpsPlace();
		GpsPlace to = this.next.gpsPlace();

		this.rectangleOver = new GpsArea(from, to);
		// The course runs from the previous point toward the next one, so a segment with its ends
		// swapped gets the opposite direction.
		this.heading = GpsUtil.getCourse(from, to);
	}

	public IfrRouteDTO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The rectangle must already be set, either by the entity constructor or by setRectangleOver;
	 * otherwise this throws.
	 */
	public boolean isInside(GpsArea area) {
		return rectangleOver.isInside(area) || area.isInside(rectangleOver);
	}

	public GeoPosition getNext() {
		return next;
	}

	public GeoPosition getPrevious() {
		return previous;
	}

	public void setPrevious(GeoPosition previous) {
		this.previous = previous;
	}

	public GpsArea getRectangleOver() {
		return rectangleOver;
	}

	public void setRectangleOver(GpsArea rectangleOver) {
		this.rectangleOver = rectangleOver;
	}

	public void setNext(GeoPosition next) {
		this.next = next;
	}

	public double getHeading() {
		return heading;
	}

	public void setHeading(double heading) {
		this.heading = heading;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
