/*
 * One cell of a weather image, pairing a GpsArea with a color. The constructor also keeps the
 * area's top-left and bottom-right corners as GeoPositions. setMeshArea does not update these
 * corners, so after a call to it the corners and the area can describe different cells.
 */
package main.java.guru.vfrflight.core.sql;

import java.awt.Color;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class MeteoImageMesh
{
	private GeoPosition topLeftCorner;
	private GeoPosition bottomRightCorner;
	private GpsArea meshArea;
	private Color color;
	
	public MeteoImageMesh(GpsArea area, Color color)
	{
		this.meshArea = area;
		this.topLeftCorner = area.getTopLeft().geoPosition();
		this.bottomRightCorner = area.getBottomRight().geoPosition();
		this.color = color;
	}
	
	public boolean isInside(GpsArea area)
	{
		// True when the cell area and the given area pass GpsArea.isInside in either direction, so
		// the order of the two areas does not matter.
		return meshArea.isInside(area) || area.isInside(meshArea);
	}

	public GpsArea getMeshArea()
	{
		return meshArea;
	}

	public void setMeshArea(GpsArea meshArea)
	{
		this.meshArea = meshArea;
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

}
