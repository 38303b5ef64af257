/*
 * Maps a Runway entity to an XML-bindable bean and back for its ILS list. The Runway constructor
 * copies the scalar fields, builds pos only when both coordinates exist, and wraps each Ils as an
 * IlsXml inside an IlsWrapper held in the Ils field. JAXB writes that field as the nested Ils
 * element. The public getIls and setIls work in Ils entities instead: setIls converts them to
 * IlsXml on the way in, and getIls converts back to new Ils objects on the way out.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.core.sql.type.RunwayOperations;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * <!ELEMENT runway (pos?,surface?,operations?,length,width?,number?,designator?,secondaryDesignator?,elev,heading?,magvar?,desc?,Ils?)>
 */
@XmlType(name = "", propOrder = {"pos", "surface", "operations", "length", "width", "number", "designator", "secondaryDesignator", "elev", "heading", "magvar", "desc", "Ils"})
public class RunwayXml implements Serializable {
    private static final long serialVersionUID = -4405614603963172956L;
    private String pos;
    private Surface surface;
    private RunwayOperations operations;
    private Double length;
    private Double width;
    private Integer number;
    private RunwayDesignator designator;
    private RunwayDesignator secondaryDesignator;
    private Integer elev;
    private Double heading;
    private Double magvar;
    private String desc;
    // The annotation sits on the field because the public getIls and setIls use List<Ils>, not the
    // wrapper. getIls is marked @XmlTransient, so JAXB takes this field as the only Ils mapping.
    @XmlElement(name = "Ils", required = false)
    private IlsWrapper Ils;

    // No-argument constructor for JAXB. The Ils field stays null until an Ils element in the XML
    // or a call to setIls fills it.
    public RunwayXml() {

    }

    public RunwayXml(Runway r) {
        // If either coordinate is null, pos stays null and no pos element is written.
        if (r.getLat() != null && r.getLon() != null) {
            pos = FormatUtil.formatAixmGpsLat(r.getLat()) + "," + FormatUtil.formatAixmGpsLon(r.getLon());
        }
        surface = r.getSurface();
        operations = r.getOperations();
        length = r.getLength();
        width = r.getWidth();
        number = r.getNumber();
        designator = r.getDesignator();
        secondaryDesignator = r.getSecondaryDesignator();
        elev = r.getElev();
        heading = r.getHeading();
        magvar = r.getMagvar();
        desc = r.getDesc();

        // A null or empty ILS list leaves the wrapper unset, so no Ils element appears at all. One
        // or more entries create the wrapper.
        if (r.getIls() != null && r.getIls().size() > 0) {
            setIls(r.getIls());
        }

    }

    @XmlElement(name = "pos", required = false)
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    @XmlElement(name = "surface", required = false)
    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @XmlElement(name = "operations", required = false)
    public RunwayOperations getOperations() {
        return operations;
    }

    public void setOperations(RunwayOperations operations) {
        this.operations = operations;
    }

    @XmlElement(name = "length", required = true)
    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    @XmlElement(name = "width", required = false)
    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    @XmlElement(name = "number", required = false)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @XmlElement(name = "designator", required = false)
    public RunwayDesignator getDesignator() {
        return designator;
    }

    public void setDesignator(RunwayDesignator designator) {
        this.designator = designator;
    }

    @XmlElement(name = "secondaryDesignator", required = false)
    public RunwayDesignator getSecondaryDesignator() {
        return secondaryDesignator;
    }

    public void setSecondaryDesignator(RunwayDesignator secondaryDesignator) {
        this.secondaryDesignator = secondaryDesignator;
    }

    @XmlElement(name = "elev", required = true)
    public Integer getElev() {
        return elev;
    }

    public void setElev(Integer elev) {
        this.elev = elev;
    }

    @XmlElement(name = "heading", required = false)
    public Double getHeading() {
        return heading;
    }

    public void setHeading(Double heading) {
        this.heading = heading;
    }

    @XmlElement(name = "magvar", required = false)
    public Double getMagvar() {
        return magvar;
    }

    public void setMagvar(Double magvar) {
        this.magvar = magvar;
    }

    @XmlElement(name = "desc", required = false)
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /*ILS wrapper class*/
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IlsWrapper implements Serializable {

        /**
         * Field access on the wrapper makes JAXB bind this list directly, with one child element
         * per IlsXml.
         */
        private List<IlsXml> Ils;


        public List<IlsXml> getIls() {
            // The list is created on first read, so RunwayXml.getIls can loop over it without a
            // null check.
            if (Ils == null) {
                Ils = new ArrayList<>();
            }
            return this.Ils;
        }

        public void setIls(List<IlsXml> Ils) {
            this.Ils = Ils;
        }
    }

    public void setIls(List<Ils> ils) {
        // An existing wrapper is reused. A null argument still creates an empty wrapper if none
        // exists, which then produces an Ils element with no children.
        if (Ils == null) {
            Ils = new RunwayXml.IlsWrapper();
        }
        if (ils != null) {
            // A fresh list replaces the wrapper's list, so earlier entries are dropped rather than
            // added to.
            List<IlsXml> list = new ArrayList<>(ils.size());
            for (Ils a : ils) {
                list.add(new IlsXml(a));
            }
            Ils.setIls(list);
        }
    }

    @XmlTransient
    public List<Ils> getIls() {
        // Each call returns a new list of new Ils objects. Changing that list does not change this
        // bean, so updates must go through setIls.
        List<Ils> list = new ArrayList<>();
        if (Ils != null) {
            for (IlsXml a : Ils.getIls()) {
                list.add(new Ils(a));
            }
        }
        return list;
    }
}
