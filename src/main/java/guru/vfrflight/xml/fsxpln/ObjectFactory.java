/*
 * Marked with @XmlRegistry so that JAXB, when it is given this package, can find and build every
 * class of the SimBase.Document tree.
 */
package main.java.guru.vfrflight.xml.fsxpln;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Has one method per class in that tree, from the root down to the waypoint ICAO element. Each
     * method returns a new instance with all fields at their defaults.
     */
    public SimBaseDocument createSimBaseDocument() {
        return new SimBaseDocument();
    }

    public SimBaseDocument.FlightPlanFlightPlan createSimBaseDocumentFlightPlanFlightPlan() {
        return new SimBaseDocument.FlightPlanFlightPlan();
    }

    public SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint createSimBaseDocumentFlightPlanFlightPlanATCWaypoint() {
        return new SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint();
    }

    public SimBaseDocument.FlightPlanFlightPlan.AppVersion createSimBaseDocumentFlightPlanFlightPlanAppVersion() {
        return new SimBaseDocument.FlightPlanFlightPlan.AppVersion();
    }

    public SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint.ICAO createSimBaseDocumentFlightPlanFlightPlanATCWaypointICAO() {
        return new SimBaseDocument.FlightPlanFlightPlan.ATCWaypoint.ICAO();
    }
}
