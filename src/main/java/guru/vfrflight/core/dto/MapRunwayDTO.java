/*
 * Snapshots a RunwayDTO into a map waypoint that keeps only what drawing needs: the centre
 * position, the corner polygon, its bounding box, and each threshold with its end name. The
 * constructor copies these references once, and nothing here refreshes them from the runway later.
 * isInside tests the stored bounding box against a view area.
 */
package main.java.guru.vfrflight.core.dto;

import java.util.Arrays;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

/**
 * Map waypoint for a runway with its boundary and thresholds
 */
public class MapRunwayDTO extends DefaultWaypoint implements Waypoint
{
	private GpsVertex[] boundary;

	private GpsArea rectangleOver;

	private GeoPosition primaryThresholdPos;

	private GeoPosition secondaryThresholdPos;

	private String primaryRunwayName;

	private String secondaryRunwayName;

	public MapRunwayDTO(final RunwayDTO runway)
	{
		super();

		this.setPosition(new GeoPosition(runway.getPosition().getLatitude(), runway.getPosition().getLongitude()));

		// The runway's getRectangleOver computes the boundary first if needed. Both values read
		// here are therefore filled together, or both stay null when the runway lacks heading,
		// length, number, width or magvar.
		this.rectangleOver = runway.getRectangleOver();
		this.boundary = runway.getBoundary();

		final GpsPlace primaryThreshold = runway.getPrimaryThresholdPosition();
		// A threshold is null whenever the runway's line segment cannot be built. An end name is
		// copied only together with its threshold, so a name never appears without its position.
		if (primaryThreshold != null)
		{
			this.primaryThresholdPos = primaryThreshold.geoPosition();

			this.primaryRunwayName = runway.getPrimaryName();
		}

		final GpsPlace secondaryThreshold = runway.getSecondaryThresholdPosition();
		if (secondaryThreshold != null)
		{
			this.secondaryThresholdPos = secondaryThreshold.geoPosition();

			this.secondaryRunwayName = runway.getSecondaryName();
		}
	}

	public GpsArea getRectangleOver()
	{
		return this.rectangleOver;
	}

	public void setRectangleOver(final GpsArea rectangleOver)
	{
		this.rectangleOver = rectangleOver;
	}

	public GpsVertex[] getBoundary()
	{
		return this.boundary;
	}

	public void setBoundary(final GpsVertex[] boundary)
	{
		this.boundary = boundary;
	}

	public boolean isInside(final GpsArea area)
	{
		// With no bounding box the runway counts as outside every area. Otherwise it counts as
		// inside when either box passes GpsArea.isInside against the other.
		if (this.rectangleOver != null)
		{
			return this.rectangleOver.isInside(area) || area.isInside(this.rectangleOver);
		}

		return false;
	}

	public GeoPosition getPrimaryThresholdPos()
	{
		return this.primaryThresholdPos;
	}

	public GeoPosition getSecondaryThresholdPos()
	{
		return this.secondaryThresholdPos;
	}

	public String getPrimaryRunwayName()
	{
		return this.primaryRunwayName;
	}

	public String getSecondaryRunwayName()
	{
		return this.secondaryRunwayName;
	}

	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		// Only the geometry is printed; thresholds and names are left out.
		builder.append("MapRunwayDTO [boundary=");
		builder.append(Arrays.toString(this.boundary));
		builder.append(", rectangleOver=");
		builder.append(this.rectangleOver);
		builder.append("]");
		return builder.toString();
	}
}
