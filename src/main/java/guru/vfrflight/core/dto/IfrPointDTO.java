/*
 * Wraps a database waypoint as a named map point, using its ident as the label. routeType is true
 * only when the entity's type equals WaypointType.ROUTE, so a null type gives false. The id is
 * kept so the point can be traced back to its entity.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class IfrPointDTO extends NamedWaypoint {

	private Integer id;
	private boolean routeType;

	public IfrPointDTO(Waypoint wp) {
		setPosition(new GeoPosition(wp.getLat(), wp.getLon()));
		setName(wp.getIdent());
		this.routeType = WaypointType.ROUTE.equals(wp.getType());
		this.id = wp.getId();
	}

	public boolean isRouteType() {
		return routeType;
	}

	public void setRouteType(boolean routeType) {
		this.routeType = routeType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
