/*
 * Arc vertex described by a center place and a radius. It answers the GpsVertex queries
 * (coordinates, name, point and area test) by delegating to the center. When no center is set, it
 * returns null or false instead.
 */
package main.java.guru.vfrflight.core.gps;

public class GpsArc implements GpsVertex {

	private GpsPlace center;
	
	private double radius;

	public GpsArc(GpsPlace center, double radius) {
		super();
		this.center = center;
		this.radius = radius;
	}

	public GpsPlace getCenter() {
		return center;
	}

	public void setCenter(GpsPlace center) {
		this.center = center;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}
	
	@Override
	public GpsCoord getLat() {
		
		if (center != null)
			return center.getLat();
		else
			return null;
	}

	@Override
	public GpsCoord getLon() {
		
		if (center != null)
			return center.getLon();
		else
			return null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GpsArc [center=");
		builder.append(center);
		builder.append(", radius=");
		builder.append(radius);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public String getName() {
		
		if (center != null)
			return center.getName();
		
		return null;
	}

	/**
	 * Reports itself as an arc and not as a plain vertex, so code handling GpsVertex values can
	 * tell the two kinds apart by these flags.
	 */
	@Override
	public boolean isArc() {
		return true;
	}

	@Override
	public boolean isVertex() {
		return false;
	}

	/**
	 * Tests only the center point against the area, and the radius plays no part.
	 */
	@Override
	public boolean isInside(GpsArea area) {
		
		if (center == null)
			return false;
		else
			return center.isInside(area);
	}

	@Override
	public GpsPlace getPoint() {
		
		return getCenter();
	}
}
