/*
 * Carries an airport frequency in XML: the constructor copies type, name and frequency from an
 * AirportFreq entity for export, and JAXB fills an empty instance through the setters on import.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;

/**
 * An XML wrapping class for airport frequencies. type is an attribute, name and frequency are
 * elements.
 */
@XmlType(name = "", propOrder = { "type", "name", "frequency" })
public class AirportFreqXml implements Serializable {
	private static final long serialVersionUID = 3050913387614421853L;

	private AirportFreqType type;
	private String name;
	private Double frequency;

	public AirportFreqXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	public AirportFreqXml(AirportFreq freq) {
		this.type = freq.getType();
		this.name = freq.getName();
		this.frequency = freq.getFrequency();
	}

	// Written as an attribute of the enclosing element; absent means null.
	@XmlAttribute(name = "type", required = false)
	public AirportFreqType getType() {
		return type;
	}

	public void setType(AirportFreqType type) {
		this.type = type;
	}

	@XmlElement(name = "name", required = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// required only shapes a generated schema; JAXB unmarshalling without a schema does not reject
	// a missing frequency, which then stays null.
	@XmlElement(name = "frequency", required = true)
	public Double getFrequency() {
		return frequency;
	}

	public void setFrequency(Double frequency) {
		this.frequency = frequency;
	}
}
