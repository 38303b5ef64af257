/*
 * Holds the four corners of a quadrilateral area and an angle, for an area that is not tied to
 * lines of latitude and longitude. It is built either from a GpsArea with angle zero or from four
 * explicit corners and an angle. The center is worked out once in the constructor. The corner
 * setters leave it as it was, so after moving a corner the center keeps its old value unless
 * setCenter is also called. getRectangleOver and getSegments read the current corners on every
 * call.
 */
package main.java.guru.vfrflight.core.gps;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.util.GpsUtil;

public class RotatedGpsArea extends Area
{
	private GpsPlace topLeft;
	private GpsPlace topRight;
	private GpsPlace bottomLeft;
	private GpsPlace bottomRight;
	private GpsPlace center;
	
	/**
	 * The angle is only stored, returned and printed; no method here moves the corners by it.
	 */
	private double angle = 0;
	
	public RotatedGpsArea(GpsArea area)
	{
		this(area.getTopLeft(), area.getTopRight(), area.getBottomLeft(), area.getBottomRight(), 0); 
	}
	
	public RotatedGpsArea(GpsPlace topLeft, GpsPlace topRight, GpsPlace bottomLeft, GpsPlace bottomRight, double angle)
	{
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
		this.angle = angle;
		// The center is the plain average of the top-left and bottom-right degrees; for example,
		// latitudes 50 and 48 with longitudes 14 and 16 give a center of (49, 15).
		this.center = new GpsPlace((topLeft.getLat().getValue() + bottomRight.getLat().getValue())/2, (topLeft.getLon().getValue() + bottomRight.getLon().getValue())/2);
	}

	@Override
	public GpsPlace getTopLeft()
	{
		return topLeft;
	}

	public void setTopLeft(GpsPlace topLeft)
	{
		this.topLeft = topLeft;
	}

	@Override
	public GpsPlace getTopRight()
	{
		return topRight;
	}

	public void setTopRight(GpsPlace topRight)
	{
		this.topRight = topRight;
	}

	@Override
	public GpsPlace getBottomLeft()
	{
		return bottomLeft;
	}

	public void setBottomLeft(GpsPlace bottomLeft)
	{
		this.bottomLeft = bottomLeft;
	}

	@Override
	public GpsPlace getBottomRight()
	{
		return bottomRight;
	}

	public void setBottomRight(GpsPlace bottomRight)
	{
		this.bottomRight = bottomRight;
	}

	public GpsPlace getCenter()
	{
		return center;
	}

	public void setCenter(GpsPlace center)
	{
		this.center = center;
	}

	public double getAngle()
	{
		return angle;
	}

	public void setAngle(double angle)
	{
		this.angle = angle;
	}
	
	public GpsArea getRectangleOver()
	{
		// The corners are listed in the order of a walk around the edge: top-left, top-right,
		// bottom-right, bottom-left.
		List<GpsVertex> vertices = new ArrayList<>(4);
		vertices.add(topLeft);
		vertices.add(topRight);
		vertices.add(bottomRight);
		vertices.add(bottomLeft);
		return GpsUtil.getRectangleOverVertices(vertices);
	}
	
	/**
	 * These indexes match the positions in the list that getSegments returns: top 0, left 1,
	 * bottom 2, right 3.
	 */
	public static int SEGMENT_TOP = 0;
	public static int SEGMENT_LEFT = 1;
	public static int SEGMENT_BOTTOM = 2;
	public static int SEGMENT_RIGHT = 3;
	
	/**
	 * The left and right segments both run from top to bottom, so the list is not a closed walk
	 * around the edge; code that indexes it must use the order top, left, bottom, right.
	 */
	public List<LineSegment> getSegments()
	{
		List<LineSegment> segments = new ArrayList<>(4);
		segments.add(new LineSegment(topLeft, topRight));
		segments.add(new LineSegment(topLeft, bottomLeft));
		segments.add(new LineSegment(bottomLeft, bottomRight));
		segments.add(new LineSegment(topRight, bottomRight));
		
		return segments;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("RotatedGpsArea [topLeft=");
		builder.append(topLeft);
		builder.append(", topRight=");
		builder.append(topRight);
		builder.append(", bottomLeft=");
		builder.append(bottomLeft);
		builder.append(", bottomRight=");
		builder.append(bottomRight);
		builder.append(", center=");
		builder.append(center);
		builder.append(", angle=");
		builder.append(angle);
		builder.append("]");
		return builder.toString();
	}
	
	
}
