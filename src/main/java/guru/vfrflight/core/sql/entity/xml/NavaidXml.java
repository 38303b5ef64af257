/*
 * Turns a Navaid entity into an XML-bindable bean, with ident and type as attributes and the rest
 * as elements. The constructor copies the text fields and elevation, and packs the position into
 * one "lat,lon" string. It rescales the stored frequency by a divisor chosen from the entity's NDB
 * flag. isNdb repeats that NDB check on this bean's own type text.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.util.FormatUtil;

@XmlType(name = "", propOrder = {"ident", "name", "remark", "type", "pos", "elevationInFt", "frequency", "magvar"})
public class NavaidXml implements Serializable {
    private static final long serialVersionUID = -791058012753938966L;
    private String ident;
    private String name;
    private String remark;
    private String type;
    private String pos;
    private Integer elevationInFt;
    private Double frequency;
    private Double magvar;

    public NavaidXml() {

    }

    public NavaidXml(Navaid n) {
        ident = n.getIdent();
        name = n.getName();
        remark = n.getRemark();
        type = n.getType();
        pos = FormatUtil.formatAixmGpsLat(n.getLat()) + "," + FormatUtil.formatAixmGpsLon(n.getLon());
        elevationInFt = n.getAlt();
        // A null frequency leaves the field null, so no frequency element is written.
        if (n.getFreq() != null) {
            // intValue() drops any fraction before dividing. For example, a stored NDB value of
            // 3955 gives 395.5, and a stored value of 113500 for any other type gives 113.5.
            frequency = n.isNdb() ? n.getFreq().intValue() / 10.0 : n.getFreq().intValue() / 1000.0; //div. by 10 in case of NDB, otherwise div. by 1000
        }
        magvar = n.getMagvar();
    }

    @XmlAttribute(name = "ident", required = true)
    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    @XmlElement(name = "name", required = false)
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

    @XmlAttribute(name = "type", required = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @XmlElement(name = "elevationInFt", required = false)
    public Integer getElevationInFt() {
        return elevationInFt;
    }

    public void setElevationInFt(Integer elevationInFt) {
        this.elevationInFt = elevationInFt;
    }

    @XmlElement(name = "frequency", required = false)
    public Double getFrequency() {
        return frequency;
    }

    public void setFrequency(Double frequency) {
        this.frequency = frequency;
    }

    @XmlElement(name = "magvar", required = false)
    public Double getMagvar() {
        return magvar;
    }

    public void setMagvar(Double magvar) {
        this.magvar = magvar;
    }

    @XmlElement(name = "pos", required = true)
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    // This method has no setter and no JAXB annotation, so under JAXB's default access it is not
    // mapped. @Transient is a persistence marker and has no effect on the XML.
    @Transient
    public boolean isNdb() {
        // A missing type counts as not NDB. Otherwise the match is exact and case-sensitive, so
        // "ndb" returns false.
        if (type == null) {
            return false;
        }
        return type.equals("NDB");
    }
}
