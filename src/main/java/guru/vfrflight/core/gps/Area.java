/*
 * Abstract four-corner region that can measure its pixel size on a map at a given zoom. Subclasses
 * supply the corners as GpsPlace values, and getSize projects each corner through the map's tile
 * factory.
 */
package main.java.guru.vfrflight.core.gps;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * <p>
 * Vypocet rozmeru oblasti pri specific zoomu
 * </p>
 */
public abstract class Area {
	
	public abstract GpsPlace getTopLeft();
	
	public abstract GpsPlace getTopRight();
	
	public abstract GpsPlace getBottomLeft();
	
	public abstract GpsPlace getBottomRight();
	
	public Dimension getSize(JXMapViewer map, int zoom) {
		
		Point2D tl = map.getTileFactory().geoToPixel(getTopLeft().geoPosition(), zoom);
		Point2D tr = map.getTileFactory().geoToPixel(getTopRight().geoPosition(), zoom);
		Point2D bl = map.getTileFactory().geoToPixel(getBottomLeft().geoPosition(), zoom);
		Point2D br = map.getTileFactory().geoToPixel(getBottomRight().geoPosition(), zoom);
		
		
		// Width is the mean of the top and bottom edge lengths in pixels, and height is the mean
		// of the left and right edges. For example, a top edge of 100 px and a bottom edge of 102
		// px give a width of 101.
		int x = (int)Math.round(((tl.distance(tr) + bl.distance(br)) / 2));
		int y = (int)Math.round(((tl.distance(bl) + tr.distance(br)) / 2));
		
		return new Dimension(x, y);
	}
}
