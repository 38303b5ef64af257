/*
 * Builds airport records from an AIXM 4.5 snapshot XML file. JAXB unmarshals the file into an
 * AIXMSnapshot, and getAirportsFromXml turns each Ahp element into an Airport. It then attaches
 * runways, ILS, frequencies, aprons and taxiways by matching the Mid identifiers that child
 * elements hold back to their parent. Every child list of the snapshot is scanned again for each
 * airport, so the work grows with airports times elements. importAirports adds mountainous and
 * hardened flags through ImportFacade before AirportFacade stores the list, and airports whose
 * position could not be parsed are logged and left out.
 */
package main.java.guru.vfrflight.util.aixm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.ImportFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.RealWorldCalculator;
import main.java.guru.vfrflight.xml.aixm.AIXMSnapshot;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

public class AixmAirportsUtil {
	
	private static final Logger log = Logger.getLogger(AixmAirportsUtil.class);
	
	private static final String SUPPORTED_AIXM_VERSION = "4.5";
	
	/**
	 * Maps AIXM codeComposition strings to Surface values; a code not listed here gives null from
	 * get, so the runway keeps a null surface.
	 */
	private static final Map<String, Surface> SURFACE_MAPPINGS;
	
	static {
		Map<String, Surface> mp = new HashMap<String, Surface>();
		mp.put("ASPH", Surface.ASPHALT);
		mp.put("CONC", Surface.CONCRETE);
		mp.put("GRASS", Surface.GRASS);
		mp.put("CONC+ASPH", Surface.CONCRETE_ASPHALT);

		SURFACE_MAPPINGS = Collections.unmodifiableMap(mp);
	}
	
	/**
	 * Loads the file, sets the derived flags on the in-memory list, then inserts it, so the stored
	 * rows already carry those flags; truncateTable is passed straight to insertAirports.
	 */
	public static void importAirports(String file, boolean truncateTable) {
		AirportFacade aiportFacade = new AirportFacade(DBUtil.getDataSource());
		List<Airport> airports = loadAirports(file);
		
		// postprocess airports
		MapFacade mapFacade = new MapFacade(DBUtil.getDataSource()); 
		ImportFacade importFacade = new ImportFacade(DBUtil.getDataSource());
		// The elevation data from findElevations(0) is what setMountanousAirports uses to mark
		// airports as mountainous.
		importFacade.setMountanousAirports(airports, mapFacade.findElevations(0));
		importFacade.setHardenedAirports(airports);
		aiportFacade.insertAirports(airports, truncateTable);
	}

	/**
	 * Loads airport data from the given xml file
	 * @param file path to the AIXM xml file
	 * @return loaded airports, or null if the file couldn't be parsed
	 */
	public static List<Airport> loadAirports(String file) {
		// A JAXBException from parsing is logged and null is returned, so getAirportsFromXml runs
		// only on a snapshot that unmarshalled.
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(AIXMSnapshot.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			AIXMSnapshot xml = (AIXMSnapshot) jaxbUnmarshaller.unmarshal(new File(file));
			return getAirportsFromXml(xml);
		} catch (JAXBException e) {
			log.error(e);
		}
		return null;
	}

	/**
	 * Retrieve airports from xml data
	 * @param xml xml data
	 * @return valid airports found in the data
	 */
	private static List<Airport> getAirportsFromXml(AIXMSnapshot xml) {
		// One declination calculator is shared by all airports; the magnetic variation it returns
		// is later copied onto each runway and ILS.
		DeclinationCalculator declCalc = new RealWorldCalculator();
		List<Airport> airports = new ArrayList<Airport>();
		// The version is checked by prefix, so "4.5" and any version string beginning with it
		// pass; any other version gives an empty list and a fatal log entry.
		if (xml.getVersion().startsWith(SUPPORTED_AIXM_VERSION)) {
			if (xml != null) {
				for (AIXMSnapshot.Ahp xn : xml.getAhp()) {
					String ahpUid = xn.getAhpUid().getMid();
					Airport a = new Airport();
					a.setIdent(xn.getAhpUid().getCodeId());
					a.setName(xn.getTxtName());
					if (xn.getGeoLat() != null && xn.getGeoLong() != null) {
						GpsPlace place = FormatUtil.getAixmGpsFromString(xn.getGeoLat(), xn.getGeoLong());
						if (place != null) {
							a.setLat(place.getLat().getValue());
							a.setLon(place.getLon().getValue());
							// Magnetic variation is set only when the position parses, so runway
							// headings below stay null for airports without coordinates.
							a.setMagvar(declCalc.getMagneticDeclination(place));
						}
					}
					if (xn.getValElev() != null) {
						double elev = xn.getValElev();
						// Any vertical unit other than "FT" is treated as metres and converted to
						// feet, then rounded to whole feet.
						if (!"FT".equals(xn.getUomDistVer())) {
							elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
						}
						a.setElev((int)Math.round(elev));
					}
					// These two track the main runway across the runway loop; the heading stays
					// null unless some runway has both length and heading.
					double longestRwyLength = 0;
					Double headingOfLongestRwy = null;
					for (AIXMSnapshot.Rwy xnr : xml.getRwy()) {
						Runway r = new Runway();
						// A runway starts at the airport reference point and is moved to its
						// centre only when both threshold positions are found.
						r.setLat(a.getLat());
						r.setLon(a.getLon());
						r.setDesc(xnr.getRwyUid().getTxtDesig());
						if (ahpUid != null && ahpUid.equals(xnr.getRwyUid().getAhpUid().getMid())) {
							log.debug("RWY " + xnr.getRwyUid().getTxtDesig() + " binded to " + a.getIdent());
							if (xnr.getValLen() != null) {
								double len = xnr.getValLen();
								// Any dimension unit other than "M" is treated as feet and
								// converted to metres; width uses the same unit field.
								if (!"M".equals(xnr.getUomDimRwy())) {
									len = UnitUtil.recalculateDistance(len, "ft", "m", false);
								}
								r.setLength(len);
							}
							if (xnr.getValWid() != null) {
								double wid = xnr.getValWid();
								if (!"M".equals(xnr.getUomDimRwy())) {
									wid = UnitUtil.recalculateDistance(wid, "ft", "m", false);
								}
								r.setWidth(wid);
							}
							if (!StringUtil.isEmpty(xnr.getCodeComposition())) {
								try {
									r.setSurface(SURFACE_MAPPINGS.get(xnr.getCodeComposition()));
								} catch (IllegalArgumentException e) {
									log.debug("Unknown AirportRunwaysSurface: " + xnr.getCodeComposition());
								}
							}
							r.setMagvar(a.getMagvar());
							// get center
							if (xnr.getRwyUid().getMid() != null) {
								// Collects at most two runway-direction (Rdn) elements for this
								// runway, one for each end, stopping the scan at the second.
								List<AIXMSnapshot.Rdn> rwyDet = new ArrayList<AIXMSnapshot.Rdn>(2);
								for (AIXMSnapshot.Rdn xnrd : xml.getRdn()) {
									if (!xnr.getRwyUid().getMid().equals(xnrd.getRdnUid().getRwyUid().getMid())) {
										continue;
									}
									rwyDet.add(xnrd);
									if (rwyDet.size() == 2) {
										break;
									}
								}
								// A centre is computed only when exactly two directions are found;
								// with one, the runway keeps the airport position but ILS matching
								// below still runs.
								if (rwyDet.size() == 2) {
									String lat1 = rwyDet.get(0).getGeoLat();
									// Longitude may sit in either of two fields; getGeoLong is
									// preferred and getGeoLon is the fallback.
									String lon1 = rwyDet.get(0).getGeoLong() != null ? rwyDet.get(0).getGeoLong() : rwyDet.get(0).getGeoLon();
									String lat2 = rwyDet.get(1).getGeoLat();
									String lon2 = rwyDet.get(1).getGeoLong() != null ? rwyDet.get(1).getGeoLong() : rwyDet.get(1).getGeoLon();
									
									GpsPlace thr1 = FormatUtil.getAixmGpsFromString(lat1, lon1);
									GpsPlace thr2 = FormatUtil.getAixmGpsFromString(lat2, lon2);
									LineSegment segm = new LineSegment(thr1, thr2);
									if (thr1 != null && thr2 != null) {
										 GpsPlace rwyCenter = segm.getCenter();
										 r.setLat(rwyCenter.getLat().getValue());
										 r.setLon(rwyCenter.getLon().getValue());
										 // The heading comes from the first direction's true
										 // bearing, taken from whichever of the two bearing fields
										 // is set.
										 Double trueBrg = rwyDet.get(0).getValTrueBrg() != null ? rwyDet.get(0).getValTrueBrg() : rwyDet.get(0).getValueTruBrg();
										 if (trueBrg != null && a.getMagvar() != null) {
											 // Magnetic heading is true bearing minus variation;
											 // for example a true bearing of 92 with variation 4
											 // gives 88, which GpsUtil then turns into the primary
											 // runway number.
											 r.setHeading(trueBrg - a.getMagvar());
										 }
										 if (r.getHeading() != null) {
											 r.setNumber(GpsUtil.getPrimaryRwyNumberFromHeading(r.getHeading()));
										 }
										 log.debug("Setting RWY center " + xnr.getRwyUid().getMid() + " of " + a.getIdent() + " to " + rwyCenter + "; heading " + r.getHeading() + "; number " + r.getNumber());
									} else {
										log.error("Error with looking for center: " + rwyDet.get(0).getGeoLat() + " =1> " + rwyDet.get(0).getGeoLong());
										log.error("Error with looking for center: " + rwyDet.get(1).getGeoLat() + " =2> " + rwyDet.get(1).getGeoLong());
									}
									 
								} else {
									log.debug("Couldn't find Rdn elements for RWY " + xnr.getRwyUid().getMid() + " of " + a.getIdent());
								}

								if (rwyDet.size() > 0) {
									for (AIXMSnapshot.Ils xni : xml.getIls()) {
										for (AIXMSnapshot.Rdn det : rwyDet) {
											// Matches an ILS to this runway through the Rdn it
											// references; one runway can collect several ILS
											// entries, one for each matching direction.
											if (det.getRdnUid().getMid().equals(xni.getIlsUid().getRdnUid().getMid())) {
												log.debug("Found ILS for " + xnr.getRwyUid().getMid() + " of " + a.getIdent());
												Ils i = new Ils();
												// Without a touchdown-zone elevation, the ILS
												// altitude falls back to the airport elevation,
												// which is already in feet.
												if (det.getValElevTdz() == null) {
													i.setAlt(a.getElev());
												} else {
													double elev = det.getValElevTdz();
													if (!"FT".equals(det.getUomElevTdz())) {
														elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
													}
													i.setAlt((int)Math.round(elev));
												}
												i.setHeading(det.getValTrueBrg());
												i.setMagvar(a.getMagvar());
												// With no glide path element or no slope value, a 3
												// degree pitch is used.
												if (xni.getIgp() == null || xni.getIgp().getValSlope() == null) {
													i.setPitch(3d);
												} else {
													i.setPitch(xni.getIgp().getValSlope().doubleValue());
												}
												i.setWidth(3D);
												if (xni.getIlz() != null) {
													i.setFrequency(xni.getIlz().getValFreq());
												}
												// DME and glide-slope availability are derived only
												// from whether the related elements are present.
												i.setDme(xni.getDmeUid() != null);
												i.setGs(xni.getIgp() != null);

												if (xni.getIlz() != null && xni.getIlz().getGeoLat() != null && xni.getIlz().getGeoLong() != null) {
													GpsPlace place = FormatUtil.getAixmGpsFromString(xni.getIlz().getGeoLat(), xni.getIlz().getGeoLong());
													i.setLat(place.getLat().getValue());
													i.setLon(place.getLon().getValue());
												}
												if (xni.getIlz() != null) {
													i.setIdent(xni.getIlz().getCodeId());
												}
												r.getIls().add(i);
											}
										}
									}
								}
							}
							// Only runways with both length and heading take part; because of >=,
							// a later runway of equal length replaces an earlier one, so for two
							// 1200 m runways at 85 and 265 the one at 265 wins if it comes last.
							if (r.getLength() != null && r.getHeading() != null && r.getLength() >= longestRwyLength) {
								longestRwyLength = r.getLength();
								headingOfLongestRwy = r.getHeading();
							}
							a.getRunways().add(r);
						} else {
							continue;
						}
					}
					if (headingOfLongestRwy != null) {
						// Both values are rounded, for example 1199.6 m and 84.6 degrees give 1200
						// and 85; mainRwy holds a heading in degrees, not a runway number.
						a.setMainLength((int)Math.round(longestRwyLength));
						a.setMainRwy((int)Math.round(headingOfLongestRwy));
					}
					for (AIXMSnapshot.Fqy xnf : xml.getFqy()) {
						// A frequency is considered only when the whole path from Fqy through its
						// service to the unit Mid is present.
						if (xnf.getFqyUid() != null && xnf.getFqyUid().getSerUid() != null && xnf.getFqyUid().getSerUid().getUniUid() != null && xnf.getFqyUid().getSerUid().getUniUid().getMid() != null) {
							String uniUid = xnf.getFqyUid().getSerUid().getUniUid().getMid();
							// Looks up the unit that the frequency's service belongs to; a unit
							// that belongs to another airport ends this lookup through the break
							// below without adding anything.
							for (AIXMSnapshot.Uni xnu : xml.getUni()) {
								if (uniUid.equals(xnu.getUniUid().getMid())) {
									if (xnu.getAhpUid() == null 
											|| xnu.getAhpUid().getMid() == null 
											|| !xnu.getAhpUid().getMid().equals(ahpUid)) {
										// sometimes it happens that txtName of airport frequencies 
										// starts with AP code, so we can safely assume that if you 
										// pick xnu node based on Mid and you have ahpUid = null and
										// at the same time txtName of it starts with airport code 
										// name we can safely assume that it's the one we are looking
										// for.
										if (xnu.getUniUid().getTxtName() == null || !xnu.getUniUid().getTxtName().startsWith(a.getIdent())) {
											// we are looking at Uni node, which isn't assigned to current airport
											break;
										}
									}
									String callsign = null;
									Double freq = null;
									if (xnf.getCdl() != null) {
										for (AIXMSnapshot.Fqy.Cdl cdl : xnf.getCdl()) {
											// Prefers the call sign in the language configured in
											// SettingsBean; if none matches, the first listed call
											// sign is taken.
											if (SettingsBean.getInstance().getLanguageCode().equals(cdl.getCodeLang())) {
												callsign = cdl.getTxtCallSign();
												break;
											}
										}
										// nothing with the set settings.getLang() - take first one
										if (callsign == null && xnf.getCdl().size() > 0) {
											callsign = xnf.getCdl().get(0).getTxtCallSign();
										}
									}
									// The transmit frequency is preferred, and the receive
									// frequency is used when no transmit value is set.
									freq = xnf.getFqyUid().getValFreqTrans() != null ? xnf.getFqyUid().getValFreqTrans() : xnf.getValFreqRec();
									AirportFreq f = new AirportFreq();
									f.setName(callsign);
									f.setFrequency(freq);
									if (xnf.getFqyUid().getSerUid() != null && xnf.getFqyUid().getSerUid().getCodeType() != null) {
										try {
											// The service code must equal an AirportFreqType
											// constant name exactly; an unknown code is logged and
											// leaves the type unset.
											f.setType(AirportFreqType.valueOf(xnf.getFqyUid().getSerUid().getCodeType()));
										} catch (IllegalArgumentException e) {
											log.error("Unknown AirportFreqType: " + xnf.getFqyUid().getSerUid().getCodeType());
										}
									}
									log.debug("Frequency found for " + a.getIdent() + " - " + callsign + " / " + freq );
									a.getFrequencies().add(f);
									// Stops after the first matching unit, so each Fqy element
									// adds at most one frequency to this airport.
									break;
								}
							}
						}
					}
					for (AIXMSnapshot.Apn xapn : xml.getApn()) {
						if (ahpUid != null && ahpUid.equals(xapn.getApnUid().getAhpUid().getMid())) {
							if (xapn.getXtSurface() != null && xapn.getXtSurface().getGmlPosList() != null) {
								// The position list holds space-separated "lon,lat" tokens, for
								// example "14.26,50.10" becomes longitude 14.26 and latitude
								// 50.10.
								String[] pos = xapn.getXtSurface().getGmlPosList().split(" ");
								if (pos.length > 0) {
									Apron apron = new Apron();
									for (String p : pos) {
										String[] coords = p.trim().split(",");
										// A token that does not split into exactly two parts, or
										// does not parse as numbers, is logged and skipped, while
										// the rest of the apron outline is kept.
										if (coords.length == 2) {
											try {
												ApronVertex v = new ApronVertex();
												v.setLon(Double.valueOf(coords[0]));
												v.setLat(Double.valueOf(coords[1]));
												apron.getVertices().add(v);
											} catch (NumberFormatException e) {
												log.error("Invalid coords for apron [1]: " + xapn.getApnUid().getMid() + " => " + p, e);
											}
										} else {
											log.error("Invalid coords for apron [2]: " + xapn.getApnUid().getMid() + " => " + p);
										}
									}
									// An apron is added only if at least one vertex parsed.
									if (apron.getVertices().size() > 0) {
										a.getAprons().add(apron);
									} else {
										log.error("No vertices for apron: " + xapn.getApnUid().getMid());
									}
								}
							}
						}
					}
					for (AIXMSnapshot.Twy xt : xml.getTwy()) {
						if (ahpUid != null && ahpUid.equals(xt.getTwyUid().getAhpUid().getMid())) {
							if (xt.getXtSurface() != null && xt.getXtSurface().getGmlPosList() != null) {
								String taxiwayName = xt.getTwyUid().getTxtDesig();
								String[] pos = xt.getXtSurface().getGmlPosList().split(" ");
								if (pos.length > 0) {
									GpsPlace[] points = new GpsPlace[pos.length];
									// Unlike aprons, one bad point rejects the whole taxiway,
									// because every consecutive pair of points must exist to build
									// segments.
									boolean success = true;
									for (int i = 0; i < pos.length; i++) {
										String[] coords = pos[i].trim().split(",");
										if (coords.length == 2) {
											try {
												points[i] = new GpsPlace(Double.valueOf(coords[1]), Double.valueOf(coords[0]));													
											} catch (NumberFormatException e) {
												log.error("Invalid coords for taxiway [1]: " + xt.getTwyUid().getMid() + " => " + pos[i], e);
												success = false;
											}
										} else {
											log.error("Invalid coords for taxiway [2]: " + xt.getTwyUid().getMid() + " => " + pos[i]);
											success = false;
										}
									}
									if (success) {
										// Consecutive points become straight segments, so 4 points
										// give 3 Taxiway entries that share one designator and a
										// fixed width of 20.
										for (int i=1; i<points.length; i++) {
											Taxiway t = new Taxiway();
											t.setName(taxiwayName);
											t.setFromLat(points[i-1].getLat().getValue());
											t.setFromLon(points[i-1].getLon().getValue());
											t.setToLat(points[i].getLat().getValue());
											t.setToLon(points[i].getLon().getValue());
											t.setWidth(20D);
											a.getTaxiways().add(t);
											// Each named segment also adds a TaxiName;
											// optimizeTaxiNames then runs on the whole airport
											// after every taxiway that parsed.
											if (!StringUtil.isEmpty(t.getName())) {
												a.getTaxiNames().add(new TaxiName(t));
											}
										}
										VfrUtil.optimizeTaxiNames(a);
									}
								}
							}
						}
					}
					// Airports without a latitude and longitude are rejected here and logged, not
					// returned.
					if (validateAirport(a)) {
						airports.add(a);
					} else {
						log.fatal("INVALID AIRPORT: " + a);
					}
				}
			}
		} else {
			log.fatal("Unsupported data version for airports: " + xml.getVersion());
		}
		return airports;
	}

	/**
	 * Validates that the constructed object has a position
	 * @param a airport to check
	 * @return true if both latitude and longitude are set
	 */
	private static boolean validateAirport(Airport a) {
		if (a.getLat() == null || a.getLon() == null) {
			return false;
		}
		return true;
	}

}
