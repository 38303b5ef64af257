/*
 * Converts an OpenAIP airport XML file into Airport entities and imports them into the database.
 * importAirports drives the flow: loadAirports unmarshals the file with JAXB, getAirportsFromXml
 * builds each airport with its frequencies, runways, magnetic declination and elevation in feet,
 * then ImportFacade flags mountainous and hardened airports before AirportFacade inserts the list.
 * Runway headings are stored as magnetic courses, and the main-runway value is turned back into a
 * true course. Airports without coordinates are rejected, and a second non-heli airport with an
 * identity already seen within distance 5 is dropped.
 */
package main.java.guru.vfrflight.util.aip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.AirportType;
import main.java.guru.vfrflight.core.sql.type.RunwayOperations;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.ImportFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.RealWorldCalculator;
import main.java.guru.vfrflight.xml.aip.airport.OPENAIP;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

public class AipAirportUtil {

	private static final Logger log = Logger.getLogger(AipAirportUtil.class);

	/**
	 * XML whose DATAFORMAT differs from this value is not converted, which gives an empty list.
	 */
	private static final String SUPPORTED_DATA_VERSION_AIRPORTS = "1.1";

	/**
	 * Mapping of the runway surface codes to {@link Surface}.
	 */
	private static final Map<String, Surface> SURFACE_MAPPINGS;

	static {
		// Keys are SFC codes from the XML; a code missing from this map makes get return a null
		// surface.
		Map<String, Surface> mp = new HashMap<String, Surface>();
		mp.put("ASPH", Surface.ASPHALT);
		mp.put("CONC", Surface.CONCRETE);
		mp.put("GRAS", Surface.GRASS);
		mp.put("GRVL", Surface.GRAVEL);
		mp.put("ICE", Surface.ICE);
		mp.put("SAND", Surface.SAND);
		mp.put("SNOW", Surface.SNOW);
		mp.put("SOIL", Surface.SOIL);
		mp.put("UNKN", Surface.UNKNOWN);
		mp.put("WATE", Surface.WATER);
		SURFACE_MAPPINGS = Collections.unmodifiableMap(mp);
	}

	/**
	 * The airports must be enriched by ImportFacade before insertion, because the flags set there
	 * are part of what gets stored; truncateTable is passed through to insertAirports.
	 */
	public static void importAirports(String file, boolean truncateTable) {
		AirportFacade aiportFacade = new AirportFacade(DBUtil.getDataSource());
		List<Airport> airports = AipAirportUtil.loadAirports(file);

		MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
		ImportFacade importFacade = new ImportFacade(DBUtil.getDataSource());
		importFacade.setMountanousAirports(airports, mapFacade.findElevations(0));
		importFacade.setHardenedAirports(airports);

		aiportFacade.insertAirports(airports, truncateTable);
	}

	/**
	 * Returns null when JAXB cannot unmarshal the file.
	 */
	public static List<Airport> loadAirports(String file) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(OPENAIP.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			OPENAIP xml = (OPENAIP) jaxbUnmarshaller.unmarshal(new File(file));
			return getAirportsFromXml(xml);
		}
		catch (JAXBException e) {
			log.error(e);
		}

		return null;
	}

	private static List<Airport> getAirportsFromXml(OPENAIP xml) {
		DeclinationCalculator declCalc = new RealWorldCalculator();
		List<Airport> airports = new ArrayList<Airport>();
		// Holds the identities already accepted, so the linear duplicate scan over airports runs
		// only when an identity repeats.
		Set<String> airportsIdents = new HashSet<String>();

		if (SUPPORTED_DATA_VERSION_AIRPORTS.equals(xml.getDATAFORMAT())) {

			if (xml != null) {

				for (OPENAIP.WAYPOINTS.AIRPORT xn : xml.getWAYPOINTS().getAIRPORT()) {
					Airport a = new Airport();
					a.setIdent(xn.getICAO());
					a.setName(xn.getNAME());

					if (xn.getGEOLOCATION() != null) {
						a.setLat(xn.getGEOLOCATION().getLAT());
						a.setLon(xn.getGEOLOCATION().getLON());
						try {
							// TYPE is matched by enum constant name; an unknown value leaves the
							// type unset and does not reject the airport.
							a.setType(AirportType.valueOf(xn.getTYPE()));
							if (AirportType.HELI_CIVIL.equals(a.getType()) || AirportType.HELI_MIL.equals(a.getType())) {
								a.setHeli(true);
							}
						}
						catch (IllegalArgumentException e) {
							log.debug("Unknown AirportType: " + xn.getTYPE());
						}
						// find magnetic declination
						GpsPlace center = new GpsPlace(a.getLat().doubleValue(), a.getLon().doubleValue());
						// Declination is computed from the airport position; it converts true
						// runway courses to magnetic ones below and turns the main runway back
						// into a true course.
						a.setMagvar(declCalc.getMagneticDeclination(center));

						if (xn.getGEOLOCATION().getELEV() != null) {
							double elev = xn.getGEOLOCATION().getELEV().getValue();
							// Elevation is stored in whole feet, and metre values are converted
							// before rounding.
							if ("M".equals(xn.getGEOLOCATION().getELEV().getUNIT())) {
								elev = UnitUtil.recalculateAltitude(elev, "m", "ft", false);
							}
							a.setElev((int) Math.round(elev));
						}

						if (xn.getRADIO() != null) {
							for (OPENAIP.WAYPOINTS.AIRPORT.RADIO r : xn.getRADIO()) {
								AirportFreq f = new AirportFreq();
								f.setName(r.getDESCRIPTION());
								f.setFrequency(r.getFREQUENCY());
								try {
									f.setType(AirportFreqType.valueOf(r.getTYPE()));
								}
								catch (IllegalArgumentException e) {
									log.debug("Unknown AirportFreqType: " + r.getTYPE());
								}
								a.getFrequencies().add(f);
							}
						}

						if (xn.getRWY() != null) {
							for (OPENAIP.WAYPOINTS.AIRPORT.RWY r : xn.getRWY()) {
								if (r.getDIRECTION() != null && r.getDIRECTION().size() > 0) {
									Double length = null;
									Double width = null;
									if (r.getLENGTH() != null) {
										length = r.getLENGTH().getValue();
										// Runway length and width are kept in metres, so values in
										// feet ("F") are converted.
										if ("F".equals(r.getLENGTH().getUNIT())) {
											length = UnitUtil.recalculateAltitude(length, "ft", "m", false);
										}
									}
									if (r.getWIDTH() != null) {
										width = r.getWIDTH().getValue();
										if ("F".equals(r.getWIDTH().getUNIT())) {
											width = UnitUtil.recalculateAltitude(width, "ft", "m", false);
										}
									}

									RunwayOperations operations = null;
									try {
										operations = RunwayOperations.valueOf(r.getOPERATIONS());
									}
									catch (IllegalArgumentException e) {
										log.debug("Unknown RunwayOperations: " + r.getOPERATIONS());
									}

									Surface surf = null;
									try {
										surf = SURFACE_MAPPINGS.get(r.getSFC());
									}
									catch (IllegalArgumentException e) {
										log.debug("Unknown AirportRunwaysSurface: " + r.getSFC());
									}

									// Only the first DIRECTION with a TC produces a Runway, so
									// each RWY gives at most one runway. Every direction is still
									// checked for an ILS.
									boolean alreadyAdded = false;
									for (OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION d : r.getDIRECTION()) {
										if (d.getLANDINGAIDS() != null && d.getLANDINGAIDS().getILS() != null) {
											a.setIls(Boolean.TRUE);
										}
										if (!alreadyAdded && d.getTC() != null) {
											Runway rwy = new Runway();

											double magCrs = d.getTC();
											boolean magnetic = false;
											if (!StringUtil.isEmpty(r.getNAME())) {
												// Cardinal letters become runway numbers (N=36,
												// S=18, E=09, W=27), so "N / S" becomes "36/18". If
												// the name is two two-digit numbers and the number
												// derived from TC matches either one, TC is taken as
												// already magnetic. For example, "09/27" with TC 92
												// gives round(9.2)=9 and counts as magnetic, while
												// TC 96.4 gives 10 and counts as true.
												String rwyName = r.getNAME().replaceAll("\\s+", "");
												rwyName = rwyName.replaceAll("N\\/", "36/");
												rwyName = rwyName.replaceAll("\\/N", "/36");
												rwyName = rwyName.replaceAll("S\\/", "18/");
												rwyName = rwyName.replaceAll("\\/S", "/18");
												rwyName = rwyName.replaceAll("E\\/", "09/");
												rwyName = rwyName.replaceAll("\\/E", "/09");
												rwyName = rwyName.replaceAll("W\\/", "27/");
												rwyName = rwyName.replaceAll("\\/W", "/27");
												if (rwyName.matches("[0-9]{2}\\/[0-9]{2}")) {
													int num = getRwyNumberFromMagCourse(magCrs);
													int primaryNum = Integer.valueOf(rwyName.substring(0, 2)).intValue();
													int secondaryNum = Integer.valueOf(rwyName.substring(3, 5)).intValue();
													if (num == primaryNum || num == secondaryNum) {
														magnetic = true;
													}
												}
											}
											if (!magnetic) {
												// A true course is made magnetic by subtracting the
												// declination, and normalizeCourse wraps the result
												// back into the course range.
												magCrs = GpsUtil.normalizeCourse(magCrs - a.getMagvar());
											}

											rwy.setNumber(getRwyNumberFromMagCourse(magCrs));
											rwy.setHeading(magCrs);
											rwy.setLength(length);
											rwy.setWidth(width);
											rwy.setOperations(operations);
											rwy.setSurface(surf);
											a.getRunways().add(rwy);
											alreadyAdded = true;
										}
										else if (d.getTC() == null) {
											log.error("RWY " + r.getNAME() + " of " + xn.getICAO() + ": empty runway direction tag!");
										}
									}
								}
								else {
									log.error("RWY " + r.getNAME() + " of " + xn.getICAO() + ": missing runway directions!");
								}
							}

							// The main runway is the longest one with a known length, and on a tie
							// the first one wins. Its magnetic heading plus the declination is
							// stored as a true course, and floorMod keeps the result in 0..359;
							// for example, 355 + 10 = 365 gives 5.
							if (a.getRunways().size() > 0) {
								Double mainRwy = null;
								Double mainLength = 0d;

								for (Runway r : a.getRunways()) {
									if (r.getLength() != null && r.getLength() > mainLength) {
										mainLength = r.getLength();
										mainRwy = r.getHeading();
									}
								}

								if (mainRwy != null) {
									a.setMainRwy(Math.floorMod((int) Math.round(mainRwy + a.getMagvar()), 360));
								}

								// mainLength stays unset when no runway has a positive length.
								if (mainLength > 0) {
									a.setMainLength((int) Math.round(mainLength));
								}
							}
						}
					}
					else {
						log.error(xn.getICAO() + ": missing geolocation!");
					}

					if (validateAirport(a)) {
						boolean duplicate = false;
						// Heli airports never count as duplicates. Another airport with the same
						// identity within distance 5 (as measured by GpsUtil.getDistance) makes
						// this one a duplicate, so only the first is kept; same-named airports
						// farther apart are both kept.
						if (!a.isHeli() && a.getIdentOrName() != null && airportsIdents.contains(a.getIdentOrName())) {
							// check for duplicate
							for (Airport airport : airports) {
								if (a.getIdentOrName().equals(airport.getIdentOrName())) {
									// same name, so check whether the location is the same too
									double dist = GpsUtil.getDistance(a.getGpsPlace(), airport.getGpsPlace());
									if (dist <= 5) {
										duplicate = true;
										break;
									}
								}
							}
						}

						if (!duplicate) {
							airportsIdents.add(a.getIdentOrName());
							airports.add(a);
						}
						else {
							log.error("DUPLICATE AIRPORT: " + a);
						}
					}
					else {
						log.fatal("INVALID AIRPORT: " + a);
					}
				}
			}
		}
		else {
			log.fatal("Unsupported data version for airports: " + xml.getDATAFORMAT());
		}

		return airports;
	}

	private static int getRwyNumberFromMagCourse(double magCrs) {
		// Divides the course by ten, rounds and wraps at 36, with 0 shown as 36; for example, 355
		// gives round(35.5)=36, which wraps to 0 and then becomes 36, and 184 gives 18.
		int num = ((int) Math.round(magCrs / 10)) % 36;
		if (num == 0) {
			num = 36;
		}
		return num;
	}

	/**
	 * An airport is valid only when both latitude and longitude are set, so one without a
	 * geolocation always fails.
	 */
	private static boolean validateAirport(Airport a) {
		if (a.getLat() != null && a.getLon() != null) {
			return true;
		}
		else {
			return false;
		}
	}

}
