package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * VFR point on the map, named by the point name. Points built from a GpsPlace have no id.
 */
public class VfrPointDTO extends NamedWaypoint implements LatLonObject {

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

	@Override
	public Double getLat() {
		return getPosition().getLatitude();
	}

	@Override
	public Double getLon() {
		return getPosition().getLongitude();
	}
}
