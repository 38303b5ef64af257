/*
 * JAXB binding classes for the airspaces XML: unmarshalling builds a tree of these nested static
 * classes that mirrors the element nesting, and marshalling writes each class's children in its
 * propOrder. Every class uses field access, so JAXB reads and writes the protected fields
 * directly, without the setters. A field with no annotation maps to a child element named exactly
 * like the field. The list getters create their list on first call, so they never return null, and
 * they return the live list, so adding to it changes what is marshalled.
 */
package main.java.guru.vfrflight.xml.airspaces;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of an airspaces file (data/airspaces.xml):
 * airspaces/airspace[@name]/areas/area[@name,@type] with an altitude (bottom, top) and one of
 * coordsList (text, or "CIRCLE ..."), vertices (vertex, arc, strings) or circle. Positions are
 * decimal degrees, radii in the units of AirspaceArea.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "airspace" })
@XmlRootElement(name = "airspaces")
public class Airspaces {

	// Each airspace element is appended in document order; the field stays null when the file has
	// none, which is why the getter creates it.
	@XmlElement(name = "airspace")
	protected List<Airspaces.Airspace> airspace;

	// There is no setter for this list; code that builds a tree adds through
	// getAirspace().add(...).
	public List<Airspaces.Airspace> getAirspace() {
		if (airspace == null) {
			airspace = new ArrayList<Airspaces.Airspace>();
		}
		return this.airspace;
	}

	// Both areas and points are optional and stay null when their element is missing, so callers
	// must check before descending.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "areas", "points" })
	public static class Airspace {

		// Unannotated, so it maps to a child element named areas; renaming the field would rename
		// the element and stop existing files from loading.
		protected Airspaces.Airspace.Areas areas;
		protected Airspaces.Airspace.Points points;
		// A missing name attribute leaves null.
		@XmlAttribute(name = "name")
		protected String name;

		public Airspaces.Airspace.Areas getAreas() {
			return areas;
		}

		public void setAreas(Airspaces.Airspace.Areas value) {
			this.areas = value;
		}

		public Airspaces.Airspace.Points getPoints() {
			return points;
		}

		public void setPoints(Airspaces.Airspace.Points value) {
			this.points = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "area" })
		public static class Areas {

			protected List<Airspaces.Airspace.Areas.Area> area;

			public List<Airspaces.Airspace.Areas.Area> getArea() {
				if (area == null) {
					area = new ArrayList<Airspaces.Airspace.Areas.Area>();
				}
				return this.area;
			}

			// Nothing here makes coordsList, vertices and circle exclusive: any of them can be
			// null, or several can be set, so code reading an area must check each.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "altitude", "coordsList", "vertices", "circle" })
			public static class Area {

				protected Airspaces.Airspace.Areas.Area.Altitude altitude;
				// The element's text is kept as one unparsed string.
				protected String coordsList;
				protected Airspaces.Airspace.Areas.Area.Vertices vertices;
				protected Airspaces.Airspace.Areas.Area.Circle circle;
				@XmlAttribute(name = "name")
				protected String name;
				// A free string, not an enum, so any value in the file is accepted.
				@XmlAttribute(name = "type")
				protected String type;

				public Airspaces.Airspace.Areas.Area.Altitude getAltitude() {
					return altitude;
				}

				public void setAltitude(Airspaces.Airspace.Areas.Area.Altitude value) {
					this.altitude = value;
				}

				public String getCoordsList() {
					return coordsList;
				}

				public void setCoordsList(String value) {
					this.coordsList = value;
				}

				public Airspaces.Airspace.Areas.Area.Vertices getVertices() {
					return vertices;
				}

				public void setVertices(Airspaces.Airspace.Areas.Area.Vertices value) {
					this.vertices = value;
				}

				public Airspaces.Airspace.Areas.Area.Circle getCircle() {
					return circle;
				}

				public void setCircle(Airspaces.Airspace.Areas.Area.Circle value) {
					this.circle = value;
				}

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

				public String getType() {
					return type;
				}

				public void setType(String value) {
					this.type = value;
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Altitude {

					/**
					 * Integer rather than int, so a missing bottom or top stays null and differs
					 * from 0; unboxing a null into an int throws NullPointerException.
					 */
					@XmlAttribute(name = "bottom")
					protected Integer bottom;
					@XmlAttribute(name = "top")
					protected Integer top;

					public Integer getBottom() {
						return bottom;
					}

					public void setBottom(Integer value) {
						this.bottom = value;
					}

					public Integer getTop() {
						return top;
					}

					public void setTop(Integer value) {
						this.top = value;
					}
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Circle {

					/**
					 * lat and lon are primitive doubles: if unmarshalling never sets them they
					 * hold 0.0, which cannot be told from a real position at 0. required = true
					 * only marks them as mandatory.
					 */
					@XmlAttribute(name = "lat", required = true)
					protected double lat;
					@XmlAttribute(name = "lon", required = true)
					protected double lon;
					/**
					 * Unlike Arc's radius, this one is a Double and may be null.
					 */
					@XmlAttribute(name = "radius")
					protected Double radius;

					public double getLat() {
						return lat;
					}

					public void setLat(double value) {
						this.lat = value;
					}

					public double getLon() {
						return lon;
					}

					public void setLon(double value) {
						this.lon = value;
					}

					public Double getRadius() {
						return radius;
					}

					public void setRadius(Double value) {
						this.radius = value;
					}
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "vertexOrArcOrStrings" })
				public static class Vertices {

					// The three element names share one list, each bound to its own class, so
					// vertex, arc and strings items keep their document order mixed together.
					// Readers must test each item with instanceof, and only these three classes
					// can be marshalled from the list.
					@XmlElements({ @XmlElement(name = "vertex", type = Airspaces.Airspace.Areas.Area.Vertices.Vertex.class),
							@XmlElement(name = "arc", type = Airspaces.Airspace.Areas.Area.Vertices.Arc.class),
							@XmlElement(name = "strings", type = Airspaces.Airspace.Areas.Area.Vertices.Strings.class) })
					protected List<Object> vertexOrArcOrStrings;

					public List<Object> getVertexOrArcOrStrings() {
						if (vertexOrArcOrStrings == null) {
							vertexOrArcOrStrings = new ArrayList<Object>();
						}
						return this.vertexOrArcOrStrings;
					}

					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "")
					public static class Vertex {

						@XmlAttribute(name = "lat", required = true)
						protected double lat;
						@XmlAttribute(name = "lon", required = true)
						protected double lon;

						public double getLat() {
							return lat;
						}

						public void setLat(double value) {
							this.lat = value;
						}

						public double getLon() {
							return lon;
						}

						public void setLon(double value) {
							this.lon = value;
						}
					}

					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "")
					public static class Arc {

						@XmlAttribute(name = "lat", required = true)
						protected double lat;
						@XmlAttribute(name = "lon", required = true)
						protected double lon;
						/**
						 * Primitive, so an arc without a radius attribute reads as 0.0.
						 */
						@XmlAttribute(name = "radius", required = true)
						protected double radius;

						public double getLat() {
							return lat;
						}

						public void setLat(double value) {
							this.lat = value;
						}

						public double getLon() {
							return lon;
						}

						public void setLon(double value) {
							this.lon = value;
						}

						public double getRadius() {
							return radius;
						}

						public void setRadius(double value) {
							this.radius = value;
						}
					}

					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "vertex" })
					public static class Strings {

						// The text of each child vertex element becomes one unparsed string, in
						// document order.
						protected List<String> vertex;

						public List<String> getVertex() {
							if (vertex == null) {
								vertex = new ArrayList<String>();
							}
							return this.vertex;
						}
					}
				}
			}
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "point" })
		public static class Points {

			// A list of named positions kept next to the areas, not inside any area outline.
			protected List<Airspaces.Airspace.Points.Point> point;

			public List<Airspaces.Airspace.Points.Point> getPoint() {
				if (point == null) {
					point = new ArrayList<Airspaces.Airspace.Points.Point>();
				}
				return this.point;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Point {

				/**
				 * Optional; a point without a name has null here.
				 */
				@XmlAttribute(name = "name")
				protected String name;
				@XmlAttribute(name = "lat", required = true)
				protected double lat;
				@XmlAttribute(name = "lon", required = true)
				protected double lon;

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

				public double getLat() {
					return lat;
				}

				public void setLat(double value) {
					this.lat = value;
				}

				public double getLon() {
					return lon;
				}

				public void setLon(double value) {
					this.lon = value;
				}
			}
		}
	}
}
