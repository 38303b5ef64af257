/*
 * Builds a named map waypoint for a city from its database entity, copying position and name into
 * NamedWaypoint and keeping the id, alternative name, size and village flag alongside. The
 * no-argument constructor leaves every field unset, and village is false.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class CityDTO extends NamedWaypoint {

	private Integer id;
	/**
	 * Alternative name
	 */
	private String altName;
	private Short size;
	private boolean village = false;

	public CityDTO() {
	}

	public CityDTO(City city) {
		setPosition(new GeoPosition(city.getLat(), city.getLon()));
		setName(city.getName());
		this.id = city.getId();
		this.altName = city.getAltName();
		this.size = city.getSize();
		this.village = city.isVillage();
	}

	public Short getSize() {
		return size;
	}

	public void setSize(Short size) {
		this.size = size;
	}

	public String getAltName() {
		return altName;
	}

	public void setAltName(String altName) {
		this.altName = altName;
	}

	public boolean isVillage() {
		return village;
	}

	public void setVillage(boolean village) {
		this.village = village;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
