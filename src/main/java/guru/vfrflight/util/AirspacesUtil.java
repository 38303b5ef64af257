/*
 * Reads and writes airspace definitions as XML through JAXB, converting between the generated
 * Airspaces classes and AirspaceArea entities, and answers map questions about the airspaces held
 * in MapObjectsBean. Loading runs loadAirspaces into getAirspacesFromXml, with coordinate text
 * parsed by FormatUtil; saving runs saveAirspaces into getXml. Hit-testing narrows candidates by
 * bounding rectangle and display filter, then calls isPlaceInsideShape, which flattens arcs into
 * polygon points via getArcInfoInGpsCourse and convertArcAirspaceToPolygon and compares in screen
 * pixels at the map's current zoom. Other helpers build display names with localized type and
 * altitude text in the user's altitude unit, and parse altitude strings. All methods are static;
 * the only shared state is the MapObjectsBean and SettingsBean singletons and the logger.
 */
package main.java.guru.vfrflight.util;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gps.GpsArc;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.xml.airspaces.Airspaces;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AirspacesUtil {

	private final static Logger log = Logger.getLogger(AirspacesUtil.class);
	/**
	 * Message keys are built as this prefix plus the enum's toString, so a localized label exists
	 * only when the bundle has that exact key.
	 */
	private static final String ALTITUDE_TYPE_PREFIX = "altitude_type_";
	private static final String AIRSPACE_TYPE_PREFIX = "airspace_type_";

	/**
	 * Returns null on any parse or conversion failure, but an empty list when the document has no
	 * airspaces, so callers can tell a broken file from an empty one.
	 */
	public static List<AirspaceArea> loadAirspaces(String file) {

		try {
			JAXBContext jaxbContext = JAXBContext
					.newInstance(Airspaces.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext
					.createUnmarshaller();

			// parse through a parser that does not resolve external entities
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The parser is namespace aware so JAXB can match the elements of the generated
			// Airspaces classes; the file path is passed as a file URI for the InputSource.
			SAXSource source = new SAXSource(parserFactory.newSAXParser().getXMLReader(),
					new InputSource(new File(file).toURI().toString()));

			Airspaces xml = (Airspaces) jaxbUnmarshaller
					.unmarshal(source);

			return getAirspacesFromXml(xml);

		} catch (JAXBException e) {
			log.error(e);
			return null;
		} catch (ParserConfigurationException | SAXException | IllegalArgumentException | NullPointerException e) {
			log.error(e);
			return null;
		}
		
	}

	/**
	 * Each plain vertex becomes a lat/lon entry and each GpsArc becomes an entry carrying its
	 * radius; a GpsVertex that is neither is skipped without logging.
	 */
	public static List<AirspaceAreaVertex> getAirspaceAreaVerticesFromString(String coordsList) {

		List<AirspaceAreaVertex> result = new ArrayList<>();
		List<GpsVertex> places = FormatUtil.coordsListToGpsPlaces(coordsList);

		for (GpsVertex gpsVertex : places) {

			if (gpsVertex.isVertex()) {
				result.add(new AirspaceAreaVertex(gpsVertex.getLat().getValue(), gpsVertex.getLon().getValue()));
			} else {

				if (gpsVertex instanceof GpsArc) {

					GpsArc arc = (GpsArc) gpsVertex;

					result.add(new AirspaceAreaVertex(arc.getLat()
							.getValue(), arc.getLon().getValue(), arc
							.getRadius()));
				}
			}
		}

		return result;
	}

	/**
	 * Flattens the file: every Area under every Airspace becomes one AirspaceArea, and the
	 * enclosing Airspace's own name is not used. A null document or an Airspace without Areas adds
	 * nothing.
	 */
	private static List<AirspaceArea> getAirspacesFromXml(Airspaces xml) {

		List<AirspaceArea> airspaces = new ArrayList<>();

		if (xml != null) {

			for (Airspaces.Airspace xmlAirspace : xml.getAirspace()) {

				if (xmlAirspace.getAreas() != null) {

					for (Airspaces.Airspace.Areas.Area xmlArea : xmlAirspace
							.getAreas().getArea()) {
						// Convert XML to Object

						AirspaceArea area = new AirspaceArea(
								xmlArea.getName(),
								AirspaceType.valueOf(xmlArea
										.getType()));

						// Altitudes are copied only when the Altitude element exists; otherwise
						// both stay unset, which formatAirspaceAreaName shows as unlimited.
						if (xmlArea.getAltitude() != null) {
							area.setBottomAltitude(xmlArea.getAltitude()
									.getBottom());
							area.setTopAltitude(xmlArea.getAltitude()
									.getTop());
						}

						// Exclusive: coordsList OR vertices OR circle

						if (xmlArea.getCoordsList() != null) {

							// Leading whitespace is trimmed before the test, so " CIRCLE ..." is
							// still read as a circle.
							if (xmlArea.getCoordsList().trim()
									.startsWith("CIRCLE")) {

								AirspaceArea circleArea = FormatUtil
										.coordsListToCircleArea(xmlArea
												.getCoordsList());

								if (circleArea != null) {
									area.setCircleCenterLat(circleArea
											.getCenter().getLatitude());
									area.setCircleCenterLon(circleArea
											.getCenter().getLongitude());
									area.setRadius(circleArea.getRadius());
								} else {
									// The area is still added below, just with no circle geometry
									// set.
									log.error("Bad circle area data for "
											+ xmlArea.getCoordsList()); //$NON-NLS-1$
								}

							} else {
								// Non-circle coordinate text may mix vertices and arcs; order is
								// kept so arcs stay between their neighbouring vertices.
								area.getVertices()
										.addAll(AirspacesUtil
												.getAirspaceAreaVerticesFromString(xmlArea
														.getCoordsList()));
							}

						} else if (xmlArea.getVertices() != null
								&& xmlArea.getVertices()
										.getVertexOrArcOrStrings().size() > 0) {

							// Vertex, Arc and Strings children are kept in document order; any
							// other child type is ignored.
							for (Object vertexOrArc : xmlArea.getVertices()
									.getVertexOrArcOrStrings()) {

								if (vertexOrArc instanceof Airspaces.Airspace.Areas.Area.Vertices.Vertex) {

									Airspaces.Airspace.Areas.Area.Vertices.Vertex xmlVertex = (Airspaces.Airspace.Areas.Area.Vertices.Vertex) vertexOrArc;

									area.getVertices()
											.add(new AirspaceAreaVertex(
													xmlVertex.getLat(),
													xmlVertex.getLon()));
								} else if (vertexOrArc instanceof Airspaces.Airspace.Areas.Area.Vertices.Arc) {

									Airspaces.Airspace.Areas.Area.Vertices.Arc xmlArc = (Airspaces.Airspace.Areas.Area.Vertices.Arc) vertexOrArc;

									area.getVertices()
											.add(new AirspaceAreaVertex(
													xmlArc.getLat(),
													xmlArc.getLon(),
													xmlArc.getRadius()));
								} else if (vertexOrArc instanceof Airspaces.Airspace.Areas.Area.Vertices.Strings) {

									Airspaces.Airspace.Areas.Area.Vertices.Strings xmlString = (Airspaces.Airspace.Areas.Area.Vertices.Strings) vertexOrArc;

									for (String coords : xmlString
											.getVertex()) {

										// An unparsable coordinate string is logged and skipped,
										// so the area keeps the other vertices rather than
										// failing.
										GpsPlace place = FormatUtil
												.getGpsPlaceFromString(coords);

										if (place != null) {

											area.getVertices().add(
													new AirspaceAreaVertex(
															place));
										} else {
											log.error("Bad vertex data for " + coords); //$NON-NLS-1$
										}
									}
								}
							}
						} else if (xmlArea.getCircle() != null) {
							area.setCircleCenterLat(xmlArea.getCircle()
									.getLat());
							area.setCircleCenterLon(xmlArea.getCircle()
									.getLon());
							area.setRadius(xmlArea.getCircle().getRadius());
						}

						// Added whatever geometry was found, including none when no branch
						// matched.
						airspaces.add(area);
					}
				}
			}
		}

		// Order follows the document: airspaces first, then areas within each.
		return airspaces;
	}

	/**
	 * 
	 * @param airspaces
	 * @param file
	 * @return true if file successfully saved, false otherwise
	 */
	public static boolean saveAirspaces(List<AirspaceArea> airspaces,
			String file) {

		// Convert Object to XML

		Airspaces xml = getXml(airspaces);

		// Returns false on a JAXB failure only; the conversion by getXml runs before this block
		// and is not guarded.
		try {

			JAXBContext jaxbContext = JAXBContext
					.newInstance(Airspaces.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// Formatted output writes indented XML; the target file is created or overwritten by
			// the marshaller.
			jaxbMarshaller.marshal(xml, new File(file));

			return true;

		} catch (JAXBException e) {

			log.error(e);

			return false;
		}

	}

	/**
	 * Each area is wrapped in its own Airspace holding a single Area, and that Airspace takes the
	 * area's name, so grouping from a loaded file is not rebuilt on save.
	 */
	private static Airspaces getXml(List<AirspaceArea> airspaces) {

		Airspaces xml = new Airspaces();

		for (AirspaceArea area : airspaces) {

			Airspaces.Airspace xmlAirspace = new Airspaces.Airspace();
			Airspaces.Airspace.Areas xmlAreas = new Airspaces.Airspace.Areas();

			Airspaces.Airspace.Areas.Area xmlArea = new Airspaces.Airspace.Areas.Area();

			// Exclusive: vertices OR circle

			if (area.isCircle()) {

				// A circle without a complete centre gets no Circle element at all, while its
				// name, type and altitudes are still written.
				if (area.getCircleCenter() != null
						&& area.getCircleCenter().getLat() != null
						&& area.getCircleCenter().getLon() != null) {

					Airspaces.Airspace.Areas.Area.Circle xmlCircle = new Airspaces.Airspace.Areas.Area.Circle();

					xmlCircle.setLat(area.getCircleCenter().getLat()
							.getValue());
					xmlCircle.setLon(area.getCircleCenter().getLon()
							.getValue());

					if (area.getRadius() != null) {
						xmlCircle.setRadius(area.getRadius());
					}
					xmlArea.setCircle(xmlCircle);
				}

			} else if (area.isPoly()) {

				Airspaces.Airspace.Areas.Area.Vertices xmlVertices = new Airspaces.Airspace.Areas.Area.Vertices();

				// Arc or Vertex, or both

				for (AirspaceAreaVertex vertex : area.getVertices()) {

					// Vertices lacking latitude or longitude are dropped; the remaining ones keep
					// their order.
					if (vertex.getLat() != null && vertex.getLon() != null) {

						if (vertex.isVertex()) {

							Airspaces.Airspace.Areas.Area.Vertices.Vertex xmlVertex = new Airspaces.Airspace.Areas.Area.Vertices.Vertex();

							xmlVertex.setLat(vertex.getLat());
							xmlVertex.setLon(vertex.getLon());
							xmlVertices.getVertexOrArcOrStrings().add(
									xmlVertex);
						} else {

							if (vertex.isVertex() == false) {
								Airspaces.Airspace.Areas.Area.Vertices.Arc xmlArc = new Airspaces.Airspace.Areas.Area.Vertices.Arc();

								xmlArc.setLat(vertex.getLat());
								xmlArc.setLon(vertex.getLon());

								xmlArc.setRadius(vertex.getRadius());
								xmlVertices.getVertexOrArcOrStrings().add(
										xmlArc);
							}
						}

					}
				}

				xmlArea.setVertices(xmlVertices);

			}

			// The Altitude element is always written, even when both bounds are null.
			Airspaces.Airspace.Areas.Area.Altitude xmlAltitude = new Airspaces.Airspace.Areas.Area.Altitude();

			xmlAltitude.setBottom(area.getBottomAltitude());
			xmlAltitude.setTop(area.getTopAltitude());

			xmlArea.setAltitude(xmlAltitude);

			// A null type leaves the type attribute out of the output.
			if (area.getType() != null) {
				xmlArea.setType(area.getType().toString());
			}

			xmlArea.setName(area.getName());
			xmlAreas.getArea().add(xmlArea);
			xmlAirspace.setAreas(xmlAreas);
			// Copies the name back from xmlArea, which was set from area.getName just above.
			xmlAirspace.setName(xmlArea.getName());
			xml.getAirspace().add(xmlAirspace);
		}

		return xml;
	}

	/**
	 * 
	 * @param map
	 * @param pos
	 * @return displayed airspaces containing the given position
	 */

	public static List<AirspaceAreaDTO> findAirspacesUnderPosition(JXMapViewer map, GpsPlace pos) {

		// A LinkedList is used because the second pass removes entries through the iterator. When
		// MapObjectsBean has no airspaces the result is an empty list, never null.
		List<AirspaceAreaDTO> areas = new LinkedList<>();

		if (MapObjectsBean.getInstance()
				.getAirspaces() != null) {


			for (AirspaceAreaDTO area : MapObjectsBean.getInstance()
					.getAirspaces()) {

				// check if place is inside the rectangle containing our
				// airspace

				if (pos.isInside(area.getRectangleOver())) {

					// Only airspaces the current filter would display are kept, so hidden types
					// never appear in the result.
					if (MapObjectsBean.getInstance()
							.getAirspaceFilter()
							.checkDisplayAirspaceArea(area)) {

						areas.add(area);
					}
				}
			}

			// check which airspaces x/y is inside

			for (Iterator<AirspaceAreaDTO> iterator = areas.iterator(); iterator
					.hasNext();) {

				AirspaceAreaDTO area = iterator.next();

				// The exact shape test runs only on the few survivors of the cheap rectangle
				// check, since it projects every vertex to pixels.
				if (!isPlaceInsideShape(map, pos, area)) {

					// remove this one
					iterator.remove();
				}
			}

		}

		return areas;
	}


	/**
	 * Polygons are tested in pixel space after projecting each vertex at the map's current zoom,
	 * so the result can vary slightly with zoom because coordinates are rounded to whole pixels;
	 * circles use geographic distance and ignore the map. A shape that is neither polygon nor
	 * circle returns false.
	 */
	public static boolean isPlaceInsideShape(JXMapViewer map, GpsPlace pos, MapShape area) {

		Polygon polygon = null;
		Point2D point = null;

		Point2D posPt = map.getTileFactory().geoToPixel(
				pos.geoPosition(), map.getZoom());

		if (area.isPoly()) {

			MapShapeVertex[] vertices = null;

			// Arcs are flattened with a 2-degree course step, finer than the 5 degrees used by
			// convertArcsToVertices.
			if (area.hasArc()) {
				vertices = convertArcAirspaceToPolygon(map, area.getVertices(), 2);
			} else {
				vertices = area.getVertices();
			}

			polygon = new Polygon();

			for (int i = 0; i < vertices.length; i++) {

				point = map
						.getTileFactory()
						.geoToPixel(
								vertices[i].getGeoPosition(),
								map.getZoom());

				// Polygon takes int coordinates, so each projected point is rounded to the nearest
				// pixel.
				polygon.addPoint(
						(int) Math.round(point.getX()),
						(int) Math.round(point.getY()));
			}

			return polygon.contains(posPt);

		} else if (area.isCircle()) {

			// The distance from GpsUtil.getDistance is compared directly with the stored radius,
			// so both must be in the same unit.
			return GpsUtil.getDistance(
					pos,
					area.getCircleCenter()) <= area
							.getRadius();
		}

		return false;
	}

	/**
	 * Builds text such as "[id] name type bottom - top". Stored altitudes are treated as feet and
	 * converted to the unit chosen in SettingsBean before rounding.
	 */
	public static String formatAirspaceAreaName(AirspaceAreaDTO area,
			boolean withId) {
		StringBuilder txt = new StringBuilder();

		if (withId && area.getId() != null) {

			txt.append("["); //$NON-NLS-1$
			txt.append(area.getId());
			txt.append("] "); //$NON-NLS-1$
		}

		if (area.getName() != null) {
			txt.append(area.getName() + " "); //$NON-NLS-1$
		}

		if (area.getType() != null) {
			txt.append(getMessageString(area.getType()) + " ");
		}

		// With neither bound, or with GND and no top, only the unlimited label is shown, with no
		// "bottom - top" range.
		if (area.getBottomAltitude() == null && area.getTopAltitude() == null) {

			txt.append(getMessageString(AltitudeType.UNLIMITED));

		} else if (AirspaceArea.GND
				.equals(area.getBottomAltitude())
				&& area.getTopAltitude() == null) {

			txt.append(getMessageString(AltitudeType.UNLIMITED));

		} else {

			if (area.getBottomAltitude() != null) {

				if (AirspaceArea.GND.equals(area
						.getBottomAltitude())) {
					txt.append(getMessageString(AltitudeType.GND));
				} else {

					// An unknown bottom type shows just its label, without the number.
					if (AltitudeType.UNKNOWN.equals(area
							.getBottomAltitudeType())) {
						txt.append(getMessageString(AltitudeType.UNKNOWN));

					} else {


						txt.append(NumberUtil.roundDouble(
								UnitUtil.recalculateAltitude(
									area.getBottomAltitude(), "ft",
									SettingsBean.getInstance().getParamUnitsAltitude(),
									false))
								);
						if (area.getBottomAltitudeType() != null) {
							txt.append(" " + getMessageString(area.getBottomAltitudeType()));
						}
					}
				}
			} else {
				// A missing bottom while the top is set is shown as ground, giving for example
				// "GND - 2500 ft".
				txt.append(getMessageString(AltitudeType.GND));
			}

			txt.append(" - "); //$NON-NLS-1$

			if (area.getTopAltitude() != null) {

				// An unknown or unlimited top shows only its label, so its stored number is not
				// displayed.
				if (AltitudeType.UNKNOWN.equals(area
						.getTopAltitudeType())
						|| AltitudeType.UNLIMITED.equals(area
								.getTopAltitudeType())) {

					txt.append(getMessageString(area
							.getTopAltitudeType()));
				} else {

				txt.append(NumberUtil
							.roundDouble(UnitUtil
									.recalculateAltitude(
											area.getTopAltitude(),
											"ft",
											SettingsBean
												.getInstance()
												.getParamUnitsAltitude(),
											false)));
					if (area.getTopAltitudeType() != null) {

						txt.append(" "
								+ getMessageString(area
										.getTopAltitudeType()));
					}
				}
			} else {
				// A missing top is shown as unlimited, for example "1500 - UNLIMITED".
				txt.append(getMessageString(AltitudeType.UNLIMITED));
			}

		}

		return txt.toString();
	}

	/**
	 * Collects each distinct non-null type among the loaded airspaces in first-seen order;
	 * contains on the list keeps duplicates out.
	 */
	public static List<AirspaceType> getCurrentAirspacesTypes() {

		List<AirspaceType> airspacesTypes = new LinkedList<>();

		// calculate types of current airspaces

		if (MapObjectsBean.getInstance().getAirspaces() != null) {

			for (AirspaceAreaDTO airspaceArea :
				MapObjectsBean.getInstance()
						.getAirspaces()) {

				if (airspaceArea.getType() != null) {

					if (!airspacesTypes.contains(airspaceArea
							.getType())) {

						airspacesTypes.add(airspaceArea
								.getType());
					}
				}
			}
		}

		return airspacesTypes;

	}

	/**
	 * Returns null for a null type; otherwise the localized label, or the enum's own toString when
	 * the bundle has no such key.
	 */
	public static String getMessageString(AirspaceType type) {

		if (type == null)
			return null;
		String msg = Messages.getInstance()
				.getOptional(
						AirspacesUtil.AIRSPACE_TYPE_PREFIX + type.toString());
		return msg == null ? type.toString() : msg;

	}

	public static String getMessageString(AltitudeType type) {

		if (type == null)
			return null;
		String msg = Messages.getInstance().getOptional(
				AirspacesUtil.ALTITUDE_TYPE_PREFIX + type.toString());
		return msg == null ? type.toString() : msg;

	}

	/**
	 * Returns the compass courses from the arc centre to the previous and to the next vertex, as
	 * [from, to], unconverted. Returns null when the middle vertex is a plain vertex or when
	 * either segment or its course cannot be computed.
	 */
	public static double[] getArcInfoInGpsCourse(MapShapeVertex previousVertex, MapShapeVertex arcVertex, MapShapeVertex nextVertex) {

		if (arcVertex.isVertex()) {
			return null;
		} else {

			double result[] = new double[2];
			GpsPlace arcCenter = arcVertex.getGpsPlace();
			GpsPlace pVertex = previousVertex.getGpsPlace();
			GpsPlace nVertex = nextVertex.getGpsPlace();

			LineSegment pvSegment = GpsUtil.getLineSegment(arcCenter, pVertex);
			LineSegment nvSegment = GpsUtil.getLineSegment(arcCenter, nVertex);

			if (nvSegment != null && pvSegment != null) {

				Double angleFrom = pvSegment.getCourse();
				Double angleTo = nvSegment.getCourse();

				if (angleFrom != null && angleTo != null) {

					result[0] = angleFrom;
					result[1] = angleTo;

				} else {
					return null;
				}

			} else {
				return null;
			}

			return result;

		}
	}


	/**
	 * Returns a start angle and a signed sweep rather than two courses. Example: courses 30 to the
	 * previous vertex and 120 to the next give sweep -90 and start 450-30=420; anticlockwise, the
	 * sweep becomes 360-90=270.
	 */
	public static double[] getArcInfo(MapShapeVertex previousVertex, MapShapeVertex arcVertex, MapShapeVertex nextVertex) {

		if (arcVertex.isVertex()) {
			return null;
		} else {

			double result[] = new double[2];
			GpsPlace arcCenter = arcVertex.getGpsPlace();
			GpsPlace pVertex = previousVertex.getGpsPlace();
			GpsPlace nVertex = nextVertex.getGpsPlace();

			LineSegment pvSegment = GpsUtil.getLineSegment(arcCenter, pVertex);
			LineSegment nvSegment = GpsUtil.getLineSegment(arcCenter, nVertex);

			if (nvSegment != null && pvSegment != null) {

				Double angleFrom = pvSegment.getCourse();
				Double angleTo = nvSegment.getCourse();

				if (angleFrom != null && angleTo != null) {

					// Initial sweep is the negated course difference; it is replaced below when
					// the courses wrap past north.
					double arcAngle = -(angleTo - angleFrom);

					// Example: from 120 and to 30 give sweep 360+30-120=270 and, after the swap,
					// from 30 and to 120.
					if (angleFrom > angleTo) {
						arcAngle = 360.0 + angleTo - angleFrom;

						// swap angles

						double tmp = angleFrom;
						angleFrom = angleTo;
						angleTo = tmp;
					}

					// 450 minus a compass course equals 90 minus the course plus 360, turning a
					// clockwise-from-north bearing into a counter-clockwise-from-east angle.
					angleFrom = 450.0 - angleFrom;

					// Anticlockwise arcs take the complementary sweep; for a positive sweep the
					// start also moves back by that amount. Example: sweep 270 and start 420
					// become sweep 90 and start 330.
					if (!arcVertex.isClockwise()) {
						if (arcAngle > 0.0) {
							arcAngle = 360.0 - arcAngle;
							angleFrom = angleFrom - arcAngle;
						} else {
							arcAngle = 360.0 + arcAngle;
						}
					}

					result[0] = angleFrom;
					result[1] = arcAngle;

				} else {
					return null;
				}

			} else {
				return null;
			}

			return result;

		}

	}

	/**
	 * Plain vertices pass through; each arc between two neighbours is replaced by intermediate
	 * points along the circle. An arc at the first or last index has no neighbour on one side and
	 * is not added to the output.
	 */
	public static MapShapeVertex[] convertArcAirspaceToPolygon(JXMapViewer map, MapShapeVertex[] inputVertices, int crsStep) {

		List<MapShapeVertex> outputVertices = new LinkedList<>();

		for (int i = 0; i < inputVertices.length; i++) {

			// it's a vertex, add it as is

			if (inputVertices[i].isVertex()) {

				outputVertices.add(inputVertices[i]);

			} else {

				// it's not the first, nor the last -- it's arc

				if ((i > 0) && (i < inputVertices.length - 1)) {

					// Neighbours are the adjacent array entries, so the arc's start and end points
					// are the vertices just before and after it.
					double arcInfo[] = AirspacesUtil.getArcInfoInGpsCourse(
							inputVertices[i - 1],
							inputVertices[i],
							inputVertices[i + (1)]);

					if (arcInfo != null) {

						double angleFrom = arcInfo[0];
						double angleTo = arcInfo[1];

						int segments = 0;

						// Segment count is the swept course divided by crsStep, rounded up.
						// Example: clockwise from 350 to 20 with step 2 gives (20+360-350)/2 = 15;
						// anticlockwise from 20 to 350 gives (20+360-350)/2 = 15 too.
						if (inputVertices[i].isClockwise()) {

							if (angleTo > angleFrom) {
								segments = (int) Math.ceil((angleTo - angleFrom)
										/ crsStep);
							} else {
								segments = (int) Math
										.ceil(((angleTo + 360.0) - angleFrom)
												/ crsStep);
							}
						} else { // anti-clockwise

							if (angleTo > angleFrom) {
								segments = (int) Math
										.ceil(((angleFrom + 360.0) - angleTo)
												/ crsStep);
							} else {
								segments = (int) Math
										.ceil(((angleFrom) - angleTo) / crsStep);
							}
						}

						// 2 is the minimum number of segments

						if (segments < 2) {
							// Raising the count to 2 keeps at least one interior point after the
							// first and last are dropped below.
							segments = 2;
						}

						GpsPlace[] polygonPoints = GpsUtil
								.convertArcToPolygon(
										map,
										inputVertices[i],
										arcInfo[0],
										arcInfo[1],
										segments);

						// Omit first and last
						for (int q = 1; q < (polygonPoints.length - 1); q++) {
							// Only interior points are added; the neighbouring vertices are added
							// by their own loop iterations.
							outputVertices.add(new MapShapeVertex(
									polygonPoints[q]));
						}

					} else {

						// cannot calculate angles between 3 points, add the
						// arc vertex as is

						log.error("convertArcAirspaceToPolygon: getArcInfoInGpsCourse is NULL ["
								+ inputVertices[i] + "]"); //$NON-NLS-1$
						// Keeping the raw arc vertex preserves the shape's vertex count and order
						// even without a flattened arc.
						outputVertices.add(inputVertices[i]);
					}
				}
			}

		}

		// The result may be longer than the input; callers get a new array, and the input array is
		// not changed.
		return outputVertices.toArray(new MapShapeVertex[outputVertices.size()]);
	}

	/**
	 * A circle returns its stored centre; a polygon returns the plain average of its vertex
	 * latitudes and longitudes, with no wrap handling at the antimeridian. Returns null for null
	 * input or a shape that is neither.
	 */
	public static GpsPlace getMapShapeCenter(MapShape mapShape) {
		if (mapShape != null) {
			if (mapShape.isCircle()) {
				return mapShape.getCircleCenter();
			} else if (mapShape.isPoly()) {
				double lat = 0.;
				double lon = 0.;
				for (MapShapeVertex v : mapShape.getVertices()) {
					GpsPlace place = v.getGpsPlace();
					lat = lat + place.getLat().getValue();
					lon = lon + place.getLon().getValue();
				}
				// With no vertices this divides 0.0 by 0 and yields NaN for both coordinates.
				lat = lat / mapShape.getVertices().length;
				lon = lon / mapShape.getVertices().length;
				return new GpsPlace(lat, lon);
			}
		}
		return null;
	}

	public static MapShapeVertex[] convertCircleAirspaceToPolygon(AirspaceAreaDTO airspaceArea, int stepDegrees) {

		if (airspaceArea.isCircle()) {

			// Capacity is the expected point count: a step of 5 gives 72 points at bearings 0 to
			// 355; a step of 7 gives ceil(360/7)=52 points ending at 357.
			List<MapShapeVertex> result = new ArrayList<>((int) Math.ceil((double) 360 / stepDegrees));

			// The loop stops below 360, so bearing 360 is not added as a copy of bearing 0.
			for (int angle = 0; angle < 360; angle += stepDegrees) {

				result.add(new MapShapeVertex(
						GpsUtil.getPointPositionByDistanceAndBearing(
							airspaceArea.getCircleCenter(),
							angle,
							airspaceArea.getRadius()))
				);
			}

			return result.toArray(new MapShapeVertex[result.size()]);
		} else {
			return null;
		}
	}

	/**
	 * Parses "GND" as 0, "F095" as 95*100=9500, "A045" as 4500, and plain digits such as "3500"
	 * as-is. Anything unparsable, such as "FL95", is logged and returns null.
	 */
	public static Integer getAltitudeFromString(String altitudeString) {
		if (altitudeString == null) {
			return null;
		}
		if ("GND".equals(altitudeString)) {
			return 0;
		}
		try {
			// A leading A or F means hundreds of feet, so the remainder is multiplied by 100.
			if (altitudeString.startsWith("A") || altitudeString.startsWith("F")) {
				return Integer.valueOf(altitudeString.substring(1)) * 100;
			} else {
				return Integer.valueOf(altitudeString);
			}
		} catch (NumberFormatException e) {
			log.error("Couldn't parse altitude: " + altitudeString, e);
			return null;
		}
	}
	
	/**
	 * Replaces the area's vertex list in place with a polygon that has no arcs, using a 5-degree
	 * step for both circles and arcs.
	 */
	public static void convertArcsToVertices(JXMapViewer map, AirspaceArea airspace) {
		MapShapeVertex[] vertices = null;
		AirspaceAreaDTO dto = new AirspaceAreaDTO(airspace);
		if (airspace.isCircle()) {
			// A circle becomes 72 evenly spaced points around its centre.
			vertices = convertCircleAirspaceToPolygon(dto, 5);
		} else {
			vertices = convertArcAirspaceToPolygon(map, dto.getVertices(), 5);
		}
		// The new vertices are computed from the DTO before this clear, so clearing cannot lose
		// the source geometry.
		airspace.getVertices().clear();
		for (MapShapeVertex v : vertices) {
			airspace.getVertices().add(new AirspaceAreaVertex(v));
		}
	}

}
