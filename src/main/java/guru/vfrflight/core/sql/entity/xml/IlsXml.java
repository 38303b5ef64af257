/*
 * Carries one ILS record as an XML-bindable bean. The Ils constructor copies name, ident,
 * elevation, heading, frequency, magnetic variation, width and pitch straight across. It also
 * joins the formatted latitude and longitude into pos as "lat,lon". JAXB writes name and ident as
 * attributes and the rest as elements, in the propOrder order. RunwayXml builds these from a
 * runway's Ils list and turns them back into Ils entities.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.util.FormatUtil;

@XmlType(name = "", propOrder = {"name", "pos", "ident", "elev", "heading", "frequency", "magvar", "width", "pitch", "gs", "dme"})
public class IlsXml implements Serializable {
    private static final long serialVersionUID = -510920045182195164L;
    private String pos;
    private String name;
    private String ident;
    private Integer elev;
    private Double heading;
    private Double frequency;
    private Double magvar;
    private Double width;
    private Double pitch;
    private Boolean gs;
    private Boolean dme;

    // No-argument constructor for JAXB, which fills the bean through the setters when reading XML.
    public IlsXml() {

    }

    public IlsXml(Ils i) {
        pos = FormatUtil.formatAixmGpsLat(i.getLat()) + "," + FormatUtil.formatAixmGpsLon(i.getLon());
        name = i.getName();
        ident = i.getIdent();
        // Elevation is read from the entity's alt value and written out under the element name
        // elev.
        elev = i.getAlt();
        heading = i.getHeading();
        frequency = i.getFrequency();
        magvar = i.getMagvar();
        width = i.getWidth();
        pitch = i.getPitch();
    }

    // The required flags here describe the XML schema only. The constructor copies values as they
    // are, and under JAXB's default settings a null property is left out of the output rather than
    // rejected.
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

    @XmlAttribute(name = "ident", required = true)
    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    @XmlElement(name = "elev", required = true)
    public Integer getElev() {
        return elev;
    }

    public void setElev(Integer elev) {
        this.elev = elev;
    }

    @XmlElement(name = "heading", required = true)
    public Double getHeading() {
        return heading;
    }

    public void setHeading(Double heading) {
        this.heading = heading;
    }

    @XmlElement(name = "frequency", required = true)
    public Double getFrequency() {
        return frequency;
    }

    public void setFrequency(Double frequency) {
        this.frequency = frequency;
    }

    @XmlElement(name = "magvar", required = true)
    public Double getMagvar() {
        return magvar;
    }

    public void setMagvar(Double magvar) {
        this.magvar = magvar;
    }

    @XmlElement(name = "width", required = false)
    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    @XmlElement(name = "pitch", required = false)
    public Double getPitch() {
        return pitch;
    }

    public void setPitch(Double pitch) {
        this.pitch = pitch;
    }

    // The Ils constructor does not copy gs or dme, so these are filled only through their setters,
    // for example when JAXB reads XML that contains them.
    @XmlElement(name = "gs", required = false)
    public Boolean getGs() {
        return gs;
    }

    public void setGs(Boolean gs) {
        this.gs = gs;
    }

    @XmlElement(name = "dme", required = false)
    public Boolean getDme() {
        return dme;
    }

    public void setDme(Boolean dme) {
        this.dme = dme;
    }
}
