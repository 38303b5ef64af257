/*
 * Holds one radial line from a VOR: its two end points, radial value, label, colour, major flag
 * and selection flag. It is not a map waypoint. Visibility goes through a bounding box built
 * lazily from the end points, and getUniqueId keys the radial by VOR id and radial value.
 */
package main.java.guru.vfrflight.core.dto;

import java.awt.Color;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class RadialFromVorDTO
{
	private GeoPosition from;

	private GeoPosition to;

	private String desc;

	private GpsArea rectangleOver;

	private int radial;

	private boolean major;

	private Color color;

	private String vorId;

	private boolean selected = false;

	public RadialFromVorDTO(final String vorId, final int radial, final GeoPosition from, final GeoPosition to, final String desc, final boolean major, final Color color)
	{
		this.vorId = vorId;
		this.radial = radial;
		this.from = from;
		this.to = to;
		this.desc = desc;
		this.major = major;
		this.color = color;
	}

	public String getVorId()
	{
		return this.vorId;
	}

	public void setVorId(final String vorId)
	{
		this.vorId = vorId;
	}

	public GeoPosition getFrom()
	{
		return this.from;
	}

	public void setFrom(final GeoPosition from)
	{
		this.from = from;
	}

	public GeoPosition getTo()
	{
		return this.to;
	}

	public void setTo(final GeoPosition to)
	{
		this.to = to;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public void setDesc(final String desc)
	{
		this.desc = desc;
	}

	public int getRadial()
	{
		return this.radial;
	}

	public void setRadial(final int radial)
	{
		this.radial = radial;
	}

	public boolean isMajor()
	{
		return this.major;
	}

	public void setMajor(final boolean major)
	{
		this.major = major;
	}

	public Color getColor()
	{
		return this.color;
	}

	public void setColor(final Color color)
	{
		this.color = color;
	}

	public GpsArea getRectangleOver()
	{
		// The box is built on first use and reused until setRectangleOver replaces it. setFrom and
		// setTo do not clear it.
		if (this.rectangleOver == null)
		{
			final double minLat = this.getFrom().getLatitude() <= this.getTo().getLatitude() ? this.getFrom().getLatitude() : this.getTo().getLatitude();
			final double minLon = this.getFrom().getLongitude() <= this.getTo().getLongitude() ? this.getFrom().getLongitude() : this.getTo().getLongitude();
			final double maxLat = this.getFrom().getLatitude() >= this.getTo().getLatitude() ? this.getFrom().getLatitude() : this.getTo().getLatitude();
			final double maxLon = this.getFrom().getLongitude() >= this.getTo().getLongitude() ? this.getFrom().getLongitude() : this.getTo().getLongitude();

			// From (50, 14) and to (49, 15) give maxLat 50, minLon 14, minLat 49 and maxLon 15.
			// The box therefore spans both ends whichever way the radial points.
			this.rectangleOver = new GpsArea(maxLat, minLon, minLat, maxLon);
		}

		return this.rectangleOver;
	}

	public boolean isInside(final GpsArea area)
	{
		// Both end points must be set. The radial reports overlap when either box passes
		// GpsArea.isInside against the other.
		return this.getRectangleOver().isInside(area) || area.isInside(this.getRectangleOver());
	}

	public void setRectangleOver(final GpsArea rectangleOver)
	{
		this.rectangleOver = rectangleOver;
	}

	public LineSegment getLineSegment()
	{
		// A new segment is built on each call from the current end points.
		return new LineSegment(this.from.gpsPlace(), this.to.gpsPlace());
	}

	public String getUniqueId()
	{
		// A vorId of "X" with radial 90 gives "X_90"; a null vorId gives "null_90".
		return this.vorId + "_" + this.radial;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	public void setSelected(final boolean selected)
	{
		this.selected = selected;
	}
}
