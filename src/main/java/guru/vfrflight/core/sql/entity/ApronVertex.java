/*
 * Maps one corner of an apron outline to a row of APRON_VERTICES, linked to its apron through
 * APRON_ID. A vertex is built either empty for the ORM or from an imported XML vertex, whose
 * "lat,lon" text is parsed into the two coordinates. The mapping annotations sit on the getters,
 * so the persistence provider reads and writes the fields through these accessors.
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

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.xml.ApronVertexXml;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * One corner of an apron outline.
 */
@Entity
@Table(name = "APRON_VERTICES")
public class ApronVertex implements Serializable {

	/**
	 * Kept fixed so serialized vertices stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -4178230867251932513L;

	private Integer id;
	private Apron apron;
	private Double lat;
	private Double lon;

	public ApronVertex() {
	}

	/**
	 * pos is parsed as "lat,lon"; a missing or unparsable pos leaves lat and lon null.
	 */
	public ApronVertex(ApronVertexXml xml) {
		if (xml.getPos() != null) {
			String[] coords = xml.getPos().split(",");
			// A text without a comma yields one part and is skipped; parts after the second are
			// ignored.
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

	/**
	 * Lazy: the apron is loaded only when first accessed, and toString leaves it out.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "APRON_ID")
	public Apron getApron() {
		return apron;
	}

	public void setApron(Apron apron) {
		this.apron = apron;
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

	@Override
	public String toString() {
		return "ApronVertex [id=" + id + ", lat=" + lat + ", lon=" + lon + "]";
	}
}
