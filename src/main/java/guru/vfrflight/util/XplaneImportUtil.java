package main.java.guru.vfrflight.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

/**
 * Import Xplane related files.
 */
public class XplaneImportUtil {

	private static final Logger log = Logger.getLogger(XplaneImportUtil.class);

	/**
	 * Import bean/checked state dataref config.
	 *
	 * @param prfConfig
	 * @param binetPrefix
	 * @return bean and its checked state
	 */
	public static Map<Integer, Boolean> readDatarefsConfig(Map<String, String> prfConfig, String binetPrefix) {
		// read one by one
		Map<Integer, Boolean> config = new HashMap<Integer, Boolean>();
		// Keys prefix+0 to prefix+133 inclusive are read. Absent keys are left out of the map, and
		// any value other than "1" counts as unchecked.
		for (int i = 0; i <= 133; i++) {
			String val = prfConfig.get(binetPrefix + i);
			if (val != null) {
				config.put(i, "1".equals(val));
			}
		}
		return config;
	}

	/**
	 * Import areas from ORTHO4XP custom scenery, from provided list of sceneries.
	 *
	 * @param entries
	 */
	public static void importOrtho4XPAirspaces(List<SceneryConfigEntry> entries) {
		// calculate airspaces
		List<AirspaceArea> areas = findOrtho4XPTiles(entries);
		log.info("Found " + areas.size() + " airspaces in directory.");
		// import
		if (areas.size() > 0) {
			AirspaceFacade facade = new AirspaceFacade(DBUtil.getDataSource());
			log.info("Deleting all previous ORTHO4XP areas");
			facade.deleteAirspacesByType(AirspaceType.ORTHO4XP);
			log.info("Inserting new ORTHO4XP areas");
			facade.insertAirspaces(areas, false);
		}
		log.info("Done.");
	}

	/**
	 * Check scenery list for ORTHO4XP entries and create equivalent airspaces for
	 * them.
	 *
	 * @param entries
	 * @return airspace areas equivalent to the entries
	 */
	private static List<AirspaceArea> findOrtho4XPTiles(List<SceneryConfigEntry> entries) {
		List<AirspaceArea> result = new ArrayList<AirspaceArea>();
		for (SceneryConfigEntry entry : entries) {
			// must contain zOrtho4XP_ followed by 3 lat and 4 lon characters, e.g. +45+007
			int pos = entry.getPath().indexOf("zOrtho4XP_");
			// This length check keeps the 7-character substring in range. For "zOrtho4XP_+45+007",
			// lat "+45" is 45 and lon "+007" is 7.
			if (pos >= 0 && entry.getPath().length() >= pos + "zOrtho4XP_".length() + 7) {
				// get lat/lon tile
				String latLon = entry.getPath().substring(pos + "zOrtho4XP_".length(),
						pos + "zOrtho4XP_".length() + 7);
				try {
					// calculate airspace
					double lat = Double.valueOf(latLon.substring(0, 3));
					double lon = Double.valueOf(latLon.substring(3, 7));
					AirspaceArea area = new AirspaceArea();
					area.setName(latLon);
					area.setType(AirspaceType.ORTHO4XP);
					// This builds a one-degree tile with (lat, lon) as its south-west corner. For
					// 45/7 the corners are (45,8), (46,8), (46,7), (45,7).
					area.getVertices().add(new AirspaceAreaVertex(new GpsPlace(lat, lon + 1)));
					area.getVertices().add(new AirspaceAreaVertex(new GpsPlace(lat + 1, lon + 1)));
					area.getVertices().add(new AirspaceAreaVertex(new GpsPlace(lat + 1, lon)));
					area.getVertices().add(new AirspaceAreaVertex(new GpsPlace(lat, lon)));
					result.add(area);
				} catch (Exception e) {
					log.error("Exception while parsing " + entry.getPath(), e);
				}
			}
		}
		return result;
	}

	/**
	 * Reads the scenery config file and the default data folders and returns the
	 * scenery entries found.
	 *
	 * @param simulatorMainDir
	 */
	public static List<SceneryConfigEntry> readSceneryConfig(String simulatorMainDir) {
		simulatorMainDir = StringUtil.finishWithSlash(simulatorMainDir);
		List<SceneryConfigEntry> results = new ArrayList<SceneryConfigEntry>();
		List<String> content = IOUtil.loadTextFileAsRows(simulatorMainDir + "Custom Scenery/scenery_packs.ini");
		if (content != null) {
			for (int i = 0; i < content.size(); i++) {
				String line = content.get(i).trim();
				if (line.startsWith("SCENERY_PACK ")) {
					// substring(13) drops the 13-character "SCENERY_PACK " prefix. The layer is
					// the count of entries kept so far, so missing folders do not use up a layer,
					// and the two default folders get the highest layers.
					SceneryConfigEntry entry = parseSceneryResult(simulatorMainDir + line.substring(13), results.size());
					if (entry != null) {
						results.add(entry);
					}
				}
			}
		}

		// default scenery: airport data
		String defaultAirportData = simulatorMainDir + "Resources/default scenery/default apt dat/Earth nav data/";
		SceneryConfigEntry entry = parseSceneryResult(defaultAirportData, results.size());
		if (entry != null) {
			results.add(entry);
		}

		// default data
		String defaultData = simulatorMainDir + "Resources/default data/";
		SceneryConfigEntry dataEntry = parseSceneryResult(defaultData, results.size());
		if (dataEntry != null) {
			results.add(dataEntry);
		}

		// Entries are ordered by the reverse of SceneryConfigEntry's natural order.
		Collections.sort(results, Collections.reverseOrder());
		return results;
	}

	/**
	 * Check existence and load count/size of the database files found.
	 *
	 * @param sceneryPath
	 */
	private static SceneryConfigEntry parseSceneryResult(String sceneryPath, int layer) {
		boolean active = new File(sceneryPath).exists();
		SceneryConfigEntry entry = new SceneryConfigEntry(sceneryPath, layer, active);
		if (entry.isActive()) {
			// search for database files in this folder
			SearchParams searchParams = new SearchParams();
			searchParams.setMaxDepth(0);
			searchParams.setSkipDirs(true);
			searchParams.getPatterns().add("apt.dat");
			searchParams.getPatterns().add("nav.dat");
			searchParams.getPatterns().add("awy.dat");
			searchParams.getPatterns().add("fix.dat");
			searchParams.getPatterns().add("earth_nav.dat");
			searchParams.getPatterns().add("earth_fix.dat");
			searchParams.getPatterns().add("earth_awy.dat");
			Set<DiskObject> bgls = SearchUtil.getRootList(searchParams, sceneryPath);
			entry.setFileCount(bgls.size());
			for (DiskObject obj : bgls) {
				entry.setSize(entry.getSize() + obj.getSize());
			}
			// A folder that exists but holds none of the listed files is still returned, marked
			// inactive. Only a missing folder gives null.
			if (bgls.size() == 0) {
				// no database, inactivate the entry
				entry.setActive(false);
			}
			return entry;
		}
		return null;
	}

	/**
	 * Compile route data into fms file format.
	 *
	 * @param filename
	 * @param route
	 */
	public static boolean exportFms(String filename, Route route) {
		try {
			if (!route.calculate()) {
				return false;
			}
			StringBuilder sb = new StringBuilder();
			// create header
			sb.append(createHeader());
			sb.append(createRoutePoints(route));
			return IOUtil.saveTextFile(sb.toString(), filename);
		} catch (Exception e) {
			log.error(e, e);
			return false;
		}
	}

	/**
	 * Writes the fms header fields.
	 *
	 * @return fms header lines
	 */
	private static String createHeader() {
		return "I" + Constants.EOL + "3 version" + Constants.EOL + "1" + Constants.EOL;
	}

	/**
	 * Compile the route points list.
	 *
	 * @param route
	 * @return route points formatted
	 */
	private static String createRoutePoints(Route route) {
		StringBuilder sb = new StringBuilder();
		// The count line is the number of points minus one. For example, 3 points write "2"
		// followed by three point lines.
		sb.append(route.getPoints().size() - 1);
		sb.append(Constants.EOL);
		int i = 0;
		for (RoutePlace place : route.getPoints()) {
			// type 1 for airports
			sb.append((i == 0 || i == route.getPoints().size() - 1) ? createAirportLine(place) : createLatLonLine(place));
			i++;
		}
		return sb.toString();
	}

	/**
	 * Write airport 4 letter ICAO code along with its latlon.
	 *
	 * 1 ICAOCODE 0 13.546219 52.291242
	 *
	 * @param place
	 * @return airport line
	 */
	private static String createAirportLine(RoutePlace place) {
		// A name that is not exactly four uppercase letters or digits falls back to a type 28
		// line, so the file stays readable.
		if (!place.getName().matches("^([A-Z0-9]{4})$")) {
			// force to latlon
			return createLatLonLine(place);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("1 " + place.getName());
		double alt = place.getAlt() != null ? place.getAlt() : 0.0;
		sb.append(" " + formatDouble(NumberUtil.roundDouble(alt, 6)));
		sb.append(" " + formatDouble(NumberUtil.roundDouble(place.getLatVal(), 6)));
		sb.append(" " + formatDouble(NumberUtil.roundDouble(place.getLonVal(), 6)));
		sb.append(Constants.EOL);
		return sb.toString();
	}

	/**
	 * Formats double value with English separator.
	 *
	 * @param val
	 * @return formatted value
	 */
	private static String formatDouble(double val) {
		// String.format uses the default locale. Where the decimal separator is a comma,
		// "13,500000" is turned back into "13.500000".
		return String.format("%.6f", val).replaceAll(",", "\\.");
	}

	/**
	 * Write fms entry in 28 TYPE format.
	 *
	 * 28 +54.469_+013.83 100.000000 54.468636 13.829600
	 *
	 * @param place
	 * @return latlon line
	 */
	private static String createLatLonLine(RoutePlace place) {
		StringBuilder sb = new StringBuilder();
		sb.append("28 " + formatGps(place));
		double alt = place.getAlt() != null ? place.getAlt() : 0.0;
		sb.append(" " + formatDouble(NumberUtil.roundDouble(alt, 6)));
		sb.append(" " + formatDouble(NumberUtil.roundDouble(place.getLatVal(), 6)));
		sb.append(" " + formatDouble(NumberUtil.roundDouble(place.getLonVal(), 6)));
		sb.append(Constants.EOL);
		return sb.toString();
	}

	/**
	 * Create signed string, signed lat degrees with two digits, signed lon
	 * degrees with three digits, separated by an underscore.
	 *
	 * @param place
	 * @return formatted coordinates
	 */
	public static String formatGps(RoutePlace place) {
		StringBuilder sb = new StringBuilder();
		// +YY.YYY_+XXX.XXX
		sb.append("S".equals(place.getLatHemisphere()) ? "-" : "+");
		// latitude
		String lat = String.valueOf(NumberUtil.roundDouble(Math.abs(place.getLatVal()), 3));
		// Only the integer part is padded; decimals are not. For example, 13.8296 rounds to 13.83
		// and becomes "013.83", and 5.1 becomes "05.1".
		if ((int) Math.floor(Math.abs(place.getLatVal())) < 10) {
			lat = "0" + lat;
		}
		sb.append(lat);
		sb.append("_");
		// longitude
		sb.append("W".equals(place.getLonHemisphere()) ? "-" : "+");
		String lon = String.valueOf(NumberUtil.roundDouble(Math.abs(place.getLonVal()), 3));
		if ((int) Math.floor(Math.abs(place.getLonVal())) < 10) {
			lon = "00" + lon;
		} else if ((int) Math.floor(Math.abs(place.getLonVal())) < 100) {
			lon = "0" + lon;
		}
		sb.append(lon);
		return sb.toString();
	}

	/**
	 * Parses contents of the FMS file and loads route points into the route bean.
	 *
	 * @param selectedFile
	 * @return operation success
	 */
	public static boolean loadFms(File selectedFile) {
		try {
			List<String> lines = IOUtil.loadTextFileAsRows(selectedFile.getAbsolutePath());
			// we need the 4 header lines and at least one point
			if (lines.size() < 5) {
				return false;
			}
			List<RoutePlace> points = new ArrayList<RoutePlace>();
			// skip 4 header lines
			for (int i = 4; i < lines.size(); i++) {
				RoutePlace place = parseFmsLine(lines.get(i));
				if (place != null) {
					points.add(place);
				}
			}
			// This replaces the current route even when no line parsed, leaving it with no points
			// while still returning true.
			FlightPlanBean.getInstance().getRoute().setPoints(points);
			return true;
		} catch (Exception e) {
			// Any exception while reading or parsing is logged and yields false, and the route is
			// left unchanged.
			log.error(e, e);
			return false;
		}
	}

	/**
	 * Parse airport/latlon lines.
	 *
	 * @param line
	 * @return place
	 */
	private static RoutePlace parseFmsLine(String line) {
		// Lines starting with "0 " are skipped. Types 1 and 28 are parsed alike from name, alt,
		// lat and lon, and the type token is ignored.
		if (line != null && !line.startsWith("0 ")) {
			// types 1 and 28
			String[] tokens = line.trim().split("\\s+");
			if (tokens.length >= 5) {
				try {
					RoutePlace place = new RoutePlace();
					place.setName(tokens[1]);
					place.setAlt(Double.valueOf(tokens[2]));
					place.setLat(new GpsCoord(Double.valueOf(tokens[3])));
					place.setLon(new GpsCoord(Double.valueOf(tokens[4])));
					return place;
				} catch (NumberFormatException e) {
					log.error(e, e);
				}
			}
		}
		return null;
	}

	/**
	 * Reads file version from file. Only reads the header.
	 *
	 * @param filename
	 * @return file version or null if error
	 */
	public static String getFileVersion(String filename) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(filename));
			// The first line is ignored, and the version is the first four characters of the
			// second line. A missing or shorter line gives null.
			br.readLine();
			String fileHeaderLine = br.readLine();
			if (fileHeaderLine == null || fileHeaderLine.length() < 4) {
				// file error
				return null;
			}
			return fileHeaderLine.substring(0, 4);
		} catch (FileNotFoundException e) {
			log.error(e, e);
			return null;
		} catch (IOException e) {
			log.error(e, e);
			return null;
		} finally {
			IOUtil.closeQuietly(br);
		}
	}

}
