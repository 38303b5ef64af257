/*
 * Carries one airspace vertex in XML. Exporting copies index, radius and clockwise from the entity
 * and joins the two coordinates into one "lat,lon" text with FormatUtil's AIXM formatters;
 * importing fills the fields through the setters.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * An XML wrapping class for airspace vertices. A vertex with a radius is the centre of an arc or
 * circle.
 */
@XmlType(name = "", propOrder = { "index", "pos", "radius", "clockwise" })
public class AirspaceAreaVertexXml implements Serializable {
	private static final long serialVersionUID = -2281906305129316530L;

	private Integer index;
	private String pos;
	private Double radius;
	private Boolean clockwise;

	public AirspaceAreaVertexXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	public AirspaceAreaVertexXml(AirspaceAreaVertex vertex) {
		this.index = vertex.getIndex();
		// Latitude first, then a comma, then longitude: the order in which pos texts are split
		// when read back into entities.
		this.pos = FormatUtil.formatAixmGpsLat(vertex.getLat()) + "," + FormatUtil.formatAixmGpsLon(vertex.getLon());
		this.radius = vertex.getRadius();
		this.clockwise = vertex.getClockwise();
	}

	@XmlAttribute(name = "index", required = false)
	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	@XmlElement(name = "pos", required = true)
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	// radius and clockwise are optional elements and stay null when absent.
	@XmlElement(name = "radius", required = false)
	public Double getRadius() {
		return radius;
	}

	public void setRadius(Double radius) {
		this.radius = radius;
	}

	@XmlElement(name = "clockwise", required = false)
	public Boolean getClockwise() {
		return clockwise;
	}

	public void setClockwise(Boolean clockwise) {
		this.clockwise = clockwise;
	}
}
