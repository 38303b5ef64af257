/*
 * Wraps a two-dimensional grid of Elevation cells, stored as data[y][x], optionally tagged with
 * the GPS area it covers.
 */
package main.java.guru.vfrflight;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Elevation;

public class ElevationArray
{
	private Elevation[][] data;
	// Area of data
	private GpsArea area;
	
	public ElevationArray(Elevation[][] data, GpsArea area)
	{
		this.data = data;
		this.area = area;
	}
	
	public ElevationArray(int w, int h)
	{
		data = new Elevation[h][w];
	}

	public Elevation[][] getData()
	{
		return data;
	}

	public void setData(Elevation[][] data)
	{
		this.data = data;
	}
	
	public void setAt(int x, int y, Elevation value)
	{
		data[y][x] = value;
	}
	
	public Elevation getAt(int x, int y)
	{
		return data[y][x];
	}
	
	public int getRowsCount()
	{
		return data != null ? data.length : 0;
	}
	
	public int getColsCount()
	{
		// Reads the first row's length, so it needs at least one row; hasData checks the row count
		// first and short-circuits before this runs on an empty grid.
		return data != null ? data[0].length : 0;
	}
	
	public boolean hasData()
	{
		return getRowsCount() > 0 && getColsCount() > 0;
	}

	public GpsArea getArea() {
		return area;
	}

	public void setArea(GpsArea area) {
		this.area = area;
	}
}
