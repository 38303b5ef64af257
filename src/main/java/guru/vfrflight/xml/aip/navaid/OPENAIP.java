package main.java.guru.vfrflight.xml.aip.navaid;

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
 *         &lt;element ref="{}NAVAIDS"/>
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
@XmlType(name = "", propOrder = { "navaids" })
@XmlRootElement(name = "OPENAIP")
public class OPENAIP {

    // Root binding for an OPENAIP document holding navaids. Access is by field, so JAXB reads and
    // writes these fields directly and never calls the accessors. Logic added to a getter or
    // setter is bypassed during unmarshalling. The airspace package binds another class to the
    // same OPENAIP root name. The package used to build the JAXBContext decides which class a
    // document turns into. The required flag is not checked on unmarshal without a schema, so
    // navaids is null when the NAVAIDS element is missing.
    @XmlElement(name = "NAVAIDS", required = true)
    protected OPENAIP.NAVAIDS navaids;
    // VERSION and DATAFORMAT are root attributes, stored as read and null when absent.
    @XmlAttribute(name = "VERSION")
    protected String version;
    @XmlAttribute(name = "DATAFORMAT")
    protected String dataformat;

    /**
     * Gets the value of the navaids property.
     * 
     * @return possible object is {@link OPENAIP.NAVAIDS }
     * 
     */
    public OPENAIP.NAVAIDS getNAVAIDS() {
        // This can be null; check it before calling getNAVAID() on the result.
        return navaids;
    }

    /**
     * Sets the value of the navaids property.
     * 
     * @param value allowed object is {@link OPENAIP.NAVAIDS }
     * 
     */
    public void setNAVAIDS(OPENAIP.NAVAIDS value) {
        this.navaids = value;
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
     *         &lt;element ref="{}NAVAID" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "navaid" })
    public static class NAVAIDS {

        // Holds the repeated NAVAID elements. The field stays null until JAXB adds the first
        // NAVAID or getNAVAID() is called, so read it only through getNAVAID(). The name in
        // propOrder must match this Java field name. Otherwise JAXBContext creation fails.
        @XmlElement(name = "NAVAID")
        protected List<OPENAIP.NAVAIDS.NAVAID> navaid;

        /**
         * Gets the value of the navaid property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the navaid property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getNAVAID().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link OPENAIP.NAVAIDS.NAVAID }
         * 
         * 
         */
        public List<OPENAIP.NAVAIDS.NAVAID> getNAVAID() {
            // Creates the list on first access so callers never get null. A NAVAIDS element
            // without NAVAID children, or a new instance, yields an empty list.
            if (navaid == null) {
                navaid = new ArrayList<OPENAIP.NAVAIDS.NAVAID>();
            }
            // This is the stored list, not a copy. Changes to it are what gets marshalled, and
            // NAVAID elements are written in list order.
            return this.navaid;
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
         *         &lt;element ref="{}COUNTRY"/>
         *         &lt;element ref="{}NAME"/>
         *         &lt;element ref="{}ID"/>
         *         &lt;element ref="{}GEOLOCATION"/>
         *         &lt;element ref="{}RADIO"/>
         *         &lt;element ref="{}PARAMS"/>
         *       &lt;/sequence>
         *       &lt;attribute name="TYPE" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "country", "name", "id", "geolocation",
                "radio", "params" })
        public static class NAVAID {

            // One navaid. On marshal the children are written in propOrder sequence: COUNTRY,
            // NAME, ID, GEOLOCATION, RADIO, PARAMS. This order differs from an airspace ASP, where
            // ID comes second. Required object fields can still be null when their element is
            // missing.
            @XmlElement(name = "COUNTRY", required = true)
            protected String country;
            @XmlElement(name = "NAME", required = true)
            protected String name;
            // ID is a String here, unlike the int ID of an airspace ASP. Leading zeros and
            // non-numeric text survive a round trip; for example, "007" stays "007" instead of
            // becoming 7.
            @XmlElement(name = "ID", required = true)
            protected String id;
            // GEOLOCATION, RADIO and PARAMS are each null if their element is missing. Navigating
            // into them without a check can throw a NullPointerException.
            @XmlElement(name = "GEOLOCATION", required = true)
            protected OPENAIP.NAVAIDS.NAVAID.GEOLOCATION geolocation;
            @XmlElement(name = "RADIO", required = true)
            protected OPENAIP.NAVAIDS.NAVAID.RADIO radio;
            @XmlElement(name = "PARAMS", required = true)
            protected OPENAIP.NAVAIDS.NAVAID.PARAMS params;
            // TYPE is an attribute, so it is absent from propOrder. It is stored as read and null
            // when missing.
            @XmlAttribute(name = "TYPE")
            protected String type;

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
             * Gets the value of the id property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getID() {
                return id;
            }

            /**
             * Sets the value of the id property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setID(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the geolocation property.
             * 
             * @return possible object is
             *         {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION }
             * 
             */
            public OPENAIP.NAVAIDS.NAVAID.GEOLOCATION getGEOLOCATION() {
                return geolocation;
            }

            /**
             * Sets the value of the geolocation property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION }
             * 
             */
            public void setGEOLOCATION(
                    OPENAIP.NAVAIDS.NAVAID.GEOLOCATION value) {
                this.geolocation = value;
            }

            /**
             * Gets the value of the radio property.
             * 
             * @return possible object is
             *         {@link OPENAIP.NAVAIDS.NAVAID.RADIO }
             * 
             */
            public OPENAIP.NAVAIDS.NAVAID.RADIO getRADIO() {
                return radio;
            }

            /**
             * Sets the value of the radio property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.NAVAIDS.NAVAID.RADIO }
             * 
             */
            public void setRADIO(OPENAIP.NAVAIDS.NAVAID.RADIO value) {
                this.radio = value;
            }

            /**
             * Gets the value of the params property.
             * 
             * @return possible object is
             *         {@link OPENAIP.NAVAIDS.NAVAID.PARAMS }
             * 
             */
            public OPENAIP.NAVAIDS.NAVAID.PARAMS getPARAMS() {
                return params;
            }

            /**
             * Sets the value of the params property.
             * 
             * @param value allowed object is
             *              {@link OPENAIP.NAVAIDS.NAVAID.PARAMS }
             * 
             */
            public void setPARAMS(OPENAIP.NAVAIDS.NAVAID.PARAMS value) {
                this.params = value;
            }

            /**
             * Gets the value of the type property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getTYPE() {
                return type;
            }

            /**
             * Sets the value of the type property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setTYPE(String value) {
                this.type = value;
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
             *         &lt;element ref="{}LAT"/>
             *         &lt;element ref="{}LON"/>
             *         &lt;element ref="{}ELEV"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "lat", "lon", "elev" })
            public static class GEOLOCATION {

                // LAT and LON are primitive doubles. A missing element leaves 0.0, which is also a
                // valid coordinate, so absence cannot be detected after unmarshalling. No range
                // check is applied to either value.
                @XmlElement(name = "LAT")
                protected double lat;
                @XmlElement(name = "LON")
                protected double lon;
                // ELEV carries its own unit, and its number is not converted here. The ELEV object
                // is null if the element is missing.
                @XmlElement(name = "ELEV", required = true)
                protected OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV elev;

                /**
                 * Gets the value of the lat property.
                 * 
                 */
                public double getLAT() {
                    return lat;
                }

                /**
                 * Sets the value of the lat property.
                 * 
                 */
                public void setLAT(double value) {
                    this.lat = value;
                }

                /**
                 * Gets the value of the lon property.
                 * 
                 */
                public double getLON() {
                    return lon;
                }

                /**
                 * Sets the value of the lon property.
                 * 
                 */
                public void setLON(double value) {
                    this.lon = value;
                }

                /**
                 * Gets the value of the elev property.
                 * 
                 * @return possible object is
                 *         {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV }
                 * 
                 */
                public OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV getELEV() {
                    return elev;
                }

                /**
                 * Sets the value of the elev property.
                 * 
                 * @param value allowed object is
                 *              {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV }
                 * 
                 */
                public void setELEV(
                        OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV value) {
                    this.elev = value;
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
                public static class ELEV {

                    // Simple content: the ELEV element's text becomes value and UNIT becomes unit.
                    // For example, text 120 gives value 120.0, which means nothing without its
                    // unit. With an @XmlValue field, only attributes may be added beside it.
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
             *         &lt;element ref="{}RANGE"/>
             *         &lt;element ref="{}DECLINATION"/>
             *         &lt;element ref="{}ALIGNEDTOTRUENORTH"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "range", "declination",
                    "alignedtotruenorth" })
            public static class PARAMS {

                // RANGE is not required, so it is null for a navaid without a RANGE element; check
                // it before calling getValue().
                @XmlElement(name = "RANGE")
                protected OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE range;
                // DECLINATION is a primitive double. A missing element reads as 0.0, the same as a
                // declination of zero.
                @XmlElement(name = "DECLINATION")
                protected double declination;
                // ALIGNEDTOTRUENORTH is kept as text, not a boolean. Tests on it compare the
                // string as read, including its case and spelling.
                @XmlElement(name = "ALIGNEDTOTRUENORTH", required = true)
                protected String alignedtotruenorth;

                /**
                 * Gets the value of the range property.
                 * 
                 * @return possible object is
                 *         {@link OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE }
                 * 
                 */
                public OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE getRANGE() {
                    return range;
                }

                /**
                 * Sets the value of the range property.
                 * 
                 * @param value allowed object is
                 *              {@link OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE }
                 * 
                 */
                public void setRANGE(
                        OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE value) {
                    this.range = value;
                }

                /**
                 * Gets the value of the declination property.
                 * 
                 */
                public double getDECLINATION() {
                    return declination;
                }

                /**
                 * Sets the value of the declination property.
                 * 
                 */
                public void setDECLINATION(double value) {
                    this.declination = value;
                }

                /**
                 * Gets the value of the alignedtotruenorth property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getALIGNEDTOTRUENORTH() {
                    return alignedtotruenorth;
                }

                /**
                 * Sets the value of the alignedtotruenorth property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setALIGNEDTOTRUENORTH(String value) {
                    this.alignedtotruenorth = value;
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
                 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>int">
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
                public static class RANGE {

                    // The RANGE value is an int, so the element text must be a whole number;
                    // fractional text does not fit this field. UNIT is held separately and is
                    // never applied to the number.
                    @XmlValue
                    protected int value;
                    @XmlAttribute(name = "UNIT")
                    protected String unit;

                    /**
                     * Gets the value of the value property.
                     * 
                     */
                    public int getValue() {
                        return value;
                    }

                    /**
                     * Sets the value of the value property.
                     * 
                     */
                    public void setValue(int value) {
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
             *         &lt;element ref="{}FREQUENCY"/>
             *         &lt;element ref="{}CHANNEL"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "frequency", "channel" })
            public static class RADIO {

                // FREQUENCY is kept as text so that its written form survives. For example,
                // "112.50" stays "112.50", where a double would print 112.5.
                @XmlElement(name = "FREQUENCY", required = true)
                protected String frequency;
                // CHANNEL is optional and is null when the element is absent.
                @XmlElement(name = "CHANNEL")
                protected String channel;

                /**
                 * Gets the value of the frequency property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getFREQUENCY() {
                    return frequency;
                }

                /**
                 * Sets the value of the frequency property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setFREQUENCY(String value) {
                    this.frequency = value;
                }

                /**
                 * Gets the value of the channel property.
                 * 
                 * @return possible object is {@link String }
                 * 
                 */
                public String getCHANNEL() {
                    return channel;
                }

                /**
                 * Sets the value of the channel property.
                 * 
                 * @param value allowed object is {@link String }
                 * 
                 */
                public void setCHANNEL(String value) {
                    this.channel = value;
                }

            }

        }

    }

}
