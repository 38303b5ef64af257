package main.java.guru.vfrflight.xml.aip.navaid;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the main.java.guru.vfrflight.xml.aip.navaid package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: main.java.guru.vfrflight.xml.aip.navaid
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OPENAIP }
     * 
     */
    public OPENAIP createOPENAIP() {
        // JAXBContext.newInstance on this package name finds this @XmlRegistry class, so it must
        // stay beside the navaid OPENAIP. The instances returned are empty: object fields null,
        // primitives zero, and the NAVAID list created only when getNAVAID() is called.
        return new OPENAIP();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS }
     * 
     */
    public OPENAIP.NAVAIDS createOPENAIPNAVAIDS() {
        return new OPENAIP.NAVAIDS();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID createOPENAIPNAVAIDSNAVAID() {
        return new OPENAIP.NAVAIDS.NAVAID();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID.PARAMS }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID.PARAMS createOPENAIPNAVAIDSNAVAIDPARAMS() {
        return new OPENAIP.NAVAIDS.NAVAID.PARAMS();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID.GEOLOCATION createOPENAIPNAVAIDSNAVAIDGEOLOCATION() {
        return new OPENAIP.NAVAIDS.NAVAID.GEOLOCATION();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID.RADIO }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID.RADIO createOPENAIPNAVAIDSNAVAIDRADIO() {
        return new OPENAIP.NAVAIDS.NAVAID.RADIO();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE createOPENAIPNAVAIDSNAVAIDPARAMSRANGE() {
        // The RANGE and ELEV holders start with value 0 and unit null until they are set.
        return new OPENAIP.NAVAIDS.NAVAID.PARAMS.RANGE();
    }

    /**
     * Create an instance of {@link OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV }
     * 
     */
    public OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV createOPENAIPNAVAIDSNAVAIDGEOLOCATIONELEV() {
        return new OPENAIP.NAVAIDS.NAVAID.GEOLOCATION.ELEV();
    }

}
