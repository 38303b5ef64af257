package main.java.guru.vfrflight.xml.airspaces;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks up this registry when a context is built for the package, and each create method's
 * return type tells it which nested classes are bound.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.airspaces
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Airspaces }
	 * 
	 */
	public Airspaces createAirspaces() {
		// Every create method returns a new, empty object and keeps no reference to it, so the
		// caller owns the result and no two calls share state.
		return new Airspaces();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace }
	 * 
	 */
	public Airspaces.Airspace createAirspacesAirspace() {
		return new Airspaces.Airspace();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas }
	 * 
	 */
	public Airspaces.Airspace.Areas createAirspacesAirspaceAreas() {
		return new Airspaces.Airspace.Areas();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area createAirspacesAirspaceAreasArea() {
		// Each method is named by the full nesting path, as in Areas.Area.Vertices.Vertex, so
		// every nested type gets its own unambiguous factory name.
		return new Airspaces.Airspace.Areas.Area();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Vertices }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Vertices createAirspacesAirspaceAreasAreaVertices() {
		return new Airspaces.Airspace.Areas.Area.Vertices();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Points }
	 * 
	 */
	public Airspaces.Airspace.Points createAirspacesAirspacePoints() {
		return new Airspaces.Airspace.Points();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Altitude }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Altitude createAirspacesAirspaceAreasAreaAltitude() {
		return new Airspaces.Airspace.Areas.Area.Altitude();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Circle }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Circle createAirspacesAirspaceAreasAreaCircle() {
		return new Airspaces.Airspace.Areas.Area.Circle();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Vertices.Vertex }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Vertices.Vertex createAirspacesAirspaceAreasAreaVerticesVertex() {
		return new Airspaces.Airspace.Areas.Area.Vertices.Vertex();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Vertices.Arc }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Vertices.Arc createAirspacesAirspaceAreasAreaVerticesArc() {
		return new Airspaces.Airspace.Areas.Area.Vertices.Arc();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Areas.Area.Vertices.Strings }
	 * 
	 */
	public Airspaces.Airspace.Areas.Area.Vertices.Strings createAirspacesAirspaceAreasAreaVerticesStrings() {
		return new Airspaces.Airspace.Areas.Area.Vertices.Strings();
	}

	/**
	 * Create an instance of {@link Airspaces.Airspace.Points.Point }
	 * 
	 */
	public Airspaces.Airspace.Points.Point createAirspacesAirspacePointsPoint() {
		return new Airspaces.Airspace.Points.Point();
	}

}
