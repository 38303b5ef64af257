/*
 * Maps the XML response of a METAR weather-report service onto Java objects through JAXB
 * annotations. The root response element carries request metadata, errors, warnings, timing and a
 * data block. That block holds a list of METAR entries, and each entry holds one station report
 * with its sky condition layers. Every class uses field access, so an Unmarshaller fills the
 * protected fields directly, while the getters and setters simply read and write those same
 * fields. The two list getters create their list on first call, so callers always get a live,
 * non-null list and add to it instead of calling a setter.
 */
package main.java.guru.vfrflight.xml.metar;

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
 * With field access JAXB reads and writes these fields itself rather than calling the accessors
 * below. propOrder lists Java field names, not XML names, and fixes the element order when
 * marshalling. Renaming a field therefore means editing this list as well, or creating the
 * JAXBContext fails.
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

    // This is a primitive int, so a response without request_index unmarshals as 0, which cannot
    // be told apart from an explicit 0.
    @XmlElement(name = "request_index")
    protected int requestIndex;
    @XmlElement(name = "data_source", required = true)
    protected Response.DataSource dataSource;
    @XmlElement(required = true)
    protected Response.Request request;
    // required = true only marks the element as mandatory in a generated schema. Without schema
    // validation, a missing errors element just leaves this field null.
    @XmlElement(required = true)
    protected String errors;
    @XmlElement(required = true)
    protected Response.Warnings warnings;
    // Like requestIndex, this defaults to 0 when the element is absent.
    @XmlElement(name = "time_taken_ms")
    protected int timeTakenMs;
    @XmlElement(required = true)
    protected Response.Data data;
    // This is an attribute of the response element. BigDecimal keeps the written digits exactly,
    // so "1.2" stays 1.2 rather than becoming a nearby double. The field is null when the
    // attribute is missing.
    @XmlAttribute
    protected BigDecimal version;

    public int getRequestIndex() {
        return requestIndex;
    }

    public void setRequestIndex(int value) {
        this.requestIndex = value;
    }

    public Response.DataSource getDataSource() {
        return this.dataSource;
    }

    // The parameter type DataSource resolves to the nested Response.DataSource, the same class the
    // getter returns.
    public void setDataSource(DataSource value) {
        this.dataSource = value;
    }

    public Response.Request getRequest() {
        return this.request;
    }

    public void setRequest(Request value) {
        this.request = value;
    }

    public String getErrors() {
        return this.errors;
    }

    public void setErrors(String value) {
        this.errors = value;
    }

    public Response.Warnings getWarnings() {
        return this.warnings;
    }

    public void setWarnings(Warnings value) {
        this.warnings = value;
    }

    public int getTimeTakenMs() {
        return this.timeTakenMs;
    }

    public void setTimeTakenMs(int value) {
        this.timeTakenMs = value;
    }

    public Response.Data getData() {
        return this.data;
    }

    public void setData(Data value) {
        this.data = value;
    }

    public BigDecimal getVersion() {
        return this.version;
    }

    public void setVersion(BigDecimal value) {
        this.version = value;
    }

    // Holds the reports. The num_results attribute is read as written and is not derived from the
    // list size, so the two values can differ.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"metar"})
    public static class Data {

        // Each repeated METAR element becomes one entry, kept in document order.
        @XmlElement(name = "METAR", required = true)
        protected List<Response.Data.METAR> metar;
        // This is an Integer rather than an int, so a missing attribute yields null instead of 0.
        @XmlAttribute(name = "num_results")
        protected Integer numResults;

        // Returns the live list, creating an empty one on first call so the result is never null.
        // There is no setter, so entries are added with getMETAR().add(item), and any change shows
        // in this object and in later marshalling.
        public List<Response.Data.METAR> getMETAR() {
            if (this.metar == null) {
                this.metar = new ArrayList<>();
            }

            return this.metar;
        }

        public Integer getNumResults() {
            return this.numResults;
        }

        public void setNumResults(Integer value) {
            this.numResults = value;
        }

        // One station report; propOrder gives the order in which its child elements are written
        // when marshalling.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "rawText",
                "stationId",
                "observationTime",
                "latitude",
                "longitude",
                "tempC",
                "dewpointC",
                "windDirDegrees",
                "windSpeedKt",
                "visibilityStatuteMi",
                "altimInHg",
                "seaLevelPressureMb",
                "skyCondition",
                "flightCategory",
                "metarType",
                "elevationM"
        })
        public static class METAR {

            @XmlElement(name = "raw_text", required = true)
            protected String rawText;
            @XmlElement(name = "station_id", required = true)
            protected String stationId;
            // Parsed as an xsd:dateTime. XMLGregorianCalendar keeps the timezone offset as written
            // instead of converting to local time.
            @XmlElement(name = "observation_time", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar observationTime;
            // BigDecimal keeps a value such as 37.62 exactly as written. The same holds for the
            // other decimal measurement fields below.
            @XmlElement(required = true)
            protected BigDecimal latitude;
            @XmlElement(required = true)
            protected BigDecimal longitude;
            @XmlElement(name = "temp_c", required = true)
            protected BigDecimal tempC;
            @XmlElement(name = "dewpoint_c", required = true)
            protected BigDecimal dewpointC;
            // Both wind fields are primitive ints, so a missing element reads as 0, the same as an
            // explicit 0.
            @XmlElement(name = "wind_dir_degrees")
            protected int windDirDegrees;
            @XmlElement(name = "wind_speed_kt")
            protected int windSpeedKt;
            @XmlElement(name = "visibility_statute_mi", required = true)
            protected BigDecimal visibilityStatuteMi;
            @XmlElement(name = "altim_in_hg", required = true)
            protected BigDecimal altimInHg;
            @XmlElement(name = "sea_level_pressure_mb", required = true)
            protected BigDecimal seaLevelPressureMb;
            // Each sky_condition element becomes one entry in document order, and the layer data
            // lives in that element's attributes.
            @XmlElement(name = "sky_condition", required = true)
            protected List<Response.Data.METAR.SkyCondition> skyCondition;
            // Kept as the raw string from the response; no set of allowed values is enforced here.
            @XmlElement(name = "flight_category", required = true)
            protected String flightCategory;
            @XmlElement(name = "metar_type", required = true)
            protected String metarType;
            @XmlElement(name = "elevation_m", required = true)
            protected BigDecimal elevationM;

            public String getRawText() {
                return this.rawText;
            }

            public void setRawText(String value) {
                this.rawText = value;
            }

            public String getStationId() {
                return this.stationId;
            }

            public void setStationId(String value) {
                this.stationId = value;
            }

            public XMLGregorianCalendar getObservationTime() {
                return this.observationTime;
            }

            public void setObservationTime(XMLGregorianCalendar value) {
                this.observationTime = value;
            }

            public BigDecimal getLatitude() {
                return this.latitude;
            }

            public void setLatitude(BigDecimal value) {
                this.latitude = value;
            }

            public BigDecimal getLongitude() {
                return this.longitude;
            }

            public void setLongitude(BigDecimal value) {
                this.longitude = value;
            }

            public BigDecimal getTempC() {
                return this.tempC;
            }

            public void setTempC(BigDecimal value) {
                this.tempC = value;
            }

            public BigDecimal getDewpointC() {
                return this.dewpointC;
            }

            public void setDewpointC(BigDecimal value) {
                this.dewpointC = value;
            }

            public int getWindDirDegrees() {
                return this.windDirDegrees;
            }

            public void setWindDirDegrees(int value) {
                this.windDirDegrees = value;
            }

            public int getWindSpeedKt() {
                return this.windSpeedKt;
            }

            public void setWindSpeedKt(int value) {
                this.windSpeedKt = value;
            }

            public BigDecimal getVisibilityStatuteMi() {
                return this.visibilityStatuteMi;
            }

            public void setVisibilityStatuteMi(BigDecimal value) {
                this.visibilityStatuteMi = value;
            }

            public BigDecimal getAltimInHg() {
                return this.altimInHg;
            }

            public void setAltimInHg(BigDecimal value) {
                this.altimInHg = value;
            }

            public BigDecimal getSeaLevelPressureMb() {
                return this.seaLevelPressureMb;
            }

            public void setSeaLevelPressureMb(BigDecimal value) {
                this.seaLevelPressureMb = value;
            }

            // Follows the same lazy pattern as getMETAR: a live, never-null list that is filled
            // through add, since no setter exists.
            public List<Response.Data.METAR.SkyCondition> getSkyCondition() {
                if (this.skyCondition == null) {
                    this.skyCondition = new ArrayList<>();
                }

                return this.skyCondition;
            }

            public String getFlightCategory() {
                return this.flightCategory;
            }

            public void setFlightCategory(String value) {
                this.flightCategory = value;
            }

            public String getMetarType() {
                return this.metarType;
            }

            public void setMetarType(String value) {
                this.metarType = value;
            }

            public BigDecimal getElevationM() {
                return this.elevationM;
            }

            public void setElevationM(BigDecimal value) {
                this.elevationM = value;
            }

            // Has no child elements; both values come from attributes of the sky_condition
            // element, and its text content is not bound.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class SkyCondition {

                @XmlAttribute(name = "sky_cover")
                protected String skyCover;
                /**
                 * This is an Integer, so a layer without cloud_base_ft_agl gives null rather than
                 * 0.
                 */
                @XmlAttribute(name = "cloud_base_ft_agl")
                protected Integer cloudBaseFtAgl;

                public String getSkyCover() {
                    return this.skyCover;
                }

                public void setSkyCover(String value) {
                    this.skyCover = value;
                }

                public Integer getCloudBaseFtAgl() {
                    return this.cloudBaseFtAgl;
                }

                public void setCloudBaseFtAgl(Integer value) {
                    this.cloudBaseFtAgl = value;
                }
            }
        }
    }

    // Binds only the name attribute of data_source; any content of the element is not bound.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DataSource {

        @XmlAttribute
        protected String name;

        public String getName() {
            return this.name;
        }

        public void setName(String value) {
            this.name = value;
        }
    }

    // Binds only the type attribute of the request element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Request {

        @XmlAttribute
        protected String type;

        public String getType() {
            return this.type;
        }

        public void setType(String value) {
            this.type = value;
        }
    }

    // Wraps the warnings element with a single warning child, which is held as plain text in one
    // String field.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"warning"})
    public static class Warnings {

        @XmlElement(required = true)
        protected String warning;

        public String getWarning() {
            return this.warning;
        }

        public void setWarning(String value) {
            this.warning = value;
        }
    }
}
