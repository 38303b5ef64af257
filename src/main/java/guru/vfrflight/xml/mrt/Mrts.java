/*
 * JAXB binds this root to a list of mrt elements, each carrying a required name attribute and its
 * text content. The list is created on first access, so callers get a live list they can add to
 * and never receive null.
 */
package main.java.guru.vfrflight.xml.mrt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Root of data/mrts.xml: &lt;mrts&gt;&lt;mrt name="RESERVATION"&gt;NAME1,NAME2&lt;/mrt&gt;&lt;/mrts&gt;.
 * Each mrt maps a reservation name to the comma separated names it stands for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "mrt" })
@XmlRootElement(name = "mrts")
public class Mrts {

    @XmlElement(name = "mrt")
    protected List<Mrts.Mrt> mrt;

    // Returns the field itself rather than a copy, so changes to the returned list reach the
    // marshalled document.
    public List<Mrts.Mrt> getMrt() {
        if (mrt == null) {
            mrt = new ArrayList<Mrts.Mrt>();
        }
        return this.mrt;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class Mrt {

        // The element's whole text, stored as read, without being split.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "name", required = true)
        protected String name;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }
    }
}
