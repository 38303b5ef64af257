/*
 * Carries one IFR route segment in XML. Exporting copies name and remark from a Route and turns
 * each end into a "lat,lon" text with FormatUtil's AIXM formatters; JAXB fills the fields through
 * the setters on import.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * An XML wrapping class for IFR route segments. from and to hold "lat,lon" strings.
 */
@XmlType(name = "", propOrder = { "name", "from", "to", "remark" })
public class IfrRouteXml implements Serializable {
	private static final long serialVersionUID = 6185127300948462170L;

	private String name;
	private String from;
	private String to;
	private String remark;

	public IfrRouteXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	public IfrRouteXml(Route r) {
		this.name = r.getName();
		// Each end is formatted separately, so from and to share one layout: formatted latitude,
		// comma, formatted longitude.
		this.from = FormatUtil.formatAixmGpsLat(r.getFromLat()) + "," + FormatUtil.formatAixmGpsLon(r.getFromLon());
		this.to = FormatUtil.formatAixmGpsLat(r.getToLat()) + "," + FormatUtil.formatAixmGpsLon(r.getToLon());
		this.remark = r.getRemark();
	}

	// The name is an attribute and may be absent, while from and to are required elements.
	@XmlAttribute(name = "name", required = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "from", required = true)
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@XmlElement(name = "to", required = true)
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	// Optional; null when absent.
	@XmlElement(name = "remark", required = false)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
