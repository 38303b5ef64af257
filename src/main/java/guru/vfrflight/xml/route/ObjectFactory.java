package main.java.guru.vfrflight.xml.route;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the main.java.guru.vfrflight.xml.route package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.route
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Route }
     * 
     */
    public Route createRoute() {
        // JAXB reads this class through @XmlRegistry when a context is built from the package
        // name. Each method returns a new, empty object; nothing is cached or shared between
        // calls.
        return new Route();
    }

    /**
     * Create an instance of {@link Route.Alternates }
     * 
     */
    public Route.Alternates createRouteAlternates() {
        return new Route.Alternates();
    }

    /**
     * Create an instance of {@link Route.Alternates.Alternate }
     * 
     */
    public Route.Alternates.Alternate createRouteAlternatesAlternate() {
        return new Route.Alternates.Alternate();
    }

    /**
     * Create an instance of {@link Route.Wind }
     * 
     */
    public Route.Wind createRouteWind() {
        return new Route.Wind();
    }

    /**
     * Create an instance of {@link Route.Points }
     * 
     */
    public Route.Points createRoutePoints() {
        return new Route.Points();
    }

    /**
     * Create an instance of {@link Route.Points.Gpsplace }
     * 
     */
    public Route.Points.Gpsplace createRoutePointsGpsplace() {
        // Points.Gpsplace and Vors.Gpsplace share a simple name but are separate nested classes.
        // An object made by one method cannot be put where the other type is expected.
        return new Route.Points.Gpsplace();
    }

    /**
     * Create an instance of {@link Route.Vors }
     * 
     */
    public Route.Vors createRouteVors() {
        return new Route.Vors();
    }

    /**
     * Create an instance of {@link Route.Vors.Gpsplace }
     * 
     */
    public Route.Vors.Gpsplace createRouteVorsGpsplace() {
        return new Route.Vors.Gpsplace();
    }

    /**
     * Create an instance of {@link Route.Landmarks }
     * 
     */
    public Route.Landmarks createRouteLandmarks() {
        return new Route.Landmarks();
    }

    /**
     * Create an instance of {@link Route.Mapradials }
     * 
     */
    public Route.Mapradials createRouteMapradials() {
        return new Route.Mapradials();
    }

    /**
     * Create an instance of {@link Route.Mapradials.Mapradial }
     * 
     */
    public Route.Mapradials.Mapradial createRouteMapradialsMapradial() {
        return new Route.Mapradials.Mapradial();
    }

    /**
     * Create an instance of {@link Route.Fuel }
     * 
     */
    public Route.Fuel createRouteFuel() {
        return new Route.Fuel();
    }

    /**
     * Create an instance of {@link Route.Units }
     * 
     */
    public Route.Units createRouteUnits() {
        return new Route.Units();
    }

    /**
     * Create an instance of {@link Route.Alternates.Alternate.Latitude }
     * 
     */
    public Route.Alternates.Alternate.Latitude createRouteAlternatesAlternateLatitude() {
        // Latitude and Longitude are separate classes under each of Alternate, Points.Gpsplace,
        // Vors.Gpsplace and Mapradial. Code moving a coordinate between them must build a new
        // object of the target type.
        return new Route.Alternates.Alternate.Latitude();
    }

    /**
     * Create an instance of {@link Route.Alternates.Alternate.Longitude }
     * 
     */
    public Route.Alternates.Alternate.Longitude createRouteAlternatesAlternateLongitude() {
        return new Route.Alternates.Alternate.Longitude();
    }

    /**
     * Create an instance of {@link Route.Wind.Windsock }
     * 
     */
    public Route.Wind.Windsock createRouteWindWindsock() {
        // Windsock is nested in Wind, so it exists only inside a Wind element.
        return new Route.Wind.Windsock();
    }

    /**
     * Create an instance of {@link Route.Points.Gpsplace.Latitude }
     * 
     */
    public Route.Points.Gpsplace.Latitude createRoutePointsGpsplaceLatitude() {
        return new Route.Points.Gpsplace.Latitude();
    }

    /**
     * Create an instance of {@link Route.Points.Gpsplace.Longitude }
     * 
     */
    public Route.Points.Gpsplace.Longitude createRoutePointsGpsplaceLongitude() {
        return new Route.Points.Gpsplace.Longitude();
    }

    /**
     * Create an instance of {@link Route.Vors.Gpsplace.Latitude }
     * 
     */
    public Route.Vors.Gpsplace.Latitude createRouteVorsGpsplaceLatitude() {
        return new Route.Vors.Gpsplace.Latitude();
    }

    /**
     * Create an instance of {@link Route.Vors.Gpsplace.Longitude }
     * 
     */
    public Route.Vors.Gpsplace.Longitude createRouteVorsGpsplaceLongitude() {
        return new Route.Vors.Gpsplace.Longitude();
    }

    /**
     * Create an instance of {@link Route.Landmarks.Landmark }
     * 
     */
    public Route.Landmarks.Landmark createRouteLandmarksLandmark() {
        return new Route.Landmarks.Landmark();
    }

    /**
     * Create an instance of {@link Route.Mapradials.Mapradial.Latitude }
     * 
     */
    public Route.Mapradials.Mapradial.Latitude createRouteMapradialsMapradialLatitude() {
        return new Route.Mapradials.Mapradial.Latitude();
    }

    /**
     * Create an instance of {@link Route.Mapradials.Mapradial.Longitude }
     * 
     */
    public Route.Mapradials.Mapradial.Longitude createRouteMapradialsMapradialLongitude() {
        return new Route.Mapradials.Mapradial.Longitude();
    }

    /**
     * Create an instance of {@link Route.Mapradials.Mapradial.Vorindexes }
     * 
     */
    public Route.Mapradials.Mapradial.Vorindexes createRouteMapradialsMapradialVorindexes() {
        // Vorindexes is nested in Mapradial and is reached only through it. Like every object made
        // here, a new one starts empty.
        return new Route.Mapradials.Mapradial.Vorindexes();
    }

}
