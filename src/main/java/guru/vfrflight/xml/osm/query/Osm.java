package main.java.guru.vfrflight.xml.osm.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly. propOrder lists the three child elements in order, and the version
 * and generator attributes stay out of it. A field renamed without updating propOrder makes JAXB
 * context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "note",
        "meta",
        "node"
})
@XmlRootElement(name = "osm")
public class Osm {

    // required affects only a generated schema. Without validation, a missing note or meta element
    // leaves the field null.
    @XmlElement(required = true)
    protected String note;
    @XmlElement(required = true)
    protected Osm.Meta meta;
    // Unannotated, so it binds to the repeated node elements by the field name. Zero nodes give an
    // empty list through getNode.
    protected List<Osm.Node> node;
    // Null when the attribute is absent, and unboxing without a check throws NullPointerException.
    @XmlAttribute(name = "version")
    protected Double version;
    @XmlAttribute(name = "generator")
    protected String generator;

    /**
     * Gets the value of the note property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNote() {
        return note;
    }

    /**
     * Sets the value of the note property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNote(final String value) {
        note = value;
    }

    /**
     * Gets the value of the meta property.
     *
     * @return possible object is
     * {@link Osm.Meta }
     */
    public Osm.Meta getMeta() {
        return meta;
    }

    /**
     * Sets the value of the meta property.
     *
     * @param value allowed object is
     *              {@link Osm.Meta }
     */
    public void setMeta(final Osm.Meta value) {
        meta = value;
    }

    /**
     * Gets the value of the node property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the node property.
     * <p>
     * For example, to add a new item, do as follows: <pre> getNode().add(newItem); </pre>
     */
    public List<Osm.Node> getNode() {
        if (node == null) {
            node = new ArrayList<>();
        }
        return this.node;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link Double }
     */
    public Double getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setVersion(final Double value) {
        version = value;
    }

    /**
     * Gets the value of the generator property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGenerator() {
        return generator;
    }

    /**
     * Sets the value of the generator property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGenerator(final String value) {
        generator = value;
    }

    // Simple-content element: its text goes to value and osm_base to an attribute. A class with an
    // @XmlValue field cannot also bind child elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "value")
    public static class Meta {

        @XmlValue
        protected String value;
        /**
         * Null when the attribute is absent. The timezone is kept as the text gives it.
         */
        @XmlAttribute(name = "osm_base")
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar osmBase;

        /**
         * Gets the value of the value property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the osmBase property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getOsmBase() {
            return osmBase;
        }

        /**
         * Sets the value of the osmBase property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setOsmBase(final XMLGregorianCalendar value) {
            osmBase = value;
        }
    }

    // One node: id, lat and lon are attributes, and tag children are its only elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "tag")
    public static class Node {

        /**
         * Unannotated, so it binds to the repeated tag elements by field name.
         */
        protected List<Osm.Node.Tag> tag;
        /**
         * Long, as node ids pass the int range. Null when the attribute is absent.
         */
        @XmlAttribute(name = "id")
        protected Long id;
        /**
         * Wrapper types, so a missing coordinate stays null rather than 0.0, which would be a real
         * position.
         */
        @XmlAttribute(name = "lat")
        protected Double lat;
        @XmlAttribute(name = "lon")
        protected Double lon;

        /**
         * Gets the value of the tag property.
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
         * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the tag property.
         * <p>
         * For example, to add a new item, do as follows: <pre> getTag().add(newItem); </pre>
         */
        public List<Osm.Node.Tag> getTag() {
            if (tag == null) {
                tag = new ArrayList<>();
            }
            return this.tag;
        }

        /**
         * Gets the value of the id property.
         *
         * @return possible object is
         * {@link Long }
         */
        public Long getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         *
         * @param value allowed object is
         *              {@link Long }
         */
        public void setId(final Long value) {
            id = value;
        }

        /**
         * Gets the value of the lat property.
         *
         * @return possible object is
         * {@link Double }
         */
        public Double getLat() {
            return lat;
        }

        /**
         * Sets the value of the lat property.
         *
         * @param value allowed object is
         *              {@link Double }
         */
        public void setLat(final Double value) {
            lat = value;
        }

        /**
         * Gets the value of the lon property.
         *
         * @return possible object is
         * {@link Double }
         */
        public Double getLon() {
            return lon;
        }

        /**
         * Sets the value of the lon property.
         *
         * @param value allowed object is
         *              {@link Double }
         */
        public void setLon(final Double value) {
            lon = value;
        }

        /**
         * Key and value come from the k and v attributes. The field named value receives the
         * element's own text content instead.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = "value")
        public static class Tag {

            /**
             * Text content of the tag element, separate from v despite the similar name.
             */
            @XmlValue
            protected String value;
            @XmlAttribute(name = "k")
            protected String k;
            @XmlAttribute(name = "v")
            protected String v;

            /**
             * Gets the value of the value property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the k property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getK() {
                return k;
            }

            /**
             * Sets the value of the k property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setK(final String value) {
                k = value;
            }

            /**
             * Gets the value of the v property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getV() {
                return v;
            }

            /**
             * Sets the value of the v property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setV(final String value) {
                v = value;
            }
        }
    }
}
