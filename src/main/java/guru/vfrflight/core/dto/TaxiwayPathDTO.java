/*
 * Turns a taxiway's from and to points into a polygon outline whose width is the taxiway width,
 * and keeps the latitude and longitude bounding box of that outline for overlap tests against a
 * map area. When the segment between the two points has no course, no outline is built: the
 * boundary and the rectangle stay null, and isInside returns false.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class TaxiwayPathDTO {

    private String name;

    private GeoPosition[] boundary = null;

    private GpsArea rectangleOver = null;

    public TaxiwayPathDTO(Taxiway taxiway) {
        this.name = taxiway.getName();
        LineSegment lineSegment = GpsUtil.getLineSegment(taxiway.getFrom(), taxiway.getTo());
        // A null course leaves both boundary and rectangleOver null.
        if (lineSegment.getCourse() != null) {
            // The width is converted from metres to nautical miles before the outline is computed.
            this.boundary = GpsUtil.calculateBoundaryForLineSegment(lineSegment, UnitUtil.recalculateDistance(taxiway.getWidth(), "m", "nm", false), 45);
            this.rectangleOver = calculateRectangleOver();
        }
    }

    public GpsArea getRectangleOver() {
        return rectangleOver;
    }

    public GpsArea calculateRectangleOver() {
        if (boundary == null)  {
            return null;
        }

        // These start values lie outside any real latitude or longitude, so the first boundary
        // point replaces all four.
        double minLat = 500d;
        double minLon = 500d;

        double maxLat = -500d;
        double maxLon = -500d;

        for (GeoPosition position :  boundary) {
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

        // The area is built from the extremes as max latitude, min longitude, min latitude, max
        // longitude.
        return new GpsArea(maxLat, minLon, minLat, maxLon);
    }

    /**
     * Neither this setter nor setBoundary recomputes the other field, so after a new boundary,
     * calculateRectangleOver must be called to keep the rectangle in step.
     */
    public void setRectangleOver(GpsArea rectangleOver) {
        this.rectangleOver = rectangleOver;
    }

    public boolean isInside(GpsArea area)
    {
        if (rectangleOver == null) {
            return false;
        }

        return rectangleOver.isInside(area) || area.isInside(rectangleOver);
    }


    public GeoPosition[] getBoundary() {
        return boundary;
    }

    public void setBoundary(GeoPosition[] boundary) {
        this.boundary = boundary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
