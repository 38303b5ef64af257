/*
 * Holds one route point as an XML-bindable bean. The Waypoint constructor copies type and ident,
 * and packs latitude and longitude into one pos string: latitude first, then a comma, then
 * longitude. JAXB writes type and ident as attributes and pos as an element, in the propOrder
 * order.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.util.FormatUtil;

@XmlType(name = "", propOrder = {"type", "ident", "pos"})
public class IfrPointXml implements Serializable {
    private static final long serialVersionUID = 7033435077254699104L;
    private String ident;
    private WaypointType type;
    private String pos;

    // No-argument constructor that JAXB needs to create the bean before filling it through the
    // setters when reading XML.
    public IfrPointXml() {

    }

    public IfrPointXml(Waypoint w) {
        type = w.getType();
        ident = w.getIdent();
        pos = FormatUtil.formatAixmGpsLat(w.getLat()) + "," + FormatUtil.formatAixmGpsLon(w.getLon());
    }

    @XmlAttribute(name = "ident", required = false)
    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    @XmlAttribute(name = "type", required = false)
    public WaypointType getType() {
        return type;
    }

    public void setType(WaypointType type) {
        this.type = type;
    }

    @XmlElement(name = "pos", required = false)
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
