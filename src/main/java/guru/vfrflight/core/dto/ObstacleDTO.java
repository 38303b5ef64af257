/*
 * Map waypoint for an obstacle copied from an Obstacle row, with its heights, flags and
 * description. The constructor derives the high flag. getInfo builds a one-line label using
 * altitude units from the shared SettingsBean. compareTo sorts obstacles tallest first.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class ObstacleDTO extends NamedWaypoint implements Comparable<ObstacleDTO>
{
	/**
	 * Height AGL
	 */
	private Integer agl;

	/**
	 * Height AMSL
	 */
	private Integer amsl;

	/**
	 * Is obstacle a part of a group
	 */
	private boolean grp;

	/**
	 * Is obstacle lighted
	 */
	private boolean lgt;

	/**
	 * Is obstacle at least 1000 AGL high
	 */
	private boolean high = false;

	private String desc;

	public ObstacleDTO(final Obstacle obstacle)
	{
		super();

		this.setPosition(new GeoPosition(obstacle.getLat().doubleValue(), obstacle.getLon().doubleValue()));
		this.setName(obstacle.getName());
		this.desc = obstacle.getDesc();
		this.agl = obstacle.getAgl();
		this.amsl = obstacle.getAmsl();
		this.grp = obstacle.isGrp();
		this.lgt = obstacle.isLgt();
		// high is fixed here: agl 999 gives false, agl 1000 gives true, and a missing agl leaves
		// it false. setAgl does not update it.
		if (obstacle.getAgl() != null)
		{
			this.high = obstacle.getAgl().intValue() >= 1000;
		}
	}

	/**
	 * Get obstacle height AGL
	 */
	public Integer getAgl()
	{
		return this.agl;
	}

	public void setAgl(final Integer agl)
	{
		this.agl = agl;
	}

	public Integer getAmsl()
	{
		return this.amsl;
	}

	public void setAmsl(final Integer amsl)
	{
		this.amsl = amsl;
	}

	public boolean isGrp()
	{
		return this.grp;
	}

	public void setGrp(final boolean grp)
	{
		this.grp = grp;
	}

	public boolean isLgt()
	{
		return this.lgt;
	}

	public void setLgt(final boolean lgt)
	{
		this.lgt = lgt;
	}

	public boolean isHigh()
	{
		return this.high;
	}

	public void setHigh(final boolean high)
	{
		this.high = high;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public void setDesc(final String desc)
	{
		this.desc = desc;
	}

	public String getInfo()
	{
		final StringBuilder sb = new StringBuilder();

		// Each part is appended only when present, so a missing name makes the label start with "
		// - ". With amsl 500 and agl 120, the tail reads " - 500<unit> (120<unit>)".
		if (this.getName() != null)
		{
			sb.append(this.getName());
		}

		if (this.desc != null)
		{
			sb.append(" - " + this.desc);
		}
		if (this.amsl != null)
		{
			sb.append(" - " + this.amsl + SettingsBean.getInstance().getParamUnitsAltitude());
		}
		if (this.agl != null)
		{
			sb.append(" (" + this.agl + SettingsBean.getInstance().getParamUnitsAltitude() + ")");
		}

		return sb.toString();
	}

	@Override
	public int compareTo(final ObstacleDTO o)
	{
		// A null argument sorts after this obstacle.
		if (o == null)
		{
			return -1;
		}

		// AMSL decides only when both obstacles have it, and the negation makes the order
		// descending: amsl 800 against 500 gives -1, so the taller one comes first. If either
		// obstacle lacks AMSL, the comparison falls through to AGL.
		if (this.amsl != null && o.getAmsl() != null)
		{
			if (this.amsl != null && o.getAmsl() == null)
			{
				return -1;
			}

			if (this.amsl == null && o.getAmsl() != null)
			{
				return 1;
			}

			return -this.amsl.compareTo(o.getAmsl());
		}

		// An obstacle with a known AGL comes before one without. Two without AGL compare equal,
		// and two with it are ordered tallest first.
		if (this.agl != null && o.getAgl() == null)
		{
			return -1;
		}

		if (this.agl == null && o.getAgl() != null)
		{
			return 1;
		}

		return this.agl == null ? 0 : -this.agl.compareTo(o.getAgl());
	}
}
