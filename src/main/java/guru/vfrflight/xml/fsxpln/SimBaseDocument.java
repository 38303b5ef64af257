/*
 * Maps a flight plan XML document, whose root element is SimBase.Document, onto Java objects for
 * JAXB marshalling and unmarshalling. The root holds a Descr element, Type and version attributes,
 * and one FlightPlan.FlightPlan element. That element carries the title, plan type, cruising
 * altitude, departure and destination identifiers, positions and names, an AppVersion, and a
 * repeated list of ATCWaypoint entries, each of which may hold an ICAO ident. Every class uses
 * field access, so JAXB reads and writes the fields directly without calling the accessors, and
 * each propOrder fixes the order in which child elements are written.
 */
package main.java.guru.vfrflight.xml.fsxpln;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"descr",
"flightPlanFlightPlan" })
@XmlRootElement(name = "SimBase.Document")
public class SimBaseDocument {

    @XmlElement(name = "Descr", required = true)
    protected String descr;
    @XmlElement(name = "FlightPlan.FlightPlan", required = true)
    protected SimBaseDocument.FlightPlanFlightPlan flightPlanFlightPlan;
    // Type and version are attributes of the root element rather than children, and JAXB leaves
    // them out of the output while they are null.
    @XmlAttribute(name = "Type")
    protected String type;
    @XmlAttribute(name = "version")
    protected String version;

    public SimBaseDocument() {

    }

    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String value) {
        this.descr = value;
    }

    public SimBaseDocument.FlightPlanFlightPlan getFlightPlanFlightPlan() {
        return this.flightPlanFlightPlan;
    }

    public void setFlightPlanFlightPlan(SimBaseDocument.FlightPlanFlightPlan value) {
        this.flightPlanFlightPlan = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    // Child elements are written in this propOrder sequence. A field added to the class must also
    // be listed in propOrder, or JAXB rejects the class when the context is built.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "title", "fpType", "cruisingAlt", "departureID", "departureLLA", "destinationID",
            "destinationLLA", "descr",
            "departurePosition", "departureName", "destinationName",
            "appVersion", "atcWaypoint" })
    public static class FlightPlanFlightPlan {
        @XmlElement(name = "Title", required = true)
        protected String title;
        @XmlElement(name = "FPType", required = true)
        protected String fpType;
        // This is a primitive double, so it is always written. It reads 0.0 when it was never set,
        // or when the CruisingAlt element is missing on input.
        @XmlElement(name = "CruisingAlt")
        protected double cruisingAlt;
        @XmlElement(name = "DepartureID", required = true)
        protected String departureID;
        @XmlElement(name = "DepartureLLA", required = true)
        protected String departureLLA;
        @XmlElement(name = "DestinationID", required = true)
        protected String destinationID;
        @XmlElement(name = "DestinationLLA", required = true)
        protected String destinationLLA;
        // This Descr belongs to the flight plan and is separate from the root's Descr field; each
        // maps to its own Descr element.
        @XmlElement(name = "Descr", required = true)
        protected String descr;
        // This is a primitive long, so like cruisingAlt it is written even when unset, as 0.
        @XmlElement(name = "DeparturePosition")
        protected long departurePosition;
        @XmlElement(name = "DepartureName", required = true)
        protected String departureName;
        @XmlElement(name = "DestinationName", required = true)
        protected String destinationName;
        @XmlElement(name = "AppVersion", required = true)
        protected SimBaseDocument.FlightPlanFlightPlan.AppVersion appVersion;
        // Each list entry becomes one ATCWaypoint element, in list order, after AppVersion. A null
        // or empty list writes no waypoint elements.
        @XmlElement(name = "ATCWaypoint")
        protected List<SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint> atcWaypoint;

        public FlightPlanFlightPlan() {
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String value) {
            this.title = value;
        }

        public String getFPType() {
            return this.fpType;
        }

        public void setFPType(String value) {
            this.fpType = value;
        }

        public double getCruisingAlt() {
            return this.cruisingAlt;
        }

        public void setCruisingAlt(double value) {
            this.cruisingAlt = value;
        }

        public String getDepartureID() {
            return this.departureID;
        }

        public void setDepartureID(String value) {
            this.departureID = value;
        }

        public String getDepartureLLA() {
            return this.departureLLA;
        }

        public void setDepartureLLA(String value) {
            this.departureLLA = value;
        }

        public String getDestinationID() {
            return this.destinationID;
        }

        public void setDestinationID(String value) {
            this.destinationID = value;
        }

        public String getDestinationLLA() {
            return this.destinationLLA;
        }

        public void setDestinationLLA(String value) {
            this.destinationLLA = value;
        }

        public String getDescr() {
            return this.descr;
        }

        public void setDescr(String value) {
            this.descr = value;
        }

        public long getDeparturePosition() {
            return this.departurePosition;
        }

        public void setDeparturePosition(long value) {
            this.departurePosition = value;
        }

        public String getDepartureName() {
            return this.departureName;
        }

        public void setDepartureName(String value) {
            this.departureName = value;
        }

        public String getDestinationName() {
            return this.destinationName;
        }

        public void setDestinationName(String value) {
            this.destinationName = value;
        }

        public SimBaseDocument.FlightPlanFlightPlan.AppVersion getAppVersion() {
            return this.appVersion;
        }

        public void setAppVersion(SimBaseDocument.FlightPlanFlightPlan.AppVersion value) {
            this.appVersion = value;
        }

        // Creates the list on the first call and returns the live list, not a copy. Callers add
        // waypoints to it directly, since there is no setter. Unmarshalling fills the field itself
        // and does not go through this method.
        public List<SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint> getATCWaypoint() {
            if(this.atcWaypoint == null) {
                this.atcWaypoint = new ArrayList<>();
            }
            return this.atcWaypoint;
        }

        // Here id is an attribute on the waypoint element, while the other three fields are
        // children written in propOrder. ICAO is left out when icao is null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "atcWaypointType", "worldPosition", "icao" })
        public static class ATCWaypoint {

            @XmlElement(name = "ATCWaypointType", required = true)
            protected String atcWaypointType;
            @XmlElement(name = "WorldPosition", required = true)
            protected String worldPosition;
            @XmlElement(name = "ICAO")
            protected SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint.ICAO icao;
            @XmlAttribute(name = "id")
            protected String id;

            public ATCWaypoint() {
            }

            public String getATCWaypointType() {
                return this.atcWaypointType;
            }

            public void setATCWaypointType(String value) {
                this.atcWaypointType = value;
            }

            public String getWorldPosition() {
                return this.worldPosition;
            }

            public void setWorldPosition(String value) {
                this.worldPosition = value;
            }

            public SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint.ICAO getICAO() {
                return this.icao;
            }

            public void setICAO(SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint.ICAO value) {
                this.icao = value;
            }

            public String getId() {
                return this.id;
            }

            public void setId(String value) {
                this.id = value;
            }

            // Wraps a single ICAOIdent child, so the ident sits one element below ICAO rather than
            // as ICAO's own text.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "icaoIdent" })
            public static class ICAO {

                @XmlElement(name = "ICAOIdent", required = true)
                protected String icaoIdent;

                public ICAO() {
                }

                public String getICAOIdent() {
                    return this.icaoIdent;
                }

                public void setICAOIdent(String value) {
                    this.icaoIdent = value;
                }
            }
        }

        // Both numbers are primitives, so both are always written and read as 0 when unset. The
        // major number is a long, while the build number is an int.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "appVersionMajor", "appVersionBuild" })
        public static class AppVersion {

            @XmlElement(name = "AppVersionMajor")
            protected long appVersionMajor;
            @XmlElement(name = "AppVersionBuild")
            protected int appVersionBuild;

            public AppVersion() {
            }

            public long getAppVersionMajor() {
                return this.appVersionMajor;
            }

            public void setAppVersionMajor(long value) {
                this.appVersionMajor = value;
            }

            public int getAppVersionBuild() {
                return this.appVersionBuild;
            }

            public void setAppVersionBuild(int value) {
                this.appVersionBuild = value;
            }
        }
    }
}
