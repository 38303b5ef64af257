package main.java.guru.vfrflight.xml.aixm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Root element of an AIXM snapshot.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "obs",
    "ahp",
    "rwy",
    "rdn",
    "ils",
    "ndb",
    "vor",
    "vli",
    "dli",
    "dme",
    "ase",
    "abd",
    "uni",
    "fqy",
    "dpn",
    "rsg",
    "adg",
    "apn",
    "twy"
})
@XmlRootElement(name = "AIXM-Snapshot")
public class AIXMSnapshot {

    // AIXMSnapshot is the only class here marked @XmlRootElement, so it is the type to give to
    // JAXBContext and the one an "AIXM-Snapshot" document unmarshals into. Every nested class has
    // an anonymous type and is reached only through these lists. With field access, JAXB reads and
    // writes the fields directly and skips the getters and setters, so logic added to an accessor
    // does not run during unmarshalling or marshalling. propOrder must name every mapped element
    // field exactly once. Renaming or adding a field without updating propOrder makes JAXBContext
    // creation fail. Elements are written in the order given there, not in declaration order. The
    // four attributes are absent from propOrder because propOrder covers elements only.
    @XmlElement(name = "Obs")
    protected List<Obs> obs;
    // Each root list keeps its records in document order and keeps duplicates, since nothing here
    // compares entries. Records are linked only by matching identifier strings such as codeId,
    // never by object references.
    @XmlElement(name = "Ahp")
    protected List<Ahp> ahp;
    @XmlElement(name = "Rwy")
    protected List<Rwy> rwy;
    // On this list and on ils, ndb, vor, dme, ase and abd, required = true is schema metadata
    // only. Without a Schema set on the Unmarshaller, a document lacking these elements unmarshals
    // without complaint and the list is simply empty.
    @XmlElement(name = "Rdn", required = true)
    protected List<Rdn> rdn;
    @XmlElement(name = "Ils", required = true)
    protected List<Ils> ils;
    @XmlElement(name = "Ndb", required = true)
    protected List<Ndb> ndb;
    @XmlElement(name = "Vor", required = true)
    protected List<Vor> vor;
    @XmlElement(name = "Vli")
    protected List<Vli> vli;
    @XmlElement(name = "Dli")
    protected List<Dli> dli;
    @XmlElement(name = "Dme", required = true)
    protected List<Dme> dme;
    @XmlElement(name = "Ase", required = true)
    protected List<Ase> ase;
    @XmlElement(name = "Abd", required = true)
    protected List<Abd> abd;
    @XmlElement(name = "Uni")
    protected List<Uni> uni;
    @XmlElement(name = "Fqy")
    protected List<Fqy> fqy;
    @XmlElement(name = "Dpn")
    protected List<Dpn> dpn;
    @XmlElement(name = "Rsg")
    protected List<Rsg> rsg;
    @XmlElement(name = "Adg")
    protected List<Adg> adg;
    @XmlElement(name = "Apn")
    protected List<Apn> apn;
    @XmlElement(name = "Twy")
    protected List<Twy> twy;
    // Attributes are null when absent; no default value is supplied.
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "origin")
    protected String origin;
    // The created and effective values are parsed as xs:dateTime. An input without a timezone
    // gives DatatypeConstants.FIELD_UNDEFINED for it. Comparing such a value with one that has a
    // timezone can make compare() return INDETERMINATE.
    @XmlAttribute(name = "created")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar created;
    @XmlAttribute(name = "effective")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar effective;

    /**
     * Gets the value of the obs property.
     *
     */
    public List<Obs> getObs() {
        // Creating the list on the first call means callers never receive null and can add to it
        // directly. The list is live, so any change shows in the next marshal. If the document had
        // no Obs elements and this getter was never called, the field stays null; that marshals
        // exactly like an empty list, with no Obs elements.
        if (obs == null) {
            obs = new ArrayList<Obs>();
        }
        return this.obs;
    }

    /**
     * Gets the value of the ahp property.
     *
     */
    public List<Ahp> getAhp() {
        // Same lazy pattern. Clearing the returned list removes every Ahp element from the next
        // marshal.
        if (ahp == null) {
            ahp = new ArrayList<Ahp>();
        }
        return this.ahp;
    }

    /**
     * Gets the value of the rwy property.
     *
     */
    public List<Rwy> getRwy() {
        // Lazy creation as above. Code inside this class should call the getter rather than read
        // the field, which may still be null.
        if (rwy == null) {
            rwy = new ArrayList<Rwy>();
        }
        return this.rwy;
    }

    /**
     * Gets the value of the rdn property.
     *
     */
    public List<Rdn> getRdn() {
        // Returns the live list; it is empty, never null, when the document had no Rdn elements,
        // even though the element is marked required.
        if (rdn == null) {
            rdn = new ArrayList<Rdn>();
        }
        return this.rdn;
    }

    /**
     * Gets the value of the ils property.
     *
     */
    public List<Ils> getIls() {
        // Lazy creation as above. An Ils record added here is written in list order, after all Rdn
        // records, because of propOrder.
        if (ils == null) {
            ils = new ArrayList<Ils>();
        }
        return this.ils;
    }

    /**
     * Gets the value of the ndb property.
     *
     */
    public List<Ndb> getNdb() {
        // Same lazy pattern; the returned list is the one marshalled.
        if (ndb == null) {
            ndb = new ArrayList<Ndb>();
        }
        return this.ndb;
    }

    /**
     * Gets the value of the vor property.
     *
     */
    public List<Vor> getVor() {
        // Same lazy pattern. An empty list writes no Vor elements, despite required = true on the
        // field.
        if (vor == null) {
            vor = new ArrayList<Vor>();
        }
        return this.vor;
    }

    /**
     * Gets the value of the vli property.
     *
     */
    public List<Vli> getVli() {
        // Lazy creation as above; entries keep the order of the Vli elements in the input.
        if (vli == null) {
            vli = new ArrayList<Vli>();
        }
        return this.vli;
    }

    /**
     * Gets the value of the dli property.
     *
     */
    public List<Dli> getDli() {
        // Lazy creation as above; entries keep the order of the Dli elements in the input.
        if (dli == null) {
            dli = new ArrayList<Dli>();
        }
        return this.dli;
    }

    /**
     * Gets the value of the dme property.
     *
     */
    public List<Dme> getDme() {
        // Same lazy pattern; the list may legitimately be empty after unmarshalling.
        if (dme == null) {
            dme = new ArrayList<Dme>();
        }
        return this.dme;
    }

    /**
     * Gets the value of the ase property.
     *
     */
    public List<Ase> getAse() {
        // Same lazy pattern. Abd records match Ase records only through codeType and codeId
        // strings, not through this list.
        if (ase == null) {
            ase = new ArrayList<Ase>();
        }
        return this.ase;
    }

    /**
     * Gets the value of the abd property.
     *
     */
    public List<Abd> getAbd() {
        // Same lazy pattern; returns the live list.
        if (abd == null) {
            abd = new ArrayList<Abd>();
        }
        return this.abd;
    }

    /**
     * Gets the value of the uni property.
     *
     */
    public List<Uni> getUni() {
        // Lazy creation as above; entries keep document order.
        if (uni == null) {
            uni = new ArrayList<Uni>();
        }
        return this.uni;
    }

    /**
     * Gets the value of the fqy property.
     *
     */
    public List<Fqy> getFqy() {
        // Lazy creation as above; entries keep document order.
        if (fqy == null) {
            fqy = new ArrayList<Fqy>();
        }
        return this.fqy;
    }

    /**
     * Gets the value of the dpn property.
     *
     */
    public List<Dpn> getDpn() {
        // Lazy creation as above; entries keep document order.
        if (dpn == null) {
            dpn = new ArrayList<Dpn>();
        }
        return this.dpn;
    }

    /**
     * Gets the value of the rsg property.
     *
     */
    public List<Rsg> getRsg() {
        // Lazy creation as above; entries keep document order.
        if (rsg == null) {
            rsg = new ArrayList<Rsg>();
        }
        return this.rsg;
    }

    /**
     * Gets the value of the adg property.
     *
     */
    public List<Adg> getAdg() {
        // Lazy creation as above; entries keep document order.
        if (adg == null) {
            adg = new ArrayList<Adg>();
        }
        return this.adg;
    }

    /**
     * Gets the value of the apn property.
     *
     */
    public List<Apn> getApn() {
        // Lazy creation as above; entries keep document order.
        if (apn == null) {
            apn = new ArrayList<Apn>();
        }
        return this.apn;
    }

    /**
     * Gets the value of the twy property.
     *
     */
    public List<Twy> getTwy() {
        // Lazy creation as above. Twy is the last list in propOrder, so its records are written
        // after all the others.
        if (twy == null) {
            twy = new ArrayList<Twy>();
        }
        return this.twy;
    }

    /**
     * Gets the value of the version property.
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     */
    public void setVersion(String value) {
        // Storing null removes the version attribute from the next marshal.
        this.version = value;
    }

    /**
     * Gets the value of the origin property.
     *
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     *
     */
    public void setOrigin(String value) {
        // Storing null removes the origin attribute from the next marshal.
        this.origin = value;
    }

    /**
     * Gets the value of the created property.
     *
     */
    public XMLGregorianCalendar getCreated() {
        // Returns the stored calendar itself, not a copy. XMLGregorianCalendar is mutable, so
        // changing the result changes this snapshot.
        return created;
    }

    /**
     * Sets the value of the created property.
     *
     */
    public void setCreated(XMLGregorianCalendar value) {
        // Keeps the caller's calendar itself; later changes the caller makes to it show up here.
        this.created = value;
    }

    /**
     * Gets the value of the effective property.
     *
     */
    public XMLGregorianCalendar getEffective() {
        // Returns the stored calendar itself, not a copy.
        return effective;
    }

    /**
     * Sets the value of the effective property.
     *
     */
    public void setEffective(XMLGregorianCalendar value) {
        // Keeps the caller's calendar itself, not a copy; null removes the effective attribute
        // from the next marshal.
        this.effective = value;
    }


    // Abd holds one AbdUid and two independent lists, Avx and Circle. propOrder writes all Avx
    // entries before all Circle entries, so a document that interleaves them comes back from a
    // round trip with the Avx group first. The order inside each list is kept.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "abdUid",
        "avx",
        "circle"
    })
    public static class Abd {

        // A missing AbdUid element leaves this null. Marshalling a null field writes no element,
        // although the field is marked required.
        @XmlElement(name = "AbdUid", required = true)
        protected AbdUid abdUid;
        // The list order is the vertex order found in the input; it is not sorted or checked.
        @XmlElement(name = "Avx")
        protected List<Avx> avx;
        @XmlElement(name = "Circle")
        protected List<Circle> circle;

        /**
         * Gets the value of the abdUid property.
         * 
         * @return
         *     possible object is
         *     {@link AbdUid }
         *     
         */
        public AbdUid getAbdUid() {
            return abdUid;
        }

        /**
         * Sets the value of the abdUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link AbdUid }
         *     
         */
        public void setAbdUid(AbdUid value) {
            this.abdUid = value;
        }

        /**
         * Gets the value of the avx property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the avx property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAvx().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Avx }
         * 
         * 
         */
        public List<Avx> getAvx() {
            // Lazy creation; the Avx list is never null to callers and is live.
            if (avx == null) {
                avx = new ArrayList<Avx>();
            }
            return this.avx;
        }

        /**
         * Gets the value of the circle property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the circle property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCircle().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Circle }
         * 
         * 
         */
        public List<Circle> getCircle() {
            // Lazy creation; the Circle list is never null to callers and is live.
            if (circle == null) {
                circle = new ArrayList<Circle>();
            }
            return this.circle;
        }


        // AbdUid wraps its own nested AseUid. That class has the same fields as Ase.AseUid and
        // Adg.AdgUid.AseUid but is a separate Java type, so values move between them only field by
        // field. None of these classes overrides equals or hashCode, so two instances with the
        // same codeType and codeId are not equal and a HashSet keeps both.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "aseUid"
        })
        public static class AbdUid {

            // A null aseUid writes no AseUid child on marshal.
            @XmlElement(name = "AseUid", required = true)
            protected AseUid aseUid;
            // mid is kept as an opaque string; nothing here creates, checks or compares it, and it
            // is null when the attribute is absent.
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the aseUid property.
             * 
             * @return
             *     possible object is
             *     {@link AseUid }
             *     
             */
            public AseUid getAseUid() {
                return aseUid;
            }

            /**
             * Sets the value of the aseUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link AseUid }
             *     
             */
            public void setAseUid(AseUid value) {
                this.aseUid = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // Identifier pair read from the AseUid child of AbdUid. Its mid attribute is
            // independent of the mid on the enclosing AbdUid.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeType",
                "codeId"
            })
            public static class AseUid {

                // With no name given, the element name is the field name, codeType. Renaming this
                // Java field renames the XML element unless a name is added to the annotation. The
                // text is kept as is; no list of allowed values is checked.
                @XmlElement(required = true)
                protected String codeType;
                @XmlElement(required = true)
                protected String codeId;
                // Null when the attribute is absent; it is written back only when non-null.
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeType property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeType() {
                    return codeType;
                }

                /**
                 * Sets the value of the codeType property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeType(String value) {
                    this.codeType = value;
                }

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }


        // Avx requires codeType, geoLat, geoLong and codeDatum. The four arc fields are optional
        // and stay null when their elements are absent.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeType",
            "geoLat",
            "geoLong",
            "codeDatum",
            "geoLatArc",
            "geoLongArc",
            "valRadiusArc",
            "uomRadiusArc"
        })
        public static class Avx {

            @XmlElement(required = true)
            protected String codeType;
            // Coordinates are held as the original text. Nothing here parses them into numbers, so
            // comparing two positions compares strings.
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            // The datum code is carried as text; the coordinates above are not converted or
            // checked against it.
            @XmlElement(required = true)
            protected String codeDatum;
            // These four fields have no @XmlElement, so each maps to an element with its own field
            // name and is optional.
            protected String geoLatArc;
            protected String geoLongArc;
            // Double rather than double, so null means the element was absent. Unboxing null
            // throws a NullPointerException.
            protected Double valRadiusArc;
            // The unit for valRadiusArc lives here as a separate string; no conversion is applied.
            protected String uomRadiusArc;

            /**
             * Gets the value of the codeType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeType() {
                return codeType;
            }

            /**
             * Sets the value of the codeType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeType(String value) {
                this.codeType = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the codeDatum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDatum() {
                return codeDatum;
            }

            /**
             * Sets the value of the codeDatum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDatum(String value) {
                this.codeDatum = value;
            }

            /**
             * Gets the value of the geoLatArc property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLatArc() {
                return geoLatArc;
            }

            /**
             * Sets the value of the geoLatArc property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLatArc(String value) {
                this.geoLatArc = value;
            }

            /**
             * Gets the value of the geoLongArc property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLongArc() {
                return geoLongArc;
            }

            /**
             * Sets the value of the geoLongArc property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLongArc(String value) {
                this.geoLongArc = value;
            }

            /**
             * Gets the value of the valRadiusArc property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValRadiusArc() {
                return valRadiusArc;
            }

            /**
             * Sets the value of the valRadiusArc property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValRadiusArc(Double value) {
                this.valRadiusArc = value;
            }

            /**
             * Gets the value of the uomRadiusArc property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomRadiusArc() {
                return uomRadiusArc;
            }

            /**
             * Sets the value of the uomRadiusArc property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomRadiusArc(String value) {
                this.uomRadiusArc = value;
            }

        }


        // The centre coordinates and datum are required, and so is the radius unit. The numeric
        // radius itself, valRadius, is optional.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "geoLatCen",
            "geoLongCen",
            "codeDatum",
            "valRadius",
            "uomRadius"
        })
        public static class Circle {

            // Kept as the original text, like the other coordinates in this file.
            @XmlElement(required = true)
            protected String geoLatCen;
            @XmlElement(required = true)
            protected String geoLongCen;
            @XmlElement(required = true)
            protected String codeDatum;
            // Optional Double. A Circle can therefore arrive with a unit but no radius, and
            // callers must null-check before unboxing.
            protected Double valRadius;
            // Required text for the unit of valRadius; it is stored even when valRadius is null.
            @XmlElement(required = true)
            protected String uomRadius;

            /**
             * Gets the value of the geoLatCen property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLatCen() {
                return geoLatCen;
            }

            /**
             * Sets the value of the geoLatCen property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLatCen(String value) {
                this.geoLatCen = value;
            }

            /**
             * Gets the value of the geoLongCen property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLongCen() {
                return geoLongCen;
            }

            /**
             * Sets the value of the geoLongCen property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLongCen(String value) {
                this.geoLongCen = value;
            }

            /**
             * Gets the value of the codeDatum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDatum() {
                return codeDatum;
            }

            /**
             * Sets the value of the codeDatum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDatum(String value) {
                this.codeDatum = value;
            }

            /**
             * Gets the value of the valRadius property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValRadius() {
                return valRadius;
            }

            /**
             * Sets the value of the valRadius property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValRadius(Double value) {
                this.valRadius = value;
            }

            /**
             * Gets the value of the uomRadius property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomRadius() {
                return uomRadius;
            }

            /**
             * Sets the value of the uomRadius property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomRadius(String value) {
                this.uomRadius = value;
            }

        }

    }


    // Adg keeps every child in one heterogeneous list, so code reading it must test each entry
    // with instanceof. See the @XmlElements mapping for which class stands for which element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "adgUidOrAseUidBaseOrCodeOpr"
    })
    public static class Adg {

        // The runtime class of each entry chooses the element name on marshal: AdgUid is written
        // as AdgUid, AseUidBase as AseUidBase, AseUidComponent as AseUidComponent, and any String
        // as codeOpr. Because one list holds all four kinds, their relative document order
        // survives a round trip. An object of any other class fails when marshalled. A second
        // String-valued element could not join this list, because the Java type alone must tell
        // the entries apart.
        @XmlElements({
            @XmlElement(name = "AdgUid", type = AdgUid.class),
            @XmlElement(name = "AseUidBase", type = AseUidBase.class),
            @XmlElement(name = "codeOpr", type = String.class),
            @XmlElement(name = "AseUidComponent", type = AseUidComponent.class)
        })
        protected List<Object> adgUidOrAseUidBaseOrCodeOpr;

        /**
         * Gets the value of the adgUidOrAseUidBaseOrCodeOpr property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the adgUidOrAseUidBaseOrCodeOpr property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAdgUidOrAseUidBaseOrCodeOpr().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AdgUid }
         * {@link AseUidBase }
         * {@link String }
         * {@link AseUidComponent }
         * 
         * 
         */
        public List<Object> getAdgUidOrAseUidBaseOrCodeOpr() {
            // Lazy creation; the list is live and is the only way to add children, since there is
            // no setter.
            if (adgUidOrAseUidBaseOrCodeOpr == null) {
                adgUidOrAseUidBaseOrCodeOpr = new ArrayList<Object>();
            }
            return this.adgUidOrAseUidBaseOrCodeOpr;
        }


        // AdgUid wraps its own nested AseUid, distinct from the other AseUid classes in this file
        // even where the fields match.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "aseUid"
        })
        public static class AdgUid {

            @XmlElement(name = "AseUid", required = true)
            protected AseUid aseUid;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the aseUid property.
             * 
             * @return
             *     possible object is
             *     {@link AseUid }
             *     
             */
            public AseUid getAseUid() {
                return aseUid;
            }

            /**
             * Sets the value of the aseUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link AseUid }
             *     
             */
            public void setAseUid(AseUid value) {
                this.aseUid = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // Identifier pair inside AdgUid. It is a separate type from AbdUid.AseUid and
            // Ase.AseUid, so instances are not interchangeable.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeType",
                "codeId"
            })
            public static class AseUid {

                @XmlElement(required = true)
                protected String codeType;
                @XmlElement(required = true)
                protected String codeId;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeType property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeType() {
                    return codeType;
                }

                /**
                 * Sets the value of the codeType property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeType(String value) {
                    this.codeType = value;
                }

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }


        // AseUidBase carries codeType and codeId as direct children, with no wrapping AseUid
        // element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeType",
            "codeId"
        })
        public static class AseUidBase {

            @XmlElement(required = true)
            protected String codeType;
            @XmlElement(required = true)
            protected String codeId;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeType() {
                return codeType;
            }

            /**
             * Sets the value of the codeType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeType(String value) {
                this.codeType = value;
            }

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "content"
        })
        public static class AseUidComponent {

            // This is mixed content. Text directly inside AseUidComponent, including whitespace
            // and line breaks between children, arrives as String entries. The codeId and codeType
            // children arrive as JAXBElement<String> wrappers. Use getName().getLocalPart() to
            // tell the children apart and getValue() to read their text. To add a child, wrap it
            // in a JAXBElement with the matching QName; a plain String added to this list is
            // written as text, not as a codeId element. These references resolve only when element
            // declarations for codeId and codeType are registered with the JAXBContext through
            // @XmlElementDecl.
            @XmlElementRefs({
                @XmlElementRef(name = "codeId", type = JAXBElement.class, required = false),
                @XmlElementRef(name = "codeType", type = JAXBElement.class, required = false)
            })
            @XmlMixed
            protected List<Serializable> content;
            // Attribute stored apart from the mixed content list; it is never part of
            // getContent().
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the content property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the content property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getContent().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * {@link JAXBElement }{@code <}{@link String }{@code >}
             * 
             * 
             */
            public List<Serializable> getContent() {
                // Lazy creation; the mixed list is live and must hold only String or
                // JAXBElement<String> entries.
                if (content == null) {
                    content = new ArrayList<Serializable>();
                }
                return this.content;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Ahp requires ahpUid, orgUid, txtName, codeIcao, codeType, geoLat, geoLong and codeDatum.
    // Every other field is optional and stays null when absent. Without schema validation, the
    // required ones can be null as well.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ahpUid",
        "orgUid",
        "txtName",
        "codeIcao",
        "codeIata",
        "codeType",
        "txtDescrRefPt",
        "geoLat",
        "geoLong",
        "codeDatum",
        "valElev",
        "valGeoidUndulation",
        "uomDistVer",
        "txtNameCitySer",
        "txtDescrSite",
        "valMagVar",
        "dateMagVar",
        "valMagVarChg",
        "valRefT",
        "uomRefT",
        "txtNameAdmin",
        "txtDescrAcl",
        "txtDescrSryPwr",
        "valTransitionAlt",
        "uomTransitionAlt",
        "aht",
        "txtRmk"
    })
    public static class Ahp {

        // A missing AhpUid element leaves this null; a null here writes no AhpUid on marshal.
        @XmlElement(name = "AhpUid", required = true)
        protected AhpUid ahpUid;
        // OrgUid is nested in Ahp and is a separate class from the OrgUid classes nested in Dme,
        // Ndb, Uni and Vor.
        @XmlElement(name = "OrgUid", required = true)
        protected OrgUid orgUid;
        @XmlElement(required = true)
        protected String txtName;
        // codeIcao is marked required, while codeIata, below it, is optional and may be null.
        @XmlElement(required = true)
        protected String codeIcao;
        protected String codeIata;
        @XmlElement(required = true)
        protected String codeType;
        protected String txtDescrRefPt;
        // Kept as text; nothing here parses or range-checks the value.
        @XmlElement(required = true)
        protected String geoLat;
        @XmlElement(required = true)
        protected String geoLong;
        @XmlElement(required = true)
        protected String codeDatum;
        // Optional Double; its unit is the separate uomDistVer string and no conversion is
        // applied.
        protected Double valElev;
        // Integer rather than Double, so only whole numbers fit; null when the element is absent.
        protected Integer valGeoidUndulation;
        protected String uomDistVer;
        protected String txtNameCitySer;
        protected String txtDescrSite;
        // Optional Double; its date is kept separately as text in dateMagVar.
        protected Double valMagVar;
        // Stored as a plain string; nothing here parses it as a date.
        protected String dateMagVar;
        protected Double valMagVarChg;
        // Optional Double whose unit is the separate uomRefT string.
        protected Double valRefT;
        protected String uomRefT;
        protected String txtNameAdmin;
        protected String txtDescrAcl;
        protected String txtDescrSryPwr;
        // Optional Integer whose unit is the separate uomTransitionAlt string; unboxing null
        // throws.
        protected Integer valTransitionAlt;
        protected String uomTransitionAlt;
        // Optional single Aht; null when the element is absent.
        @XmlElement(name = "Aht")
        protected Aht aht;
        protected String txtRmk;

        /**
         * Gets the value of the ahpUid property.
         * 
         * @return
         *     possible object is
         *     {@link AhpUid }
         *     
         */
        public AhpUid getAhpUid() {
            return ahpUid;
        }

        /**
         * Sets the value of the ahpUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link AhpUid }
         *     
         */
        public void setAhpUid(AhpUid value) {
            this.ahpUid = value;
        }

        /**
         * Gets the value of the orgUid property.
         * 
         * @return
         *     possible object is
         *     {@link OrgUid }
         *     
         */
        public OrgUid getOrgUid() {
            return orgUid;
        }

        /**
         * Sets the value of the orgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link OrgUid }
         *     
         */
        public void setOrgUid(OrgUid value) {
            this.orgUid = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the codeIcao property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeIcao() {
            return codeIcao;
        }

        /**
         * Sets the value of the codeIcao property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeIcao(String value) {
            this.codeIcao = value;
        }

        /**
         * Gets the value of the codeIata property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeIata() {
            return codeIata;
        }

        /**
         * Sets the value of the codeIata property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeIata(String value) {
            this.codeIata = value;
        }

        /**
         * Gets the value of the codeType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeType() {
            return codeType;
        }

        /**
         * Sets the value of the codeType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeType(String value) {
            this.codeType = value;
        }

        /**
         * Gets the value of the txtDescrRefPt property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrRefPt() {
            return txtDescrRefPt;
        }

        /**
         * Sets the value of the txtDescrRefPt property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrRefPt(String value) {
            this.txtDescrRefPt = value;
        }

        /**
         * Gets the value of the geoLat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGeoLat() {
            return geoLat;
        }

        /**
         * Sets the value of the geoLat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGeoLat(String value) {
            this.geoLat = value;
        }

        /**
         * Gets the value of the geoLong property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGeoLong() {
            return geoLong;
        }

        /**
         * Sets the value of the geoLong property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGeoLong(String value) {
            this.geoLong = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the valElev property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValElev() {
            return valElev;
        }

        /**
         * Sets the value of the valElev property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValElev(Double value) {
            this.valElev = value;
        }

        /**
         * Gets the value of the valGeoidUndulation property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValGeoidUndulation() {
            return valGeoidUndulation;
        }

        /**
         * Sets the value of the valGeoidUndulation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValGeoidUndulation(Integer value) {
            this.valGeoidUndulation = value;
        }

        /**
         * Gets the value of the uomDistVer property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVer() {
            return uomDistVer;
        }

        /**
         * Sets the value of the uomDistVer property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVer(String value) {
            this.uomDistVer = value;
        }

        /**
         * Gets the value of the txtNameCitySer property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtNameCitySer() {
            return txtNameCitySer;
        }

        /**
         * Sets the value of the txtNameCitySer property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtNameCitySer(String value) {
            this.txtNameCitySer = value;
        }

        /**
         * Gets the value of the txtDescrSite property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrSite() {
            return txtDescrSite;
        }

        /**
         * Sets the value of the txtDescrSite property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrSite(String value) {
            this.txtDescrSite = value;
        }

        /**
         * Gets the value of the valMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValMagVar() {
            return valMagVar;
        }

        /**
         * Sets the value of the valMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValMagVar(Double value) {
            this.valMagVar = value;
        }

        /**
         * Gets the value of the dateMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDateMagVar() {
            return dateMagVar;
        }

        /**
         * Sets the value of the dateMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDateMagVar(String value) {
            this.dateMagVar = value;
        }

        /**
         * Gets the value of the valMagVarChg property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValMagVarChg() {
            return valMagVarChg;
        }

        /**
         * Sets the value of the valMagVarChg property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValMagVarChg(Double value) {
            this.valMagVarChg = value;
        }

        /**
         * Gets the value of the valRefT property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValRefT() {
            return valRefT;
        }

        /**
         * Sets the value of the valRefT property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValRefT(Double value) {
            this.valRefT = value;
        }

        /**
         * Gets the value of the uomRefT property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomRefT() {
            return uomRefT;
        }

        /**
         * Sets the value of the uomRefT property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomRefT(String value) {
            this.uomRefT = value;
        }

        /**
         * Gets the value of the txtNameAdmin property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtNameAdmin() {
            return txtNameAdmin;
        }

        /**
         * Sets the value of the txtNameAdmin property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtNameAdmin(String value) {
            this.txtNameAdmin = value;
        }

        /**
         * Gets the value of the txtDescrAcl property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrAcl() {
            return txtDescrAcl;
        }

        /**
         * Sets the value of the txtDescrAcl property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrAcl(String value) {
            this.txtDescrAcl = value;
        }

        /**
         * Gets the value of the txtDescrSryPwr property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrSryPwr() {
            return txtDescrSryPwr;
        }

        /**
         * Sets the value of the txtDescrSryPwr property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrSryPwr(String value) {
            this.txtDescrSryPwr = value;
        }

        /**
         * Gets the value of the valTransitionAlt property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValTransitionAlt() {
            return valTransitionAlt;
        }

        /**
         * Sets the value of the valTransitionAlt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValTransitionAlt(Integer value) {
            this.valTransitionAlt = value;
        }

        /**
         * Gets the value of the uomTransitionAlt property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomTransitionAlt() {
            return uomTransitionAlt;
        }

        /**
         * Sets the value of the uomTransitionAlt property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomTransitionAlt(String value) {
            this.uomTransitionAlt = value;
        }

        /**
         * Gets the value of the aht property.
         * 
         * @return
         *     possible object is
         *     {@link Aht }
         *     
         */
        public Aht getAht() {
            return aht;
        }

        /**
         * Sets the value of the aht property.
         * 
         * @param value
         *     allowed object is
         *     {@link Aht }
         *     
         */
        public void setAht(Aht value) {
            this.aht = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }


        // This AhpUid holds codeId as a child element, unlike ApnUid.AhpUid and TwyUid.AhpUid,
        // which hold the code as element text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId"
        })
        public static class AhpUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Aht requires codeWorkHr and keeps any number of Timsh entries in document order.
        // txtRmkWorkHr is optional.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeWorkHr",
            "timsh",
            "txtRmkWorkHr"
        })
        public static class Aht {

            @XmlElement(required = true)
            protected String codeWorkHr;
            // Live list filled in document order; duplicate Timsh entries are kept.
            @XmlElement(name = "Timsh")
            protected List<Timsh> timsh;
            protected String txtRmkWorkHr;

            /**
             * Gets the value of the codeWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeWorkHr() {
                return codeWorkHr;
            }

            /**
             * Sets the value of the codeWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeWorkHr(String value) {
                this.codeWorkHr = value;
            }

            /**
             * Gets the value of the timsh property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the timsh property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getTimsh().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link Timsh }
             * 
             * 
             */
            public List<Timsh> getTimsh() {
                // Lazy creation; the list is never null to callers and there is no setter.
                if (timsh == null) {
                    timsh = new ArrayList<Timsh>();
                }
                return this.timsh;
            }

            /**
             * Gets the value of the txtRmkWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtRmkWorkHr() {
                return txtRmkWorkHr;
            }

            /**
             * Sets the value of the txtRmkWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtRmkWorkHr(String value) {
                this.txtRmkWorkHr = value;
            }


            // Dates and times are kept as the original strings. Nothing checks that dateValidTil
            // follows dateValidWef or that timeTil follows timeWef.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeTimeRef",
                "dateValidWef",
                "dateValidTil",
                "codeDay",
                "codeDayTil",
                "timeWef",
                "timeTil"
            })
            public static class Timsh {

                @XmlElement(required = true)
                protected String codeTimeRef;
                @XmlElement(required = true)
                protected String dateValidWef;
                @XmlElement(required = true)
                protected String dateValidTil;
                @XmlElement(required = true)
                protected String codeDay;
                // Optional, unlike the other Timsh fields; it is null when the element is absent.
                protected String codeDayTil;
                @XmlElement(required = true)
                protected String timeWef;
                @XmlElement(required = true)
                protected String timeTil;

                /**
                 * Gets the value of the codeTimeRef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeTimeRef() {
                    return codeTimeRef;
                }

                /**
                 * Sets the value of the codeTimeRef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeTimeRef(String value) {
                    this.codeTimeRef = value;
                }

                /**
                 * Gets the value of the dateValidWef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDateValidWef() {
                    return dateValidWef;
                }

                /**
                 * Sets the value of the dateValidWef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDateValidWef(String value) {
                    this.dateValidWef = value;
                }

                /**
                 * Gets the value of the dateValidTil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDateValidTil() {
                    return dateValidTil;
                }

                /**
                 * Sets the value of the dateValidTil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDateValidTil(String value) {
                    this.dateValidTil = value;
                }

                /**
                 * Gets the value of the codeDay property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeDay() {
                    return codeDay;
                }

                /**
                 * Sets the value of the codeDay property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeDay(String value) {
                    this.codeDay = value;
                }

                /**
                 * Gets the value of the codeDayTil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeDayTil() {
                    return codeDayTil;
                }

                /**
                 * Sets the value of the codeDayTil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeDayTil(String value) {
                    this.codeDayTil = value;
                }

                /**
                 * Gets the value of the timeWef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTimeWef() {
                    return timeWef;
                }

                /**
                 * Sets the value of the timeWef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTimeWef(String value) {
                    this.timeWef = value;
                }

                /**
                 * Gets the value of the timeTil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTimeTil() {
                    return timeTil;
                }

                /**
                 * Sets the value of the timeTil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTimeTil(String value) {
                    this.timeTil = value;
                }

            }

        }


        // OrgUid holds only a name and mid; records match an organisation by comparing txtName
        // strings.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class OrgUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Every Apn field is marked required, including xt_surface. All PCN values, valPcnClass among
    // them, are held as text here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "apnUid",
        "codeComposition",
        "txtRmk",
        "valPcnClass",
        "codePcnPavementType",
        "codePcnPavementSubgrade",
        "codePcnMaxTirePressure",
        "txtPcnNote",
        "codePcnEvalMethod",
        "xtSurface"
    })
    public static class Apn {

        @XmlElement(name = "ApnUid", required = true)
        protected ApnUid apnUid;
        @XmlElement(required = true)
        protected String codeComposition;
        @XmlElement(required = true)
        protected String txtRmk;
        // String here, while Rwy keeps valPcnClass as an Integer; values copied between them need
        // an explicit conversion.
        @XmlElement(required = true)
        protected String valPcnClass;
        @XmlElement(required = true)
        protected String codePcnPavementType;
        @XmlElement(required = true)
        protected String codePcnPavementSubgrade;
        @XmlElement(required = true)
        protected String codePcnMaxTirePressure;
        @XmlElement(required = true)
        protected String txtPcnNote;
        @XmlElement(required = true)
        protected String codePcnEvalMethod;
        // The XML name xt_surface differs from the Java name, so renaming the field keeps the
        // element name but changing this annotation does not.
        @XmlElement(name = "xt_surface", required = true)
        protected XtSurface xtSurface;

        /**
         * Gets the value of the apnUid property.
         * 
         * @return
         *     possible object is
         *     {@link ApnUid }
         *     
         */
        public ApnUid getApnUid() {
            return apnUid;
        }

        /**
         * Sets the value of the apnUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link ApnUid }
         *     
         */
        public void setApnUid(ApnUid value) {
            this.apnUid = value;
        }

        /**
         * Gets the value of the codeComposition property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeComposition() {
            return codeComposition;
        }

        /**
         * Sets the value of the codeComposition property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeComposition(String value) {
            this.codeComposition = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the valPcnClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValPcnClass() {
            return valPcnClass;
        }

        /**
         * Sets the value of the valPcnClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValPcnClass(String value) {
            this.valPcnClass = value;
        }

        /**
         * Gets the value of the codePcnPavementType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementType() {
            return codePcnPavementType;
        }

        /**
         * Sets the value of the codePcnPavementType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementType(String value) {
            this.codePcnPavementType = value;
        }

        /**
         * Gets the value of the codePcnPavementSubgrade property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementSubgrade() {
            return codePcnPavementSubgrade;
        }

        /**
         * Sets the value of the codePcnPavementSubgrade property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementSubgrade(String value) {
            this.codePcnPavementSubgrade = value;
        }

        /**
         * Gets the value of the codePcnMaxTirePressure property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnMaxTirePressure() {
            return codePcnMaxTirePressure;
        }

        /**
         * Sets the value of the codePcnMaxTirePressure property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnMaxTirePressure(String value) {
            this.codePcnMaxTirePressure = value;
        }

        /**
         * Gets the value of the txtPcnNote property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtPcnNote() {
            return txtPcnNote;
        }

        /**
         * Sets the value of the txtPcnNote property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtPcnNote(String value) {
            this.txtPcnNote = value;
        }

        /**
         * Gets the value of the codePcnEvalMethod property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnEvalMethod() {
            return codePcnEvalMethod;
        }

        /**
         * Sets the value of the codePcnEvalMethod property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnEvalMethod(String value) {
            this.codePcnEvalMethod = value;
        }

        /**
         * Gets the value of the xtSurface property.
         * 
         * @return
         *     possible object is
         *     {@link XtSurface }
         *     
         */
        public XtSurface getXtSurface() {
            return xtSurface;
        }

        /**
         * Sets the value of the xtSurface property.
         * 
         * @param value
         *     allowed object is
         *     {@link XtSurface }
         *     
         */
        public void setXtSurface(XtSurface value) {
            this.xtSurface = value;
        }


        // ApnUid identifies an Apn by an AhpUid whose code is element text, plus txtName.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ahpUid",
            "txtName"
        })
        public static class ApnUid {

            // This field's type is the nested ApnUid.AhpUid with a text value, not Ahp.AhpUid.
            @XmlElement(name = "AhpUid", required = true)
            protected AhpUid ahpUid;
            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the ahpUid property.
             * 
             * @return
             *     possible object is
             *     {@link AhpUid }
             *     
             */
            public AhpUid getAhpUid() {
                return ahpUid;
            }

            /**
             * Sets the value of the ahpUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link AhpUid }
             *     
             */
            public void setAhpUid(AhpUid value) {
                this.ahpUid = value;
            }

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class AhpUid {

                // @XmlValue binds the element's own text to this field, so this AhpUid has no
                // codeId child, unlike Ahp.AhpUid and the other AhpUid classes. A class with an
                // @XmlValue field may map attributes beside it but no child elements. Adding an
                // element field here makes JAXBContext creation fail.
                @XmlValue
                protected String value;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the value property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }


        // XtSurface holds a single gmlPosList string. This class is separate from Twy.XtSurface,
        // although the two have identical fields.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "gmlPosList"
        })
        public static class XtSurface {

            // The whole position list is kept as one unparsed string.
            @XmlElement(required = true)
            protected String gmlPosList;

            /**
             * Gets the value of the gmlPosList property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGmlPosList() {
                return gmlPosList;
            }

            /**
             * Sets the value of the gmlPosList property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGmlPosList(String value) {
                this.gmlPosList = value;
            }

        }

    }


    // Ase keeps each vertical limit as three parts: a required code, an optional Integer value and
    // a required unit. txtName and codeClass are optional; the rest are marked required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "aseUid",
        "codeDistVerUpper",
        "valDistVerUpper",
        "uomDistVerUpper",
        "codeDistVerLower",
        "valDistVerLower",
        "uomDistVerLower",
        "txtRmk",
        "xtTxtRmk",
        "txtName",
        "txtLocalType",
        "codeClass"
    })
    public static class Ase {

        @XmlElement(name = "AseUid", required = true)
        protected AseUid aseUid;
        @XmlElement(required = true)
        protected String codeDistVerUpper;
        // Optional Integer. Null means the element was absent even when the matching code and unit
        // are present.
        protected Integer valDistVerUpper;
        @XmlElement(required = true)
        protected String uomDistVerUpper;
        @XmlElement(required = true)
        protected String codeDistVerLower;
        // Same rule for the lower limit: null when absent, and unboxing null throws.
        protected Integer valDistVerLower;
        @XmlElement(required = true)
        protected String uomDistVerLower;
        @XmlElement(required = true)
        protected String txtRmk;
        // Maps the element xt_txtRmk, kept separate from txtRmk above.
        @XmlElement(name = "xt_txtRmk", required = true)
        protected String xtTxtRmk;
        // Optional; null when the Ase has no txtName element.
        protected String txtName;
        @XmlElement(required = true)
        protected String txtLocalType;
        protected String codeClass;

        /**
         * Gets the value of the aseUid property.
         * 
         * @return
         *     possible object is
         *     {@link AseUid }
         *     
         */
        public AseUid getAseUid() {
            return aseUid;
        }

        /**
         * Sets the value of the aseUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link AseUid }
         *     
         */
        public void setAseUid(AseUid value) {
            this.aseUid = value;
        }

        /**
         * Gets the value of the codeDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDistVerUpper() {
            return codeDistVerUpper;
        }

        /**
         * Sets the value of the codeDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDistVerUpper(String value) {
            this.codeDistVerUpper = value;
        }

        /**
         * Gets the value of the valDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValDistVerUpper() {
            return valDistVerUpper;
        }

        /**
         * Sets the value of the valDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValDistVerUpper(Integer value) {
            this.valDistVerUpper = value;
        }

        /**
         * Gets the value of the uomDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVerUpper() {
            return uomDistVerUpper;
        }

        /**
         * Sets the value of the uomDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVerUpper(String value) {
            this.uomDistVerUpper = value;
        }

        /**
         * Gets the value of the codeDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDistVerLower() {
            return codeDistVerLower;
        }

        /**
         * Sets the value of the codeDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDistVerLower(String value) {
            this.codeDistVerLower = value;
        }

        /**
         * Gets the value of the valDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValDistVerLower() {
            return valDistVerLower;
        }

        /**
         * Sets the value of the valDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValDistVerLower(Integer value) {
            this.valDistVerLower = value;
        }

        /**
         * Gets the value of the uomDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVerLower() {
            return uomDistVerLower;
        }

        /**
         * Sets the value of the uomDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVerLower(String value) {
            this.uomDistVerLower = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the xtTxtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getXtTxtRmk() {
            return xtTxtRmk;
        }

        /**
         * Sets the value of the xtTxtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setXtTxtRmk(String value) {
            this.xtTxtRmk = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the txtLocalType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtLocalType() {
            return txtLocalType;
        }

        /**
         * Sets the value of the txtLocalType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtLocalType(String value) {
            this.txtLocalType = value;
        }

        /**
         * Gets the value of the codeClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeClass() {
            return codeClass;
        }

        /**
         * Sets the value of the codeClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeClass(String value) {
            this.codeClass = value;
        }


        // Identifier pair for Ase. Abd and Adg refer to it only through copies in their own AseUid
        // classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeType",
            "codeId"
        })
        public static class AseUid {

            @XmlElement(required = true)
            protected String codeType;
            @XmlElement(required = true)
            protected String codeId;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeType() {
                return codeType;
            }

            /**
             * Sets the value of the codeType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeType(String value) {
                this.codeType = value;
            }

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Dli requires DliUid and txtRmk and keeps any number of UsageLimit entries.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "dliUid",
        "txtRmk",
        "usageLimit"
    })
    public static class Dli {

        @XmlElement(name = "DliUid", required = true)
        protected DliUid dliUid;
        @XmlElement(required = true)
        protected String txtRmk;
        // Live list in document order. Its element type is Dli.UsageLimit, not Vli.UsageLimit.
        @XmlElement(name = "UsageLimit")
        protected List<UsageLimit> usageLimit;

        /**
         * Gets the value of the dliUid property.
         * 
         * @return
         *     possible object is
         *     {@link DliUid }
         *     
         */
        public DliUid getDliUid() {
            return dliUid;
        }

        /**
         * Sets the value of the dliUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link DliUid }
         *     
         */
        public void setDliUid(DliUid value) {
            this.dliUid = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the usageLimit property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the usageLimit property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUsageLimit().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link UsageLimit }
         * 
         * 
         */
        public List<UsageLimit> getUsageLimit() {
            // Lazy creation; the list is never null to callers.
            if (usageLimit == null) {
                usageLimit = new ArrayList<UsageLimit>();
            }
            return this.usageLimit;
        }


        // DliUid pairs its own nested DmeUid with a required codeType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "dmeUid",
            "codeType"
        })
        public static class DliUid {

            @XmlElement(name = "DmeUid", required = true)
            protected DmeUid dmeUid;
            @XmlElement(required = true)
            protected String codeType;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the dmeUid property.
             * 
             * @return
             *     possible object is
             *     {@link DmeUid }
             *     
             */
            public DmeUid getDmeUid() {
                return dmeUid;
            }

            /**
             * Sets the value of the dmeUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link DmeUid }
             *     
             */
            public void setDmeUid(DmeUid value) {
                this.dmeUid = value;
            }

            /**
             * Gets the value of the codeType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeType() {
                return codeType;
            }

            /**
             * Sets the value of the codeType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeType(String value) {
                this.codeType = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // Same fields as Dme.DmeUid and Ils.DmeUid but a separate class; copy field by field.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class DmeUid {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }


        // Only uomDistHorz is required here. In Vli.UsageLimit, uomDistVerUpper and
        // codeDistVerUpper are required as well, so the two classes treat a missing upper limit
        // differently.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "valAngleFm",
            "valAngleTo",
            "valDistOuter",
            "uomDistHorz",
            "valDistVerUpper",
            "uomDistVerUpper",
            "codeDistVerUpper"
        })
        public static class UsageLimit {

            // Optional Integers; each is null when its element is absent, and unboxing null throws
            // a NullPointerException.
            protected Integer valAngleFm;
            protected Integer valAngleTo;
            protected Integer valDistOuter;
            @XmlElement(required = true)
            protected String uomDistHorz;
            protected Integer valDistVerUpper;
            // Optional here, so uomDistVerUpper and codeDistVerUpper may be null even when
            // valDistVerUpper is set.
            protected String uomDistVerUpper;
            protected String codeDistVerUpper;

            /**
             * Gets the value of the valAngleFm property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValAngleFm() {
                return valAngleFm;
            }

            /**
             * Sets the value of the valAngleFm property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValAngleFm(Integer value) {
                this.valAngleFm = value;
            }

            /**
             * Gets the value of the valAngleTo property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValAngleTo() {
                return valAngleTo;
            }

            /**
             * Sets the value of the valAngleTo property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValAngleTo(Integer value) {
                this.valAngleTo = value;
            }

            /**
             * Gets the value of the valDistOuter property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValDistOuter() {
                return valDistOuter;
            }

            /**
             * Sets the value of the valDistOuter property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValDistOuter(Integer value) {
                this.valDistOuter = value;
            }

            /**
             * Gets the value of the uomDistHorz property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomDistHorz() {
                return uomDistHorz;
            }

            /**
             * Sets the value of the uomDistHorz property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomDistHorz(String value) {
                this.uomDistHorz = value;
            }

            /**
             * Gets the value of the valDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValDistVerUpper() {
                return valDistVerUpper;
            }

            /**
             * Sets the value of the valDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValDistVerUpper(Integer value) {
                this.valDistVerUpper = value;
            }

            /**
             * Gets the value of the uomDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomDistVerUpper() {
                return uomDistVerUpper;
            }

            /**
             * Sets the value of the uomDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomDistVerUpper(String value) {
                this.uomDistVerUpper = value;
            }

            /**
             * Gets the value of the codeDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDistVerUpper() {
                return codeDistVerUpper;
            }

            /**
             * Sets the value of the codeDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDistVerUpper(String value) {
                this.codeDistVerUpper = value;
            }

        }

    }


    // Dme requires dmeUid, orgUid, vorUid, txtName, codeChannel, codeDatum, uomDistVer,
    // uomGhostFreq, txtRmk and dtt. valElev and valGhostFreq are optional Doubles.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "dmeUid",
        "orgUid",
        "vorUid",
        "txtName",
        "codeChannel",
        "codeDatum",
        "valElev",
        "uomDistVer",
        "valGhostFreq",
        "uomGhostFreq",
        "txtRmk",
        "dtt"
    })
    public static class Dme {

        @XmlElement(name = "DmeUid", required = true)
        protected DmeUid dmeUid;
        @XmlElement(name = "OrgUid", required = true)
        protected OrgUid orgUid;
        // The VorUid nested in Dme, distinct from Vor.VorUid and VliUid.VorUid; matching a Vor
        // means comparing codeId and coordinates as strings.
        @XmlElement(name = "VorUid", required = true)
        protected VorUid vorUid;
        @XmlElement(required = true)
        protected String txtName;
        @XmlElement(required = true)
        protected String codeChannel;
        @XmlElement(required = true)
        protected String codeDatum;
        // Optional Double whose unit is the required uomDistVer string.
        protected Double valElev;
        @XmlElement(required = true)
        protected String uomDistVer;
        // Optional Double while its unit, uomGhostFreq, is required; check for null before
        // unboxing.
        protected Double valGhostFreq;
        @XmlElement(required = true)
        protected String uomGhostFreq;
        @XmlElement(required = true)
        protected String txtRmk;
        // Marked required; without schema validation a missing Dtt element leaves this null.
        @XmlElement(name = "Dtt", required = true)
        protected Dtt dtt;

        /**
         * Gets the value of the dmeUid property.
         * 
         * @return
         *     possible object is
         *     {@link DmeUid }
         *     
         */
        public DmeUid getDmeUid() {
            return dmeUid;
        }

        /**
         * Sets the value of the dmeUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link DmeUid }
         *     
         */
        public void setDmeUid(DmeUid value) {
            this.dmeUid = value;
        }

        /**
         * Gets the value of the orgUid property.
         * 
         * @return
         *     possible object is
         *     {@link OrgUid }
         *     
         */
        public OrgUid getOrgUid() {
            return orgUid;
        }

        /**
         * Sets the value of the orgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link OrgUid }
         *     
         */
        public void setOrgUid(OrgUid value) {
            this.orgUid = value;
        }

        /**
         * Gets the value of the vorUid property.
         * 
         * @return
         *     possible object is
         *     {@link VorUid }
         *     
         */
        public VorUid getVorUid() {
            return vorUid;
        }

        /**
         * Sets the value of the vorUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link VorUid }
         *     
         */
        public void setVorUid(VorUid value) {
            this.vorUid = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the codeChannel property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeChannel() {
            return codeChannel;
        }

        /**
         * Sets the value of the codeChannel property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeChannel(String value) {
            this.codeChannel = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the valElev property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValElev() {
            return valElev;
        }

        /**
         * Sets the value of the valElev property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValElev(Double value) {
            this.valElev = value;
        }

        /**
         * Gets the value of the uomDistVer property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVer() {
            return uomDistVer;
        }

        /**
         * Sets the value of the uomDistVer property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVer(String value) {
            this.uomDistVer = value;
        }

        /**
         * Gets the value of the valGhostFreq property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValGhostFreq() {
            return valGhostFreq;
        }

        /**
         * Sets the value of the valGhostFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValGhostFreq(Double value) {
            this.valGhostFreq = value;
        }

        /**
         * Gets the value of the uomGhostFreq property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomGhostFreq() {
            return uomGhostFreq;
        }

        /**
         * Sets the value of the uomGhostFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomGhostFreq(String value) {
            this.uomGhostFreq = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the dtt property.
         * 
         * @return
         *     possible object is
         *     {@link Dtt }
         *     
         */
        public Dtt getDtt() {
            return dtt;
        }

        /**
         * Sets the value of the dtt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Dtt }
         *     
         */
        public void setDtt(Dtt value) {
            this.dtt = value;
        }


        // Identifier for a Dme: codeId plus coordinates as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class DmeUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Holds only the working-hours code, kept as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeWorkHr"
        })
        public static class Dtt {

            @XmlElement(required = true)
            protected String codeWorkHr;

            /**
             * Gets the value of the codeWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeWorkHr() {
                return codeWorkHr;
            }

            /**
             * Sets the value of the codeWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeWorkHr(String value) {
                this.codeWorkHr = value;
            }

        }


        // Organisation reference by name; a separate class from the other OrgUid classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class OrgUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Reference to a Vor by codeId and coordinates held as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class VorUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Dpn requires dpnUid, codeDatum and codeType. ahpUidAssoc, txtName, txtRmk and ahpUidCodeId
    // are optional and may each be null independently.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "dpnUid",
        "ahpUidAssoc",
        "codeDatum",
        "codeType",
        "txtName",
        "txtRmk",
        "ahpUidCodeId"
    })
    public static class Dpn {

        @XmlElement(name = "DpnUid", required = true)
        protected DpnUid dpnUid;
        // Optional AhpUidAssoc object; it is separate from ahpUidCodeId below, and either one may
        // be present without the other.
        @XmlElement(name = "AhpUidAssoc")
        protected AhpUidAssoc ahpUidAssoc;
        @XmlElement(required = true)
        protected String codeDatum;
        @XmlElement(required = true)
        protected String codeType;
        protected String txtName;
        protected String txtRmk;
        // Maps the element AhpUid_codeId as a plain string; changing the annotation name changes
        // which element is read.
        @XmlElement(name = "AhpUid_codeId")
        protected String ahpUidCodeId;

        /**
         * Gets the value of the dpnUid property.
         * 
         * @return
         *     possible object is
         *     {@link DpnUid }
         *     
         */
        public DpnUid getDpnUid() {
            return dpnUid;
        }

        /**
         * Sets the value of the dpnUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link DpnUid }
         *     
         */
        public void setDpnUid(DpnUid value) {
            this.dpnUid = value;
        }

        /**
         * Gets the value of the ahpUidAssoc property.
         * 
         * @return
         *     possible object is
         *     {@link AhpUidAssoc }
         *     
         */
        public AhpUidAssoc getAhpUidAssoc() {
            return ahpUidAssoc;
        }

        /**
         * Sets the value of the ahpUidAssoc property.
         * 
         * @param value
         *     allowed object is
         *     {@link AhpUidAssoc }
         *     
         */
        public void setAhpUidAssoc(AhpUidAssoc value) {
            this.ahpUidAssoc = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the codeType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeType() {
            return codeType;
        }

        /**
         * Sets the value of the codeType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeType(String value) {
            this.codeType = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the ahpUidCodeId property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAhpUidCodeId() {
            return ahpUidCodeId;
        }

        /**
         * Sets the value of the ahpUidCodeId property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAhpUidCodeId(String value) {
            this.ahpUidCodeId = value;
        }


        // Holds only codeId and mid for the associated Ahp.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId"
        })
        public static class AhpUidAssoc {

            @XmlElement(required = true)
            protected String codeId;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Identifier for a Dpn: codeId plus coordinates as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class DpnUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Fqy requires fqyUid, uomFreq and ftt. valFreqRec is optional, and cdl holds any number of
    // call signs.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fqyUid",
        "uomFreq",
        "valFreqRec",
        "ftt",
        "cdl"
    })
    public static class Fqy {

        @XmlElement(name = "FqyUid", required = true)
        protected FqyUid fqyUid;
        @XmlElement(required = true)
        protected String uomFreq;
        // Optional Double with its unit in uomFreq; unboxing null throws.
        protected Double valFreqRec;
        @XmlElement(name = "Ftt", required = true)
        protected Ftt ftt;
        // Live list of call signs in document order; duplicates are kept.
        @XmlElement(name = "Cdl")
        protected List<Cdl> cdl;

        /**
         * Gets the value of the fqyUid property.
         * 
         * @return
         *     possible object is
         *     {@link FqyUid }
         *     
         */
        public FqyUid getFqyUid() {
            return fqyUid;
        }

        /**
         * Sets the value of the fqyUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link FqyUid }
         *     
         */
        public void setFqyUid(FqyUid value) {
            this.fqyUid = value;
        }

        /**
         * Gets the value of the uomFreq property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomFreq() {
            return uomFreq;
        }

        /**
         * Sets the value of the uomFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomFreq(String value) {
            this.uomFreq = value;
        }

        /**
         * Gets the value of the valFreqRec property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValFreqRec() {
            return valFreqRec;
        }

        /**
         * Sets the value of the valFreqRec property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValFreqRec(Double value) {
            this.valFreqRec = value;
        }

        /**
         * Gets the value of the ftt property.
         * 
         * @return
         *     possible object is
         *     {@link Ftt }
         *     
         */
        public Ftt getFtt() {
            return ftt;
        }

        /**
         * Sets the value of the ftt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Ftt }
         *     
         */
        public void setFtt(Ftt value) {
            this.ftt = value;
        }

        /**
         * Gets the value of the cdl property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the cdl property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCdl().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Cdl }
         * 
         * 
         */
        public List<Cdl> getCdl() {
            // Lazy creation; the list is never null to callers.
            if (cdl == null) {
                cdl = new ArrayList<Cdl>();
            }
            return this.cdl;
        }


        // Both txtCallSign and codeLang are required text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtCallSign",
            "codeLang"
        })
        public static class Cdl {

            @XmlElement(required = true)
            protected String txtCallSign;
            @XmlElement(required = true)
            protected String codeLang;

            /**
             * Gets the value of the txtCallSign property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtCallSign() {
                return txtCallSign;
            }

            /**
             * Sets the value of the txtCallSign property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtCallSign(String value) {
                this.txtCallSign = value;
            }

            /**
             * Gets the value of the codeLang property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeLang() {
                return codeLang;
            }

            /**
             * Sets the value of the codeLang property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeLang(String value) {
                this.codeLang = value;
            }

        }


        // FqyUid identifies a frequency by its SerUid and an optional valFreqTrans.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "serUid",
            "valFreqTrans"
        })
        public static class FqyUid {

            @XmlElement(name = "SerUid", required = true)
            protected SerUid serUid;
            // Double rather than double, so an absent element gives null rather than 0.0.
            protected Double valFreqTrans;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the serUid property.
             * 
             * @return
             *     possible object is
             *     {@link SerUid }
             *     
             */
            public SerUid getSerUid() {
                return serUid;
            }

            /**
             * Sets the value of the serUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link SerUid }
             *     
             */
            public void setSerUid(SerUid value) {
                this.serUid = value;
            }

            /**
             * Gets the value of the valFreqTrans property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValFreqTrans() {
                return valFreqTrans;
            }

            /**
             * Sets the value of the valFreqTrans property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValFreqTrans(Double value) {
                this.valFreqTrans = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // SerUid identifies a service by UniUid, codeType and noSeq.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "uniUid",
                "codeType",
                "noSeq"
            })
            public static class SerUid {

                @XmlElement(name = "UniUid", required = true)
                protected UniUid uniUid;
                @XmlElement(required = true)
                protected String codeType;
                // noSeq is a primitive int. An absent noSeq element reads as 0 and marshalling
                // always writes it, so 0 means either "not given" or a real zero.
                protected int noSeq;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the uniUid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link UniUid }
                 *     
                 */
                public UniUid getUniUid() {
                    return uniUid;
                }

                /**
                 * Sets the value of the uniUid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link UniUid }
                 *     
                 */
                public void setUniUid(UniUid value) {
                    this.uniUid = value;
                }

                /**
                 * Gets the value of the codeType property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeType() {
                    return codeType;
                }

                /**
                 * Sets the value of the codeType property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeType(String value) {
                    this.codeType = value;
                }

                /**
                 * Gets the value of the noSeq property.
                 * 
                 */
                public int getNoSeq() {
                    // Returns 0 both when noSeq was 0 and when the element was absent.
                    return noSeq;
                }

                /**
                 * Sets the value of the noSeq property.
                 * 
                 */
                public void setNoSeq(int value) {
                    // Any int is stored; nothing here checks the range.
                    this.noSeq = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }


                // UniUid nested in SerUid; a separate class from Uni.UniUid with the same fields.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "txtName"
                })
                public static class UniUid {

                    @XmlElement(required = true)
                    protected String txtName;
                    @XmlAttribute(name = "mid")
                    protected String mid;

                    /**
                     * Gets the value of the txtName property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getTxtName() {
                        return txtName;
                    }

                    /**
                     * Sets the value of the txtName property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setTxtName(String value) {
                        this.txtName = value;
                    }

                    /**
                     * Gets the value of the mid property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getMid() {
                        return mid;
                    }

                    /**
                     * Sets the value of the mid property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setMid(String value) {
                        this.mid = value;
                    }

                }

            }

        }


        // Ftt holds at most one Timsh, unlike Aht, which keeps a list. Ftt.Timsh is its own class
        // without codeDayTil, so a Timsh taken from Aht cannot be assigned here; the six shared
        // fields must be copied one by one.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeWorkHr",
            "timsh"
        })
        public static class Ftt {

            @XmlElement(required = true)
            protected String codeWorkHr;
            // Single optional Timsh; null when the element is absent.
            @XmlElement(name = "Timsh")
            protected Timsh timsh;

            /**
             * Gets the value of the codeWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeWorkHr() {
                return codeWorkHr;
            }

            /**
             * Sets the value of the codeWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeWorkHr(String value) {
                this.codeWorkHr = value;
            }

            /**
             * Gets the value of the timsh property.
             * 
             * @return
             *     possible object is
             *     {@link Timsh }
             *     
             */
            public Timsh getTimsh() {
                return timsh;
            }

            /**
             * Sets the value of the timsh property.
             * 
             * @param value
             *     allowed object is
             *     {@link Timsh }
             *     
             */
            public void setTimsh(Timsh value) {
                this.timsh = value;
            }


            // Six required fields as text. Unlike Aht.Timsh, there is no codeDayTil here.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeTimeRef",
                "dateValidWef",
                "dateValidTil",
                "codeDay",
                "timeWef",
                "timeTil"
            })
            public static class Timsh {

                @XmlElement(required = true)
                protected String codeTimeRef;
                @XmlElement(required = true)
                protected String dateValidWef;
                @XmlElement(required = true)
                protected String dateValidTil;
                @XmlElement(required = true)
                protected String codeDay;
                @XmlElement(required = true)
                protected String timeWef;
                @XmlElement(required = true)
                protected String timeTil;

                /**
                 * Gets the value of the codeTimeRef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeTimeRef() {
                    return codeTimeRef;
                }

                /**
                 * Sets the value of the codeTimeRef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeTimeRef(String value) {
                    this.codeTimeRef = value;
                }

                /**
                 * Gets the value of the dateValidWef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDateValidWef() {
                    return dateValidWef;
                }

                /**
                 * Sets the value of the dateValidWef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDateValidWef(String value) {
                    this.dateValidWef = value;
                }

                /**
                 * Gets the value of the dateValidTil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getDateValidTil() {
                    return dateValidTil;
                }

                /**
                 * Sets the value of the dateValidTil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setDateValidTil(String value) {
                    this.dateValidTil = value;
                }

                /**
                 * Gets the value of the codeDay property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeDay() {
                    return codeDay;
                }

                /**
                 * Sets the value of the codeDay property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeDay(String value) {
                    this.codeDay = value;
                }

                /**
                 * Gets the value of the timeWef property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTimeWef() {
                    return timeWef;
                }

                /**
                 * Sets the value of the timeWef property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTimeWef(String value) {
                    this.timeWef = value;
                }

                /**
                 * Gets the value of the timeTil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTimeTil() {
                    return timeTil;
                }

                /**
                 * Sets the value of the timeTil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTimeTil(String value) {
                    this.timeTil = value;
                }

            }

        }

    }


    // Ils requires all five children: ilsUid, dmeUid, codeCat, ilz and igp. A missing one is null
    // unless schema validation is enabled.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ilsUid",
        "dmeUid",
        "codeCat",
        "ilz",
        "igp"
    })
    public static class Ils {

        @XmlElement(name = "IlsUid", required = true)
        protected IlsUid ilsUid;
        // The DmeUid nested in Ils, distinct from Dme.DmeUid and DliUid.DmeUid.
        @XmlElement(name = "DmeUid", required = true)
        protected DmeUid dmeUid;
        @XmlElement(required = true)
        protected String codeCat;
        @XmlElement(name = "Ilz", required = true)
        protected Ilz ilz;
        @XmlElement(name = "Igp", required = true)
        protected Igp igp;

        /**
         * Gets the value of the ilsUid property.
         * 
         * @return
         *     possible object is
         *     {@link IlsUid }
         *     
         */
        public IlsUid getIlsUid() {
            return ilsUid;
        }

        /**
         * Sets the value of the ilsUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link IlsUid }
         *     
         */
        public void setIlsUid(IlsUid value) {
            this.ilsUid = value;
        }

        /**
         * Gets the value of the dmeUid property.
         * 
         * @return
         *     possible object is
         *     {@link DmeUid }
         *     
         */
        public DmeUid getDmeUid() {
            return dmeUid;
        }

        /**
         * Sets the value of the dmeUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link DmeUid }
         *     
         */
        public void setDmeUid(DmeUid value) {
            this.dmeUid = value;
        }

        /**
         * Gets the value of the codeCat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeCat() {
            return codeCat;
        }

        /**
         * Sets the value of the codeCat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeCat(String value) {
            this.codeCat = value;
        }

        /**
         * Gets the value of the ilz property.
         * 
         * @return
         *     possible object is
         *     {@link Ilz }
         *     
         */
        public Ilz getIlz() {
            return ilz;
        }

        /**
         * Sets the value of the ilz property.
         * 
         * @param value
         *     allowed object is
         *     {@link Ilz }
         *     
         */
        public void setIlz(Ilz value) {
            this.ilz = value;
        }

        /**
         * Gets the value of the igp property.
         * 
         * @return
         *     possible object is
         *     {@link Igp }
         *     
         */
        public Igp getIgp() {
            return igp;
        }

        /**
         * Sets the value of the igp property.
         * 
         * @param value
         *     allowed object is
         *     {@link Igp }
         *     
         */
        public void setIgp(Igp value) {
            this.igp = value;
        }


        // Same fields as the other DmeUid classes but a separate type.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class DmeUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Igp keeps valFreq as a primitive double, while valSlope and valRdh are optional
        // Integers. The remaining fields are required.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "valFreq",
            "uomFreq",
            "valSlope",
            "valRdh",
            "uomRdh",
            "geoLat",
            "geoLong",
            "codeDatum",
            "igt",
            "txtRmk"
        })
        public static class Igp {

            // valFreq is a primitive double. An Igp without a valFreq element reads as 0.0, which
            // cannot be told apart from an explicit zero, and marshalling always writes the
            // element, including 0.0. Ilz, Ndb and Vor keep valFreq as Double, where null marks
            // absence.
            protected double valFreq;
            @XmlElement(required = true)
            protected String uomFreq;
            // Optional Integers; null when absent.
            protected Integer valSlope;
            protected Integer valRdh;
            @XmlElement(required = true)
            protected String uomRdh;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlElement(required = true)
            protected String codeDatum;
            // Marked required; null if the Igt element was absent and no schema was used.
            @XmlElement(name = "Igt", required = true)
            protected Igt igt;
            @XmlElement(required = true)
            protected String txtRmk;

            /**
             * Gets the value of the valFreq property.
             * 
             */
            public double getValFreq() {
                // Returns 0.0 when the element was absent; see the field for the consequence.
                return valFreq;
            }

            /**
             * Sets the value of the valFreq property.
             * 
             */
            public void setValFreq(double value) {
                // Any double is stored, including NaN; marshalling writes it as given.
                this.valFreq = value;
            }

            /**
             * Gets the value of the uomFreq property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomFreq() {
                return uomFreq;
            }

            /**
             * Sets the value of the uomFreq property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomFreq(String value) {
                this.uomFreq = value;
            }

            /**
             * Gets the value of the valSlope property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValSlope() {
                return valSlope;
            }

            /**
             * Sets the value of the valSlope property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValSlope(Integer value) {
                this.valSlope = value;
            }

            /**
             * Gets the value of the valRdh property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValRdh() {
                return valRdh;
            }

            /**
             * Sets the value of the valRdh property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValRdh(Integer value) {
                this.valRdh = value;
            }

            /**
             * Gets the value of the uomRdh property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomRdh() {
                return uomRdh;
            }

            /**
             * Sets the value of the uomRdh property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomRdh(String value) {
                this.uomRdh = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the codeDatum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDatum() {
                return codeDatum;
            }

            /**
             * Sets the value of the codeDatum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDatum(String value) {
                this.codeDatum = value;
            }

            /**
             * Gets the value of the igt property.
             * 
             * @return
             *     possible object is
             *     {@link Igt }
             *     
             */
            public Igt getIgt() {
                return igt;
            }

            /**
             * Sets the value of the igt property.
             * 
             * @param value
             *     allowed object is
             *     {@link Igt }
             *     
             */
            public void setIgt(Igt value) {
                this.igt = value;
            }

            /**
             * Gets the value of the txtRmk property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtRmk() {
                return txtRmk;
            }

            /**
             * Sets the value of the txtRmk property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtRmk(String value) {
                this.txtRmk = value;
            }


            // Holds only the working-hours code as text.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeWorkHr"
            })
            public static class Igt {

                @XmlElement(required = true)
                protected String codeWorkHr;

                /**
                 * Gets the value of the codeWorkHr property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeWorkHr() {
                    return codeWorkHr;
                }

                /**
                 * Sets the value of the codeWorkHr property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeWorkHr(String value) {
                    this.codeWorkHr = value;
                }

            }

        }


        // IlsUid identifies an Ils through its own nested RdnUid.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "rdnUid"
        })
        public static class IlsUid {

            @XmlElement(name = "RdnUid", required = true)
            protected RdnUid rdnUid;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the rdnUid property.
             * 
             * @return
             *     possible object is
             *     {@link RdnUid }
             *     
             */
            public RdnUid getRdnUid() {
                return rdnUid;
            }

            /**
             * Sets the value of the rdnUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link RdnUid }
             *     
             */
            public void setRdnUid(RdnUid value) {
                this.rdnUid = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rwyUid",
                "txtDesig"
            })
            public static class RdnUid {

                @XmlElement(name = "RwyUid", required = true)
                protected RwyUid rwyUid;
                // txtDesig in this RdnUid is a primitive int. Rdn.RdnUid keeps txtDesig as an
                // Integer, and the RwyUid below keeps its own txtDesig as a String. Here an absent
                // element reads as 0, and text that is not a whole number cannot be held. Moving
                // values between these classes needs an explicit conversion.
                protected int txtDesig;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the rwyUid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link RwyUid }
                 *     
                 */
                public RwyUid getRwyUid() {
                    return rwyUid;
                }

                /**
                 * Sets the value of the rwyUid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link RwyUid }
                 *     
                 */
                public void setRwyUid(RwyUid value) {
                    this.rwyUid = value;
                }

                /**
                 * Gets the value of the txtDesig property.
                 * 
                 */
                public int getTxtDesig() {
                    // Returns 0 for an absent txtDesig element.
                    return txtDesig;
                }

                /**
                 * Sets the value of the txtDesig property.
                 * 
                 */
                public void setTxtDesig(int value) {
                    this.txtDesig = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }


                // This RwyUid keeps txtDesig as a String, unlike the int txtDesig of the enclosing
                // RdnUid.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "ahpUid",
                    "txtDesig"
                })
                public static class RwyUid {

                    @XmlElement(name = "AhpUid", required = true)
                    protected AhpUid ahpUid;
                    @XmlElement(required = true)
                    protected String txtDesig;
                    @XmlAttribute(name = "mid")
                    protected String mid;

                    /**
                     * Gets the value of the ahpUid property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link AhpUid }
                     *     
                     */
                    public AhpUid getAhpUid() {
                        return ahpUid;
                    }

                    /**
                     * Sets the value of the ahpUid property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link AhpUid }
                     *     
                     */
                    public void setAhpUid(AhpUid value) {
                        this.ahpUid = value;
                    }

                    /**
                     * Gets the value of the txtDesig property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getTxtDesig() {
                        return txtDesig;
                    }

                    /**
                     * Sets the value of the txtDesig property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setTxtDesig(String value) {
                        this.txtDesig = value;
                    }

                    /**
                     * Gets the value of the mid property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getMid() {
                        return mid;
                    }

                    /**
                     * Sets the value of the mid property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setMid(String value) {
                        this.mid = value;
                    }


                    // AhpUid with a codeId child, nested four levels deep; separate from every
                    // other AhpUid class.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "codeId"
                    })
                    public static class AhpUid {

                        @XmlElement(required = true)
                        protected String codeId;
                        @XmlAttribute(name = "mid")
                        protected String mid;

                        /**
                         * Gets the value of the codeId property.
                         * 
                         * @return
                         *     possible object is
                         *     {@link String }
                         *     
                         */
                        public String getCodeId() {
                            return codeId;
                        }

                        /**
                         * Sets the value of the codeId property.
                         * 
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *     
                         */
                        public void setCodeId(String value) {
                            this.codeId = value;
                        }

                        /**
                         * Gets the value of the mid property.
                         * 
                         * @return
                         *     possible object is
                         *     {@link String }
                         *     
                         */
                        public String getMid() {
                            return mid;
                        }

                        /**
                         * Sets the value of the mid property.
                         * 
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *     
                         */
                        public void setMid(String value) {
                            this.mid = value;
                        }

                    }

                }

            }

        }


        // Ilz keeps valFreq and valMagVar as optional Doubles. codeId, uomFreq, dateMagVar, the
        // coordinates, codeDatum, ilt and txtRmk are marked required.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "valFreq",
            "uomFreq",
            "valMagVar",
            "dateMagVar",
            "geoLat",
            "geoLong",
            "codeDatum",
            "ilt",
            "txtRmk"
        })
        public static class Ilz {

            @XmlElement(required = true)
            protected String codeId;
            // Double here, unlike Igp.valFreq, so null marks an absent element.
            protected Double valFreq;
            @XmlElement(required = true)
            protected String uomFreq;
            protected Double valMagVar;
            // Required here, while in Ndb dateMagVar is optional.
            @XmlElement(required = true)
            protected String dateMagVar;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlElement(required = true)
            protected String codeDatum;
            @XmlElement(name = "Ilt", required = true)
            protected Ilt ilt;
            @XmlElement(required = true)
            protected String txtRmk;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the valFreq property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValFreq() {
                return valFreq;
            }

            /**
             * Sets the value of the valFreq property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValFreq(Double value) {
                this.valFreq = value;
            }

            /**
             * Gets the value of the uomFreq property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomFreq() {
                return uomFreq;
            }

            /**
             * Sets the value of the uomFreq property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomFreq(String value) {
                this.uomFreq = value;
            }

            /**
             * Gets the value of the valMagVar property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValMagVar() {
                return valMagVar;
            }

            /**
             * Sets the value of the valMagVar property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValMagVar(Double value) {
                this.valMagVar = value;
            }

            /**
             * Gets the value of the dateMagVar property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDateMagVar() {
                return dateMagVar;
            }

            /**
             * Sets the value of the dateMagVar property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDateMagVar(String value) {
                this.dateMagVar = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the codeDatum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDatum() {
                return codeDatum;
            }

            /**
             * Sets the value of the codeDatum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDatum(String value) {
                this.codeDatum = value;
            }

            /**
             * Gets the value of the ilt property.
             * 
             * @return
             *     possible object is
             *     {@link Ilt }
             *     
             */
            public Ilt getIlt() {
                return ilt;
            }

            /**
             * Sets the value of the ilt property.
             * 
             * @param value
             *     allowed object is
             *     {@link Ilt }
             *     
             */
            public void setIlt(Ilt value) {
                this.ilt = value;
            }

            /**
             * Gets the value of the txtRmk property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtRmk() {
                return txtRmk;
            }

            /**
             * Sets the value of the txtRmk property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtRmk(String value) {
                this.txtRmk = value;
            }


            // Holds only the working-hours code as text.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeWorkHr"
            })
            public static class Ilt {

                @XmlElement(required = true)
                protected String codeWorkHr;

                /**
                 * Gets the value of the codeWorkHr property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeWorkHr() {
                    return codeWorkHr;
                }

                /**
                 * Sets the value of the codeWorkHr property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeWorkHr(String value) {
                    this.codeWorkHr = value;
                }

            }

        }

    }


    // Ndb keeps valFreq and valMagVar as optional Doubles, and dateMagVar is optional. The other
    // fields are marked required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ndbUid",
        "orgUid",
        "txtName",
        "valFreq",
        "uomFreq",
        "codeClass",
        "valMagVar",
        "dateMagVar",
        "codeDatum",
        "txtRmk",
        "ntt"
    })
    public static class Ndb {

        @XmlElement(name = "NdbUid", required = true)
        protected NdbUid ndbUid;
        @XmlElement(name = "OrgUid", required = true)
        protected OrgUid orgUid;
        @XmlElement(required = true)
        protected String txtName;
        // Optional Double with its unit in uomFreq.
        protected Double valFreq;
        @XmlElement(required = true)
        protected String uomFreq;
        @XmlElement(required = true)
        protected String codeClass;
        protected Double valMagVar;
        // Optional here but required in Ilz and Vor.
        protected String dateMagVar;
        @XmlElement(required = true)
        protected String codeDatum;
        @XmlElement(required = true)
        protected String txtRmk;
        // Marked required; null when the Ntt element is absent and no schema is used.
        @XmlElement(name = "Ntt", required = true)
        protected Ntt ntt;

        /**
         * Gets the value of the ndbUid property.
         * 
         * @return
         *     possible object is
         *     {@link NdbUid }
         *     
         */
        public NdbUid getNdbUid() {
            return ndbUid;
        }

        /**
         * Sets the value of the ndbUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link NdbUid }
         *     
         */
        public void setNdbUid(NdbUid value) {
            this.ndbUid = value;
        }

        /**
         * Gets the value of the orgUid property.
         * 
         * @return
         *     possible object is
         *     {@link OrgUid }
         *     
         */
        public OrgUid getOrgUid() {
            return orgUid;
        }

        /**
         * Sets the value of the orgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link OrgUid }
         *     
         */
        public void setOrgUid(OrgUid value) {
            this.orgUid = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the valFreq property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValFreq() {
            return valFreq;
        }

        /**
         * Sets the value of the valFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValFreq(Double value) {
            this.valFreq = value;
        }

        /**
         * Gets the value of the uomFreq property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomFreq() {
            return uomFreq;
        }

        /**
         * Sets the value of the uomFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomFreq(String value) {
            this.uomFreq = value;
        }

        /**
         * Gets the value of the codeClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeClass() {
            return codeClass;
        }

        /**
         * Sets the value of the codeClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeClass(String value) {
            this.codeClass = value;
        }

        /**
         * Gets the value of the valMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValMagVar() {
            return valMagVar;
        }

        /**
         * Sets the value of the valMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValMagVar(Double value) {
            this.valMagVar = value;
        }

        /**
         * Gets the value of the dateMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDateMagVar() {
            return dateMagVar;
        }

        /**
         * Sets the value of the dateMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDateMagVar(String value) {
            this.dateMagVar = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the ntt property.
         * 
         * @return
         *     possible object is
         *     {@link Ntt }
         *     
         */
        public Ntt getNtt() {
            return ntt;
        }

        /**
         * Sets the value of the ntt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Ntt }
         *     
         */
        public void setNtt(Ntt value) {
            this.ntt = value;
        }


        // Identifier for an Ndb: codeId plus coordinates as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class NdbUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Holds only the working-hours code as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeWorkHr"
        })
        public static class Ntt {

            @XmlElement(required = true)
            protected String codeWorkHr;

            /**
             * Gets the value of the codeWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeWorkHr() {
                return codeWorkHr;
            }

            /**
             * Sets the value of the codeWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeWorkHr(String value) {
                this.codeWorkHr = value;
            }

        }


        // Organisation reference by name, separate from the other OrgUid classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class OrgUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Obs requires obsUid, txtName, txtDescrType, codeGroup, codeLgt, codeDatum and uomDistVer.
    // txtDescrLgt, valElev and valHgt are optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "obsUid",
        "txtName",
        "txtDescrType",
        "codeGroup",
        "codeLgt",
        "txtDescrLgt",
        "codeDatum",
        "valElev",
        "valHgt",
        "uomDistVer"
    })
    public static class Obs {

        @XmlElement(name = "ObsUid", required = true)
        protected ObsUid obsUid;
        @XmlElement(required = true)
        protected String txtName;
        @XmlElement(required = true)
        protected String txtDescrType;
        @XmlElement(required = true)
        protected String codeGroup;
        @XmlElement(required = true)
        protected String codeLgt;
        protected String txtDescrLgt;
        @XmlElement(required = true)
        protected String codeDatum;
        // valElev and valHgt share the unit in uomDistVer; both are optional Doubles.
        protected Double valElev;
        protected Double valHgt;
        @XmlElement(required = true)
        protected String uomDistVer;

        /**
         * Gets the value of the obsUid property.
         * 
         * @return
         *     possible object is
         *     {@link ObsUid }
         *     
         */
        public ObsUid getObsUid() {
            return obsUid;
        }

        /**
         * Sets the value of the obsUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link ObsUid }
         *     
         */
        public void setObsUid(ObsUid value) {
            this.obsUid = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the txtDescrType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrType() {
            return txtDescrType;
        }

        /**
         * Sets the value of the txtDescrType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrType(String value) {
            this.txtDescrType = value;
        }

        /**
         * Gets the value of the codeGroup property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeGroup() {
            return codeGroup;
        }

        /**
         * Sets the value of the codeGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeGroup(String value) {
            this.codeGroup = value;
        }

        /**
         * Gets the value of the codeLgt property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeLgt() {
            return codeLgt;
        }

        /**
         * Sets the value of the codeLgt property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeLgt(String value) {
            this.codeLgt = value;
        }

        /**
         * Gets the value of the txtDescrLgt property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtDescrLgt() {
            return txtDescrLgt;
        }

        /**
         * Sets the value of the txtDescrLgt property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtDescrLgt(String value) {
            this.txtDescrLgt = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the valElev property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValElev() {
            return valElev;
        }

        /**
         * Sets the value of the valElev property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValElev(Double value) {
            this.valElev = value;
        }

        /**
         * Gets the value of the valHgt property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValHgt() {
            return valHgt;
        }

        /**
         * Sets the value of the valHgt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValHgt(Double value) {
            this.valHgt = value;
        }

        /**
         * Gets the value of the uomDistVer property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVer() {
            return uomDistVer;
        }

        /**
         * Sets the value of the uomDistVer property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVer(String value) {
            this.uomDistVer = value;
        }


        // ObsUid has no codeId, so an Obs is identified only by its two coordinate strings. Two
        // obstacles written with the same text compare alike, and the same point written
        // differently does not.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "geoLat",
            "geoLong"
        })
        public static class ObsUid {

            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Rdn keeps its numeric values as optional Doubles, with valSlopeAngleGpVasis as an optional
    // Integer. The text fields listed as required may still be null without schema validation.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rdnUid",
        "geoLat",
        "geoLong",
        "geoLon",
        "valTrueBrg",
        "valueTruBrg",
        "valElevTdz",
        "uomElevTdz",
        "codeTypeVasis",
        "codePsnVasis",
        "valSlopeAngleGpVasis",
        "txtRmk"
    })
    public static class Rdn {

        @XmlElement(name = "RdnUid", required = true)
        protected RdnUid rdnUid;
        @XmlElement(required = true)
        protected String geoLat;
        @XmlElement(required = true)
        protected String geoLong;
        @XmlElement(required = true)
        protected String geoLon;
        protected Double valTrueBrg;
        protected Double valueTruBrg;
        // Optional Double whose unit is the required uomElevTdz string.
        protected Double valElevTdz;
        @XmlElement(required = true)
        protected String uomElevTdz;
        @XmlElement(required = true)
        protected String codeTypeVasis;
        @XmlElement(required = true)
        protected String codePsnVasis;
        // Optional Integer; only whole numbers fit.
        protected Integer valSlopeAngleGpVasis;
        @XmlElement(required = true)
        protected String txtRmk;

        /**
         * Gets the value of the rdnUid property.
         * 
         * @return
         *     possible object is
         *     {@link RdnUid }
         *     
         */
        public RdnUid getRdnUid() {
            return rdnUid;
        }

        /**
         * Sets the value of the rdnUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link RdnUid }
         *     
         */
        public void setRdnUid(RdnUid value) {
            this.rdnUid = value;
        }

        /**
         * Gets the value of the geoLat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGeoLat() {
            return geoLat;
        }

        /**
         * Sets the value of the geoLat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGeoLat(String value) {
            this.geoLat = value;
        }

        /**
         * Gets the value of the geoLong property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGeoLong() {
            return geoLong;
        }

        /**
         * Sets the value of the geoLong property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGeoLong(String value) {
            this.geoLong = value;
        }

        /**
         * Gets the value of the geoLon property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGeoLon() {
            return geoLon;
        }

        /**
         * Sets the value of the geoLon property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGeoLon(String value) {
            this.geoLon = value;
        }

        /**
         * Gets the value of the valTrueBrg property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValTrueBrg() {
            return valTrueBrg;
        }

        /**
         * Sets the value of the valTrueBrg property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValTrueBrg(Double value) {
            this.valTrueBrg = value;
        }

        /**
         * Gets the value of the valueTruBrg property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValueTruBrg() {
            return valueTruBrg;
        }

        /**
         * Sets the value of the valueTruBrg property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValueTruBrg(Double value) {
            this.valueTruBrg = value;
        }

        /**
         * Gets the value of the valElevTdz property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValElevTdz() {
            return valElevTdz;
        }

        /**
         * Sets the value of the valElevTdz property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValElevTdz(Double value) {
            this.valElevTdz = value;
        }

        /**
         * Gets the value of the uomElevTdz property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomElevTdz() {
            return uomElevTdz;
        }

        /**
         * Sets the value of the uomElevTdz property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomElevTdz(String value) {
            this.uomElevTdz = value;
        }

        /**
         * Gets the value of the codeTypeVasis property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeTypeVasis() {
            return codeTypeVasis;
        }

        /**
         * Sets the value of the codeTypeVasis property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeTypeVasis(String value) {
            this.codeTypeVasis = value;
        }

        /**
         * Gets the value of the codePsnVasis property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePsnVasis() {
            return codePsnVasis;
        }

        /**
         * Sets the value of the codePsnVasis property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePsnVasis(String value) {
            this.codePsnVasis = value;
        }

        /**
         * Gets the value of the valSlopeAngleGpVasis property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValSlopeAngleGpVasis() {
            return valSlopeAngleGpVasis;
        }

        /**
         * Sets the value of the valSlopeAngleGpVasis property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValSlopeAngleGpVasis(Integer value) {
            this.valSlopeAngleGpVasis = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }


        // RdnUid identifies an Rdn by RwyUid and an optional Integer txtDesig.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "rwyUid",
            "txtDesig"
        })
        public static class RdnUid {

            @XmlElement(name = "RwyUid", required = true)
            protected RwyUid rwyUid;
            // Integer here, so null means absent. In Ils.IlsUid.RdnUid the same element is a
            // primitive int.
            protected Integer txtDesig;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the rwyUid property.
             * 
             * @return
             *     possible object is
             *     {@link RwyUid }
             *     
             */
            public RwyUid getRwyUid() {
                return rwyUid;
            }

            /**
             * Sets the value of the rwyUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link RwyUid }
             *     
             */
            public void setRwyUid(RwyUid value) {
                this.rwyUid = value;
            }

            /**
             * Gets the value of the txtDesig property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getTxtDesig() {
                return txtDesig;
            }

            /**
             * Sets the value of the txtDesig property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setTxtDesig(Integer value) {
                this.txtDesig = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // RwyUid inside RdnUid holds its txtDesig as a String.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "ahpUid",
                "txtDesig"
            })
            public static class RwyUid {

                @XmlElement(name = "AhpUid", required = true)
                protected AhpUid ahpUid;
                @XmlElement(required = true)
                protected String txtDesig;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the ahpUid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link AhpUid }
                 *     
                 */
                public AhpUid getAhpUid() {
                    return ahpUid;
                }

                /**
                 * Sets the value of the ahpUid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link AhpUid }
                 *     
                 */
                public void setAhpUid(AhpUid value) {
                    this.ahpUid = value;
                }

                /**
                 * Gets the value of the txtDesig property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTxtDesig() {
                    return txtDesig;
                }

                /**
                 * Sets the value of the txtDesig property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTxtDesig(String value) {
                    this.txtDesig = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }


                // AhpUid with a codeId child; a separate class from the other AhpUid classes.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "codeId"
                })
                public static class AhpUid {

                    @XmlElement(required = true)
                    protected String codeId;
                    @XmlAttribute(name = "mid")
                    protected String mid;

                    /**
                     * Gets the value of the codeId property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getCodeId() {
                        return codeId;
                    }

                    /**
                     * Sets the value of the codeId property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setCodeId(String value) {
                        this.codeId = value;
                    }

                    /**
                     * Gets the value of the mid property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getMid() {
                        return mid;
                    }

                    /**
                     * Sets the value of the mid property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setMid(String value) {
                        this.mid = value;
                    }

                }

            }

        }

    }


    // Rsg writes txtRmk before rsgUid because propOrder lists it first. The vertical limits and
    // the width keep their code and unit as required text and the value as an optional number.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "txtRmk",
        "rsgUid",
        "codeType",
        "codeLvl",
        "codeCiv",
        "valDistVerUpper",
        "uomDistVerUpper",
        "codeDistVerUpper",
        "valDistVerLower",
        "uomDistVerLower",
        "codeDistVerLower",
        "valWid",
        "uomWid",
        "valTrueTrack",
        "valMagTrack",
        "valReversTrueTrack",
        "valReversMagTrack",
        "valLen",
        "uomDist"
    })
    public static class Rsg {

        // Optional; null when absent, and written first on marshal when set.
        protected String txtRmk;
        @XmlElement(name = "RsgUid", required = true)
        protected RsgUid rsgUid;
        @XmlElement(required = true)
        protected String codeType;
        @XmlElement(required = true)
        protected String codeLvl;
        @XmlElement(required = true)
        protected String codeCiv;
        // Optional Integer; null while uomDistVerUpper and codeDistVerUpper may still be set.
        protected Integer valDistVerUpper;
        @XmlElement(required = true)
        protected String uomDistVerUpper;
        @XmlElement(required = true)
        protected String codeDistVerUpper;
        // Same rule for the lower limit: optional Integer, unboxing null throws.
        protected Integer valDistVerLower;
        @XmlElement(required = true)
        protected String uomDistVerLower;
        @XmlElement(required = true)
        protected String codeDistVerLower;
        // Optional Double whose unit is the required uomWid string.
        protected Double valWid;
        @XmlElement(required = true)
        protected String uomWid;
        // The four track values are independent optional Doubles. Nothing here derives the reverse
        // tracks from the forward ones or checks their ranges.
        protected Double valTrueTrack;
        protected Double valMagTrack;
        protected Double valReversTrueTrack;
        protected Double valReversMagTrack;
        // Optional Double whose unit is the required uomDist string.
        protected Double valLen;
        @XmlElement(required = true)
        protected String uomDist;

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the rsgUid property.
         * 
         * @return
         *     possible object is
         *     {@link RsgUid }
         *     
         */
        public RsgUid getRsgUid() {
            return rsgUid;
        }

        /**
         * Sets the value of the rsgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link RsgUid }
         *     
         */
        public void setRsgUid(RsgUid value) {
            this.rsgUid = value;
        }

        /**
         * Gets the value of the codeType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeType() {
            return codeType;
        }

        /**
         * Sets the value of the codeType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeType(String value) {
            this.codeType = value;
        }

        /**
         * Gets the value of the codeLvl property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeLvl() {
            return codeLvl;
        }

        /**
         * Sets the value of the codeLvl property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeLvl(String value) {
            this.codeLvl = value;
        }

        /**
         * Gets the value of the codeCiv property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeCiv() {
            return codeCiv;
        }

        /**
         * Sets the value of the codeCiv property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeCiv(String value) {
            this.codeCiv = value;
        }

        /**
         * Gets the value of the valDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValDistVerUpper() {
            return valDistVerUpper;
        }

        /**
         * Sets the value of the valDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValDistVerUpper(Integer value) {
            this.valDistVerUpper = value;
        }

        /**
         * Gets the value of the uomDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVerUpper() {
            return uomDistVerUpper;
        }

        /**
         * Sets the value of the uomDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVerUpper(String value) {
            this.uomDistVerUpper = value;
        }

        /**
         * Gets the value of the codeDistVerUpper property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDistVerUpper() {
            return codeDistVerUpper;
        }

        /**
         * Sets the value of the codeDistVerUpper property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDistVerUpper(String value) {
            this.codeDistVerUpper = value;
        }

        /**
         * Gets the value of the valDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValDistVerLower() {
            return valDistVerLower;
        }

        /**
         * Sets the value of the valDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValDistVerLower(Integer value) {
            this.valDistVerLower = value;
        }

        /**
         * Gets the value of the uomDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVerLower() {
            return uomDistVerLower;
        }

        /**
         * Sets the value of the uomDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVerLower(String value) {
            this.uomDistVerLower = value;
        }

        /**
         * Gets the value of the codeDistVerLower property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDistVerLower() {
            return codeDistVerLower;
        }

        /**
         * Sets the value of the codeDistVerLower property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDistVerLower(String value) {
            this.codeDistVerLower = value;
        }

        /**
         * Gets the value of the valWid property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValWid() {
            return valWid;
        }

        /**
         * Sets the value of the valWid property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValWid(Double value) {
            this.valWid = value;
        }

        /**
         * Gets the value of the uomWid property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomWid() {
            return uomWid;
        }

        /**
         * Sets the value of the uomWid property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomWid(String value) {
            this.uomWid = value;
        }

        /**
         * Gets the value of the valTrueTrack property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValTrueTrack() {
            return valTrueTrack;
        }

        /**
         * Sets the value of the valTrueTrack property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValTrueTrack(Double value) {
            this.valTrueTrack = value;
        }

        /**
         * Gets the value of the valMagTrack property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValMagTrack() {
            return valMagTrack;
        }

        /**
         * Sets the value of the valMagTrack property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValMagTrack(Double value) {
            this.valMagTrack = value;
        }

        /**
         * Gets the value of the valReversTrueTrack property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValReversTrueTrack() {
            return valReversTrueTrack;
        }

        /**
         * Sets the value of the valReversTrueTrack property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValReversTrueTrack(Double value) {
            this.valReversTrueTrack = value;
        }

        /**
         * Gets the value of the valReversMagTrack property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValReversMagTrack() {
            return valReversMagTrack;
        }

        /**
         * Sets the value of the valReversMagTrack property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValReversMagTrack(Double value) {
            this.valReversMagTrack = value;
        }

        /**
         * Gets the value of the valLen property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValLen() {
            return valLen;
        }

        /**
         * Sets the value of the valLen property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValLen(Double value) {
            this.valLen = value;
        }

        /**
         * Gets the value of the uomDist property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDist() {
            return uomDist;
        }

        /**
         * Sets the value of the uomDist property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDist(String value) {
            this.uomDist = value;
        }


        // propOrder writes these children in the listed order: RteUid, DpnUidSta, DpnUidEnd,
        // VorUidSta, VorUidEnd, NdbUidSta, NdbUidEnd. The declaration order of the nested classes
        // below does not matter. All seven are marked required, but without schema validation an
        // absent one simply leaves its field null, so code reading a segment's endpoints must
        // null-check each of them.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "rteUid",
            "dpnUidSta",
            "dpnUidEnd",
            "vorUidSta",
            "vorUidEnd",
            "ndbUidSta",
            "ndbUidEnd"
        })
        public static class RsgUid {

            @XmlElement(name = "RteUid", required = true)
            protected RteUid rteUid;
            @XmlElement(name = "DpnUidSta", required = true)
            protected DpnUidSta dpnUidSta;
            @XmlElement(name = "DpnUidEnd", required = true)
            protected DpnUidEnd dpnUidEnd;
            @XmlElement(name = "VorUidSta", required = true)
            protected VorUidSta vorUidSta;
            @XmlElement(name = "VorUidEnd", required = true)
            protected VorUidEnd vorUidEnd;
            @XmlElement(name = "NdbUidSta", required = true)
            protected NdbUidSta ndbUidSta;
            @XmlElement(name = "NdbUidEnd", required = true)
            protected NdbUidEnd ndbUidEnd;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the rteUid property.
             * 
             * @return
             *     possible object is
             *     {@link RteUid }
             *     
             */
            public RteUid getRteUid() {
                return rteUid;
            }

            /**
             * Sets the value of the rteUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link RteUid }
             *     
             */
            public void setRteUid(RteUid value) {
                this.rteUid = value;
            }

            /**
             * Gets the value of the dpnUidSta property.
             * 
             * @return
             *     possible object is
             *     {@link DpnUidSta }
             *     
             */
            public DpnUidSta getDpnUidSta() {
                return dpnUidSta;
            }

            /**
             * Sets the value of the dpnUidSta property.
             * 
             * @param value
             *     allowed object is
             *     {@link DpnUidSta }
             *     
             */
            public void setDpnUidSta(DpnUidSta value) {
                this.dpnUidSta = value;
            }

            /**
             * Gets the value of the dpnUidEnd property.
             * 
             * @return
             *     possible object is
             *     {@link DpnUidEnd }
             *     
             */
            public DpnUidEnd getDpnUidEnd() {
                return dpnUidEnd;
            }

            /**
             * Sets the value of the dpnUidEnd property.
             * 
             * @param value
             *     allowed object is
             *     {@link DpnUidEnd }
             *     
             */
            public void setDpnUidEnd(DpnUidEnd value) {
                this.dpnUidEnd = value;
            }

            /**
             * Gets the value of the vorUidSta property.
             * 
             * @return
             *     possible object is
             *     {@link VorUidSta }
             *     
             */
            public VorUidSta getVorUidSta() {
                return vorUidSta;
            }

            /**
             * Sets the value of the vorUidSta property.
             * 
             * @param value
             *     allowed object is
             *     {@link VorUidSta }
             *     
             */
            public void setVorUidSta(VorUidSta value) {
                this.vorUidSta = value;
            }

            /**
             * Gets the value of the vorUidEnd property.
             * 
             * @return
             *     possible object is
             *     {@link VorUidEnd }
             *     
             */
            public VorUidEnd getVorUidEnd() {
                return vorUidEnd;
            }

            /**
             * Sets the value of the vorUidEnd property.
             * 
             * @param value
             *     allowed object is
             *     {@link VorUidEnd }
             *     
             */
            public void setVorUidEnd(VorUidEnd value) {
                this.vorUidEnd = value;
            }

            /**
             * Gets the value of the ndbUidSta property.
             * 
             * @return
             *     possible object is
             *     {@link NdbUidSta }
             *     
             */
            public NdbUidSta getNdbUidSta() {
                return ndbUidSta;
            }

            /**
             * Sets the value of the ndbUidSta property.
             * 
             * @param value
             *     allowed object is
             *     {@link NdbUidSta }
             *     
             */
            public void setNdbUidSta(NdbUidSta value) {
                this.ndbUidSta = value;
            }

            /**
             * Gets the value of the ndbUidEnd property.
             * 
             * @return
             *     possible object is
             *     {@link NdbUidEnd }
             *     
             */
            public NdbUidEnd getNdbUidEnd() {
                return ndbUidEnd;
            }

            /**
             * Sets the value of the ndbUidEnd property.
             * 
             * @param value
             *     allowed object is
             *     {@link NdbUidEnd }
             *     
             */
            public void setNdbUidEnd(NdbUidEnd value) {
                this.ndbUidEnd = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // End point given by codeId and coordinates as text. Separate from DpnUidSta, although
            // the fields match.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class DpnUidEnd {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // Start point given by codeId and coordinates as text; written before DpnUidEnd
            // because of propOrder.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class DpnUidSta {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // End point referring to an Ndb, with the same fields as the other endpoint classes.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class NdbUidEnd {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // Start point referring to an Ndb; written before NdbUidEnd because of propOrder.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class NdbUidSta {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // Route identified by txtDesig and txtLocDesig, both required text.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "txtDesig",
                "txtLocDesig"
            })
            public static class RteUid {

                @XmlElement(required = true)
                protected String txtDesig;
                @XmlElement(required = true)
                protected String txtLocDesig;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the txtDesig property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTxtDesig() {
                    return txtDesig;
                }

                /**
                 * Sets the value of the txtDesig property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTxtDesig(String value) {
                    this.txtDesig = value;
                }

                /**
                 * Gets the value of the txtLocDesig property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getTxtLocDesig() {
                    return txtLocDesig;
                }

                /**
                 * Sets the value of the txtLocDesig property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setTxtLocDesig(String value) {
                    this.txtLocDesig = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // End point referring to a Vor, with the same fields as the other endpoint classes.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class VorUidEnd {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }


            // Start point referring to a Vor; written before VorUidEnd because of propOrder.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class VorUidSta {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }

    }


    // Rwy keeps valLen and valWid as optional Doubles, valPcnClass, valLenStrip and valWidStrip as
    // optional Integers, and the rest as required text.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rwyUid",
        "valLen",
        "valWid",
        "uomDimRwy",
        "codeComposition",
        "txtRmk",
        "valPcnClass",
        "codePcnPavementType",
        "codePcnPavementSubgrade",
        "codePcnMaxTirePressure",
        "codePcnEvalMethod",
        "valLenStrip",
        "valWidStrip",
        "uomDimStrip",
        "txtPcnNote"
    })
    public static class Rwy {

        @XmlElement(name = "RwyUid", required = true)
        protected RwyUid rwyUid;
        // valLen and valWid share the unit in uomDimRwy.
        protected Double valLen;
        protected Double valWid;
        @XmlElement(required = true)
        protected String uomDimRwy;
        @XmlElement(required = true)
        protected String codeComposition;
        @XmlElement(required = true)
        protected String txtRmk;
        // Integer here, while Apn and Twy hold valPcnClass as a String.
        protected Integer valPcnClass;
        @XmlElement(required = true)
        protected String codePcnPavementType;
        @XmlElement(required = true)
        protected String codePcnPavementSubgrade;
        @XmlElement(required = true)
        protected String codePcnMaxTirePressure;
        @XmlElement(required = true)
        protected String codePcnEvalMethod;
        // valLenStrip and valWidStrip share the unit in uomDimStrip; both are optional Integers.
        protected Integer valLenStrip;
        protected Integer valWidStrip;
        @XmlElement(required = true)
        protected String uomDimStrip;
        @XmlElement(required = true)
        protected String txtPcnNote;

        /**
         * Gets the value of the rwyUid property.
         * 
         * @return
         *     possible object is
         *     {@link RwyUid }
         *     
         */
        public RwyUid getRwyUid() {
            return rwyUid;
        }

        /**
         * Sets the value of the rwyUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link RwyUid }
         *     
         */
        public void setRwyUid(RwyUid value) {
            this.rwyUid = value;
        }

        /**
         * Gets the value of the valLen property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValLen() {
            return valLen;
        }

        /**
         * Sets the value of the valLen property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValLen(Double value) {
            this.valLen = value;
        }

        /**
         * Gets the value of the valWid property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValWid() {
            return valWid;
        }

        /**
         * Sets the value of the valWid property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValWid(Double value) {
            this.valWid = value;
        }

        /**
         * Gets the value of the uomDimRwy property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDimRwy() {
            return uomDimRwy;
        }

        /**
         * Sets the value of the uomDimRwy property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDimRwy(String value) {
            this.uomDimRwy = value;
        }

        /**
         * Gets the value of the codeComposition property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeComposition() {
            return codeComposition;
        }

        /**
         * Sets the value of the codeComposition property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeComposition(String value) {
            this.codeComposition = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the valPcnClass property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValPcnClass() {
            return valPcnClass;
        }

        /**
         * Sets the value of the valPcnClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValPcnClass(Integer value) {
            this.valPcnClass = value;
        }

        /**
         * Gets the value of the codePcnPavementType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementType() {
            return codePcnPavementType;
        }

        /**
         * Sets the value of the codePcnPavementType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementType(String value) {
            this.codePcnPavementType = value;
        }

        /**
         * Gets the value of the codePcnPavementSubgrade property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementSubgrade() {
            return codePcnPavementSubgrade;
        }

        /**
         * Sets the value of the codePcnPavementSubgrade property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementSubgrade(String value) {
            this.codePcnPavementSubgrade = value;
        }

        /**
         * Gets the value of the codePcnMaxTirePressure property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnMaxTirePressure() {
            return codePcnMaxTirePressure;
        }

        /**
         * Sets the value of the codePcnMaxTirePressure property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnMaxTirePressure(String value) {
            this.codePcnMaxTirePressure = value;
        }

        /**
         * Gets the value of the codePcnEvalMethod property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnEvalMethod() {
            return codePcnEvalMethod;
        }

        /**
         * Sets the value of the codePcnEvalMethod property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnEvalMethod(String value) {
            this.codePcnEvalMethod = value;
        }

        /**
         * Gets the value of the valLenStrip property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValLenStrip() {
            return valLenStrip;
        }

        /**
         * Sets the value of the valLenStrip property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValLenStrip(Integer value) {
            this.valLenStrip = value;
        }

        /**
         * Gets the value of the valWidStrip property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValWidStrip() {
            return valWidStrip;
        }

        /**
         * Sets the value of the valWidStrip property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValWidStrip(Integer value) {
            this.valWidStrip = value;
        }

        /**
         * Gets the value of the uomDimStrip property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDimStrip() {
            return uomDimStrip;
        }

        /**
         * Sets the value of the uomDimStrip property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDimStrip(String value) {
            this.uomDimStrip = value;
        }

        /**
         * Gets the value of the txtPcnNote property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtPcnNote() {
            return txtPcnNote;
        }

        /**
         * Sets the value of the txtPcnNote property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtPcnNote(String value) {
            this.txtPcnNote = value;
        }


        // RwyUid identifies a runway by AhpUid and txtDesig text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ahpUid",
            "txtDesig"
        })
        public static class RwyUid {

            @XmlElement(name = "AhpUid", required = true)
            protected AhpUid ahpUid;
            @XmlElement(required = true)
            protected String txtDesig;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the ahpUid property.
             * 
             * @return
             *     possible object is
             *     {@link AhpUid }
             *     
             */
            public AhpUid getAhpUid() {
                return ahpUid;
            }

            /**
             * Sets the value of the ahpUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link AhpUid }
             *     
             */
            public void setAhpUid(AhpUid value) {
                this.ahpUid = value;
            }

            /**
             * Gets the value of the txtDesig property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtDesig() {
                return txtDesig;
            }

            /**
             * Sets the value of the txtDesig property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtDesig(String value) {
                this.txtDesig = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // AhpUid with a codeId child, unlike TwyUid.AhpUid, which holds text.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId"
            })
            public static class AhpUid {

                @XmlElement(required = true)
                protected String codeId;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }

    }


    // Every Twy field is marked required. PCN values are held as text, as in Apn.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "twyUid",
        "codeComposition",
        "uomWid",
        "valPcnClass",
        "codePcnPavementType",
        "codePcnPavementSubgrade",
        "codePcnMaxTirePressure",
        "txtPcnNote",
        "codePcnEvalMethod",
        "txtMarking",
        "xtSurface"
    })
    public static class Twy {

        @XmlElement(name = "TwyUid", required = true)
        protected TwyUid twyUid;
        @XmlElement(required = true)
        protected String codeComposition;
        @XmlElement(required = true)
        protected String uomWid;
        // String here, unlike Rwy's Integer valPcnClass.
        @XmlElement(required = true)
        protected String valPcnClass;
        @XmlElement(required = true)
        protected String codePcnPavementType;
        @XmlElement(required = true)
        protected String codePcnPavementSubgrade;
        @XmlElement(required = true)
        protected String codePcnMaxTirePressure;
        @XmlElement(required = true)
        protected String txtPcnNote;
        @XmlElement(required = true)
        protected String codePcnEvalMethod;
        @XmlElement(required = true)
        protected String txtMarking;
        // Maps the element xt_surface to Twy.XtSurface, a class separate from Apn.XtSurface.
        @XmlElement(name = "xt_surface", required = true)
        protected XtSurface xtSurface;

        /**
         * Gets the value of the twyUid property.
         * 
         * @return
         *     possible object is
         *     {@link TwyUid }
         *     
         */
        public TwyUid getTwyUid() {
            return twyUid;
        }

        /**
         * Sets the value of the twyUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link TwyUid }
         *     
         */
        public void setTwyUid(TwyUid value) {
            this.twyUid = value;
        }

        /**
         * Gets the value of the codeComposition property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeComposition() {
            return codeComposition;
        }

        /**
         * Sets the value of the codeComposition property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeComposition(String value) {
            this.codeComposition = value;
        }

        /**
         * Gets the value of the uomWid property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomWid() {
            return uomWid;
        }

        /**
         * Sets the value of the uomWid property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomWid(String value) {
            this.uomWid = value;
        }

        /**
         * Gets the value of the valPcnClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValPcnClass() {
            return valPcnClass;
        }

        /**
         * Sets the value of the valPcnClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValPcnClass(String value) {
            this.valPcnClass = value;
        }

        /**
         * Gets the value of the codePcnPavementType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementType() {
            return codePcnPavementType;
        }

        /**
         * Sets the value of the codePcnPavementType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementType(String value) {
            this.codePcnPavementType = value;
        }

        /**
         * Gets the value of the codePcnPavementSubgrade property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnPavementSubgrade() {
            return codePcnPavementSubgrade;
        }

        /**
         * Sets the value of the codePcnPavementSubgrade property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnPavementSubgrade(String value) {
            this.codePcnPavementSubgrade = value;
        }

        /**
         * Gets the value of the codePcnMaxTirePressure property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnMaxTirePressure() {
            return codePcnMaxTirePressure;
        }

        /**
         * Sets the value of the codePcnMaxTirePressure property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnMaxTirePressure(String value) {
            this.codePcnMaxTirePressure = value;
        }

        /**
         * Gets the value of the txtPcnNote property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtPcnNote() {
            return txtPcnNote;
        }

        /**
         * Sets the value of the txtPcnNote property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtPcnNote(String value) {
            this.txtPcnNote = value;
        }

        /**
         * Gets the value of the codePcnEvalMethod property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodePcnEvalMethod() {
            return codePcnEvalMethod;
        }

        /**
         * Sets the value of the codePcnEvalMethod property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodePcnEvalMethod(String value) {
            this.codePcnEvalMethod = value;
        }

        /**
         * Gets the value of the txtMarking property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtMarking() {
            return txtMarking;
        }

        /**
         * Sets the value of the txtMarking property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtMarking(String value) {
            this.txtMarking = value;
        }

        /**
         * Gets the value of the xtSurface property.
         * 
         * @return
         *     possible object is
         *     {@link XtSurface }
         *     
         */
        public XtSurface getXtSurface() {
            return xtSurface;
        }

        /**
         * Sets the value of the xtSurface property.
         * 
         * @param value
         *     allowed object is
         *     {@link XtSurface }
         *     
         */
        public void setXtSurface(XtSurface value) {
            this.xtSurface = value;
        }


        // TwyUid identifies a taxiway by AhpUid text and txtDesig.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ahpUid",
            "txtDesig"
        })
        public static class TwyUid {

            @XmlElement(name = "AhpUid", required = true)
            protected AhpUid ahpUid;
            @XmlElement(required = true)
            protected String txtDesig;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the ahpUid property.
             * 
             * @return
             *     possible object is
             *     {@link AhpUid }
             *     
             */
            public AhpUid getAhpUid() {
                return ahpUid;
            }

            /**
             * Sets the value of the ahpUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link AhpUid }
             *     
             */
            public void setAhpUid(AhpUid value) {
                this.ahpUid = value;
            }

            /**
             * Gets the value of the txtDesig property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtDesig() {
                return txtDesig;
            }

            /**
             * Sets the value of the txtDesig property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtDesig(String value) {
                this.txtDesig = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class AhpUid {

                // As in Apn.ApnUid.AhpUid, the element text is the value itself. This class cannot
                // take child elements, and it cannot be assigned to or from the AhpUid classes
                // that hold codeId.
                @XmlValue
                protected String value;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the value property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getValue() {
                    return value;
                }

                /**
                 * Sets the value of the value property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setValue(String value) {
                    this.value = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }


        // Holds the gmlPosList string unparsed, like Apn.XtSurface, but as a separate type.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "gmlPosList"
        })
        public static class XtSurface {

            @XmlElement(required = true)
            protected String gmlPosList;

            /**
             * Gets the value of the gmlPosList property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGmlPosList() {
                return gmlPosList;
            }

            /**
             * Sets the value of the gmlPosList property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGmlPosList(String value) {
                this.gmlPosList = value;
            }

        }

    }


    // Uni requires uniUid, orgUid, codeType and codeClass. ahpUid and txtRmk are optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "uniUid",
        "orgUid",
        "ahpUid",
        "codeType",
        "codeClass",
        "txtRmk"
    })
    public static class Uni {

        @XmlElement(name = "UniUid", required = true)
        protected UniUid uniUid;
        @XmlElement(name = "OrgUid", required = true)
        protected OrgUid orgUid;
        // Optional; null when the unit has no AhpUid element.
        @XmlElement(name = "AhpUid")
        protected AhpUid ahpUid;
        @XmlElement(required = true)
        protected String codeType;
        @XmlElement(required = true)
        protected String codeClass;
        protected String txtRmk;

        /**
         * Gets the value of the uniUid property.
         * 
         * @return
         *     possible object is
         *     {@link UniUid }
         *     
         */
        public UniUid getUniUid() {
            return uniUid;
        }

        /**
         * Sets the value of the uniUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link UniUid }
         *     
         */
        public void setUniUid(UniUid value) {
            this.uniUid = value;
        }

        /**
         * Gets the value of the orgUid property.
         * 
         * @return
         *     possible object is
         *     {@link OrgUid }
         *     
         */
        public OrgUid getOrgUid() {
            return orgUid;
        }

        /**
         * Sets the value of the orgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link OrgUid }
         *     
         */
        public void setOrgUid(OrgUid value) {
            this.orgUid = value;
        }

        /**
         * Gets the value of the ahpUid property.
         * 
         * @return
         *     possible object is
         *     {@link AhpUid }
         *     
         */
        public AhpUid getAhpUid() {
            return ahpUid;
        }

        /**
         * Sets the value of the ahpUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link AhpUid }
         *     
         */
        public void setAhpUid(AhpUid value) {
            this.ahpUid = value;
        }

        /**
         * Gets the value of the codeType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeType() {
            return codeType;
        }

        /**
         * Sets the value of the codeType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeType(String value) {
            this.codeType = value;
        }

        /**
         * Gets the value of the codeClass property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeClass() {
            return codeClass;
        }

        /**
         * Sets the value of the codeClass property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeClass(String value) {
            this.codeClass = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }


        // AhpUid with a codeId child, nested in Uni.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId"
        })
        public static class AhpUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Organisation reference by name, separate from the other OrgUid classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class OrgUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Name-based identifier. SerUid.UniUid has the same fields but is a different class.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class UniUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }

    }


    // Vli requires VliUid and txtRmk and keeps any number of UsageLimit entries.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "vliUid",
        "txtRmk",
        "usageLimit"
    })
    public static class Vli {

        @XmlElement(name = "VliUid", required = true)
        protected VliUid vliUid;
        @XmlElement(required = true)
        protected String txtRmk;
        // Live list in document order. Its element type is Vli.UsageLimit, not Dli.UsageLimit.
        @XmlElement(name = "UsageLimit")
        protected List<UsageLimit> usageLimit;

        /**
         * Gets the value of the vliUid property.
         * 
         * @return
         *     possible object is
         *     {@link VliUid }
         *     
         */
        public VliUid getVliUid() {
            return vliUid;
        }

        /**
         * Sets the value of the vliUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link VliUid }
         *     
         */
        public void setVliUid(VliUid value) {
            this.vliUid = value;
        }

        /**
         * Gets the value of the txtRmk property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtRmk() {
            return txtRmk;
        }

        /**
         * Sets the value of the txtRmk property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtRmk(String value) {
            this.txtRmk = value;
        }

        /**
         * Gets the value of the usageLimit property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the usageLimit property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUsageLimit().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link UsageLimit }
         * 
         * 
         */
        public List<UsageLimit> getUsageLimit() {
            // Lazy creation; the list is never null to callers.
            if (usageLimit == null) {
                usageLimit = new ArrayList<UsageLimit>();
            }
            return this.usageLimit;
        }


        // Here uomDistHorz, uomDistVerUpper and codeDistVerUpper are required, while the three
        // angle and distance values remain optional Integers.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "valAngleFm",
            "valAngleTo",
            "valDistOuter",
            "uomDistHorz",
            "valDistVerUpper",
            "uomDistVerUpper",
            "codeDistVerUpper"
        })
        public static class UsageLimit {

            protected Integer valAngleFm;
            protected Integer valAngleTo;
            protected Integer valDistOuter;
            @XmlElement(required = true)
            protected String uomDistHorz;
            protected Integer valDistVerUpper;
            // Required here but optional in Dli.UsageLimit; without schema validation it can still
            // be null.
            @XmlElement(required = true)
            protected String uomDistVerUpper;
            @XmlElement(required = true)
            protected String codeDistVerUpper;

            /**
             * Gets the value of the valAngleFm property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValAngleFm() {
                return valAngleFm;
            }

            /**
             * Sets the value of the valAngleFm property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValAngleFm(Integer value) {
                this.valAngleFm = value;
            }

            /**
             * Gets the value of the valAngleTo property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValAngleTo() {
                return valAngleTo;
            }

            /**
             * Sets the value of the valAngleTo property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValAngleTo(Integer value) {
                this.valAngleTo = value;
            }

            /**
             * Gets the value of the valDistOuter property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValDistOuter() {
                return valDistOuter;
            }

            /**
             * Sets the value of the valDistOuter property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValDistOuter(Integer value) {
                this.valDistOuter = value;
            }

            /**
             * Gets the value of the uomDistHorz property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomDistHorz() {
                return uomDistHorz;
            }

            /**
             * Sets the value of the uomDistHorz property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomDistHorz(String value) {
                this.uomDistHorz = value;
            }

            /**
             * Gets the value of the valDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getValDistVerUpper() {
                return valDistVerUpper;
            }

            /**
             * Sets the value of the valDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setValDistVerUpper(Integer value) {
                this.valDistVerUpper = value;
            }

            /**
             * Gets the value of the uomDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUomDistVerUpper() {
                return uomDistVerUpper;
            }

            /**
             * Sets the value of the uomDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUomDistVerUpper(String value) {
                this.uomDistVerUpper = value;
            }

            /**
             * Gets the value of the codeDistVerUpper property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeDistVerUpper() {
                return codeDistVerUpper;
            }

            /**
             * Sets the value of the codeDistVerUpper property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeDistVerUpper(String value) {
                this.codeDistVerUpper = value;
            }

        }


        // VliUid pairs its own nested VorUid with a required codeType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "vorUid",
            "codeType"
        })
        public static class VliUid {

            @XmlElement(name = "VorUid", required = true)
            protected VorUid vorUid;
            @XmlElement(required = true)
            protected String codeType;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the vorUid property.
             * 
             * @return
             *     possible object is
             *     {@link VorUid }
             *     
             */
            public VorUid getVorUid() {
                return vorUid;
            }

            /**
             * Sets the value of the vorUid property.
             * 
             * @param value
             *     allowed object is
             *     {@link VorUid }
             *     
             */
            public void setVorUid(VorUid value) {
                this.vorUid = value;
            }

            /**
             * Gets the value of the codeType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeType() {
                return codeType;
            }

            /**
             * Sets the value of the codeType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeType(String value) {
                this.codeType = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }


            // Reference to a Vor by codeId and coordinates as text; a separate class from
            // Vor.VorUid.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "codeId",
                "geoLat",
                "geoLong"
            })
            public static class VorUid {

                @XmlElement(required = true)
                protected String codeId;
                @XmlElement(required = true)
                protected String geoLat;
                @XmlElement(required = true)
                protected String geoLong;
                @XmlAttribute(name = "mid")
                protected String mid;

                /**
                 * Gets the value of the codeId property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getCodeId() {
                    return codeId;
                }

                /**
                 * Sets the value of the codeId property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setCodeId(String value) {
                    this.codeId = value;
                }

                /**
                 * Gets the value of the geoLat property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLat() {
                    return geoLat;
                }

                /**
                 * Sets the value of the geoLat property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLat(String value) {
                    this.geoLat = value;
                }

                /**
                 * Gets the value of the geoLong property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getGeoLong() {
                    return geoLong;
                }

                /**
                 * Sets the value of the geoLong property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setGeoLong(String value) {
                    this.geoLong = value;
                }

                /**
                 * Gets the value of the mid property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getMid() {
                    return mid;
                }

                /**
                 * Sets the value of the mid property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setMid(String value) {
                    this.mid = value;
                }

            }

        }

    }


    // Vor keeps valFreq, valMagVar and valElev as optional Doubles. All other fields are marked
    // required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "vorUid",
        "orgUid",
        "txtName",
        "codeType",
        "valFreq",
        "uomFreq",
        "codeTypeNorth",
        "valMagVar",
        "dateMagVar",
        "codeDatum",
        "valElev",
        "uomDistVer",
        "vtt"
    })
    public static class Vor {

        @XmlElement(name = "VorUid", required = true)
        protected VorUid vorUid;
        @XmlElement(name = "OrgUid", required = true)
        protected OrgUid orgUid;
        @XmlElement(required = true)
        protected String txtName;
        @XmlElement(required = true)
        protected String codeType;
        // Optional Double with its unit in uomFreq; unboxing null throws.
        protected Double valFreq;
        @XmlElement(required = true)
        protected String uomFreq;
        @XmlElement(required = true)
        protected String codeTypeNorth;
        protected Double valMagVar;
        // Required here, while Ndb treats dateMagVar as optional.
        @XmlElement(required = true)
        protected String dateMagVar;
        @XmlElement(required = true)
        protected String codeDatum;
        // Optional Double whose unit is the required uomDistVer string.
        protected Double valElev;
        @XmlElement(required = true)
        protected String uomDistVer;
        // Marked required; null when the Vtt element is absent and no schema is used.
        @XmlElement(name = "Vtt", required = true)
        protected Vtt vtt;

        /**
         * Gets the value of the vorUid property.
         * 
         * @return
         *     possible object is
         *     {@link VorUid }
         *     
         */
        public VorUid getVorUid() {
            return vorUid;
        }

        /**
         * Sets the value of the vorUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link VorUid }
         *     
         */
        public void setVorUid(VorUid value) {
            this.vorUid = value;
        }

        /**
         * Gets the value of the orgUid property.
         * 
         * @return
         *     possible object is
         *     {@link OrgUid }
         *     
         */
        public OrgUid getOrgUid() {
            return orgUid;
        }

        /**
         * Sets the value of the orgUid property.
         * 
         * @param value
         *     allowed object is
         *     {@link OrgUid }
         *     
         */
        public void setOrgUid(OrgUid value) {
            this.orgUid = value;
        }

        /**
         * Gets the value of the txtName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTxtName() {
            return txtName;
        }

        /**
         * Sets the value of the txtName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTxtName(String value) {
            this.txtName = value;
        }

        /**
         * Gets the value of the codeType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeType() {
            return codeType;
        }

        /**
         * Sets the value of the codeType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeType(String value) {
            this.codeType = value;
        }

        /**
         * Gets the value of the valFreq property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValFreq() {
            return valFreq;
        }

        /**
         * Sets the value of the valFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValFreq(Double value) {
            this.valFreq = value;
        }

        /**
         * Gets the value of the uomFreq property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomFreq() {
            return uomFreq;
        }

        /**
         * Sets the value of the uomFreq property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomFreq(String value) {
            this.uomFreq = value;
        }

        /**
         * Gets the value of the codeTypeNorth property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeTypeNorth() {
            return codeTypeNorth;
        }

        /**
         * Sets the value of the codeTypeNorth property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeTypeNorth(String value) {
            this.codeTypeNorth = value;
        }

        /**
         * Gets the value of the valMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValMagVar() {
            return valMagVar;
        }

        /**
         * Sets the value of the valMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValMagVar(Double value) {
            this.valMagVar = value;
        }

        /**
         * Gets the value of the dateMagVar property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDateMagVar() {
            return dateMagVar;
        }

        /**
         * Sets the value of the dateMagVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDateMagVar(String value) {
            this.dateMagVar = value;
        }

        /**
         * Gets the value of the codeDatum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCodeDatum() {
            return codeDatum;
        }

        /**
         * Sets the value of the codeDatum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCodeDatum(String value) {
            this.codeDatum = value;
        }

        /**
         * Gets the value of the valElev property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValElev() {
            return valElev;
        }

        /**
         * Sets the value of the valElev property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValElev(Double value) {
            this.valElev = value;
        }

        /**
         * Gets the value of the uomDistVer property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUomDistVer() {
            return uomDistVer;
        }

        /**
         * Sets the value of the uomDistVer property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUomDistVer(String value) {
            this.uomDistVer = value;
        }

        /**
         * Gets the value of the vtt property.
         * 
         * @return
         *     possible object is
         *     {@link Vtt }
         *     
         */
        public Vtt getVtt() {
            return vtt;
        }

        /**
         * Sets the value of the vtt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Vtt }
         *     
         */
        public void setVtt(Vtt value) {
            this.vtt = value;
        }


        // Organisation reference by name, separate from the other OrgUid classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "txtName"
        })
        public static class OrgUid {

            @XmlElement(required = true)
            protected String txtName;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the txtName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTxtName() {
                return txtName;
            }

            /**
             * Sets the value of the txtName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTxtName(String value) {
                this.txtName = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Identifier for a Vor. Dme, Vli and Rsg each hold their own copy of these fields in
        // separate classes.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeId",
            "geoLat",
            "geoLong"
        })
        public static class VorUid {

            @XmlElement(required = true)
            protected String codeId;
            @XmlElement(required = true)
            protected String geoLat;
            @XmlElement(required = true)
            protected String geoLong;
            @XmlAttribute(name = "mid")
            protected String mid;

            /**
             * Gets the value of the codeId property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeId() {
                return codeId;
            }

            /**
             * Sets the value of the codeId property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeId(String value) {
                this.codeId = value;
            }

            /**
             * Gets the value of the geoLat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLat() {
                return geoLat;
            }

            /**
             * Sets the value of the geoLat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLat(String value) {
                this.geoLat = value;
            }

            /**
             * Gets the value of the geoLong property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getGeoLong() {
                return geoLong;
            }

            /**
             * Sets the value of the geoLong property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setGeoLong(String value) {
                this.geoLong = value;
            }

            /**
             * Gets the value of the mid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getMid() {
                return mid;
            }

            /**
             * Sets the value of the mid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setMid(String value) {
                this.mid = value;
            }

        }


        // Holds only the working-hours code as text.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "codeWorkHr"
        })
        public static class Vtt {

            @XmlElement(required = true)
            protected String codeWorkHr;

            /**
             * Gets the value of the codeWorkHr property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCodeWorkHr() {
                return codeWorkHr;
            }

            /**
             * Sets the value of the codeWorkHr property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCodeWorkHr(String value) {
                this.codeWorkHr = value;
            }

        }

    }

}
