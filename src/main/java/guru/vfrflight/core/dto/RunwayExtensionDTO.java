/*
 * Builds the extended centre line drawn beyond one end of a runway: seven points 5 nm apart along
 * the chosen heading, starting half a runway length from the runway's position, with one colour
 * per gap between points. Each colour takes its hue from a shared palette indexed by heading and
 * grows more transparent further out. The bounding rectangle of the whole line is kept for overlap
 * tests against a map area. getSegments rebuilds the six segments from the same vertices.
 */
package main.java.guru.vfrflight.core.dto;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.util.ColorUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class RunwayExtensionDTO {

    /**
     * Holds 360 colours, indexed by the rounded heading modulo 360, and is shared by every
     * instance.
     */
    private static Color[] PALETTE = VfrUtil.generateColorsPalette(360, 1f);

    private final GeoPosition[] vertices;

    private GpsArea rectangleOver;

    private final Color[] colors;

    private final String name;

    private final Integer elev;

    private final double heading;

    private AirportDTO airport;

    public RunwayExtensionDTO(Runway runway, String name, Integer elev, boolean primary, Airport airport) {
        GpsPlace place = runway.getGpsPlace();

        // Runway length is converted from metres to nautical miles and halved, so vertex 0 lies
        // half the length out from the runway's place; 2000 m gives about 1.08 nm, so about 0.54
        // nm.
        double halfRunway = UnitUtil.recalculateDistance(runway.getLength(), "m", "nm", false) / 2d;
        double step = 5.0d;

        // The non-primary end points the opposite way: the true heading plus 180, passed through
        // normalizeCourse, so 250 becomes 430 before normalising.
        heading = primary ? runway.getTrueHeading().doubleValue()
                : GpsUtil.normalizeCourse(180 + runway.getTrueHeading().doubleValue());

        vertices = new GeoPosition[7];
        colors = new Color[6];

        // points every 5 nm beyond the runway end, segments fade out with distance
        for (int i = 0; i < vertices.length; i++) {

            vertices[i] = GpsUtil.getPointPositionByDistanceAndBearing(place, heading, halfRunway + i * step).geoPosition();
            if (i > 0) {
                // Rounding can give 360 (e.g. 359.6), and the modulo folds that back to index 0,
                // keeping the index within the 360-entry palette.
                Color c = PALETTE[(int) Math.round(heading) % 360];
                // Opacity falls with distance: the first segment (i = 1) gets 0.225 + 0.1 * 5 =
                // 0.725 and the last (i = 6) gets 0.225.
                c = ColorUtil.newColorWithOpacity(c, 0.225f + 0.1F * (vertices.length - 1 - i));
                colors[i - 1] = c;
            }
        }

        // Only the first and last vertices are used, which is enough because all seven lie on one
        // bearing.
        rectangleOver = new LineSegment(vertices[0].gpsPlace(), vertices[vertices.length - 1].gpsPlace()).getRectangleOver();
        this.name = name;
        this.elev = elev;
        if (airport != null) {
            this.airport = new AirportDTO(airport);
        }
    }

    public GpsArea getRectangleOver() {
        return rectangleOver;
    }

    public void setRectangleOver(GpsArea rectangleOver) {
        this.rectangleOver = rectangleOver;
    }

    /**
     * Counts as inside when GpsArea.isInside holds in either direction between the line's
     * rectangle and the given area.
     */
    public boolean isInside(GpsArea area)
    {
        return rectangleOver.isInside(area) || area.isInside(rectangleOver);
    }

    public GeoPosition[] getVertices() {
        return vertices;
    }

    public Color[] getColors() {
        return colors;
    }

    public String getName() {
        return name;
    }

    public Integer getElev() {
        return elev;
    }

    public double getHeading() {
        return heading;
    }

    public AirportDTO getAirport() {
        return airport;
    }

    public void setAirport(AirportDTO airport) {
        this.airport = airport;
    }

    /**
     * Builds one segment per consecutive pair of vertices, six for the seven vertices, as new
     * objects on each call.
     */
    public List<LineSegment> getSegments() {
        List<LineSegment> result = new ArrayList<>(vertices.length - 1);
        for (int i = 1; i < vertices.length; i++) {
            result.add(new LineSegment(vertices[i-1].gpsPlace(), vertices[i].gpsPlace()));
        }
        return result;
    }
}
