package main.java.guru.vfrflight.xml.aip.airspace;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the main.java.guru.vfrflight.xml.aip.airspace package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: main.java.guru.vfrflight.xml.aip.airspace
     *
     */
    public ObjectFactory() {
    }


    /**
     * Create an instance of {@link OPENAIP }
     *
     */
    public OPENAIP createOPENAIP() {
        // JAXBContext.newInstance on this package name locates this @XmlRegistry class, so it must
        // stay in the same package as OPENAIP. Each method returns a bare instance with object
        // fields null, primitives zero, and the ASP list absent until getASP() is called.
        return new OPENAIP();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES }
     *
     */
    public OPENAIP.AIRSPACES createOPENAIPAIRSPACES() {
        return new OPENAIP.AIRSPACES();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP }
     *
     */
    public OPENAIP.AIRSPACES.ASP createOPENAIPAIRSPACESASP() {
        return new OPENAIP.AIRSPACES.ASP();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM }
     *
     */
    public OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM createOPENAIPAIRSPACESASPALTLIMITBOTTOM() {
        return new OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP }
     *
     */
    public OPENAIP.AIRSPACES.ASP.ALTLIMITTOP createOPENAIPAIRSPACESASPALTLIMITTOP() {
        return new OPENAIP.AIRSPACES.ASP.ALTLIMITTOP();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP.GEOMETRY }
     *
     */
    public OPENAIP.AIRSPACES.ASP.GEOMETRY createOPENAIPAIRSPACESASPGEOMETRY() {
        return new OPENAIP.AIRSPACES.ASP.GEOMETRY();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT }
     *
     */
    public OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT createOPENAIPAIRSPACESASPALTLIMITBOTTOMALT() {
        // The two ALT factories return different, non-interchangeable types; use the one that
        // matches the limit it will be set on.
        return new OPENAIP.AIRSPACES.ASP.ALTLIMITBOTTOM.ALT();
    }


    /**
     * Create an instance of {@link OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT }
     *
     */
    public OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT createOPENAIPAIRSPACESASPALTLIMITTOPALT() {
        return new OPENAIP.AIRSPACES.ASP.ALTLIMITTOP.ALT();
    }

}
