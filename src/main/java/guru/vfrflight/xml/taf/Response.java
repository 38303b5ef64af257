package main.java.guru.vfrflight.xml.taf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http:}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="request_index" type="{http:}int"/&gt;
 *         &lt;element name="data_source"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http:}anyType"&gt;
 *                 &lt;attribute name="name" type="{http:}string" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="request"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http:}anyType"&gt;
 *                 &lt;attribute name="type" type="{http:}string" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="errors" type="{http:}string"/&gt;
 *         &lt;element name="warnings" type="{http:}string"/&gt;
 *         &lt;element name="time_taken_ms" type="{http:}int"/&gt;
 *         &lt;element name="data"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http:}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="TAF" maxOccurs="unbounded"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http:}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="raw_text" type="{http:}string"/&gt;
 *                             &lt;element name="station_id" type="{http:}string"/&gt;
 *                             &lt;element name="issue_time" type="{http:}dateTime"/&gt;
 *                             &lt;element name="bulletin_time" type="{http:}dateTime"/&gt;
 *                             &lt;element name="valid_time_from" type="{http:}dateTime"/&gt;
 *                             &lt;element name="valid_time_to" type="{http:}dateTime"/&gt;
 *                             &lt;element name="remarks" type="{http:}string"/&gt;
 *                             &lt;element name="latitude" type="{http:}decimal"/&gt;
 *                             &lt;element name="longitude" type="{http:}decimal"/&gt;
 *                             &lt;element name="elevation_m" type="{http:}decimal"/&gt;
 *                             &lt;element name="forecast" maxOccurs="unbounded"&gt;
 *                               &lt;complexType&gt;
 *                                 &lt;complexContent&gt;
 *                                   &lt;restriction base="{http:}anyType"&gt;
 *                                     &lt;sequence&gt;
 *                                       &lt;element name="fcst_time_from" type="{http:}dateTime"/&gt;
 *                                       &lt;element name="fcst_time_to" type="{http:}dateTime"/&gt;
 *                                       &lt;element name="wind_dir_degrees" type="{http:}int"/&gt;
 *                                       &lt;element name="wind_speed_kt" type="{http:}int"/&gt;
 *                                       &lt;element name="visibility_statute_mi" type="{http:}decimal"/&gt;
 *                                       &lt;element name="sky_condition" maxOccurs="unbounded"&gt;
 *                                         &lt;complexType&gt;
 *                                           &lt;complexContent&gt;
 *                                             &lt;restriction base="{http:}anyType"&gt;
 *                                               &lt;attribute name="sky_cover" type="{http:}string" /&gt;
 *                                               &lt;attribute name="cloud_base_ft_agl" type="{http:}int" /&gt;
 *                                             &lt;/restriction&gt;
 *                                           &lt;/complexContent&gt;
 *                                         &lt;/complexType&gt;
 *                                       &lt;/element&gt;
 *                                     &lt;/sequence&gt;
 *                                   &lt;/restriction&gt;
 *                                 &lt;/complexContent&gt;
 *                               &lt;/complexType&gt;
 *                             &lt;/element&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *                 &lt;attribute name="num_results" type="{http:}unsignedShort" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="version" type="{http:}decimal" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "requestIndex",
        "dataSource",
        "request",
        "errors",
        "warnings",
        "timeTakenMs",
        "data"
})
@XmlRootElement(name = "response")
public class Response {

    // With FIELD access every non-static, non-transient field is bound and the getters and setters
    // are ignored. Each propOrder entry must name a field here, or building the context fails.
    // propOrder fixes the element order on output. This int is primitive, so a missing
    // request_index reads as 0, the same as an index of 0.
    @XmlElement(name = "request_index")
    protected int requestIndex;
    // required only shapes the generated schema. Unmarshalling without a schema does not reject a
    // missing data_source; the field just stays null.
    @XmlElement(name = "data_source", required = true)
    protected DataSource dataSource;
    // The element name defaults to the field name "request", so renaming the field changes the XML
    // it binds to.
    @XmlElement(required = true)
    protected Request request;
    // errors and warnings are each bound as one string, not a list. If the element repeats, only
    // one value is kept. If it is absent, the field is null.
    @XmlElement(required = true)
    protected String errors;
    @XmlElement(required = true)
    protected String warnings;
    // This is a primitive int, so a missing time_taken_ms reads as 0 and cannot be told apart from
    // a real 0.
    @XmlElement(name = "time_taken_ms")
    protected int timeTakenMs;
    // Callers should not assume data is set. A document without a data element leaves this null,
    // even though it is marked required.
    @XmlElement(required = true)
    protected Data data;
    // The attribute name defaults to the field name "version". BigDecimal keeps the scale as
    // written, so "1.2" and "1.20" are not equal under equals, though compareTo treats them as the
    // same.
    @XmlAttribute
    protected BigDecimal version;

    /**
     * Gets the value of the requestIndex property.
     */
    public int getRequestIndex() {
        return requestIndex;
    }

    /**
     * Sets the value of the requestIndex property.
     */
    public void setRequestIndex(int value) {
        this.requestIndex = value;
    }

    /**
     * Gets the value of the dataSource property.
     *
     * @return possible object is
     * {@link DataSource }
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Sets the value of the dataSource property.
     *
     * @param value allowed object is
     *              {@link DataSource }
     */
    public void setDataSource(DataSource value) {
        this.dataSource = value;
    }

    /**
     * Gets the value of the request property.
     *
     * @return possible object is
     * {@link Request }
     */
    public Request getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     *
     * @param value allowed object is
     *              {@link Request }
     */
    public void setRequest(Request value) {
        this.request = value;
    }

    /**
     * Gets the value of the errors property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getErrors() {
        return errors;
    }

    /**
     * Sets the value of the errors property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrors(String value) {
        this.errors = value;
    }

    /**
     * Gets the value of the warnings property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWarnings() {
        return warnings;
    }

    /**
     * Sets the value of the warnings property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setWarnings(String value) {
        this.warnings = value;
    }

    /**
     * Gets the value of the timeTakenMs property.
     */
    public int getTimeTakenMs() {
        return timeTakenMs;
    }

    /**
     * Sets the value of the timeTakenMs property.
     */
    public void setTimeTakenMs(int value) {
        this.timeTakenMs = value;
    }

    /**
     * Gets the value of the data property.
     *
     * @return possible object is
     * {@link Data }
     */
    public Data getData() {
        // This can return null when the data element was missing, so check it before calling
        // getTAF on it.
        return data;
    }

    /**
     * Sets the value of the data property.
     *
     * @param value allowed object is
     *              {@link Data }
     */
    public void setData(Data value) {
        this.data = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setVersion(BigDecimal value) {
        this.version = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http:}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="TAF" maxOccurs="unbounded"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http:}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="raw_text" type="{http:}string"/&gt;
     *                   &lt;element name="station_id" type="{http:}string"/&gt;
     *                   &lt;element name="issue_time" type="{http:}dateTime"/&gt;
     *                   &lt;element name="bulletin_time" type="{http:}dateTime"/&gt;
     *                   &lt;element name="valid_time_from" type="{http:}dateTime"/&gt;
     *                   &lt;element name="valid_time_to" type="{http:}dateTime"/&gt;
     *                   &lt;element name="remarks" type="{http:}string"/&gt;
     *                   &lt;element name="latitude" type="{http:}decimal"/&gt;
     *                   &lt;element name="longitude" type="{http:}decimal"/&gt;
     *                   &lt;element name="elevation_m" type="{http:}decimal"/&gt;
     *                   &lt;element name="forecast" maxOccurs="unbounded"&gt;
     *                     &lt;complexType&gt;
     *                       &lt;complexContent&gt;
     *                         &lt;restriction base="{http:}anyType"&gt;
     *                           &lt;sequence&gt;
     *                             &lt;element name="fcst_time_from" type="{http:}dateTime"/&gt;
     *                             &lt;element name="fcst_time_to" type="{http:}dateTime"/&gt;
     *                             &lt;element name="wind_dir_degrees" type="{http:}int"/&gt;
     *                             &lt;element name="wind_speed_kt" type="{http:}int"/&gt;
     *                             &lt;element name="visibility_statute_mi" type="{http:}decimal"/&gt;
     *                             &lt;element name="sky_condition" maxOccurs="unbounded"&gt;
     *                               &lt;complexType&gt;
     *                                 &lt;complexContent&gt;
     *                                   &lt;restriction base="{http:}anyType"&gt;
     *                                     &lt;attribute name="sky_cover" type="{http:}string" /&gt;
     *                                     &lt;attribute name="cloud_base_ft_agl" type="{http:}int" /&gt;
     *                                   &lt;/restriction&gt;
     *                                 &lt;/complexContent&gt;
     *                               &lt;/complexType&gt;
     *                             &lt;/element&gt;
     *                           &lt;/sequence&gt;
     *                         &lt;/restriction&gt;
     *                       &lt;/complexContent&gt;
     *                     &lt;/complexType&gt;
     *                   &lt;/element&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *       &lt;attribute name="num_results" type="{http:}unsignedShort" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "taf"
    })
    public static class Data {

        // The element name "TAF" is upper case and XML names are case-sensitive, so a "taf"
        // element is not bound here. Each TAF element adds one entry, in document order.
        @XmlElement(name = "TAF", required = true)
        protected List<TAF> taf;
        // num_results is an unsignedShort (0 to 65535), so an Integer holds every valid value. The
        // field is null when the attribute is absent. Nothing here checks it against the size of
        // the TAF list.
        @XmlAttribute(name = "num_results")
        protected Integer numResults;

        /**
         * Gets the value of the taf property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the taf property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getTAF().add(newItem);
         * </pre>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TAF }
         */
        public List<TAF> getTAF() {
            // The list is created on first access, so this method never returns null. The field
            // itself can still be null until then, so code in this class should go through the
            // getter rather than read the field directly.
            if (taf == null) {
                taf = new ArrayList<TAF>();
            }
            // This returns the live list, not a copy. Adding or removing entries changes what is
            // marshalled.
            return this.taf;
        }

        /**
         * Gets the value of the numResults property.
         */
        public Integer getNumResults() {
            // This is null when num_results was not in the document.
            return numResults;
        }

        /**
         * Sets the value of the numResults property.
         */
        public void setNumResults(Integer value) {
            this.numResults = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http:}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="raw_text" type="{http:}string"/&gt;
         *         &lt;element name="station_id" type="{http:}string"/&gt;
         *         &lt;element name="issue_time" type="{http:}dateTime"/&gt;
         *         &lt;element name="bulletin_time" type="{http:}dateTime"/&gt;
         *         &lt;element name="valid_time_from" type="{http:}dateTime"/&gt;
         *         &lt;element name="valid_time_to" type="{http:}dateTime"/&gt;
         *         &lt;element name="remarks" type="{http:}string"/&gt;
         *         &lt;element name="latitude" type="{http:}decimal"/&gt;
         *         &lt;element name="longitude" type="{http:}decimal"/&gt;
         *         &lt;element name="elevation_m" type="{http:}decimal"/&gt;
         *         &lt;element name="forecast" maxOccurs="unbounded"&gt;
         *           &lt;complexType&gt;
         *             &lt;complexContent&gt;
         *               &lt;restriction base="{http:}anyType"&gt;
         *                 &lt;sequence&gt;
         *                   &lt;element name="fcst_time_from" type="{http:}dateTime"/&gt;
         *                   &lt;element name="fcst_time_to" type="{http:}dateTime"/&gt;
         *                   &lt;element name="wind_dir_degrees" type="{http:}int"/&gt;
         *                   &lt;element name="wind_speed_kt" type="{http:}int"/&gt;
         *                   &lt;element name="visibility_statute_mi" type="{http:}decimal"/&gt;
         *                   &lt;element name="sky_condition" maxOccurs="unbounded"&gt;
         *                     &lt;complexType&gt;
         *                       &lt;complexContent&gt;
         *                         &lt;restriction base="{http:}anyType"&gt;
         *                           &lt;attribute name="sky_cover" type="{http:}string" /&gt;
         *                           &lt;attribute name="cloud_base_ft_agl" type="{http:}int" /&gt;
         *                         &lt;/restriction&gt;
         *                       &lt;/complexContent&gt;
         *                     &lt;/complexType&gt;
         *                   &lt;/element&gt;
         *                 &lt;/sequence&gt;
         *               &lt;/restriction&gt;
         *             &lt;/complexContent&gt;
         *           &lt;/complexType&gt;
         *         &lt;/element&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "rawText",
                "stationId",
                "issueTime",
                "bulletinTime",
                "validTimeFrom",
                "validTimeTo",
                "remarks",
                "latitude",
                "longitude",
                "elevationM",
                "forecast"
        })
        public static class TAF {

            // Every TAF field is marked required, but that is not enforced when unmarshalling. A
            // missing raw_text or station_id leaves the field null.
            @XmlElement(name = "raw_text", required = true)
            protected String rawText;
            @XmlElement(name = "station_id", required = true)
            protected String stationId;
            // dateTime values keep the time zone exactly as written. If the text has no zone,
            // getTimezone returns DatatypeConstants.FIELD_UNDEFINED. Comparing a zoned value with
            // an unzoned one can give INDETERMINATE.
            @XmlElement(name = "issue_time", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar issueTime;
            @XmlElement(name = "bulletin_time", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar bulletinTime;
            // Nothing here checks that valid_time_from comes before valid_time_to.
            @XmlElement(name = "valid_time_from", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar validTimeFrom;
            @XmlElement(name = "valid_time_to", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar validTimeTo;
            // The element name defaults to the field name "remarks".
            @XmlElement(required = true)
            protected String remarks;
            // latitude, longitude and elevation_m keep the exact decimal text. No range is checked
            // here, so out-of-range or missing values pass through unchanged; a missing one is
            // null.
            @XmlElement(required = true)
            protected BigDecimal latitude;
            @XmlElement(required = true)
            protected BigDecimal longitude;
            @XmlElement(name = "elevation_m", required = true)
            protected BigDecimal elevationM;
            // The element name defaults to the field name "forecast". Each forecast element adds
            // one entry, in document order, and a TAF with none gives an empty list.
            @XmlElement(required = true)
            protected List<Forecast> forecast;

            /**
             * Gets the value of the rawText property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getRawText() {
                return rawText;
            }

            /**
             * Sets the value of the rawText property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setRawText(String value) {
                this.rawText = value;
            }

            /**
             * Gets the value of the stationId property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getStationId() {
                return stationId;
            }

            /**
             * Sets the value of the stationId property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setStationId(String value) {
                this.stationId = value;
            }

            /**
             * Gets the value of the issueTime property.
             *
             * @return possible object is
             * {@link XMLGregorianCalendar }
             */
            public XMLGregorianCalendar getIssueTime() {
                return issueTime;
            }

            /**
             * Sets the value of the issueTime property.
             *
             * @param value allowed object is
             *              {@link XMLGregorianCalendar }
             */
            public void setIssueTime(XMLGregorianCalendar value) {
                this.issueTime = value;
            }

            /**
             * Gets the value of the bulletinTime property.
             *
             * @return possible object is
             * {@link XMLGregorianCalendar }
             */
            public XMLGregorianCalendar getBulletinTime() {
                return bulletinTime;
            }

            /**
             * Sets the value of the bulletinTime property.
             *
             * @param value allowed object is
             *              {@link XMLGregorianCalendar }
             */
            public void setBulletinTime(XMLGregorianCalendar value) {
                this.bulletinTime = value;
            }

            /**
             * Gets the value of the validTimeFrom property.
             *
             * @return possible object is
             * {@link XMLGregorianCalendar }
             */
            public XMLGregorianCalendar getValidTimeFrom() {
                return validTimeFrom;
            }

            /**
             * Sets the value of the validTimeFrom property.
             *
             * @param value allowed object is
             *              {@link XMLGregorianCalendar }
             */
            public void setValidTimeFrom(XMLGregorianCalendar value) {
                this.validTimeFrom = value;
            }

            /**
             * Gets the value of the validTimeTo property.
             *
             * @return possible object is
             * {@link XMLGregorianCalendar }
             */
            public XMLGregorianCalendar getValidTimeTo() {
                return validTimeTo;
            }

            /**
             * Sets the value of the validTimeTo property.
             *
             * @param value allowed object is
             *              {@link XMLGregorianCalendar }
             */
            public void setValidTimeTo(XMLGregorianCalendar value) {
                this.validTimeTo = value;
            }

            /**
             * Gets the value of the remarks property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getRemarks() {
                return remarks;
            }

            /**
             * Sets the value of the remarks property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setRemarks(String value) {
                this.remarks = value;
            }

            /**
             * Gets the value of the latitude property.
             *
             * @return possible object is
             * {@link BigDecimal }
             */
            public BigDecimal getLatitude() {
                return latitude;
            }

            /**
             * Sets the value of the latitude property.
             *
             * @param value allowed object is
             *              {@link BigDecimal }
             */
            public void setLatitude(BigDecimal value) {
                this.latitude = value;
            }

            /**
             * Gets the value of the longitude property.
             *
             * @return possible object is
             * {@link BigDecimal }
             */
            public BigDecimal getLongitude() {
                return longitude;
            }

            /**
             * Sets the value of the longitude property.
             *
             * @param value allowed object is
             *              {@link BigDecimal }
             */
            public void setLongitude(BigDecimal value) {
                this.longitude = value;
            }

            /**
             * Gets the value of the elevationM property.
             *
             * @return possible object is
             * {@link BigDecimal }
             */
            public BigDecimal getElevationM() {
                return elevationM;
            }

            /**
             * Sets the value of the elevationM property.
             *
             * @param value allowed object is
             *              {@link BigDecimal }
             */
            public void setElevationM(BigDecimal value) {
                this.elevationM = value;
            }

            /**
             * Gets the value of the forecast property.
             * <p>
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the forecast property.
             * <p>
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getForecast().add(newItem);
             * </pre>
             * <p>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link Forecast }
             */
            public List<Forecast> getForecast() {
                // Like getTAF, this creates the list on first access, so it is never null. It
                // returns the live list, and changes to it are marshalled.
                if (forecast == null) {
                    forecast = new ArrayList<Forecast>();
                }
                return this.forecast;
            }


            /**
             * <p>Java class for anonymous complex type.
             * <p>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p>
             * <pre>
             * &lt;complexType&gt;
             *   &lt;complexContent&gt;
             *     &lt;restriction base="{http:}anyType"&gt;
             *       &lt;sequence&gt;
             *         &lt;element name="fcst_time_from" type="{http:}dateTime"/&gt;
             *         &lt;element name="fcst_time_to" type="{http:}dateTime"/&gt;
             *         &lt;element name="wind_dir_degrees" type="{http:}int"/&gt;
             *         &lt;element name="wind_speed_kt" type="{http:}int"/&gt;
             *         &lt;element name="visibility_statute_mi" type="{http:}decimal"/&gt;
             *         &lt;element name="sky_condition" maxOccurs="unbounded"&gt;
             *           &lt;complexType&gt;
             *             &lt;complexContent&gt;
             *               &lt;restriction base="{http:}anyType"&gt;
             *                 &lt;attribute name="sky_cover" type="{http:}string" /&gt;
             *                 &lt;attribute name="cloud_base_ft_agl" type="{http:}int" /&gt;
             *               &lt;/restriction&gt;
             *             &lt;/complexContent&gt;
             *           &lt;/complexType&gt;
             *         &lt;/element&gt;
             *       &lt;/sequence&gt;
             *     &lt;/restriction&gt;
             *   &lt;/complexContent&gt;
             * &lt;/complexType&gt;
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "fcstTimeFrom",
                    "fcstTimeTo",
                    "windDirDegrees",
                    "windSpeedKt",
                    "visibilityStatuteMi",
                    "skyCondition"
            })
            public static class Forecast {

                // Forecast times are XMLGregorianCalendar, with the same time-zone handling as the
                // TAF times. Nothing checks that they fall inside the TAF validity period.
                @XmlElement(name = "fcst_time_from", required = true)
                @XmlSchemaType(name = "dateTime")
                protected XMLGregorianCalendar fcstTimeFrom;
                @XmlElement(name = "fcst_time_to", required = true)
                @XmlSchemaType(name = "dateTime")
                protected XMLGregorianCalendar fcstTimeTo;
                // This is a primitive int, so a missing wind_dir_degrees reads as 0, the same as a
                // real 0. No range is checked.
                @XmlElement(name = "wind_dir_degrees")
                protected int windDirDegrees;
                // This is a primitive int, so a missing wind_speed_kt reads as 0, the same as
                // calm. No upper bound is checked.
                @XmlElement(name = "wind_speed_kt")
                protected int windSpeedKt;
                // visibility_statute_mi keeps its exact decimal text. It is null if the element is
                // missing.
                @XmlElement(name = "visibility_statute_mi", required = true)
                protected BigDecimal visibilityStatuteMi;
                // Each sky_condition element adds one entry, in document order. A forecast with
                // none gives an empty list, not null.
                @XmlElement(name = "sky_condition", required = true)
                protected List<SkyCondition> skyCondition;

                /**
                 * Gets the value of the fcstTimeFrom property.
                 *
                 * @return possible object is
                 * {@link XMLGregorianCalendar }
                 */
                public XMLGregorianCalendar getFcstTimeFrom() {
                    return fcstTimeFrom;
                }

                /**
                 * Sets the value of the fcstTimeFrom property.
                 *
                 * @param value allowed object is
                 *              {@link XMLGregorianCalendar }
                 */
                public void setFcstTimeFrom(XMLGregorianCalendar value) {
                    this.fcstTimeFrom = value;
                }

                /**
                 * Gets the value of the fcstTimeTo property.
                 *
                 * @return possible object is
                 * {@link XMLGregorianCalendar }
                 */
                public XMLGregorianCalendar getFcstTimeTo() {
                    return fcstTimeTo;
                }

                /**
                 * Sets the value of the fcstTimeTo property.
                 *
                 * @param value allowed object is
                 *              {@link XMLGregorianCalendar }
                 */
                public void setFcstTimeTo(XMLGregorianCalendar value) {
                    this.fcstTimeTo = value;
                }

                /**
                 * Gets the value of the windDirDegrees property.
                 */
                public int getWindDirDegrees() {
                    return windDirDegrees;
                }

                /**
                 * Sets the value of the windDirDegrees property.
                 */
                public void setWindDirDegrees(int value) {
                    this.windDirDegrees = value;
                }

                /**
                 * Gets the value of the windSpeedKt property.
                 */
                public int getWindSpeedKt() {
                    return windSpeedKt;
                }

                /**
                 * Sets the value of the windSpeedKt property.
                 */
                public void setWindSpeedKt(int value) {
                    this.windSpeedKt = value;
                }

                /**
                 * Gets the value of the visibilityStatuteMi property.
                 *
                 * @return possible object is
                 * {@link BigDecimal }
                 */
                public BigDecimal getVisibilityStatuteMi() {
                    return visibilityStatuteMi;
                }

                /**
                 * Sets the value of the visibilityStatuteMi property.
                 *
                 * @param value allowed object is
                 *              {@link BigDecimal }
                 */
                public void setVisibilityStatuteMi(BigDecimal value) {
                    this.visibilityStatuteMi = value;
                }

                /**
                 * Gets the value of the skyCondition property.
                 * <p>
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the skyCondition property.
                 * <p>
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getSkyCondition().add(newItem);
                 * </pre>
                 * <p>
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link SkyCondition }
                 */
                public List<SkyCondition> getSkyCondition() {
                    // The list is created on first access and returned live, so callers can add
                    // layers directly.
                    if (skyCondition == null) {
                        skyCondition = new ArrayList<SkyCondition>();
                    }
                    return this.skyCondition;
                }


                /**
                 * <p>Java class for anonymous complex type.
                 * <p>
                 * <p>The following schema fragment specifies the expected content contained within this class.
                 * <p>
                 * <pre>
                 * &lt;complexType&gt;
                 *   &lt;complexContent&gt;
                 *     &lt;restriction base="{http:}anyType"&gt;
                 *       &lt;attribute name="sky_cover" type="{http:}string" /&gt;
                 *       &lt;attribute name="cloud_base_ft_agl" type="{http:}int" /&gt;
                 *     &lt;/restriction&gt;
                 *   &lt;/complexContent&gt;
                 * &lt;/complexType&gt;
                 * </pre>
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class SkyCondition {

                    /**
                     * Both values come from attributes, not child elements. Each is null when its
                     * attribute is absent.
                     */
                    @XmlAttribute(name = "sky_cover")
                    protected String skyCover;
                    /**
                     * This is an Integer, not an int, so a missing cloud_base_ft_agl stays null
                     * instead of becoming 0, unlike the wind fields.
                     */
                    @XmlAttribute(name = "cloud_base_ft_agl")
                    protected Integer cloudBaseFtAgl;

                    /**
                     * Gets the value of the skyCover property.
                     *
                     * @return possible object is
                     * {@link String }
                     */
                    public String getSkyCover() {
                        return skyCover;
                    }

                    /**
                     * Sets the value of the skyCover property.
                     *
                     * @param value allowed object is
                     *              {@link String }
                     */
                    public void setSkyCover(String value) {
                        this.skyCover = value;
                    }

                    /**
                     * Gets the value of the cloudBaseFtAgl property.
                     *
                     * @return possible object is
                     * {@link Integer }
                     */
                    public Integer getCloudBaseFtAgl() {
                        return cloudBaseFtAgl;
                    }

                    /**
                     * Sets the value of the cloudBaseFtAgl property.
                     *
                     * @param value allowed object is
                     *              {@link Integer }
                     */
                    public void setCloudBaseFtAgl(Integer value) {
                        this.cloudBaseFtAgl = value;
                    }

                }

            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http:}anyType"&gt;
     *       &lt;attribute name="name" type="{http:}string" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DataSource {

        /**
         * The attribute name defaults to the field name "name". The field is null when the
         * attribute is absent.
         */
        @XmlAttribute
        protected String name;

        /**
         * Gets the value of the name property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setName(String value) {
            this.name = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http:}anyType"&gt;
     *       &lt;attribute name="type" type="{http:}string" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Request {

        /**
         * The attribute name defaults to the field name "type". The field is null when the
         * attribute is absent.
         */
        @XmlAttribute
        protected String type;

        /**
         * Gets the value of the type property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setType(String value) {
            this.type = value;
        }

    }

}
