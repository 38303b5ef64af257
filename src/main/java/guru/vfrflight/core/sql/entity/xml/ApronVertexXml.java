package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * pos is the only property, and it is written as an attribute.
 */
@XmlType(name = "", propOrder = { "pos" })
public class ApronVertexXml implements Serializable {
	private static final long serialVersionUID = -8045760304474342658L;

	private String pos;

	public ApronVertexXml() {
	}

	// The position is stored as one "lat,lon" string, made with the same formatters as an airspace
	// circle centre.
	public ApronVertexXml(final ApronVertex apronVertex) {
		pos = FormatUtil.formatAixmGpsLat(apronVertex.getLat()) + "," + FormatUtil.formatAixmGpsLon(apronVertex.getLon());
	}

	/**
	 * Gets the value of the pos property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlAttribute(name = "pos", required = true)
	public String getPos() {
		return pos;
	}

	/**
	 * Sets the value of the pos property.
	 * 
	 * @param pos
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPos(final String pos) {
		this.pos = pos;
	}
}
