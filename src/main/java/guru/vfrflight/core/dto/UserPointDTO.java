/*
 * Turns a stored user point into a named map waypoint built from its latitude, longitude and name,
 * and keeps its id and tags. setId and setTags change only this object.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * User point on the map with its tags (delimited by UserPoint.TAGS_DELIMITER).
 */
public class UserPointDTO extends NamedWaypoint {

	private Integer id;
	private String tags;

	public UserPointDTO(UserPoint point) {
		super(new GeoPosition(point.getLat(), point.getLon()), point.getName());
		this.id = point.getId();
		this.tags = point.getTags();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
