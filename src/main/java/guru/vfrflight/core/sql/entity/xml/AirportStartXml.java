/*
 * Holds one airport start position as a bean that JAXB can map to XML. The converting constructor
 * copies the fields of an AirportStart, and the annotated getters define the XML form: name is
 * written as an attribute and the other properties as child elements.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * The empty type name makes this an anonymous XML type, and propOrder fixes the order in which the
 * child elements are written.
 */
@XmlType(name = "", propOrder = { "name", "pos", "elev", "number", "designator", "direction" })
public class AirportStartXml implements Serializable {
	private static final long serialVersionUID = -7271973051398798832L;

	private String name;
	private String pos;
	private RunwayDesignator designator;
	private Double direction;
	private Integer number;
	private Integer elev;

	public AirportStartXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	// pos packs both coordinates into one string: the formatted latitude, a comma, then the
	// formatted longitude. The direction property takes the start's heading value.
	public AirportStartXml(AirportStart start) {
		this.name = start.getName();
		this.pos = FormatUtil.formatAixmGpsLat(start.getLat()) + "," + FormatUtil.formatAixmGpsLon(start.getLon());
		this.designator = start.getDesignator();
		this.direction = start.getHeading();
		this.number = start.getNumber();
		this.elev = start.getElev();
	}

	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "pos", required = true)
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	// designator, number and elev are optional elements, so a null value leaves that element out
	// of the output instead of writing it empty.
	@XmlElement(name = "designator", required = false)
	public RunwayDesignator getDesignator() {
		return designator;
	}

	public void setDesignator(RunwayDesignator designator) {
		this.designator = designator;
	}

	@XmlElement(name = "direction", required = true)
	public Double getDirection() {
		return direction;
	}

	public void setDirection(Double direction) {
		this.direction = direction;
	}

	@XmlElement(name = "number", required = false)
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	@XmlElement(name = "elev", required = false)
	public Integer getElev() {
		return elev;
	}

	public void setElev(Integer elev) {
		this.elev = elev;
	}

}
