/*
 * Turns an apron entity's vertex list into a polygon of GeoPositions and computes its bounding
 * rectangle once, in the constructor. isInside uses only that rectangle, so it acts as a cheap
 * visibility test for a map area. setBoundary does not recompute the rectangle; after replacing
 * the boundary, call calculateRectangleOver and pass its result to setRectangleOver.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class ApronDTO {

	private GeoPosition[] boundary = null;
	private GpsArea rectangleOver = null;

	public ApronDTO(Apron apron) {
		// With no vertices, boundary and rectangleOver stay null and isInside returns false.
		if (apron.getVertices().size() > 0) {
			boundary = new GeoPosition[apron.getVertices().size()];
			for (int i = 0; i < apron.getVertices().size(); i++) {
				ApronVertex vertex = apron.getVertices().get(i);
				boundary[i] = new GeoPosition(vertex.getLat(), vertex.getLon());
			}
		}
		rectangleOver = calculateRectangleOver();
	}

	public GpsArea getRectangleOver() {
		return rectangleOver;
	}

	/**
	 * Returns null when there is no boundary.
	 */
	public GpsArea calculateRectangleOver() {
		// These ±500 seeds lie outside every valid latitude and longitude, so the first vertex
		// replaces all four extremes.
		double minLat = 500;
		double minLon = 500;
		double maxLat = -500;
		double maxLon = -500;

		if (boundary == null) {
			return null;
		}

		for (GeoPosition position : boundary) {
			if (position.getLatitude() < minLat) {
				minLat = position.getLatitude();
			}
			if (position.getLatitude() > maxLat) {
				maxLat = position.getLatitude();
			}
			if (position.getLongitude() < minLon) {
				minLon = position.getLongitude();
			}
			if (position.getLongitude() > maxLon) {
				maxLon = position.getLongitude();
			}
		}

		return new GpsArea(maxLat, minLon, minLat, maxLon);
	}

	public void setRectangleOver(GpsArea rectangleOver) {
		this.rectangleOver = rectangleOver;
	}

	/**
	 * This is false until a rectangle exists. After that it is true when either rectangle's
	 * isInside accepts the other.
	 */
	public boolean isInside(GpsArea area) {
		return rectangleOver != null && (rectangleOver.isInside(area) || area.isInside(rectangleOver));
	}

	public GeoPosition[] getBoundary() {
		return boundary;
	}

	public void setBoundary(GeoPosition[] boundary) {
		this.boundary = boundary;
	}
}
