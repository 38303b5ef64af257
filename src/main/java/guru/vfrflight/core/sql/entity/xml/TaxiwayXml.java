/*
 * Wraps a Taxiway segment for XML. The optional name becomes an attribute, and the two ends become
 * posFrom and posTo elements, followed by width. The constructor formats each end the same way,
 * latitude then a comma then longitude, taking from-coordinates for posFrom and to-coordinates for
 * posTo.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * <!ELEMENT taxiway (posFrom,posTo,width)>
 * <!ATTLIST taxiway
 * name CDATA #IMPLIED
 * >
 */
@XmlType(name = "", propOrder = {"name", "posFrom", "posTo", "width"})
public class TaxiwayXml implements Serializable {
    private static final long serialVersionUID = -5570215823107110538L;
    private String posFrom;
    private String posTo;
    private Double width;
    private String name;

    // No-argument constructor for JAXB, which fills the bean through the setters when reading XML.
    public TaxiwayXml() {

    }

    public TaxiwayXml(Taxiway t) {
        name = t.getName();
        posFrom = FormatUtil.formatAixmGpsLat(t.getFromLat()) + "," + FormatUtil.formatAixmGpsLon(t.getFromLon());
        // The end point is formatted independently of the start, so a zero-length segment simply
        // gives a posTo equal to posFrom.
        posTo = FormatUtil.formatAixmGpsLat(t.getToLat()) + "," + FormatUtil.formatAixmGpsLon(t.getToLon());
        width = t.getWidth();
    }

    @XmlAttribute(name = "name", required = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "posFrom", required = true)
    public String getPosFrom() {
        return posFrom;
    }

    public void setPosFrom(String posFrom) {
        this.posFrom = posFrom;
    }

    @XmlElement(name = "posTo", required = true)
    public String getPosTo() {
        return posTo;
    }

    public void setPosTo(String posTo) {
        this.posTo = posTo;
    }

    @XmlElement(name = "width", required = true)
    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }
}
