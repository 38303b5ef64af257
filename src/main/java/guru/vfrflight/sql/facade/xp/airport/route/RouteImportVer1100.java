/*
 * Builds route segments from a route text file by resolving each line's two fixes against the
 * waypoints and navaids already held in the shared import bean. execute skips two header lines,
 * parses each remaining line into a RouteRow, looks up both endpoints with resolveFix and appends
 * a Route carrying their coordinates and the row name to the bean's route list. resolveFix only
 * searches the bean's existing waypoint and navaid lists, so those must be filled before this
 * import runs, or every line is dropped.
 */
package main.java.guru.vfrflight.sql.facade.xp.airport.route;

import com.google.common.base.Objects;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.StringUtil;

import org.apache.log4j.Logger;

public class RouteImportVer1100 extends AbstractXPlaneImport implements XPlaneImport {

	private static final Logger log = Logger.getLogger(RouteImportVer1100.class);

	public RouteImportVer1100(String filename, XplaneImportBean importBean) {
		super(filename, importBean);
	}
	
	@Override
	public boolean execute() {

		BufferedReader br = null;
		try {

			br = new BufferedReader(new FileReader(filename));

			// Two header lines are discarded unread.
			br.readLine();
			br.readLine();

			// Read in the lines
			String line = null;
			while ((line = br.readLine()) != null) {

				RouteRow r = new RouteRow(line);

				if (r.isValid()) {

					Route rt = new Route();

					GpsPlace from = resolveFix(r.getFromIdent(), r.getFromRegion(), r.getFromType());
					GpsPlace to = resolveFix(r.getToIdent(), r.getToRegion(), r.getToType());

					// An unresolved endpoint skips the line, so missing fixes never abort the
					// import.
					if(from == null || to == null) {
						continue;
					}

					rt.setFromLat(from.getLatVal());
					rt.setFromLon(from.getLonVal());

					rt.setToLat(to.getLatVal());
					rt.setToLon(to.getLonVal());

					rt.setName(r.getName());

					importBean.getRoutes().add(rt);

				}
			}

			// Reaching end of file returns true even when no line produced a route; only an I/O
			// failure leads to false.
			return true;

		} catch (FileNotFoundException e) {
			log.error("Couldn't read file " + filename, e);
		} catch (IOException e) {
			log.error("Couldn't read file " + filename, e);
		} finally {

			IOUtil.closeQuietly(br);

		}

		return false;
	}

	/**
	 * Resolve the fix against the imported waypoints or navaids
	 */
	private GpsPlace resolveFix(String ident, String region, int type) {

		GpsPlace ret = null;
		// Type 11 searches waypoints by ident alone, accepting the first whose region is
		// non-empty; the region argument is compared only for navaids.
		if(type == 11) {
			for(Waypoint w: importBean.getWaypoints()) {
				if(Objects.equal(w.getIdent(), ident) && !StringUtil.isEmpty(w.getRegion())) {
					ret = w.getGpsPlace();
					return ret;
				}
			}	
		} else {
			// Other types need an equal ident, an equal region and a kind accepted by
			// correctNavaidType; a type that failed to parse stays 0 and never matches here.
			for(Navaid n: importBean.getNavaids()) {
				if(Objects.equal(n.getIdent(), ident)
						&& region.equals(n.getRegion())
						&& correctNavaidType(n, type)) {
					ret = n.getGpsPlace();
					return ret;
				}
			}	
		}
		log.debug("Couldn't resolve fix: " + ident + "; " + region + "; " + type);
		return null;
	}

	private boolean correctNavaidType(Navaid n, int type) {
		// Type 2 accepts an NDB and type 3 a VOR, TACAN or DME; any other type gives false.
		return (type == 2 && n.isNdb()) || (type == 3 && (n.isVor() || n.isTacan() || n.isDme()));
	}


	/**
	 * Nested class for reading a line in the route file
	 */
	public class RouteRow {

		private String name;
		private String fromIdent;
		private String fromRegion;
		private String toIdent;
		private String toRegion;

		private int fromType;
		private int toType;

		public RouteRow(String row) {
			// Split the line
			String[] tokens = row.trim().split("\\s+");

			// Fewer than ten tokens leave every field null, so isValid rejects the line.
			if (tokens.length >= 10) {

				fromIdent = tokens[0];
				fromRegion = tokens[1];

				toIdent = tokens[3];
				toRegion = tokens[4];

				try {

					fromType = Integer.valueOf(tokens[2]).intValue();
					toType = Integer.valueOf(tokens[5]).intValue();

				} catch (NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}

				// The name joins tokens 10 onward, each followed by a space; a line of exactly ten
				// tokens gets no name and fails isValid.
				if (tokens.length >= 11) {
					StringBuilder sb = new StringBuilder();
					for(int i = 10; i < tokens.length; i++) {
						sb.append(tokens[i]);
						sb.append(" ");
					}
					name = sb.toString();
				}
			}
		}

		public String getName() {
			return name;
		}

		public String getFromIdent() {
			return fromIdent;
		}

		public String getFromRegion() {
			return fromRegion;
		}

		public String getToIdent() {
			return toIdent;
		}

		public String getToRegion() {
			return toRegion;
		}

		public int getFromType() {
			return fromType;
		}

		public int getToType() {
			return toType;
		}

		public boolean isValid() {
			return fromIdent != null
					&& fromRegion != null
					&& toIdent != null
					&& toRegion != null
					&& name != null;
		}

	}

}
