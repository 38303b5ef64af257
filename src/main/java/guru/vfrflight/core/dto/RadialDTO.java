/*
 * Map waypoint carrying a radial line segment, a display name, and flags for distance labelling,
 * selection and drawing the line. isInside decides visibility against a view area. It checks the
 * waypoint's own position first, then the segment when the line is drawn.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

/**
 * Map waypoint for a radial
 */
public class RadialDTO extends DefaultWaypoint implements Waypoint
{
	private LineSegment radial;

	private String name;

	private boolean includeDistance;

	private boolean selected = false;

	private boolean drawRadial;

	private Double magvar;

	/**
	 * The waypoint position is not set here; selected and drawRadial start false.
	 */
	public RadialDTO(final LineSegment radial, final String name, final boolean includeDistance, final Double magvar)
	{
		super();

		this.radial = radial;
		this.name = name;
		this.includeDistance = includeDistance;
		this.magvar = magvar;
	}

	public LineSegment getRadial()
	{
		return this.radial;
	}

	public void setRadial(final LineSegment radial)
	{
		this.radial = radial;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public boolean isIncludeDistance()
	{
		return this.includeDistance;
	}

	public void setIncludeDistance(final boolean includeDistance)
	{
		this.includeDistance = includeDistance;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	public void setSelected(final boolean selected)
	{
		this.selected = selected;
	}

	public boolean isDrawRadial()
	{
		return this.drawRadial;
	}

	public void setDrawRadial(final boolean drawRadial)
	{
		this.drawRadial = drawRadial;
	}

	public boolean isInside(final GpsArea area)
	{
		// Bounds are inclusive on all four sides, so a position on an area edge counts as inside.
		if (this.getPosition().getLatitude() <= area.getMaxLat() && this.getPosition().getLatitude() >= area.getMinLat() && this.getPosition().getLongitude() >= area.getMinLon()
				&& this.getPosition().getLongitude() <= area.getMaxLon())
		{
			return true;
		}

		// The segment is tested only when the line is drawn, which needs a non-null radial. An
		// undrawn radial outside the area reports false.
		if (this.drawRadial)
		{
			return this.radial.isInside(area);
		}

		return false;
	}

	public Double getMagvar()
	{
		return this.magvar;
	}

	public void setMagvar(final Double magvar)
	{
		this.magvar = magvar;
	}

}
