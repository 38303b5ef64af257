/*
 * Draws a small plus-shaped mark beside a candidate waypoint position when it lies inside the
 * visible area. The constructor copies the place's coordinates into an unnamed NamedWaypoint. Draw
 * converts that point to world pixels and moves it right and up by OFFSET. It then draws the cross
 * twice, a wide white pass and then a narrower black one on top.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painting new waypoint candidate
 * 
 */
public class NewWaypointPainter extends VfrPainter {


	private NamedWaypoint place;
	
	
	/** WP sign offset (in pixels) */
    private static final int OFFSET = 12;

    /** WP sign size (in pixels) */
    private static final int SIZE = 3;

	public NewWaypointPainter(GpsArea visibleArea, GpsPlace place) {
        super();
        super.visibleArea = visibleArea;
		this.place = new NamedWaypoint(place.getLat().getValue(), place.getLon().getValue(), null);
	}

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		// do the drawing
		  if (place.isInside(visibleArea)) {
				Point2D center = map.getTileFactory().geoToPixel(place.getPosition(), map.getZoom());
				
				// convert to screen
		         int x = (int)Math.round(center.getX())+OFFSET;
		         int y = (int)Math.round(center.getY())-OFFSET;

		         // mark
				g.setStroke(new BasicStroke(5));
				g.setColor(Color.WHITE);
				g.drawLine(x-SIZE,y, x+SIZE, y);
				g.drawLine(x,y-SIZE, x, y+SIZE);
				// The 3 px black pass over the 5 px white one leaves a 1 px white edge on each
				// side.
				g.setStroke(new BasicStroke(3));
				g.setColor(Color.BLACK);
				g.drawLine(x-SIZE,y, x+SIZE, y);
				g.drawLine(x,y-SIZE, x, y+SIZE);
				
		  }
    }

}
