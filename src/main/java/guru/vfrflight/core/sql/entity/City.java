/*
 * Maps a city or village to a row of CITIES and exposes its position to LatLonObject users through
 * the lat and lon getters. Names are passed through StringUtil.shortenString with the column
 * lengths on every set, including in the constructor from a user point, which copies only name and
 * position. Equality and hash use name, lat and lon but not id, so a saved and an unsaved copy of
 * the same place compare equal.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * A city or village. size is the population in units of 10,000. Two cities are equal when name
 * and position are equal.
 */
@Entity
@Table(name = "CITIES")
public class City implements Serializable, LatLonObject {

	/**
	 * Kept fixed so serialized cities stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -3104785624480325977L;

	private Integer id;
	private String name;
	private String altName;
	private Double lat;
	private Double lon;
	private Short size;
	private Boolean village;

	public City() {
		// NECESSARY BLANK FOR HIBERNATE ORM OPERATIONS
	}

	/**
	 * Size, village flag and alt name stay null.
	 */
	public City(UserPoint p) {
		setName(p.getName());
		this.lat = p.getLat();
		this.lon = p.getLon();
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "NAME", length = 64)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		// 64 matches the NAME column length.
		this.name = StringUtil.shortenString(name, 64);
	}

	@Column(name = "ALT_NAME", length = 128)
	public String getAltName() {
		return altName;
	}

	public void setAltName(String altName) {
		this.altName = StringUtil.shortenString(altName, 128);
	}

	@Override
	@Column(name = "LAT", nullable = false, precision = 18, scale = 15)
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	@Override
	@Column(name = "LON", nullable = false, precision = 18, scale = 15)
	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	@Column(name = "SIZE")
	public Short getSize() {
		return size;
	}

	public void setSize(Short size) {
		this.size = size;
	}

	/**
	 * getVillage carries the column; isVillage further down is transient, so the flag is mapped
	 * only once.
	 */
	@Column(name = "VILLAGE")
	public Boolean getVillage() {
		return village;
	}

	public void setVillage(Boolean village) {
		this.village = village;
	}

	/**
	 * A null village flag counts as false.
	 */
	@Transient
	public boolean isVillage() {
		// Boolean.TRUE.equals turns both null and FALSE into false without unboxing a null.
		return Boolean.TRUE.equals(village);
	}

	@Transient
	public GpsPlace getGpsPlace() {
		// Built anew on each call from the current fields, labelled with the name.
		return new GpsPlace(new GpsCoord(lat), new GpsCoord(lon), name);
	}

	@Override
	public int hashCode() {
		// Same three fields as equals, so equal cities get equal hashes.
		return Objects.hash(name, lat, lon);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof City)) {
			return false;
		}
		City other = (City) obj;
		// Double.equals compares exact values, so 50.1 and 50.10000001 differ; two cities with
		// null names and equal positions are equal.
		return Objects.equals(lat, other.lat) && Objects.equals(lon, other.lon) && Objects.equals(name, other.name);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("City [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", altName=");
		builder.append(altName);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", size=");
		builder.append(size);
		builder.append(", village=");
		builder.append(village);
		builder.append("]");
		return builder.toString();
	}
}
