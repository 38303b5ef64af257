/*
 * Reads an AIXM airspace snapshot file into JAXB objects through a StAX reader, turns its airspace
 * (Ase), border (Abd) and route segment (Rsg) records into AirspaceArea objects, and can store
 * them through AirspaceFacade. importAirspaces calls loadAirspaces, which calls
 * getAirspacesFromXml. That method first pairs each Ase with the first Abd carrying the same mid
 * to build a circle or a polygon with arc vertices, then adds military route segments as corridor
 * polygons. Every candidate must pass validateAirspace to be kept; bad records are logged, not
 * thrown. The only shared state is the static ignore list and the type mapping table.
 */
package main.java.guru.vfrflight.util.aixm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.xml.aixm.AIXMSnapshot;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.apache.log4j.Logger;

/**
 * Utility to import AIXM 4.5 data of airspaces.
 */
public class AixmAirspacesUtil {
	private static final Logger	log							= Logger
																		.getLogger(AixmAirspacesUtil.class);

	private static final boolean	AIRSPACE_MIDS_AS_NAMES			= false;
	/**
	 * Compared with startsWith, so any version string that begins with these characters, such as
	 * "4.5" or "4.5.1", is accepted.
	 */
	private static final String	SUPPORTED_AIXM_VERSION			= "4.5";						// used version
	/**
	 * Checked against the resolved type string t, not the raw code type. An Ase whose t is in this
	 * list is skipped with no log entry and never reaches the group check.
	 */
	private static final List<String>		IGNORE_TYPES					= Arrays.asList("AWACS", "MARA", "TANGO", "FIR", "FIS", "RAS", "SECTOR", "SECTOR-C", "NAS", "DELEGATION", "FDA", "ADIZ");// types
																																										// to
																																										// ignore
	private static final Map<String, AirspaceType>											// special mappings for airspace types:
																											// AIXM type =>
																											// AirspaceType
																									TYPE_MAPPINGS;

	static {
		// Consulted before AirspaceType.valueOf, so these keys cover codes that are not enum
		// constant names; "CTR-P" could never be one, because Java identifiers cannot contain a
		// hyphen.
		Map<String, AirspaceType> mp = new HashMap<String, AirspaceType>();
		mp.put("CTR-P", AirspaceType.CTR);
		mp.put("TMA-P", AirspaceType.TMA);
		mp.put("MTMA", AirspaceType.TMA);
		mp.put("NRA", AirspaceType.RESTRICTED);
		mp.put("AREA", AirspaceType.SPORTS_AREA);
		mp.put("D", AirspaceType.DANGER);
		mp.put("P", AirspaceType.PROHIBITED);
		mp.put("R", AirspaceType.RESTRICTED);
		// Wrapped as unmodifiable because the map is shared static state read by every import.
		TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
	}

	/**
	 * loadAirspaces returns null on a parse or I/O error, and that null is passed to
	 * insertAirspaces as is, together with the caller's truncate flag.
	 */
	public static void importAirspaces(String file, boolean truncateTable) {
		AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
		airspaceFacade.insertAirspaces(loadAirspaces(file), truncateTable);
	}

	/**
	 * Returns the converted list, or null after logging a JAXBException, XMLStreamException or
	 * IOException; nothing is rethrown. A new JAXBContext is built on each call.
	 */
	public static List<AirspaceArea> loadAirspaces(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// parse without DTDs and external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			// The unmarshaller reads only from the StAX reader created below, so these two factory
			// settings govern how the whole document is parsed.
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// Try-with-resources closes the file stream once unmarshalling and conversion have
			// returned or failed.
			try (InputStream in = new FileInputStream(file)) {
				XMLStreamReader reader = xmlInputFactory.createXMLStreamReader(in);
				AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(reader);
				return getAirspacesFromXml(xml);
			}
		} catch (JAXBException | XMLStreamException | IOException e) {
			log.error(e);
		}
		return null;
	}

	/**
	 * Makes two passes over the snapshot: Ase records first, then Rsg route segments, both
	 * appending to one list. A version that does not match gives an empty list and a fatal log,
	 * not null.
	 */
	private static List<AirspaceArea> getAirspacesFromXml(AIXMSnapshot xml) {
		List<AirspaceArea> airspaces = new ArrayList<AirspaceArea>();

		if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
			if (xml != null) {
				for (AIXMSnapshot.Ase xa : xml.getAse()) {
					if (xa.getAseUid() != null) {
						AirspaceArea ar = new AirspaceArea();
						// The AseUid codeId is preferred as the display name, and txtName is used
						// only when codeId is null.
						ar.setName(xa.getAseUid().getCodeId() != null ? xa.getAseUid().getCodeId()
								: xa.getTxtName());
						// The type is resolved in order: txtLocalType, then the AseUid codeType,
						// and, if both are empty, a one-letter codeClass becomes "CLASS_" plus
						// that letter (codeClass "D" gives "CLASS_D").
						String t = !StringUtil.isEmpty(xa.getTxtLocalType()) ? xa
								.getTxtLocalType() : xa.getAseUid().getCodeType();
						if (StringUtil.isEmpty(t) && !StringUtil.isEmpty(xa.getCodeClass())
								&& xa.getCodeClass().length() == 1) {
							t = "CLASS_" + xa.getCodeClass();
						}
						// t2 is the fallback when t is neither a mapping key nor an enum name. For
						// example, a local type "GLIDER AREA" makes valueOf throw, and a codeType
						// t2 of "R" then maps to RESTRICTED. If t2 fails too, the type stays null
						// and validateAirspace rejects the area.
						String t2 = xa.getAseUid().getCodeType();
						if (!StringUtil.isEmpty(t) && !IGNORE_TYPES.contains(t)) {
							ar.setRemark(xa.getTxtRmk() != null ? xa.getTxtRmk() : xa.getXtTxtRmk());
							if (TYPE_MAPPINGS.get(t) != null) {
								ar.setType(TYPE_MAPPINGS.get(t));
							} else {
								try {
									ar.setType(AirspaceType.valueOf(t));
								} catch (IllegalArgumentException e) {
									if (!StringUtil.isEmpty(t2) && !IGNORE_TYPES.contains(t)) {
										if (TYPE_MAPPINGS.get(t2) != null) {
											ar.setType(TYPE_MAPPINGS.get(t2));
										} else {
											try {
												ar.setType(AirspaceType.valueOf(t2));
											} catch (IllegalArgumentException e2) {
												log.error("Unknown AirspaceType [2]: " + t2);
											}
										}
									} else {
										log.error("Unknown AirspaceType [1]: " + t);
									}
								}
							}
							// A value in unit "FL" is multiplied by 100, so FL 95 is stored as
							// 9500; a value in any other unit is stored as given. An unknown
							// reference code leaves the altitude type unset and is logged only at
							// debug level.
							if (xa.getValDistVerUpper() != null && xa.getUomDistVerUpper() != null) {
								int elev = xa.getValDistVerUpper();
								if ("FL".equals(xa.getUomDistVerUpper())) {
									elev *= 100;
								}
								ar.setTopAltitude(elev);
								if (xa.getCodeDistVerUpper() != null) {
									try {
										ar.setTopAltitudeType(AltitudeType.valueOf(xa
												.getCodeDistVerUpper()));
									} catch (IllegalArgumentException e) {
										log.debug("Unknown AltitudeType: "
												+ xa.getCodeDistVerUpper());
									}
								}
							}
							// The lower limit uses the same FL scaling and reference-code handling
							// as the upper limit.
							if (xa.getValDistVerLower() != null && xa.getUomDistVerLower() != null) {
								int elev = xa.getValDistVerLower();
								if ("FL".equals(xa.getUomDistVerLower())) {
									elev *= 100;
								}
								ar.setBottomAltitude(elev);
								if (xa.getCodeDistVerLower() != null) {
									try {
										ar.setBottomAltitudeType(AltitudeType.valueOf(xa
												.getCodeDistVerLower()));
									} catch (IllegalArgumentException e) {
										log.debug("Unknown AltitudeType: "
												+ xa.getCodeDistVerLower());
									}
								}
							}
							// shapeFound records that a matching Abd was processed. clockwiseCheck
							// is set only when an arc radius is derived from the centre distance,
							// and it later triggers the orientation fix.
							boolean shapeFound = false;
							boolean clockwiseCheck = false;
							// Linear scan of all borders for each Ase. The break at the end of the
							// match means only the first Abd with the same mid is used.
							for (AIXMSnapshot.Abd xb : xml.getAbd()) {
								if (xa.getAseUid().getMid().equals(xb.getAbdUid().getAseUid().getMid())) {
									// A border is a circle if it has a Circle element or exactly
									// one vertex; because && binds tighter than ||, the
									// single-vertex test stands alone.
									if (xb.getCircle() != null && xb.getCircle().size() > 0 || xb.getAvx().size() == 1) {
										// circle
										if (xb.getAvx().size() == 1) {
											// For a single vertex, the arc point is taken as the
											// centre and the vertex's own point as a point on the
											// rim, so the radius is the distance between them. A
											// failed parse leaves the radius unset, but shapeFound
											// is still set.
											AIXMSnapshot.Abd.Avx v = xb.getAvx().get(0);
											GpsPlace place = FormatUtil.getAixmGpsFromString(
													v.getGeoLatArc(), v.getGeoLongArc());
											if (place != null) {
												ar.setCircleCenterLat(place.getLat().getValue());
												ar.setCircleCenterLon(place.getLon().getValue());
												GpsPlace placeTo = FormatUtil
														.getAixmGpsFromString(v.getGeoLat(),
																v.getGeoLong());
												if (placeTo != null) {
													ar.setRadius(GpsUtil.getDistance(place, placeTo));
												} else {
													log.error("Place for vertex is null [AseUid mid=\""
															+ xa.getAseUid().getMid()
															+ "\"]: "
															+ v.getGeoLat() + "; " + v.getGeoLong());
												}
											} else {
												log.error("Place for vertex is null [AseUid mid=\""
														+ xa.getAseUid().getMid() + "\"]: "
														+ v.getGeoLatArc() + "; " + v.getGeoLongArc());
											}
										} else {
											// Only the first Circle element is used.
											AIXMSnapshot.Abd.Circle c = xb.getCircle().get(0);
											GpsPlace place = FormatUtil.getAixmGpsFromString(
													c.getGeoLatCen(), c.getGeoLongCen());
											if (place == null) {
												log.error("Place for circle center is null [AseUid mid=\""
														+ xa.getAseUid().getMid() + "\"]: "
														+ c.getGeoLatCen() + "; " + c.getGeoLongCen());
												// This break leaves the border loop before
												// shapeFound is set, so the Ase falls through to the
												// group check and the fatal log.
												break;
											}
											ar.setCircleCenterLat(place.getLat().getValue());
											ar.setCircleCenterLon(place.getLon().getValue());
											// The radius is converted to NM unless its unit is
											// absent or already "NM" (case-insensitive); for
											// example, 5 with unit "KM" becomes
											// recalculateDistance(5, "km", "nm", false).
											double radius = c.getValRadius();
											if (c.getUomRadius() != null
													&& !"NM"
															.equalsIgnoreCase(c.getUomRadius())) {
												radius = UnitUtil.recalculateDistance(radius, c
														.getUomRadius().toLowerCase(),
														"nm", false);
											}
											ar.setRadius(radius);
										}
									} else if (xb.getAvx() != null && xb.getAvx().size() > 1) {
										// shape
										for (AIXMSnapshot.Abd.Avx v : xb.getAvx()) {
											// Points coded GRC or FNT become plain vertices. Any
											// other code type is handled as an arc: its start
											// point is added, then a second vertex holding the arc
											// centre and radius.
											if ("GRC".equals(v.getCodeType())
													|| "FNT".equals(v.getCodeType())) {
												// vertex
												GpsPlace place = FormatUtil.getAixmGpsFromString(
														v.getGeoLat(), v.getGeoLong());
												if (place != null) {
													ar.getVertices()
															.add(new AirspaceAreaVertex(place));
												} else {
													log.error("Place for vertex is null: "
															+ v.getGeoLat() + "; " + v.getGeoLong());
												}
												continue;
											}
											// arc: start point followed by arc center
											GpsPlace place = FormatUtil.getAixmGpsFromString(
													v.getGeoLat(), v.getGeoLong());
											if (place != null) {
												ar.getVertices()
														.add(new AirspaceAreaVertex(place));
											} else {
												log.error("Place for vertex is null: "
														+ v.getGeoLat() + "; " + v.getGeoLong());
											}
											// The radius comes from valRadiusArc when present,
											// otherwise from the distance between the start point
											// and the arc centre. The clockwise flag is passed as
											// null here; orientation is handled after validation.
											Double radius = null;
											Boolean clockwise = null;
											if (v.getValRadiusArc() != null) {
												radius = v.getValRadiusArc();
											}
											else if (v.getGeoLatArc() != null
													&& v.getGeoLongArc() != null
													&& ar.getVertices().size() > 0) {
												GpsPlace center = FormatUtil.getAixmGpsFromString(v
														.getGeoLatArc(), v.getGeoLongArc());
												if (place != null && center != null) {
													radius = GpsUtil.getDistance(place, center);
													clockwiseCheck = true;
												}
											}
											// Without a radius, the centre vertex is skipped, but
											// the start point added above stays in the list.
											if (radius == null) {
												log.error("Radius is null for AseUid mid=\""
														+ xa.getAseUid().getMid() + "\"");
												continue;
											}
											if (radius != null) {
												// The arc radius is converted to NM in the same way
												// as a circle radius.
												if (v.getUomRadiusArc() != null
														&& !"NM"
																.equalsIgnoreCase(v
																		.getUomRadiusArc())) {
													radius = UnitUtil.recalculateDistance(
															radius,
															v.getUomRadiusArc().toLowerCase(),
															"nm", false);
												}
												// place is reused to hold the arc centre, which
												// becomes the position of the non-vertex entry.
												place = FormatUtil.getAixmGpsFromString(v
														.getGeoLatArc(), v.getGeoLongArc());
												ar.getVertices()
														.add(new AirspaceAreaVertex(Double
																.valueOf(place.getLat().getValue()),
																Double.valueOf(place.getLon()
																		.getValue()), radius,
																clockwise));
											}
										}
										// If the ring ends on an arc centre, a clone of the first
										// vertex is appended so the arc has an end point. For
										// example, [A, centre C] becomes [A, C, A'].
										if (!ar.getVertices().get(ar.getVertices().size() - 1)
												.isVertex()) {
											// terminate
											ar.getVertices().add(ar.getVertices().get(0).clone());
										}
									}
									// Set for circles and polygons alike, even when a
									// single-vertex parse failed above.
									shapeFound = true;
									break;
								}
							}
							if (shapeFound && validateAirspace(ar)) {
								// Add valid airspace
								if (clockwiseCheck && !ar.isClockwise()) {
									List<AirspaceAreaVertex> vertices = new ArrayList<AirspaceAreaVertex>(ar.getVertices().size());
									for (int i=0; i<ar.getVertices().size(); i++) {
										AirspaceAreaVertex v = ar.getVertices().get(i);
										if (!v.isVertex()) {
											v.setClockwise(false);
										}
										vertices.add(v.clone());
									}
									ar.setVertices(vertices);
								}
								airspaces.add(ar);
							} else {
								// Check if it is part of group
								boolean foundAdg = false;
								// An Ase that fails may belong to an Adg group. In each group,
								// only the first AdgUid object is compared by mid, because of the
								// break after it. Group members are dropped silently, and all
								// other failures are logged as fatal, with the name, mid, type and
								// shapeFound value.
								for (AIXMSnapshot.Adg xd : xml.getAdg()) {
									for (Object o : xd.getAdgUidOrAseUidBaseOrCodeOpr()) {
										if (o instanceof AIXMSnapshot.Adg.AdgUid) {
											AIXMSnapshot.Adg.AdgUid adgUid = (AIXMSnapshot.Adg.AdgUid) o;
											if ((xa.getAseUid().getMid().equals(adgUid.getAseUid()
													.getMid()))) {
												foundAdg = true;
											}
											break;
										}
									}
									if (foundAdg) {
										break;
									}
								}
								if (!foundAdg) {
									log.fatal("INVALID AIRSPACE "
											+ ar.getName()
											+ "; AseUid mid=\""
											+ xa.getAseUid().getMid()
											+ "\" "
											+ ar.getType()
											+ " ["
											+ shapeFound
											+ "]");
								}
							}
						}
					}
				}
				// Second pass: each route segment that isMrtRoute accepts becomes an area of type
				// MRT, with altitude limits handled exactly as for airspaces.
				for (AIXMSnapshot.Rsg xr : xml.getRsg()) {
					if (isMrtRoute(xr)) {
						// create route to add to airspaces
						log.debug("Found military route "
								+ xr.getRsgUid().getRteUid().getTxtDesig() + " between "
								+ (xr.getRsgUid().getDpnUidSta() != null ? xr.getRsgUid().getDpnUidSta().getCodeId() : null) + "-"
								+ (xr.getRsgUid().getDpnUidEnd() != null ? xr.getRsgUid().getDpnUidEnd().getCodeId() : null));
						AirspaceArea ar = new AirspaceArea();
						ar.setType(AirspaceType.MRT);
						if (xr.getValDistVerUpper() != null && xr.getUomDistVerUpper() != null) {
							int elev = xr.getValDistVerUpper();
							if ("FL".equals(xr.getUomDistVerUpper())) {
								elev *= 100;
							}
							ar.setTopAltitude(elev);
							if (xr.getCodeDistVerUpper() != null) {
								try {
									ar.setTopAltitudeType(AltitudeType.valueOf(xr
											.getCodeDistVerUpper()));
								} catch (IllegalArgumentException e) {
									log.debug("Unknown AltitudeType: "
											+ xr.getCodeDistVerUpper());
								}
							}
						}
						if (xr.getValDistVerLower() != null && xr.getUomDistVerLower() != null) {
							int elev = xr.getValDistVerLower();
							if ("FL".equals(xr.getUomDistVerLower())) {
								elev *= 100;
							}
							ar.setBottomAltitude(elev);
							if (xr.getCodeDistVerLower() != null) {
								try {
									ar.setBottomAltitudeType(AltitudeType.valueOf(xr
											.getCodeDistVerLower()));
								} catch (IllegalArgumentException e) {
									log.debug("Unknown AltitudeType: "
											+ xr.getCodeDistVerLower());
								}
							}
						}

						// The corridor extends half the given width on each side of the line, so a
						// width of 10 NM gives 5 NM per side, converted to NM when another unit is
						// given. Both endpoints must parse before GpsUtil builds the boundary from
						// the true-track heading. If the width or track is missing, the area gets
						// no vertices and validation decides what happens to it.
						if (xr.getValWid() != null && xr.getValTrueTrack() != null) {
							// calculate points for line
							double width = xr.getValWid() / 2.0;
							if (xr.getUomWid() != null && !"NM".equalsIgnoreCase(xr.getUomWid())) {
								width = UnitUtil.recalculateDistance(width, xr.getUomWid().toLowerCase(),
										"nm", false);
							}
							if (xr.getRsgUid() != null && xr.getRsgUid().getDpnUidEnd() != null
									&& xr.getRsgUid().getDpnUidSta() != null) {
								GpsPlace from = FormatUtil.getAixmGpsFromString(xr.getRsgUid()
										.getDpnUidSta().getGeoLat(), xr.getRsgUid().getDpnUidSta()
										.getGeoLong());
								GpsPlace to = FormatUtil.getAixmGpsFromString(xr.getRsgUid()
										.getDpnUidEnd().getGeoLat(), xr.getRsgUid().getDpnUidEnd()
										.getGeoLong());
								double heading = xr.getValTrueTrack();
								if (from != null && to != null) {
									GeoPosition[] boundary = GpsUtil
											.calculateBoundaryForLineSegment(new LineSegment(from,
													to, Double.valueOf(heading)), width, 15);
									for (GeoPosition p : boundary) {
										ar.getVertices().add(new AirspaceAreaVertex(p));
									}
								}
								// The name is set from the start and end codeIds only when both
								// endpoints exist; otherwise it stays unset and appears so in the
								// fatal log below.
								ar.setName(xr.getRsgUid().getDpnUidSta().getCodeId() + "-"
										+ xr.getRsgUid().getDpnUidEnd().getCodeId());
							}
						} else {
							log.error("Missing width for RsgUid mid=\"" + xr.getRsgUid().getMid() + "\"");
						}
						if (validateAirspace(ar)) {
							// Add valid route airspace
							airspaces.add(ar);
						} else {
							log.fatal("INVALID MRT " + ar.getName() + "; RsgUid mid=\""
									+ xr.getRsgUid().getMid() + "\"");
						}
					}
				}
			}
		} else {
			log.fatal("Unsupported data version for airspaces: " + xml.getVersion());
		}
		return airspaces;
	}

	/**
	 * True when codeCiv is "M" and codeLvl is "L", or when the route designator begins with "MRT".
	 * The designator is read only when the first test fails, and it must then be non-null.
	 */
	public static boolean isMrtRoute(AIXMSnapshot.Rsg xr) {
		return ("M".equals(xr.getCodeCiv()) && "L"
				.equals(xr.getCodeLvl()))
				|| xr.getRsgUid().getRteUid().getTxtDesig().startsWith("MRT");
	}

	/**
	 * Performs basic check of validity of airspace.
	 * 
	 * @param ar
	 *        Airspace to check.
	 * @return True, if the object is correct. False otherwise.
	 */
	private static boolean validateAirspace(AirspaceArea ar) {
		// A null type reaches this check when neither t nor t2 resolved to an AirspaceType. Failed
		// route areas are logged by the caller, and failed airspaces first go through the group
		// check.
		if (ar.isPoly() && ar.getVertices().size() == 0) {
			return false;
		}
		if (ar.isCircle() && ar.getRadius() == null) {
			return false;
		}
		if (ar.getType() == null) {
			return false;
		}
		return true;
	}
}
