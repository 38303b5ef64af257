/*
 * Reads an AIXM snapshot XML file with JAXB and turns it into VFR points, IFR points and IFR route
 * segments, which are stored through AirportFacade and IfrRouteFacade. Each public load method
 * unmarshals the file on its own. It then hands the snapshot to a private converter that checks
 * the version prefix and walks the Ahp, Dpn or Rsg lists. importVfrIfrPoints drives the whole
 * import in a fixed order: VFR points, then routes with their end points, then IFR points that do
 * not coincide with a VFR point. A failed load is logged and returned as null, which ends the
 * import at that step.
 */
package main.java.guru.vfrflight.util.aixm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.xml.aixm.AIXMSnapshot;

import org.apache.log4j.Logger;

public class AixmPointsUtil {

	private final static Logger log = Logger.getLogger(AixmPointsUtil.class);

	/**
	 * A snapshot is accepted when its version string starts with this value, so "4.5" and "4.5.1"
	 * both pass. Any other version yields an empty list and a fatal log entry.
	 */
	private final static String SUPPORTED_AIXM_VERSION = "4.5";

	/**
	 * Returns null only when JAXB cannot read or map the file. A snapshot of the wrong version
	 * gives an empty list instead.
	 */
	public static List<VfrPoint> loadVfrPoints (String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
			return getVfrPointsFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
		}
		return null;
	}
	
	/**
	 * For each airport (Ahp) this scans every designated point (Dpn), so the work grows with
	 * airports times points. A point is kept when isVfrPoint accepts it for that airport and it is
	 * tied to the airport, either by the associated airport mid or by an airport code id equal to
	 * the airport ident.
	 */
	private static List<VfrPoint> getVfrPointsFromXml(AIXMSnapshot xml) {
		List<VfrPoint> points = new ArrayList<>();
		if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
			if (xml != null) {
				for (AIXMSnapshot.Ahp xn : xml.getAhp()) {
					String ident = xn.getAhpUid().getCodeId();
					String ahpUid = xn.getAhpUid().getMid();
					for (AIXMSnapshot.Dpn xnd : xml.getDpn()) {
						if (isVfrPoint(xnd, ident)) {
							if ((xnd.getAhpUidAssoc() != null && ahpUid.equals(xnd.getAhpUidAssoc().getMid())) ||
									ident.equals(xnd.getAhpUidCodeId())) {
								VfrPoint v = new VfrPoint();
								// The free-text name is used only for points with no airport code
								// id, a type other than ADHP and a name present. For example, a
								// VFR-type point with a name and no airport code is named by its
								// text; every other point is named by its Dpn code id.
								if (xnd.getAhpUidCodeId() == null && !"ADHP".equals(xnd.getCodeType()) && xnd.getTxtName() != null) {
									v.setName(xnd.getTxtName());
								} else {
									v.setName(xnd.getDpnUid().getCodeId());
								}
								// If either coordinate is absent, lat and lon stay unset on the
								// point.
								if (xnd.getDpnUid().getGeoLat() != null && xnd.getDpnUid().getGeoLong() != null) {
									GpsPlace place = FormatUtil.getAixmGpsFromString(xnd.getDpnUid().getGeoLat(), xnd.getDpnUid().getGeoLong());
									v.setLat(place.getLat().getValue());
									v.setLon(place.getLon().getValue());
								}
								v.setRemark(xnd.getTxtRmk());
								points.add(v);
								log.debug("Found VFR point " + v.getName() + " for " + ident);
							}
						}				
					}
				}
			}
		} else {
			log.fatal("Unsupported data version for points: " + xml.getVersion());
		}
		return points;
	}

	/**
	 * Three steps run in this order: VFR points, then IFR routes with their end points, then IFR
	 * points. A null result from any load ends the import before the following steps.
	 */
	public static void importVfrIfrPoints(String file, boolean truncateVfrTable, boolean truncateIfrTable) {
		AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
		List<VfrPoint> vfrPoints = AixmPointsUtil.loadVfrPoints(file);
		if (vfrPoints == null) {
			return;
		}
		airportFacade.insertVfrPoints(vfrPoints, truncateVfrTable);

		// Routes are imported before the standalone IFR points, so the truncation flag given here
		// is applied before those points are added.
		importRoutes(file, truncateIfrTable);

		IfrRouteFacade ifrFacade = new IfrRouteFacade(DBUtil.getDataSource());
		List<Waypoint> ifrPoints = AixmPointsUtil.loadIfrPoints(file);
		if (ifrPoints == null) {
			return;
		}
		// The explicit Iterator lets matching waypoints be removed while looping. The inner break
		// stops after the first VFR point found at the same position.
		for (Iterator<Waypoint> i = ifrPoints.iterator(); i.hasNext();) {
			Waypoint w = i.next();
			// remove waypoints duplicating those from VFR table
			for (VfrPoint v : vfrPoints) {
				if (NumberUtil.doubleEqualsDouble(v.getLat(), w.getLat(), 5) && NumberUtil.doubleEqualsDouble(v.getLon(), w.getLon(), 5)) {
					i.remove();
					break;
				}
			}
		}
		// Passes false, so this call does not repeat the truncation that importRoutes may have
		// requested, and the route points stored there are kept.
		ifrFacade.insertIfrPoints(ifrPoints, false);
	}

	/**
	 * Appends the two values, each rounded by NumberUtil.roundDouble with 5, so route ends whose
	 * rounded coordinates match produce the same key and count as one point.
	 */
	private static String getUniqueKey(Double lat, Double lon) {
		StringBuilder sb = new StringBuilder();
		sb.append(NumberUtil.roundDouble(lat, 5));
		sb.append(NumberUtil.roundDouble(lon, 5));
		return sb.toString();
	}

	/**
	 * Stores the routes first, then derives ROUTE waypoints from their start and end positions,
	 * keeping only the first ident seen at each position. For example, routes A→B and B→C give
	 * waypoints A, B and C, with B taken from the first route's end.
	 */
	private static void importRoutes(String file, boolean truncateTable) {
		IfrRouteFacade ifrFacade = new IfrRouteFacade(DBUtil.getDataSource());
		List<Route> routes = AixmPointsUtil.loadIfrRoutes(file);
		if (routes == null) {
			return;
		}
		ifrFacade.insertIfrRoutes(routes, truncateTable);

		// find, deduplicate and save the routes' points
		List<Waypoint> ifrPoints = new ArrayList<>();
		Set<String> pointsKeys = new HashSet<String>();
		for (Route r : routes) {
			// Every route here passed validateRoute, so its four coordinates are non-null when
			// they are rounded into keys.
			String fromKey = getUniqueKey(r.getFromLat(), r.getFromLon());
			if (!pointsKeys.contains(fromKey)) {
				ifrPoints.add(new Waypoint(r.getPreviousIdent(), WaypointType.ROUTE, r.getFromLat(), r.getFromLon()));
				pointsKeys.add(fromKey);
			}
			String toKey = getUniqueKey(r.getToLat(), r.getToLon());
			if (!pointsKeys.contains(toKey)) {
				ifrPoints.add(new Waypoint(r.getNextIdent(), WaypointType.ROUTE, r.getToLat(), r.getToLon()));				
				pointsKeys.add(toKey);
			}
		}
		ifrFacade.insertIfrPoints(ifrPoints, truncateTable);
	}

	/**
	 * Unmarshals the file again; it returns null on a JAXB failure.
	 */
	public static List<Waypoint> loadIfrPoints(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
			return getIfrPointsFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
		}
		return null;
	}

	/**
	 * Unmarshals the file again; it returns null on a JAXB failure.
	 */
	public static List<Route> loadIfrRoutes(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
			return getIfrRoutesFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
		}
		return null;
	}

	/**
	 * Builds one Route per Rsg segment for which AixmAirspacesUtil.isMrtRoute returns false. The
	 * route's start and end idents and coordinates come from whichever Dpn, VOR or NDB reference
	 * the segment carries.
	 */
	private static List<Route> getIfrRoutesFromXml(AIXMSnapshot xml) {
		List<Route> routes = new ArrayList<>();
		if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
			if (xml != null) {
				for (AIXMSnapshot.Rsg rsg : xml.getRsg()) {
					if (!AixmAirspacesUtil.isMrtRoute(rsg)) {
						Route r = new Route();
						r.setName(rsg.getRsgUid().getRteUid().getTxtDesig());
						r.setRemark(rsg.getTxtRmk());
						// Start references are tried in the order Dpn, then VOR, then NDB, and the
						// first non-null one is used. The end point below follows the same order.
						if (rsg.getRsgUid().getDpnUidSta() != null) {
							r.setPreviousIdent(rsg.getRsgUid().getDpnUidSta().getCodeId());
							if (rsg.getRsgUid().getDpnUidSta().getGeoLat() != null && rsg.getRsgUid().getDpnUidSta().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getDpnUidSta().getGeoLat(), rsg.getRsgUid().getDpnUidSta().getGeoLong());
								r.setFromLat(place.getLat().getValue());
								r.setFromLon(place.getLon().getValue());
							}
						} else if (rsg.getRsgUid().getVorUidSta() != null) {
							r.setPreviousIdent(rsg.getRsgUid().getVorUidSta().getCodeId());
							if (rsg.getRsgUid().getVorUidSta().getGeoLat() != null && rsg.getRsgUid().getVorUidSta().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getVorUidSta().getGeoLat(), rsg.getRsgUid().getVorUidSta().getGeoLong());
								r.setFromLat(place.getLat().getValue());
								r.setFromLon(place.getLon().getValue());
							}
						} else if (rsg.getRsgUid().getNdbUidSta() != null) {
							r.setPreviousIdent(rsg.getRsgUid().getNdbUidSta().getCodeId());
							if (rsg.getRsgUid().getNdbUidSta().getGeoLat() != null && rsg.getRsgUid().getNdbUidSta().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getNdbUidSta().getGeoLat(), rsg.getRsgUid().getNdbUidSta().getGeoLong());
								r.setFromLat(place.getLat().getValue());
								r.setFromLon(place.getLon().getValue());
							}							
						} else {
							// The route is still built. With its start coordinates left null,
							// validateRoute rejects it below.
							log.error("Missing start point for " + r.getName());
						}
						if (rsg.getRsgUid().getDpnUidEnd() != null) {
							r.setNextIdent(rsg.getRsgUid().getDpnUidEnd().getCodeId());
							if (rsg.getRsgUid().getDpnUidEnd().getGeoLat() != null && rsg.getRsgUid().getDpnUidEnd().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getDpnUidEnd().getGeoLat(), rsg.getRsgUid().getDpnUidEnd().getGeoLong());
								r.setToLat(place.getLat().getValue());
								r.setToLon(place.getLon().getValue());
							}
						} else if (rsg.getRsgUid().getVorUidEnd() != null) {
							r.setNextIdent(rsg.getRsgUid().getVorUidEnd().getCodeId());
							if (rsg.getRsgUid().getVorUidEnd().getGeoLat() != null && rsg.getRsgUid().getVorUidEnd().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getVorUidEnd().getGeoLat(), rsg.getRsgUid().getVorUidEnd().getGeoLong());
								r.setToLat(place.getLat().getValue());
								r.setToLon(place.getLon().getValue());
							}							
						} else if (rsg.getRsgUid().getNdbUidEnd() != null) {
							r.setNextIdent(rsg.getRsgUid().getNdbUidEnd().getCodeId());
							if (rsg.getRsgUid().getNdbUidEnd().getGeoLat() != null && rsg.getRsgUid().getNdbUidEnd().getGeoLong() != null) {
								GpsPlace place = FormatUtil.getAixmGpsFromString(rsg.getRsgUid().getNdbUidEnd().getGeoLat(), rsg.getRsgUid().getNdbUidEnd().getGeoLong());
								r.setToLat(place.getLat().getValue());
								r.setToLon(place.getLon().getValue());
							}							
						}else {
							log.error("Missing end point for " + r.getName());
						}
						// A route with no name or any missing coordinate is logged with its Rsg
						// mid and dropped.
						if (validateRoute(r)) {
							log.debug("Found IFR route " + r.getName() + " [RsgUid mid=\"" + rsg.getRsgUid().getMid() + "\"]");
							routes.add(r);
						} else {
							log.error("Invalid route: " + " [RsgUid mid=\"" + rsg.getRsgUid().getMid() + "\"]" + ": " + r);
						}
					}
				}
			}
		} else {
			log.fatal("Unsupported data version for routes: " + xml.getVersion());
		}
		return routes;
	}

	/**
	 * Requires a name and all four coordinates. Ident fields are not checked, so a route may be
	 * stored with a null previous or next ident.
	 */
	private static boolean validateRoute(Route r) {
		return 
			r.getName() != null && 
			r.getFromLat() != null && r.getFromLon() != null &&
			r.getToLat() != null && r.getToLon() != null;
	}

	/**
	 * Every ADHP-type point becomes an IFR waypoint, including points that isVfrPoint also
	 * accepts. importVfrIfrPoints removes those that share a position with a VFR point.
	 */
	private static List<Waypoint> getIfrPointsFromXml(AIXMSnapshot xml) {
		List<Waypoint> points = new ArrayList<>();
		if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
			if (xml != null) {
				for (AIXMSnapshot.Dpn xnd : xml.getDpn()) {
					if (isIfrPoint(xnd)) {
						Waypoint w = new Waypoint();
						w.setIdent(xnd.getDpnUid().getCodeId());
						w.setType(WaypointType.IFR);
						if (xnd.getDpnUid().getGeoLat() != null && xnd.getDpnUid().getGeoLong() != null) {
							GpsPlace place = FormatUtil.getAixmGpsFromString(xnd.getDpnUid().getGeoLat(), xnd.getDpnUid().getGeoLong());
							w.setLat(place.getLat().getValue());
							w.setLon(place.getLon().getValue());
						}
						points.add(w);
						log.debug("Found IFR point " + w.getIdent());
					}				
				}
			}
		} else {
			log.fatal("Unsupported data version for points: " + xml.getVersion());
		}
		return points;
	}

	private static boolean isIfrPoint(AIXMSnapshot.Dpn xnd) {
		return "ADHP".equals(xnd.getCodeType());
	}

	/**
	 * Accepts any point whose type starts with "VFR". An ADHP point is accepted only when its code
	 * id is exactly five uppercase letters and either no airport ident is given or the code id
	 * starts with it. For example, with ident "ABCD", "ABCDE" passes while "XBCDE" and "ABCD1"
	 * fail.
	 */
	private static boolean isVfrPoint(AIXMSnapshot.Dpn xnd, String airportIdent) {
		if (xnd.getCodeType().startsWith("VFR")) return true;
		if ("ADHP".equals(xnd.getCodeType()) && xnd.getDpnUid().getCodeId() != null) {
			// five-letter ADHP points whose ident begins with the airport ident
			if (xnd.getDpnUid().getCodeId().matches("^([A-Z]{5})$")) {
				// With no airport ident, every five-letter ADHP point qualifies.
				if (airportIdent == null) {
					return true;
				} else {
					if (xnd.getDpnUid().getCodeId().startsWith(airportIdent)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
}
