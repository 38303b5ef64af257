/*
 * Holds a GPS position together with an elevation, direction and pitch, all as boxed values that
 * may be null; the constructor sets all four and each has a plain getter and setter.
 */
package main.java.guru.vfrflight.bean;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public class AddWithAlignObject
{
	private GpsPlace position;
	private Integer elevation;
	private Double direction;
	private Double pitch;
	/**
	 * Stores the arguments as given, with no range or null checks.
	 */
	public AddWithAlignObject(GpsPlace position, Integer elevation,
			Double direction, Double pitch)
	{
		this.position = position;
		this.elevation = elevation;
		this.direction = direction;
		this.pitch = pitch;
	}
	public GpsPlace getPosition()
	{
		return position;
	}
	public void setPosition(GpsPlace position)
	{
		this.position = position;
	}
	public Integer getElevation()
	{
		return elevation;
	}
	public void setElevation(Integer elevation)
	{
		this.elevation = elevation;
	}
	public Double getDirection()
	{
		return direction;
	}
	public void setDirection(Double direction)
	{
		this.direction = direction;
	}
	public Double getPitch()
	{
		return pitch;
	}
	public void setPitch(Double pitch)
	{
		this.pitch = pitch;
	}
}
