/*
 * Maps a taxiway name label to a row of TAXI_NAMES, linked to its airport through AIRPORT_ID. A
 * label is built from an imported XML entry, whose "lat,lon" text is parsed into coordinates, or
 * from a taxiway segment, which puts it at the segment's midpoint. Names pass through
 * StringUtil.shortenString with the 16-character column length.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.xml.TaxiNameXml;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * A taxiway name label placed at a position of an airport.
 */
@Entity
@Table(name = "TAXI_NAMES")
public class TaxiName implements Serializable {

	private static final long serialVersionUID = 7412297796447071523L;

	private Integer id;
	private Airport airport;
	private Double lat;
	private Double lon;
	private String name;

	public TaxiName() {
	}

	/**
	 * pos is parsed as "lat,lon"; a missing or unparsable pos leaves lat and lon null.
	 */
	public TaxiName(TaxiNameXml xml) {
		// The name is set first, so a label without a usable position still keeps its name.
		setName(xml.getName());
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

	/**
	 * The label of a taxiway segment, placed in the middle of the segment.
	 */
	public TaxiName(Taxiway t) {
		setName(t.getName());
		// Plain average of both ends: from latitude 50.0 to 50.2 gives 50.1, and longitude is
		// averaged the same way.
		this.lat = (t.getFromLat() + t.getToLat()) / 2;
		this.lon = (t.getFromLon() + t.getToLon()) / 2;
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

	/**
	 * Lazy: the airport is loaded only when first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AIRPORT_ID")
	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

	@Column(name = "LAT", nullable = false, precision = 18, scale = 15)
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	@Column(name = "LON", nullable = false, precision = 18, scale = 15)
	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	@Column(name = "NAME", length = 16)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = StringUtil.shortenString(name, 16);
	}

	@Transient
	public GpsPlace getGpsPlace() {
		// A new place on each call, labelled with the taxiway name.
		return new GpsPlace(new GpsCoord(lat), new GpsCoord(lon), name);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TaxiName [id=");
		builder.append(id);
		builder.append(", airport.id=");
		// Only the airport's id is printed, and nothing follows "airport.id=" when no airport is
		// set.
		if (airport != null) {
			builder.append(airport.getId());
		}
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", name=");
		builder.append(name);
		builder.append("]");
		return builder.toString();
	}
}
