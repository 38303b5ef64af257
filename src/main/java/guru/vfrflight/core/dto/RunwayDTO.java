/*
 * Map waypoint for a runway, placed at its centre and built from a Runway row, which derives
 * geometry from heading, length, width, number and magvar. getPrimaryHeading works out which end
 * the stored heading belongs to. getLineSegment places both thresholds half the length from the
 * centre. calculateBoundary widens that line into a four-corner polygon and a cached bounding box.
 * The name and ILS helpers label each end and match it to an ILS by heading, and each derived
 * value is null while its inputs are missing.
 */
package main.java.guru.vfrflight.core.dto;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

/**
 * Class for runway waypoints
 */
public class RunwayDTO extends DefaultWaypoint implements Waypoint
{
	/**
	 * Runway elevation
	 */
	private Integer elev;

	/**
	 * Runway length in meters
	 */
	private Double length;

	/**
	 * Runway width in meters
	 */
	private Double width;

	/**
	 * Primary runway number
	 */
	private Integer number;

	/**
	 * Primary runway designator
	 */
	private RunwayDesignator designator;

	/**
	 * Secondary runway designator
	 */
	private RunwayDesignator secondaryDesignator;

	/**
	 * Runway heading
	 */
	private Double heading;

	/**
	 * Magnetic variation at position
	 */
	private Double magvar;

	/**
	 * Stays null unless children were requested and the row had at least one ILS.
	 */
	private List<IlsDTO> ils;

	/**
	 * Filled together with rectangleOver by calculateBoundary; both stay null while its inputs are
	 * missing.
	 */
	private GpsVertex[] boundary = null;

	private GpsArea rectangleOver = null;

	public static final String NAME_PREFIX = "RWY ";

	public RunwayDTO(final Runway runway)
	{
		this(runway, false);
	}

	public RunwayDTO(final Runway runway, final boolean withChildren)
	{
		// The position is set only when both coordinates exist.
		if (runway.getLat() != null && runway.getLon() != null)
		{
			this.setPosition(new GeoPosition(runway.getLat().doubleValue(), runway.getLon().doubleValue()));
		}
		this.heading = runway.getHeading();
		this.elev = runway.getElev();
		this.length = runway.getLength();
		this.width = runway.getWidth();
		this.number = runway.getNumber();
		this.designator = runway.getDesignator();
		this.secondaryDesignator = runway.getSecondaryDesignator();
		this.heading = runway.getHeading();
		this.magvar = runway.getMagvar();

		// When withChildren is set, the entity's ILS list is read and must not be null.
		if (withChildren && runway.getIls().size() > 0)
		{
			this.ils = new ArrayList<>();
			for (final Ils i : runway.getIls())
			{
				this.ils.add(new IlsDTO(i, null));
			}
		}

		// Computed eagerly so the boundary is ready for the map. The call does nothing when
		// heading, length, number, width or magvar is missing.
		this.calculateBoundary();
	}

	public Integer getElev()
	{
		return this.elev;
	}

	public void setElev(final Integer elev)
	{
		this.elev = elev;
	}

	public Double getLength()
	{
		return this.length;
	}

	public void setLength(final Double length)
	{
		this.length = length;
	}

	public Integer getNumber()
	{
		return this.number;
	}

	public void setNumber(final Integer number)
	{
		this.number = number;
	}

	public RunwayDesignator getDesignator()
	{
		return this.designator;
	}

	public void setDesignator(final RunwayDesignator designator)
	{
		this.designator = designator;
	}

	public RunwayDesignator getSecondaryDesignator()
	{
		return this.secondaryDesignator;
	}

	public void setSecondaryDesignator(final RunwayDesignator secondaryDesignator)
	{
		this.secondaryDesignator = secondaryDesignator;
	}

	public Double getHeading()
	{
		return this.heading;
	}

	public void setHeading(final Double heading)
	{
		this.heading = heading;
	}

	public Double getPrimaryHeading()
	{
		// The stored heading may belong to either end, so the number derived from it is compared
		// with the stored number on the 36-step circle. Numbers 35 and 1 give diff 34 and min(34,
		// 2) = 2, so the heading is kept. A derived 9 against a stored 27 gives 18 > 10, so the
		// heading is turned by 180. Heading and number must both be set, since both are unboxed.
		final int num = GpsUtil.getPrimaryRwyNumberFromHeading(this.heading);
		final int diff = Math.abs(num - this.number) % 36;
		if (Math.min(diff, 36 - diff) > 10)
		{
			return GpsUtil.normalizeCourse(this.heading + 180);
		}
		else
		{
			return this.heading;
		}
	}

	public Double getSecondaryHeading()
	{
		// Null when there is no heading; otherwise the reciprocal of the primary heading, so 90
		// gives normalizeCourse(270).
		return this.heading == null ? this.heading : GpsUtil.normalizeCourse(this.getPrimaryHeading() + 180);
	}

	public List<IlsDTO> getIls()
	{
		return this.ils;
	}

	public void setIls(final List<IlsDTO> ils)
	{
		this.ils = ils;
	}

	public IlsDTO getPrimaryRwyIls()
	{
		if (this.number != null && this.ils != null)
		{
			for (final IlsDTO i : this.ils)
			{
				// The first ILS in list order within 45 degrees of this end's heading wins. The
				// result is null when number or the ILS list is missing, or when nothing matches.
				if (Math.abs(GpsUtil.normalizeDirection(i.getHeading() - this.getPrimaryHeading())) < 45)
				{
					return i;
				}
			}
		}

		return null;
	}

	public IlsDTO getSecondaryRwyIls()
	{
		if (this.number != null && this.ils != null)
		{
			for (final IlsDTO i : this.ils)
			{
				if (Math.abs(GpsUtil.normalizeDirection(i.getHeading() - this.getSecondaryHeading())) < 45)
				{
					return i;
				}
			}
		}

		return null;
	}

	public GpsPlace getPrimaryThresholdPosition()
	{
		// Recomputed from the line segment on every call; null when the segment cannot be built.
		final LineSegment lineSegment = this.getLineSegment();

		if (lineSegment != null)
		{
			return lineSegment.getFrom();
		}

		return null;
	}

	public GpsPlace getSecondaryThresholdPosition()
	{
		final LineSegment lineSegment = this.getLineSegment();

		if (lineSegment != null)
		{
			return lineSegment.getTo();
		}

		return null;
	}

	public LineSegment getLineSegment()
	{
		// Width is not needed here, so a segment can exist without a boundary.
		if (this.heading != null && this.length != null && this.number != null && this.magvar != null)
		{
			// Half the length in nautical miles, the distance from the centre to each threshold; a
			// 1852 m runway gives 0.5 nm.
			final double correction = UnitUtil.recalculateDistance(this.length, "m", "nm", false) / 2;
			// The primary threshold lies on the reciprocal of primary heading plus magvar, and the
			// secondary threshold lies ahead of the centre. Primary heading 90 with magvar 5 puts
			// them at bearings 275 and 95.
			final GpsPlace primaryThreshold = GpsUtil.getPointPositionByDistanceAndBearing(this.getPosition().gpsPlace(),
					GpsUtil.normalizeCourse(this.getPrimaryHeading() + this.magvar + 180), correction);
			final GpsPlace secondaryThreshold = GpsUtil.getPointPositionByDistanceAndBearing(this.getPosition().gpsPlace(),
					GpsUtil.normalizeCourse(this.getPrimaryHeading() + this.magvar), correction);

			return new LineSegment(primaryThreshold, secondaryThreshold);
		}

		return null;
	}

	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("RunwayDTO [lat=");
		builder.append(this.getPosition().getLatitude());
		builder.append(", lon=");
		builder.append(this.getPosition().getLongitude());
		builder.append(", elev=");
		builder.append(this.elev);
		builder.append(", length=");
		builder.append(this.length);
		builder.append(", width=");
		builder.append(this.width);
		builder.append(", number=");
		builder.append(this.number);
		builder.append(", designator=");
		builder.append(this.designator);
		builder.append(", secondaryDesignator=");
		builder.append(this.secondaryDesignator);
		builder.append(", heading=");
		builder.append(this.heading);
		builder.append(", magvar=");
		builder.append(this.magvar);
		builder.append(", ils=");
		builder.append(this.ils);
		builder.append("]");
		return builder.toString();
	}

	public Integer getPrimaryNumber()
	{
		return this.number;
	}

	public Integer getSecondaryNumber()
	{
		// The opposite end is 18 numbers on, so 9 gives normalizeRunwayNumber(27).
		return this.number != null ? GpsUtil.normalizeRunwayNumber(this.number + 18) : null;
	}

	public String getPrimaryInfo()
	{
		final StringBuilder sb = new StringBuilder(NAME_PREFIX);

		// The designator follows the number only, so with no number the result is just the prefix.
		if (this.number != null)
		{
			sb.append(this.getPrimaryNumber());

			if (this.designator != null)
			{
				sb.append(this.designator);
			}
		}

		return sb.toString();
	}

	public String getPrimaryName()
	{
		final String name = this.getPrimaryInfo();

		// A bare prefix means there is no number, which is reported as null. "RWY 9" gives "9".
		if (name.length() <= NAME_PREFIX.length())
		{
			return null;
		}

		return name.substring(NAME_PREFIX.length());
	}

	public String getSecondaryInfo()
	{
		final StringBuilder sb = new StringBuilder(NAME_PREFIX);

		if (this.number != null)
		{
			sb.append(this.getSecondaryNumber());

			if (this.secondaryDesignator != null)
			{
				sb.append(this.secondaryDesignator);
			}
		}

		return sb.toString();
	}

	public String getSecondaryName()
	{
		final String name = this.getSecondaryInfo();

		if (name.length() <= NAME_PREFIX.length())
		{
			return null;
		}

		return name.substring(NAME_PREFIX.length());
	}

	public void calculateBoundary()
	{
		final LineSegment lineSegment = this.getLineSegment();
		// When any input is missing, boundary and rectangleOver are left as they were.
		if (lineSegment != null && this.width != null && this.magvar != null)
		{
			final List<GpsVertex> boundaryList = new ArrayList<>(4);

			// Half the width in nautical miles, the sideways offset of each corner.
			final double correction = UnitUtil.recalculateDistance(this.width, "m", "nm", false) / 2;
			// Each threshold gets one corner on each side. The order +90, +270 at the primary end,
			// then -90, +90 at the other end, walks round the outline without crossing. Because
			// the offsets are perpendicular, the raw heading gives the same corners as the primary
			// heading.
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getFrom(),
					GpsUtil.normalizeCourse(this.heading + this.magvar + 90), correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getFrom(),
					GpsUtil.normalizeCourse(this.heading + this.magvar + 270), correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getTo(),
					this.heading + this.magvar - 90, correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getTo(),
					GpsUtil.normalizeCourse(this.heading + this.magvar + 90), correction));

			this.rectangleOver = GpsUtil.getRectangleOverVertices(boundaryList);
			this.boundary = boundaryList.toArray(new GpsVertex[boundaryList.size()]);
		}
	}

	public GpsArea getRectangleOver()
	{
		// While inputs are missing, the computation is retried on every call and null is returned.
		if (this.rectangleOver == null)
		{
			this.calculateBoundary();
		}

		return this.rectangleOver;
	}

	public void setRectangleOver(final GpsArea rectangleOver)
	{
		this.rectangleOver = rectangleOver;
	}

	public GpsVertex[] getBoundary()
	{
		if (this.boundary == null)
		{
			this.calculateBoundary();
		}

		return this.boundary;
	}

	public void setBoundary(final GpsVertex[] boundary)
	{
		this.boundary = boundary;
	}

	public boolean isInside(final GpsArea area)
	{
		// Uses the same lazy computation as getRectangleOver. Without a bounding box the runway
		// counts as outside.
		if (this.rectangleOver == null)
		{
			this.calculateBoundary();
		}

		if (this.rectangleOver != null)
		{
			return this.rectangleOver.isInside(area) || area.isInside(this.rectangleOver);
		}

		return false;
	}

	public Double getMagvar()
	{
		return this.magvar;
	}

	/**
	 * Changing magvar, heading, length or width leaves an already computed boundary unchanged
	 * until calculateBoundary runs again.
	 */
	public void setMagvar(final Double magvar)
	{
		this.magvar = magvar;
	}
}
