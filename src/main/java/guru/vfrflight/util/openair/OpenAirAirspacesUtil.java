/*
 * Reads an OpenAir-style airspace text file into AirspaceArea records and hands them to
 * AirspaceFacade for insertion. An "AC " line starts a record; the reader then skips ahead to the
 * next "AN ", "AH " and "AL " lines in that order and collects the consecutive "DP " lines as
 * polygon vertices. Records failing validateAirspace are logged and dropped, while any I/O or
 * parse exception abandons the whole file.
 */
package main.java.guru.vfrflight.util.openair;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class OpenAirAirspacesUtil {

	private static final Logger log = Logger
	    .getLogger(OpenAirAirspacesUtil.class);
	/**
	 * Class letters after "AC " are matched as whole keys, so "GP" is its own two-letter code and
	 * not G followed by P.
	 */
	private static final Map<String, AirspaceType> TYPE_MAPPINGS;
	static {
		Map<String, AirspaceType> mp = new HashMap<String, AirspaceType>();
		mp.put("A", AirspaceType.CLASS_A);
		mp.put("B", AirspaceType.CLASS_B);
		mp.put("C", AirspaceType.CLASS_C);
		mp.put("D", AirspaceType.CLASS_D);
		mp.put("E", AirspaceType.CLASS_E);
		mp.put("F", AirspaceType.CLASS_F);
		mp.put("G", AirspaceType.CLASS_G);
		mp.put("P", AirspaceType.PROHIBITED);
		mp.put("R", AirspaceType.RESTRICTED);
		mp.put("Q", AirspaceType.DANGER);
		mp.put("W", AirspaceType.GLDR);
		mp.put("GP", AirspaceType.HPGLDR);
		TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
	}

	/**
	 * Nothing is inserted when loadAirspaces returns null, which happens when the file is missing
	 * or any line aborts parsing.
	 */
	public static void importAirspaces(String file, boolean truncateTable) {
		AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
		List<AirspaceArea> airspaces = loadAirspaces(file);
		if (airspaces == null) {
			return;
		}
		airspaceFacade.insertAirspaces(airspaces, truncateTable);
	}

	private static List<AirspaceArea> loadAirspaces(String file) {
		List<AirspaceArea> airspaces = new ArrayList<AirspaceArea>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line = null;
			String pending = null;
			// The line read past the last vertex is held in pending and examined here before
			// reading on, so an "AC " line directly after the last "DP " line still starts the
			// next record.
			while ((line = (pending != null) ? pending : br.readLine()) != null) {
				pending = null;
				if (line.startsWith("*") || !line.startsWith("AC ")) {
					continue;
				}
				AirspaceArea a = new AirspaceArea();
				a.setType(getAirspaceType(line));
				// AN
				line = readStreamUntilPrefix(br, "AN ");
				a.setName(getAirspaceName(line));
				// AH
				line = readStreamUntilPrefix(br, "AH ");
				a.setTopAltitude(getAltitude(line));
				a.setTopAltitudeType(getAltitudeType(line));
				// AL
				line = readStreamUntilPrefix(br, "AL ");
				a.setBottomAltitude(getAltitude(line));
				a.setBottomAltitudeType(getAltitudeType(line));
				// A malformed DP line adds a null vertex, which validateAirspace then rejects.
				while ((line = br.readLine()) != null && line.startsWith("DP ")) {
					a.getVertices().add(getAirspaceVertex(line));
				}
				pending = line;
				if (validateAirspace(a)) {
					airspaces.add(a);
				} else {
					log.fatal("INVALID AIRSPACE " + a);
				}
			}
		} catch (FileNotFoundException e) {
			log.error("loadAirspaces error: " + file, e);
			return null;
		} catch (IOException e) {
			log.error("loadAirspaces error: " + file, e);
			return null;
		} catch (NumberFormatException e) {
			log.error("loadAirspaces error: " + file, e);
			return null;
		} catch (IllegalArgumentException e) {
			log.error("loadAirspaces error: " + file, e);
			return null;
		} finally {
			IOUtil.closeQuietly(br);
		}

		return airspaces;
	}

	/**
	 * "DP 50:05:30 N 014:25:10 E" splits into latitude, N, longitude and E; a token count other
	 * than four, for example from a doubled space, or a rejected coordinate gives null.
	 */
	private static AirspaceAreaVertex getAirspaceVertex(String line) {
		String vertex = line.substring(3).trim();
		String[] tokens = vertex.split(" ");
		if (tokens.length != 4) {
			log.error("Invalid number of tokens: " + line);
		} else {
			GpsCoord lat = parseCoord(tokens[0]);
			GpsCoord lon = parseCoord(tokens[2]);
			if (lat != null && lon != null) {
				GpsPlace p = new GpsPlace(lat, lon);
				p.setLatHemisphere(tokens[1]);
				p.setLonHemisphere(tokens[3]);
				return new AirspaceAreaVertex(p);
			}
		}
		return null;
	}

	/**
	 * "014:25:10.5" gives 14, 25 and 10.5; any count other than three parts gives null, and a
	 * non-numeric part throws NumberFormatException.
	 */
	private static GpsCoord parseCoord(String string) throws NumberFormatException {
		String[] tokens = string.split(":");
		if (tokens.length != 3) {
			log.error("Invalid number of tokens: " + string);
		} else {
			int deg = Integer.valueOf(tokens[0]);
			int min = Integer.valueOf(tokens[1]);
			double sec = Double.valueOf(tokens[2]);
			return new GpsCoord(deg, min, sec);
		}
		return null;
	}

	/**
	 * Only "gnd" is compared ignoring case; "FL" and a lowercase "ft" suffix must match exactly,
	 * and other forms yield null.
	 */
	private static AltitudeType getAltitudeType(String line)
	    throws IllegalArgumentException {
		String alt = line.substring(3).trim();
		if ("gnd".equalsIgnoreCase(alt)) {
			return AltitudeType.GND;
		}
		String[] tokens = alt.split(" ");
		if (alt.startsWith("FL")) {
			return AltitudeType.STD;
		} else if (tokens[0].endsWith("ft")) {
			return AltitudeType.MSL;
		} else {
			log.error("Error parsing altitude type: " + line);
		}
		return null;

	}

	/**
	 * "GND" gives 0, "FL 95" takes the second token and gives 9500, and "3500ft MSL" strips "ft"
	 * from the first token to give 3500.
	 */
	private static Integer getAltitude(String line) throws NumberFormatException {
		String alt = line.substring(3).trim();
		if ("gnd".equalsIgnoreCase(alt)) {
			return 0;
		}
		String[] tokens = alt.split(" ");
		if (alt.startsWith("FL")) {
			return Integer.valueOf(tokens[1]) * 100;
		} else if (tokens[0].endsWith("ft")) {
			return Integer.valueOf(tokens[0].substring(0, tokens[0].length() - 2));
		} else {
			log.error("Error parsing altitude: " + line);
		}

		return null;
	}

	private static String readStreamUntilPrefix(BufferedReader br, String prefix)
	    throws IOException {
		String line = null;
		while ((line = br.readLine()) != null && !line.startsWith(prefix)) {
			continue;
		}
		if (line == null) {
			throw new IOException("Unexpected end of file, expected " + prefix.trim());
		}
		return line;
	}

	/**
	 * "AC R" gives RESTRICTED through the map; any other text must equal an AirspaceType constant
	 * name exactly or valueOf throws IllegalArgumentException.
	 */
	private static AirspaceType getAirspaceType(String line)
	    throws IllegalArgumentException {
		String type = line.substring(3).trim();
		if (TYPE_MAPPINGS.get(type) != null) {
			return TYPE_MAPPINGS.get(type);
		}
		return AirspaceType.valueOf(type);

	}

	private static String getAirspaceName(String line) {
		return line.substring(3).trim();

	}

	/**
	 * Altitudes are not checked here, only the vertices, radius and type.
	 */
	private static boolean validateAirspace(AirspaceArea ar) {
		if (ar.isPoly() && (ar.getVertices().size() == 0 || ar.getVertices().contains(null))) {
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
