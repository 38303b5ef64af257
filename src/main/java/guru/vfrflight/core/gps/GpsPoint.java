package main.java.guru.vfrflight.core.gps;

import java.awt.geom.Point2D;

/**
 * A point in map pixels (x grows to the right, y downwards).
 */
public class GpsPoint extends Point2D.Double {

	private static final long serialVersionUID = 1L;

	public GpsPoint() {
		super();
	}

	public GpsPoint(double x, double y) {
		super(x, y);
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * True when this point's perpendicular foot on the line through a and b lies between a and b
	 * (ends included), so a point beside the segment counts, one beyond either end does not.
	 */
	public boolean isBetween(Point2D a, Point2D b) {
		double abx = b.getX() - a.getX();
		double aby = b.getY() - a.getY();
		double dotA = (getX() - a.getX()) * abx + (getY() - a.getY()) * aby;
		double dotB = (getX() - b.getX()) * -abx + (getY() - b.getY()) * -aby;
		return dotA >= 0 && dotB >= 0;
	}
}
