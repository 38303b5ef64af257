/*
 * Maps a VFR reporting point to a row of VFR_POINTS and exposes its position through LatLonObject.
 * Points come from three sources: the ORM, a user point (name and position only) or an imported
 * XML entry with name, remark and a "lat,lon" position text. Name and remark pass through
 * StringUtil.shortenString with their column lengths on every set.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;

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
import main.java.guru.vfrflight.core.sql.entity.xml.VfrPointXml;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * A VFR reporting point with its name and remark.
 */
@Entity
@Table(name = "VFR_POINTS")
public class VfrPoint implements Serializable, LatLonObject {

	private static final long serialVersionUID = 4283551026954637161L;

	private Integer id;
	private String name;
	private String remark;
	private Double lat;
	private Double lon;

	public VfrPoint() {
		// NECESSARY BLANK FOR HIBERNATE ORM OPERATIONS
	}

	/**
	 * The remark stays null.
	 */
	public VfrPoint(UserPoint p) {
		setName(p.getName());
		this.lat = p.getLat();
		this.lon = p.getLon();
	}

	/**
	 * pos is parsed as "lat,lon"; a missing or unparsable pos leaves lat and lon null.
	 */
	public VfrPoint(VfrPointXml xml) {
		setName(xml.getName());
		setRemark(xml.getRemark());
		// Name and remark are kept even when pos is missing or cannot be parsed; lat and lon then
		// stay null.
		if (xml.getPos() != null) {
			String[] coords = xml.getPos().split(",");
			// A text without a comma yields one part and is skipped.
			if (coords.length > 1) {
				GpsPlace place = FormatUtil.getAixmGpsFromString(coords[0], coords[1]);
				if (place != null) {
					lat = place.getLat().getValue();
					lon = place.getLon().getValue();
				}
			}
		}
	}

	/**
	 * AUTO lets the persistence provider choose how ids are generated; the id stays null until the
	 * point is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "NAME", length = 128)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = StringUtil.shortenString(name, 128);
	}

	@Column(name = "REMARK", length = 512)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		// 512 matches the REMARK column length.
		this.remark = StringUtil.shortenString(remark, 512);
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

	@Transient
	public GpsPlace getGpsPlace() {
		// A new place on each call from the current position, labelled with the name.
		return new GpsPlace(new GpsCoord(lat), new GpsCoord(lon), name);
	}

	@Override
	public String toString() {
		// The remark is not printed.
		StringBuilder builder = new StringBuilder();
		builder.append("VfrPoint [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append("]");
		return builder.toString();
	}
}
