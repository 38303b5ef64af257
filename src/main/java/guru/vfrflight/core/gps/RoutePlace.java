/*
 * A GpsPlace used as a route point, adding selected and phantom flags that start false. Every
 * constructor except the copy constructor hands its arguments straight to GpsPlace.
 */
package main.java.guru.vfrflight.core.gps;

public class RoutePlace extends GpsPlace
{
	private boolean selected = false;
	private boolean phantom = false;
	
	public RoutePlace()
	{
		super();
	}

	public RoutePlace(double lat, double lon)
	{
		super(lat, lon);
	}

	public RoutePlace(GpsCoord lat, GpsCoord lon, String name, Double alt, String type)
	{
		super(lat, lon, name, alt, type);
	}

	public RoutePlace(double lat, double lon, String name, Double alt)
	{
		super(lat, lon, name, alt);
	}

	public RoutePlace(GpsCoord lat, GpsCoord lon, String name, Double alt)
	{
		super(lat, lon, name, alt);
	}

	public RoutePlace(GpsCoord lat, GpsCoord lon, String name)
	{
		super(lat, lon, name);
	}
	
	/**
	 * Takes lat, lon, name, alt, desc, type and data from the getters of point. The flags are not
	 * taken even when point is a RoutePlace, so the new object starts unselected and not phantom.
	 */
	public RoutePlace(GpsPlace point)
	{
		super();
		this.lat = point.getLat();
		this.lon = point.getLon();
		this.name = point.getName();
		this.alt = point.getAlt();
		this.desc = point.getDesc();
		this.type = point.getType();
		this.data = point.getData();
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
	
}
