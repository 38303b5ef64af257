/*
 * One leg of a route, built on LineSegment, with compass deviation, time values, selection flags
 * and optional climb figures added. The copy constructor reuses the endpoints, courses, distances
 * and bounding rectangle already held by a LineSegment. getKm joins the magnetic course with Kz.
 */
package main.java.guru.vfrflight.core.gps;

import main.java.guru.vfrflight.util.GpsUtil;

public class RouteSegment extends LineSegment {

	private double Kz; // compass deviation, added to the magnetic course
	private double W;
	private long t; // time on segment
	private long eta; // ETA time on segment
	private boolean selected = false;
	private boolean phantom = false;
	/**
	 * Climb rate and climb angle are boxed, so null can stand for not set; their default is null.
	 */
	private Double climbRate;
	private Double climbAngle;	
	
	/**
	 * Only the inherited geometry is copied. Kz, W, t, eta and the flags start at 0 or false, and
	 * the climb values start as null.
	 */
	public RouteSegment(LineSegment segment)
	{
		this.from = segment.getFrom();
		this.to = segment.getTo();
		this.course = segment.getCourse();
		this.magneticCourse = segment.getMagneticCourse();
		this.distance = segment.getDistance();
		this.diagonalDistance = segment.getDiagonalDistance();
		this.rectangleOver = segment.getRectangleOver();
	}
	
	public RouteSegment()
	{
		super();
	}

	public double getKz()
	{
		return Kz;
	}

	public void setKz(double kz)
	{
		Kz = kz;
	}

	public double getW()
	{
		return W;
	}

	public void setW(double w)
	{
		this.W = w;
	}

	public long getT()
	{
		return t;
	}

	public void setT(long t)
	{
		this.t = t;
	}
	
	public long getEta()
	{
		return eta;
	}

	public void setEta(long eta)
	{
		this.eta = eta;
	}	
	
	/**
	 * Returns null while the magnetic course is unknown. Otherwise it adds Kz and normalizes the
	 * sum; for example, a course of 355 with Kz 10 passes 365 to GpsUtil.normalizeCourse.
	 */
	public Double getKm()
	{
		if (this.getMagneticCourse() != null)
		{
			return GpsUtil.normalizeCourse(this.getMagneticCourse() + this.getKz()); 
		}
		else
		{
			return null;
		}
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public boolean isPhantom()
	{
		return phantom;
	}

	public void setPhantom(boolean phantom)
	{
		this.phantom = phantom;
	}
	
	public Double getClimbRate()
	{
		return climbRate;
	}

	public void setClimbRate(Double climbRate)
	{
		this.climbRate = climbRate;
	}

	public Double getClimbAngle()
	{
		return climbAngle;
	}

	public void setClimbAngle(Double climbAngle)
	{
		this.climbAngle = climbAngle;
	}
	
}
