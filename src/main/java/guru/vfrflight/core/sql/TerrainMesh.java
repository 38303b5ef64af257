/*
 * A serializable terrain cell described by two GeoPosition corners and a short value, with an
 * optional color and a bounding GpsArea. getRectangleOver builds that rectangle from the corners
 * on first use and keeps it. Later corner changes do not clear it. clone gives a new object that
 * shares the same corner, color and rectangle objects.
 */
package main.java.guru.vfrflight.core.sql;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class TerrainMesh implements Serializable
{
	private static final long serialVersionUID = -5732281847424888084L;

	private GeoPosition topLeftCorner;
	private GeoPosition bottomRightCorner;
	/**
	 * Held as a short, so it ranges from -32768 to 32767.
	 */
	private short value;
	private GpsArea rectangleOver;
	private Color color;
	
	public TerrainMesh(GeoPosition topLeftCorner, GeoPosition bottomRightCorner, short value)
	{
		this.topLeftCorner = topLeftCorner;
		this.bottomRightCorner = bottomRightCorner;
		this.value = value;
	}
	
	public TerrainMesh()
	{
	}

	public short getValue()
	{
		return value;
	}

	public void setValue(short value)
	{
		this.value = value;
	}
	
	/**
	 * Only these two corners are tested against area.contains, and null corners are skipped; a
	 * cell that covers the area without either corner falling inside it gives false.
	 */
	public boolean isInside(GpsArea area)
	{
		if (topLeftCorner != null && area.contains(topLeftCorner))
		{
			return true;
		}
		if (bottomRightCorner != null && area.contains(bottomRightCorner))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Both corners must be set, because gpsPlace is called on each. The two diagonal corners are
	 * enough to give the vertex list its full extent.
	 */
	public void calculateRectangleOver()
	{
		List<GpsVertex> vertices = new ArrayList<>();
		vertices.add(topLeftCorner.gpsPlace());
		vertices.add(bottomRightCorner.gpsPlace());
		rectangleOver = GpsUtil.getRectangleOverVertices(vertices);
	}

	public GpsArea getRectangleOver()
	{
		// Works out the rectangle on the first call and keeps it. Later calls return the stored
		// object until setRectangleOver replaces it.
		if (rectangleOver == null)
		{
			calculateRectangleOver();
		}
		return rectangleOver;
	}

	public void setRectangleOver(GpsArea rectangleOver)
	{
		this.rectangleOver = rectangleOver;
	}

	public GeoPosition getTopLeftCorner()
	{
		return topLeftCorner;
	}

	public void setTopLeftCorner(GeoPosition topLeftCorner)
	{
		this.topLeftCorner = topLeftCorner;
	}

	public GeoPosition getBottomRightCorner()
	{
		return bottomRightCorner;
	}

	public void setBottomRightCorner(GeoPosition bottomRightCorner)
	{
		this.bottomRightCorner = bottomRightCorner;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}
	
	/**
	 * Builds the copy through setters rather than Object.clone; value is copied, while the
	 * corners, color and rectangleOver objects are shared.
	 */
	@Override
	public TerrainMesh clone()
	{
		TerrainMesh clone = new TerrainMesh();
		clone.setBottomRightCorner(bottomRightCorner);
		clone.setColor(color);
		clone.setRectangleOver(rectangleOver);
		clone.setTopLeftCorner(topLeftCorner);
		clone.setValue(value);
		return clone;
	}

}
