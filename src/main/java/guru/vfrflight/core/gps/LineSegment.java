/*
 * Leg between two places, carrying course, magnetic course and distance values that may each be
 * null and are set by callers. Magnetic variation is not stored but derived from the course and
 * the magnetic course. The bounding rectangle is built from the endpoints on first use and then
 * cached. The distance is cached the same way once GpsUtil computes it. Both cached values stay as
 * they are when setFrom or setTo change the endpoints.
 */
package main.java.guru.vfrflight.core.gps;

import main.java.guru.vfrflight.util.GpsUtil;

public class LineSegment {
	
	protected GpsPlace from;

	protected GpsPlace to;

	protected Double course;
	
	protected Double magneticCourse;

	protected Double distance;
	
	protected Double diagonalDistance;
	
	protected GpsArea rectangleOver;

	public Double getCourse() {
		return course;
	}

	public void setCourse(Double course) {
		this.course = course;
	}
	
	/**
	 * Subtracts the magnetic course from the course, and IEEEremainder brings the result into
	 * -180..180. For example, course 5 and magnetic course 355 give -350, which becomes 10.
	 */
	public Double getMagneticVariation() {
		
		if (course != null && magneticCourse != null)
			return Math.IEEEremainder(course - magneticCourse, 360d);
		else
			return null;
	}
	
	/**
	 * Derives and stores the magnetic course as course minus variation, normalized by GpsUtil. It
	 * does nothing while the course or the variation is null, so the course has to be set first.
	 */
	public void setMagneticVariation(Double magneticVariation) {
		
		if (course != null && magneticVariation != null)
			this.magneticCourse = GpsUtil.normalizeCourse(course - magneticVariation);
	}

	public Double getMagneticCourse() {
		return magneticCourse;
	}

	public void setMagneticCourse(Double magneticCourse) {
		this.magneticCourse = magneticCourse;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
	
	public LineSegment(GpsPlace from, GpsPlace to) {
		super();
		this.from = from;
		this.to = to;
		
	}

	public LineSegment(GpsPlace from, GpsPlace to, Double course) {
		this(from,to);
		this.course = course;
	}
	
	public LineSegment(GpsPlace from, GpsPlace to, Double distance, Double course) {
		this(from,to,course);
		this.distance = distance;
	}
	
	/**
	 * Leaves every field null, so from and to must be set before getRectangleOver, getOffset,
	 * getSegmentName or getOrCalculateDistance are used.
	 */
	public LineSegment() {
	}
	
	public GpsPlace getFrom() {
		return from;
	}

	public void setFrom(GpsPlace from) {
		this.from = from;
	}

	public GpsPlace getTo() {
		return to;
	}

	public void setTo(GpsPlace to) {
		this.to = to;
	}
	
	/**
	 * Reads the name of each endpoint, so both endpoints must be non-null.
	 */
	public String getSegmentName() {
		
		StringBuilder builder = new StringBuilder();
		builder.append(from.getName());
		builder.append(" => ");
		builder.append(to.getName());
		
		return builder.toString();
	}

	@Override
	public String toString() {
		
		StringBuilder builder = new StringBuilder();
		builder.append("LineSegment [from=");
		builder.append(from);
		builder.append(", to=");
		builder.append(to);
		builder.append(", course=");
		builder.append(course);
		builder.append(", magneticCourse=");
		builder.append(magneticCourse);
		builder.append(", distance=");
		builder.append(distance);
		builder.append(", diagonalDistance=");
		builder.append(diagonalDistance);
		builder.append(", rectangleOver=");
		builder.append(rectangleOver);
		builder.append("]");
		
		return builder.toString();
	}

	public Double getDiagonalDistance() {
		return diagonalDistance;
	}

	public void setDiagonalDistance(Double diagonalDistance) {
		this.diagonalDistance = diagonalDistance;
	}

	/**
	 * Counts as inside when the segment's bounding box and the area overlap, checked in both
	 * directions. Because the test uses the box, a diagonal segment can pass even when the line
	 * itself passes beside the area.
	 */
	public boolean isInside(GpsArea area) {
		
		return getRectangleOver().isInside(area) ||
			area.isInside(getRectangleOver());
	}

	/**
	 * Computed once from the endpoints and then reused. A rectangle supplied through
	 * setRectangleOver is returned as is.
	 */
	public GpsArea getRectangleOver() {
		
		if (rectangleOver == null) {
			
			double minLat = ((getFrom().getLat().getValue() <= getTo().getLat().getValue())  ? getFrom().getLat().getValue() : getTo().getLat().getValue());
			double minLon = ((getFrom().getLon().getValue() <= getTo().getLon().getValue())  ? getFrom().getLon().getValue() : getTo().getLon().getValue());
			
			double maxLat = ((getFrom().getLat().getValue() >= getTo().getLat().getValue())  ? getFrom().getLat().getValue() : getTo().getLat().getValue());
			double maxLon = ((getFrom().getLon().getValue() >= getTo().getLon().getValue())  ? getFrom().getLon().getValue() : getTo().getLon().getValue());
			
			rectangleOver = new GpsArea(maxLat, minLon, minLat, maxLon);
		}
		
		return rectangleOver;
	}

	public void setRectangleOver(GpsArea rectangleOver) {
		this.rectangleOver = rectangleOver;
	}

	public GpsPlace getOffset(double offset) {
		
		// vraci bod na spojnici usecky s relativnim
		// offsetem od startu 
		
		double dlat = getTo().getLat().getValue() - getFrom().getLat().getValue();
		// Interpolates linearly in raw degrees, so offset 0 gives from and 1 gives to. For
		// example, from (50, 14) to (52, 18) at 0.25 gives (50.5, 15).
		double dlon = getTo().getLon().getValue() - getFrom().getLon().getValue();
		
		double lat = getFrom().getLat().getValue() + dlat * offset;
		double lon = getFrom().getLon().getValue() + dlon * offset;
		
		return new GpsPlace(new GpsCoord(lat), new GpsCoord(lon));
	}

	public GpsPlace getCenter() {
		
		return getOffset(0.5d);
	}
	
	/**
	 * Computes the distance with GpsUtil.getDistance only when none is held yet. A distance given
	 * to a constructor or to setDistance is returned instead.
	 */
	public double getOrCalculateDistance() {
		
		if (getDistance() == null) {
			
			this.setDistance(GpsUtil.getDistance(
				getFrom(), 
				getTo()));
		}
		
		return getDistance();
	}
}
