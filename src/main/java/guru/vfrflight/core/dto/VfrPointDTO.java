package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * VFR point on the map, named by the point name. Points built from a GpsPlace have no id.
 */
public class VfrPointDTO extends NamedWaypoint {

	private Integer id;

	public VfrPointDTO(VfrPoint point) {
		super(new GeoPosition(point.getLat(), point.getLon()), point.getName());
		this.id = point.getId();
	}

	public VfrPointDTO(GpsPlace place) {
		super(new GeoPosition(place.getLatVal(), place.getLonVal()), place.getName());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
