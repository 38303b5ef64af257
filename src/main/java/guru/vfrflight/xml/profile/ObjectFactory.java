package main.java.guru.vfrflight.xml.profile;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the main.java.guru.vfrflight.xml.profile package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.profile
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Profiles }
     * 
     */
    public Profiles createProfiles() {
        // JAXB reads this class through @XmlRegistry when a context is built from the package
        // name. Each method returns a new, empty object with every field null. Of these types only
        // Profiles carries @XmlRootElement, so a document must start with a profiles element and
        // the others appear only nested inside it.
        return new Profiles();
    }

    /**
     * Create an instance of {@link Profiles.Profile }
     * 
     */
    public Profiles.Profile createProfilesProfile() {
        return new Profiles.Profile();
    }

    /**
     * Create an instance of {@link Profiles.Profile.Fuel }
     * 
     */
    public Profiles.Profile.Fuel createProfilesProfileFuel() {
        // A Fuel made here has no Values until setValues is called, and getValues returns null
        // until then.
        return new Profiles.Profile.Fuel();
    }

    /**
     * Create an instance of {@link Profiles.Profile.CruiseSpeed }
     * 
     */
    public Profiles.Profile.CruiseSpeed createProfilesProfileCruiseSpeed() {
        return new Profiles.Profile.CruiseSpeed();
    }

    /**
     * Create an instance of {@link Profiles.Profile.ClimbingSpeed }
     * 
     */
    public Profiles.Profile.ClimbingSpeed createProfilesProfileClimbingSpeed() {
        return new Profiles.Profile.ClimbingSpeed();
    }

    /**
     * Create an instance of {@link Profiles.Profile.DescendingSpeed }
     * 
     */
    public Profiles.Profile.DescendingSpeed createProfilesProfileDescendingSpeed() {
        return new Profiles.Profile.DescendingSpeed();
    }

    /**
     * Create an instance of {@link Profiles.Profile.CruiseAlt }
     * 
     */
    public Profiles.Profile.CruiseAlt createProfilesProfileCruiseAlt() {
        return new Profiles.Profile.CruiseAlt();
    }

    /**
     * Create an instance of {@link Profiles.Profile.Fuel.Values }
     * 
     */
    public Profiles.Profile.Fuel.Values createProfilesProfileFuelValues() {
        // Values is reached only through Fuel, and it holds bare numbers with no unit of its own.
        return new Profiles.Profile.Fuel.Values();
    }

}
