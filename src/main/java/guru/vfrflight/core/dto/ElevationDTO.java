/*
 * A named map waypoint for a terrain elevation point, carrying its height from the entity.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class ElevationDTO extends NamedWaypoint implements Comparable<ElevationDTO> {

	private final Short alt;

	public ElevationDTO(Elevation elev, String name) {
		super(new GeoPosition(elev.getLat(), elev.getLon()), name);
		alt = elev.getElev();
	}

	public Short getAlt() {
		return this.alt;
	}

	/**
	 * The operands are reversed so that sorting orders points from highest to lowest. A null
	 * altitude on either point throws.
	 */
	@Override
	public int compareTo(ElevationDTO o) {
		return o.getAlt().compareTo(this.getAlt());
	}
}
