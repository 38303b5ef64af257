/*
 * Copies an Obstacle entity into an XML-bindable bean whose properties are all written as
 * elements. The constructor renames fields on the way: agl becomes heightInFt, amsl becomes
 * amslInFt, grp becomes group and lgt becomes illuminated. It joins the position into one
 * "lat,lon" string. The propOrder, not the field order, sets the element order, so amslInFt is
 * written before heightInFt.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.util.FormatUtil;

@XmlType(name = "", propOrder = {"name", "desc", "pos", "amslInFt", "heightInFt", "group", "illuminated"})
public class ObstacleXml implements Serializable {
    private static final long serialVersionUID = 8140793939576222318L;
    private String name;
    private String desc;
    private String pos;
    private Boolean group;
    private Boolean illuminated;
    private Integer heightInFt;
    private Integer amslInFt;

    // No-argument constructor for JAXB, which creates the bean and then fills it through the
    // setters when reading XML.
    public ObstacleXml() {

    }

    public ObstacleXml(Obstacle o) {
        name = o.getName();
        desc = o.getDesc();
        pos = FormatUtil.formatAixmGpsLat(o.getLat()) + "," + FormatUtil.formatAixmGpsLon(o.getLon());
        // Both heights are Integers copied unchanged. A null one is left out of the output under
        // JAXB's default settings.
        heightInFt = o.getAgl();
        amslInFt = o.getAmsl();
        group = o.getGrp();
        illuminated = o.getLgt();
    }

    @XmlElement(name = "name", required = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "desc", required = false)
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @XmlElement(name = "pos", required = true)
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    @XmlElement(name = "group", required = false)
    public Boolean getGroup() {
        return group;
    }

    public void setGroup(Boolean group) {
        this.group = group;
    }

    @XmlElement(name = "illuminated", required = false)
    public Boolean getIlluminated() {
        return illuminated;
    }

    public void setIlluminated(Boolean illuminated) {
        this.illuminated = illuminated;
    }

    @XmlElement(name = "heightInFt", required = false)
    public Integer getHeightInFt() {
        return heightInFt;
    }

    public void setHeightInFt(Integer heightInFt) {
        this.heightInFt = heightInFt;
    }

    // This is marked required in the schema, but the bean itself does not check it; the
    // constructor copies whatever the entity holds.
    @XmlElement(name = "amslInFt", required = true)
    public Integer getAmslInFt() {
        return amslInFt;
    }

    public void setAmslInFt(Integer amslInFt) {
        this.amslInFt = amslInFt;
    }
}
