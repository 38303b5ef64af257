/*
 * Draws one marker for a fixed place given at construction, whenever that place lies inside the
 * visible area. The constructor wraps the coordinates in a WaypointDTO, so draw can reuse its
 * isInside test and position. Draw converts that position to world pixels at the current zoom and
 * draws the marker in the theme's meteo marker colours.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Marker painter for marked area
 * 
 */
public class MarkerPainter extends VfrPainter {

	
	private WaypointDTO markerPoint;
	


	public MarkerPainter(GpsArea visibleArea, GpsPlace markerPlace) {
        super();
        super.visibleArea = visibleArea;

        // Only latitude and longitude are taken from the place.
        GeoPosition gp = new GeoPosition(markerPlace.getLat().getValue(), markerPlace.getLon().getValue());
        markerPoint = new WaypointDTO(); 
        markerPoint.setPosition(gp);
	}

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
    	// do the drawing
		if (markerPoint.isInside(visibleArea)) {
			Point2D center = map.getTileFactory().geoToPixel(markerPoint.getPosition(), map.getZoom());
			
			// convert to screen
	         int x = (int)Math.round(center.getX());
	         int y = (int)Math.round(center.getY());
	         
	         // The colours are looked up on every draw, so a theme change shows without rebuilding
	         // the painter.
	         GraphicsUtil.drawMarker(g, x, y, 7, 35, SettingsBean.getInstance().getColorTheme().getMeteoMarkerColor(), SettingsBean.getInstance().getColorTheme().getMeteoMarkerBorderColor());
		}
    }

}
