/*
 * Maps an IFR fix or route end point to a row of WAYPOINTS and exposes its position through
 * LatLonObject. It can be built from explicit values, from a user point, which is stored with type
 * IFR, or from an imported XML entry whose "lat,lon" text is parsed. The ident passes through
 * StringUtil.shortenString with length 128, and the region lives only in memory because its getter
 * is transient.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.core.sql.entity.xml.IfrPointXml;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * An IFR point (fix) or an end point of an IFR route. The region is only kept while importing.
 */
@Entity
@Table(name = "WAYPOINTS")
public class Waypoint implements Serializable, LatLonObject {

	private static final long serialVersionUID = -5264519587125413780L;

	private Integer id;
	private String ident;
	private WaypointType type;
	private Double lat;
	private Double lon;
	private String region;

	public Waypoint() {
		// NECESSARY BLANK FOR HIBERNATE ORM OPERATIONS
	}

	public Waypoint(String ident, WaypointType type, Double lat, Double lon) {
		// setIdent is used here as well, so each constructor that sets an ident shortens it the
		// same way.
		setIdent(ident);
		this.type = type;
		this.lat = lat;
		this.lon = lon;
	}

	public Waypoint(UserPoint p) {
		// A user point always becomes type IFR, with its name as the ident.
		this(p.getName(), WaypointType.IFR, p.getLat(), p.getLon());
	}

	/**
	 * pos is parsed as "lat,lon"; a missing or unparsable pos leaves lat and lon null.
	 */
	public Waypoint(IfrPointXml xml) {
		setIdent(xml.getIdent());
		this.type = xml.getType();
		if (xml.getPos() != null) {
			String[] coords = xml.getPos().split(",");
			// A text without a comma yields one part and leaves the position null; parts after the
			// second are ignored.
			if (coords.length > 1) {
				GpsPlace place = FormatUtil.getAixmGpsFromString(coords[0], coords[1]);
				if (place != null) {
					lat = place.getLat().getValue();
					lon = place.getLon().getValue();
				}
			}
		}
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

	@Column(name = "IDENT", length = 128)
	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = StringUtil.shortenString(ident, 128);
	}

	/**
	 * Stored as the enum constant's name, so renaming a WaypointType constant breaks reading
	 * existing rows; the column holds at most 9 characters.
	 */
	@Column(name = "TYPE", length = 9)
	@Enumerated(EnumType.STRING)
	public WaypointType getType() {
		return type;
	}

	public void setType(WaypointType type) {
		this.type = type;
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

	/**
	 * Transient, so the region is neither saved nor loaded and is null on each waypoint read from
	 * the database.
	 */
	@Transient
	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Transient
	public GpsPlace getGpsPlace() {
		// Labelled with the ident.
		return new GpsPlace(new GpsCoord(lat), new GpsCoord(lon), ident);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Waypoint [id=");
		builder.append(id);
		builder.append(", ident=");
		builder.append(ident);
		builder.append(", type=");
		builder.append(type);
		builder.append(", region=");
		builder.append(region);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append("]");
		return builder.toString();
	}
}
