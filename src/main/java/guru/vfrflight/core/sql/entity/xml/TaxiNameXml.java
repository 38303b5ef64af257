/*
 * Wraps a TaxiName entity for XML. The name is written as an attribute, and the position as a pos
 * element holding the formatted latitude and longitude joined by a comma.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * An XML wrapping class for TaxiNames
 */
@XmlType(name = "", propOrder = {"name", "pos"})
public class TaxiNameXml implements Serializable {
    private static final long serialVersionUID = -5097695833762993090L;
    private String pos;
    private String name;

    // No-argument constructor that JAXB needs to create the bean before setting name and pos from
    // XML.
    public TaxiNameXml() {
    }

    public TaxiNameXml(TaxiName taxiName) {
        name = taxiName.getName();
        pos = FormatUtil.formatAixmGpsLat(taxiName.getLat()) + "," + FormatUtil.formatAixmGpsLon(taxiName.getLon());
    }

    // This is required in the schema only; a null name is not rejected here.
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

}
