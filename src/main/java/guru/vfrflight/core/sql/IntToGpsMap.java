package main.java.guru.vfrflight.core.sql;

/**
 * A reference point of an image layer: pixel position (x, y) and the position it has on earth.
 */
public class IntToGpsMap implements Cloneable
{
	private double x;
	private double y;
	private double lat;
	private double lon;

	public IntToGpsMap(double x, double y, double lat, double lon)
	{
		this.x = x;
		this.y = y;
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public IntToGpsMap clone()
	{
		return new IntToGpsMap(x, y, lat, lon);
	}

	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public double getLat()
	{
		return lat;
	}

	public double getLon()
	{
		return lon;
	}
}
