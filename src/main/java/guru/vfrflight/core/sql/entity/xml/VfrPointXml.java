/*
 * Carries a VFR point in XML: the constructor copies name and remark from a VfrPoint and joins its
 * coordinates into one "lat,lon" text, which VfrPoint's XML constructor splits on the comma and
 * parses back.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * An XML wrapping class for VFR points. pos holds "lat,lon".
 */
@XmlType(name = "", propOrder = { "name", "remark", "pos" })
public class VfrPointXml implements Serializable {
	private static final long serialVersionUID = -3417391582264431617L;

	private String name;
	private String remark;
	private String pos;

	public VfrPointXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	public VfrPointXml(VfrPoint v) {
		this.name = v.getName();
		this.remark = v.getRemark();
		// Latitude before longitude, the order VfrPoint(VfrPointXml) expects, since it passes the
		// first part as latitude.
		this.pos = FormatUtil.formatAixmGpsLat(v.getLat()) + "," + FormatUtil.formatAixmGpsLon(v.getLon());
	}

	// name is a required attribute, while remark is an optional element.
	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "remark", required = false)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@XmlElement(name = "pos", required = true)
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}
}
