package main.java.guru.vfrflight.xml.aip.airspace;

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
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}AIRSPACES"/>
 *       &lt;/sequence>
 *       &lt;attribute name="VERSION" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DATAFORMAT" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "airspaces" })
@XmlRootElement(name = "OPENAIP")
public class OPENAIP {

    // Root binding for an OPENAIP document holding airspaces. Access is by field, so JAXB reads
    // and writes these fields directly and never calls the getters or setters. Logic added to an
    // accessor is therefore skipped during unmarshalling and marshalling. The navaid package has
    // another class bound to the same OPENAIP root name. Which class a document becomes depends
    // only on the package the JAXBContext is built from. The required flag shapes a generated
    // schema but is not checked when unmarshalling without a schema. So airspaces is still null
    // after reading a document that has no AIRSPACES element.
    @XmlElement(name = "AIRSPACES", required = true)
    protected OPENAIP.AIRSPACES airspaces;
    // VERSION and DATAFORMAT are attributes of the root element, unlike the VERSION child element
    // inside each ASP. Both are null when the attribute is absent, and they are stored as read
    // with no format check.
    @XmlAttribute(name = "VERSION")
    protected String version;
    @XmlAttribute(name = "DATAFORMAT")
    protected String dataformat;

    /**
     * Gets the value of the airspaces property.
     * 
     * @return possible object is {@link OPENAIP.AIRSPACES }
     * 
     */
    public OPENAIP.AIRSPACES getAIRSPACES() {
        // This can be null, because the required flag is not enforced on unmarshal; check it
        // before calling getASP() on the result.
        return airspaces;
    }

    /**
     * Sets the value of the airspaces property.
     * 
     * @param value allowed object is {@link OPENAIP.AIRSPACES }
     * 
     */
    public void setAIRSPACES(OPENAIP.AIRSPACES value) {
        this.airspaces = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVERSION() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setVERSION(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the dataformat property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDATAFORMAT() {
        return dataformat;
    }

    /**
     * Sets the value of the dataformat property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDATAFORMAT(String value) {
        this.dataformat = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}ASP" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "asp" })
    public static class AIRSPACES {

        // Holds the repeated ASP elements. The field stays null until JAXB adds the first ASP or
        // getASP() is called, so read it only through getASP(). Names in propOrder are Java field
        // names, not XML names. Renaming this field without updating propOrder makes JAXBContext
        // creation fail.
        @XmlElement(name = "ASP")
        protected List<OPENAIP.AIRSPACES.ASP> asp;

        /**
         * Gets the value of the asp property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the asp property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getASP().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link OPENAIP.AIRSPACES.ASP }
         * 
         * 
         */
        public List<OPENAIP.AIRSPACES.ASP> getASP() {
            // Creates the list on first access so callers never see null. An AIRSPACES element
            // with no ASP children, or a new instance, yields an empty list rather than null.
            if (asp == null) {
                asp = new ArrayList<OPENAIP.AIRSPACES.ASP>();
            }
            // This is the stored list itself, not a copy. Adding, removing or reordering items
            // changes what is marshalled, and ASP elements are written in list order.
            return this.asp;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}VERSION"/>
         *         &lt;element ref="{}ID"/>
         *         &lt;element ref="{}COUNTRY"/>
         *         &lt;element ref="{}NAME"/>
         *         &lt;element ref="{}ALTLIMIT_TOP"/>
         *         &lt;element ref="{}ALTLIMIT_BOTTOM"/>
         *         &lt;element ref="{}GEOMETRY"/>
         *       &lt;/sequence>
         *       &lt;attribute name="CATEGORY" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "version", "id", "country", "name",
                "altlimittop", "altlimitbottom", "geometry" })
        public static class ASP {

            // One airspace. On marshal the child elements are written in propOrder sequence:
            // VERSION, ID, COUNTRY, NAME, ALTLIMIT_TOP, ALTLIMIT_BOTTOM, GEOMETRY. VERSION here is
            // a child element, distinct from the VERSION attribute on the root. Like the other
            // required fields, it can be null when the element is missing.
            @XmlElement(name = "VERSION", required = true)
            protected String version;
            // ID is a primitive int. A missing ID element leaves 0, which cannot be told apart
            // from a real ID of 0. The element text must parse as an integer. The navaid ID, by
            // contrast, is a String.
            @XmlElement(name = "ID")
            protected int id;
            @XmlElement(name = "COUNTRY", required = true)
            protected String country;
            @XmlElement(name = "NAME", required = true)
            protected String name;
            // The top and bottom limits use two separate nested types of identical shape. An
            // ALTLIMITTOP.ALT cannot be assigned to an ALTLIMITBOTTOM. Copying a limit from one to
            // the other means copying value, unit and reference field by field.
            @XmlElement(name = "ALTLIMIT_TOP", required = true)
            protected OPENAIP.AIRSPACES.ASP.ALTLIMITTOP altlimittop;
            @XmlElement(name = "ALTLIMIT_BOTTOM", required = true)
            protected OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM altlimitbottom;
            // GEOMETRY is null if the element is missing; callers reading the polygon must check
            // it first.
            @XmlElement(name = "GEOMETRY", required = true)
            protected OPENAIP.AIRSPACES.ASP.GEOMETRY geometry;
            // CATEGORY is an attribute, so it is not listed in propOrder and its position in the
            // class does not affect output. It is null when absent and stored as read.
            @XmlAttribute(name = "CATEGORY")
            protected String category;

            /**
             * Gets the value of the version property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getVERSION() {
                return version;
            }

            /**
             * Sets the value of the version property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setVERSION(String value) {
                this.version = value;
            }

            /**
             * Gets the value of the id property.
             * 
             */
            public int getID() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             */
            public void setID(int value) {
                this.id = value;
            }

            /**
             * Gets the value of the country property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getCOUNTRY() {
                return country;
            }

            /**
             * Sets the value of the country property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setCOUNTRY(String value) {
                this.country = value;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getNAME() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setNAME(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the altlimittop property.
             * 
             * @return possible object is
             *         {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP }
             * 
             */
            public OPENAIP.AIRSPACES.ASP.ALTLIMITTOP getALTLIMITTOP() {
                return altlimittop;
            }

            /**
             * Sets the value of the altlimittop property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP }
             * 
             */
            public void setALTLIMITTOP(
                    OPENAIP.AIRSPACES.ASP.ALTLIMITTOP value) {
                this.altlimittop = value;
            }

            /**
             * Gets the value of the altlimitbottom property.
             * 
             * @return possible object is
             *         {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM }
             * 
             */
            public OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM getALTLIMITBOTTOM() {
                return altlimitbottom;
            }

            /**
             * Sets the value of the altlimitbottom property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM }
             * 
             */
            public void setALTLIMITBOTTOM(
                    OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM value) {
                this.altlimitbottom = value;
            }

            /**
             * Gets the value of the geometry property.
             * 
             * @return possible object is
             *         {@link OPENAIP.AIRSPACES.ASP.GEOMETRY }
             * 
             */
            public OPENAIP.AIRSPACES.ASP.GEOMETRY getGEOMETRY() {
                return geometry;
            }

            /**
             * Sets the value of the geometry property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.AIRSPACES.ASP.GEOMETRY }
             * 
             */
            public void setGEOMETRY(OPENAIP.AIRSPACES.ASP.GEOMETRY value) {
                this.geometry = value;
            }

            /**
             * Gets the value of the category property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getCATEGORY() {
                return category;
            }

            /**
             * Sets the value of the category property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setCATEGORY(String value) {
                this.category = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content
             * contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{}ALT"/>
             *       &lt;/sequence>
             *       &lt;attribute name="REFERENCE" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "alt" })
            public static class ALTLIMITBOTTOM {

                // Bottom limit: one ALT element plus a REFERENCE attribute. REFERENCE is kept as
                // the raw string, and no set of allowed values is enforced here. ALT is null if
                // the element is missing.
                @XmlElement(name = "ALT", required = true)
                protected OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT alt;
                @XmlAttribute(name = "REFERENCE")
                protected String reference;

                /**
                 * Gets the value of the alt property.
                 * 
                 * @return possible object is
                 *         {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT }
                 * 
                 */
                public OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT getALT() {
                    return alt;
                }

                /**
                 * Sets the value of the alt property.
                 * 
                 * @param value allowed object is
                 *              {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT }
                 * 
                 */
                public void setALT(
                        OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT value) {
                    this.alt = value;
                }

                /**
                 * Gets the value of the reference property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getREFERENCE() {
                    return reference;
                }

                /**
                 * Sets the value of the reference property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setREFERENCE(String value) {
                    this.reference = value;
                }

                /**
                 * <p>
                 * Java class for anonymous complex type.
                 * 
                 * <p>
                 * The following schema fragment specifies the expected content
                 * contained within this class.
                 * 
                 * <pre>
                 * &lt;complexType>
                 *   &lt;simpleContent>
                 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
                 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *     &lt;/extension>
                 *   &lt;/simpleContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * 
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "value" })
                public static class ALT {

                    // Simple content: the ALT element's text becomes value and its UNIT attribute
                    // becomes unit. For example, text 1500 gives value 1500.0. The number is never
                    // converted by unit, so it has to be read together with UNIT. A class with an
                    // @XmlValue field may hold only attributes besides it, so adding an
                    // @XmlElement field makes JAXBContext creation fail.
                    @XmlValue
                    protected double value;
                    // The unit is null when the attribute is absent, leaving the number without a
                    // stated unit.
                    @XmlAttribute(name = "UNIT")
                    protected String unit;

                    /**
                     * Gets the value of the value property.
                     * 
                     */
                    public double getValue() {
                        return value;
                    }

                    /**
                     * Sets the value of the value property.
                     * 
                     */
                    public void setValue(double value) {
                        this.value = value;
                    }

                    /**
                     * Gets the value of the unit property.
                     * 
                     * @return possible object is {@link String }
                     * 
                     */
                    public String getUNIT() {
                        return unit;
                    }

                    /**
                     * Sets the value of the unit property.
                     * 
                     * @param value allowed object is {@link String }
                     * 
                     */
                    public void setUNIT(String value) {
                        this.unit = value;
                    }

                }

            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content
             * contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{}ALT"/>
             *       &lt;/sequence>
             *       &lt;attribute name="REFERENCE" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "alt" })
            public static class ALTLIMITTOP {

                // Top limit, with the same shape and rules as ALTLIMITBOTTOM. It is a separate
                // class so that it has its own nested ALT type, which is not interchangeable with
                // the bottom one.
                @XmlElement(name = "ALT", required = true)
                protected OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT alt;
                @XmlAttribute(name = "REFERENCE")
                protected String reference;

                /**
                 * Gets the value of the alt property.
                 * 
                 * @return possible object is
                 *         {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT }
                 * 
                 */
                public OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT getALT() {
                    return alt;
                }

                /**
                 * Sets the value of the alt property.
                 * 
                 * @param value allowed object is
                 *              {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT }
                 * 
                 */
                public void setALT(OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT value) {
                    this.alt = value;
                }

                /**
                 * Gets the value of the reference property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getREFERENCE() {
                    return reference;
                }

                /**
                 * Sets the value of the reference property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setREFERENCE(String value) {
                    this.reference = value;
                }

                /**
                 * <p>
                 * Java class for anonymous complex type.
                 * 
                 * <p>
                 * The following schema fragment specifies the expected content
                 * contained within this class.
                 * 
                 * <pre>
                 * &lt;complexType>
                 *   &lt;simpleContent>
                 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
                 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
                 *     &lt;/extension>
                 *   &lt;/simpleContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * 
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "value" })
                public static class ALT {

                    // Same binding as the bottom limit's ALT: text goes to value and the UNIT
                    // attribute to unit, with no unit conversion. The @XmlValue rule means no
                    // child elements can be added here.
                    @XmlValue
                    protected double value;
                    @XmlAttribute(name = "UNIT")
                    protected String unit;

                    /**
                     * Gets the value of the value property.
                     * 
                     */
                    public double getValue() {
                        return value;
                    }

                    /**
                     * Sets the value of the value property.
                     * 
                     */
                    public void setValue(double value) {
                        this.value = value;
                    }

                    /**
                     * Gets the value of the unit property.
                     * 
                     * @return possible object is {@link String }
                     * 
                     */
                    public String getUNIT() {
                        return unit;
                    }

                    /**
                     * Sets the value of the unit property.
                     * 
                     * @param value allowed object is {@link String }
                     * 
                     */
                    public void setUNIT(String value) {
                        this.unit = value;
                    }

                }

            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content
             * contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{}POLYGON"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "polygon" })
            public static class GEOMETRY {

                // The POLYGON text is held exactly as read, with no parsing or checking of
                // coordinates in this class. The required flag does not stop it from being null
                // when the element is missing.
                @XmlElement(name = "POLYGON", required = true)
                protected String polygon;

                /**
                 * Gets the value of the polygon property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getPOLYGON() {
                    return polygon;
                }

                /**
                 * Sets the value of the polygon property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setPOLYGON(String value) {
                    this.polygon = value;
                }

            }

        }

    }

}
