package main.java.guru.vfrflight.xml.aip.airport;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the main.java.guru.vfrflight.xml.aip.airport package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.aip.airport
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OPENAIP }
     * 
     */
    public OPENAIP createOPENAIP() {
        // JAXBContext.newInstance with this package name locates the bound classes through this
        // @XmlRegistry class. The returned root has waypoints null, so marshalling it unchanged
        // leaves out the WAYPOINTS element.
        return new OPENAIP();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS }
     * 
     */
    public OPENAIP.WAYPOINTS createOPENAIPWAYPOINTS() {
        // The AIRPORT list is only created on the first getAIRPORT() call. A fresh WAYPOINTS
        // marshals with no AIRPORT children until entries are added.
        return new OPENAIP.WAYPOINTS();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT createOPENAIPWAYPOINTSAIRPORT() {
        return new OPENAIP.WAYPOINTS.AIRPORT();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY createOPENAIPWAYPOINTSAIRPORTRWY() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION createOPENAIPWAYPOINTSAIRPORTRWYDIRECTION() {
        // TC starts as null and the lists are unallocated, so a fresh DIRECTION marshals as an
        // empty element.
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS createOPENAIPWAYPOINTSAIRPORTRWYDIRECTIONRUNS() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION createOPENAIPWAYPOINTSAIRPORTGEOLOCATION() {
        // LAT and LON start at 0.0 and ELEV at null. A fresh instance is not the same as a located
        // one until both values are set.
        return new OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RADIO }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RADIO createOPENAIPWAYPOINTSAIRPORTRADIO() {
        // FREQUENCY starts at 0.0, and TYPE, which is marked required, starts at null.
        return new OPENAIP.WAYPOINTS.AIRPORT.RADIO();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH createOPENAIPWAYPOINTSAIRPORTRWYLENGTH() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH createOPENAIPWAYPOINTSAIRPORTRWYWIDTH() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH createOPENAIPWAYPOINTSAIRPORTRWYSTRENGTH() {
        // STRENGTH's value is text, not a number, unlike the LENGTH and WIDTH instances above.
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS createOPENAIPWAYPOINTSAIRPORTRWYDIRECTIONLANDINGAIDS() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA createOPENAIPWAYPOINTSAIRPORTRWYDIRECTIONRUNSTORA() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA createOPENAIPWAYPOINTSAIRPORTRWYDIRECTIONRUNSLDA() {
        return new OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA();
    }

    /**
     * Create an instance of {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV }
     * 
     */
    public OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV createOPENAIPWAYPOINTSAIRPORTGEOLOCATIONELEV() {
        return new OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV();
    }

}
