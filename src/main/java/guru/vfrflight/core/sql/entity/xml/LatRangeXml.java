/*
 * Holds a latitude range read from XML attributes; either bound is null when its attribute is
 * absent.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A latitude range (from, to) of a delete request.
 */
@XmlType(name = "")
public class LatRangeXml implements Serializable {
	private static final long serialVersionUID = 5310293742207311408L;

	private Double from;
	private Double to;

	public LatRangeXml() {
	}

	/**
	 * from and to are taken as given; nothing here checks that from lies below to.
	 */
	@XmlAttribute(name = "from", required = false)
	public Double getFrom() {
		return from;
	}

	public void setFrom(Double from) {
		this.from = from;
	}

	@XmlAttribute(name = "to", required = false)
	public Double getTo() {
		return to;
	}

	public void setTo(Double to) {
		this.to = to;
	}

	/**
	 * Gives both bounds, for logging.
	 */
	@Override
	public String toString() {
		return "LatRangeXml [from=" + from + ", to=" + to + "]";
	}
}
