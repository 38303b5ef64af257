/*
 * Draws line segments as translucent blue 3px lines between their projected endpoints. The colour
 * and stroke are set once on the Graphics2D before the loop and are left in place afterwards.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class EngineLossPainter extends VfrPainter{
	
	private static final boolean WITH_INDICES = false;
	
	private static final Font INDEX_FONT = new Font("SansSerif", Font.BOLD, 12);
	
	private LineSegment[] segments;
	
	public EngineLossPainter(GpsArea visibleArea, LineSegment[] segments) {
		super();
		this.visibleArea = visibleArea;
		this.segments = segments;
	}


	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		g.setColor(new Color(0f, 0f, 1f, 0.25f));
		g.setStroke(new BasicStroke(3f));
		
		for (int i = 0; i < this.segments.length; i++) {
			// Null entries in the array are skipped, as are segments outside the visible area.
			if ((segments[i] != null) && (this.segments[i].isInside(visibleArea))) {
				
				Point2D from = map.getTileFactory().geoToPixel(
						this.segments[i].getFrom().geoPosition(), map.getZoom());
				
				Point2D to = map.getTileFactory().geoToPixel(
						this.segments[i].getTo().geoPosition(), map.getZoom());
				
				// The endpoints are rounded to whole pixels before the line is drawn.
				int sx = (int) Math.round(from.getX());
				int sy = (int) Math.round(from.getY());
				int ex = (int) Math.round(to.getX());
				int ey = (int) Math.round(to.getY());
				
				g.drawLine(sx, sy, ex, ey);
			}
		}
	}
}
