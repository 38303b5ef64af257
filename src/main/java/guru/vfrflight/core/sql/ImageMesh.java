/*
 * Holds one image pixel as a geographic rectangle with its colour; the constructor builds a
 * GpsArea from the two corners once, and isInside tests that area against a given one.
 */
package main.java.guru.vfrflight.core.sql;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * One pixel of a geo-referenced image layer: its corner positions and its colour (alpha, red,
 * green, blue, each 0..1).
 */
public class ImageMesh
{
	private GeoPosition topLeftCorner;
	private GeoPosition bottomRightCorner;
	private GpsArea meshArea;
	private float a;
	private float r;
	private float g;
	private float b;

	public ImageMesh(GeoPosition topLeft, GeoPosition bottomRight, float a, float r, float g, float b)
	{
		this.topLeftCorner = topLeft;
		this.bottomRightCorner = bottomRight;
		// Built once here so every isInside call reuses it, while the two corners are kept as
		// given.
		this.meshArea = new GpsArea(topLeft, bottomRight);
		this.a = a;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public boolean isInside(GpsArea area)
	{
		// Checked in both directions, so the result is true when either area passes
		// GpsArea.isInside against the other.
		return meshArea.isInside(area) || area.isInside(meshArea);
	}

	public GeoPosition getTopLeftCorner()
	{
		return topLeftCorner;
	}

	public GeoPosition getBottomRightCorner()
	{
		return bottomRightCorner;
	}

	public float getA()
	{
		return a;
	}

	public float getR()
	{
		return r;
	}

	public float getG()
	{
		return g;
	}

	public float getB()
	{
		return b;
	}
}
