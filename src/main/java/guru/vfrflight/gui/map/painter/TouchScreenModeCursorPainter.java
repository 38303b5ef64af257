/*
 * Draws a single touch-screen cursor at a fixed place. The constructor turns the place's latitude
 * and longitude values into a GeoPosition held in a WaypointDTO, so draw can use the same isInside
 * test as the other painters.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class TouchScreenModeCursorPainter extends VfrPainter {

    private WaypointDTO markerPoint;

    public TouchScreenModeCursorPainter(GpsArea visibleArea, GpsPlace markerPlace) {
        this.visibleArea = visibleArea;
        GeoPosition gp = new GeoPosition(markerPlace.getLat().getValue(), markerPlace.getLon().getValue());
        markerPoint = new WaypointDTO();
        markerPoint.setPosition(gp);
    }

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
        if (markerPoint.isInside(visibleArea)) {        
            Point2D center = map.getTileFactory().geoToPixel(markerPoint.getPosition(), map.getZoom());
            int x = (int) Math.round(center.getX());
            int y = (int) Math.round(center.getY());
            // The cursor has a yellow fill with a half-transparent black outline, and nothing is
            // drawn when the place lies outside the area passed to draw.
            GraphicsUtil.drawTouchScreenModeCursor(g, x, y, Color.YELLOW, new Color(0.0F, 0.0F, 0.0F, 0.5F));
        }
    }

}
