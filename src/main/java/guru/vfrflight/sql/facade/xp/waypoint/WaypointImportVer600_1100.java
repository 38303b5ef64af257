/*
 * Imports route waypoints from a waypoint file into the shared import bean. execute opens the file
 * named by the inherited filename field and discards the first two lines. It parses each remaining
 * line with WaypointRow and appends a Waypoint of type ROUTE to importBean's waypoint list for
 * every valid row.
 */
package main.java.guru.vfrflight.sql.facade.xp.waypoint;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

/**
 * Reads route waypoints line by line from a waypoint file, skipping the two header lines.
 */
public class WaypointImportVer600_1100 extends AbstractXPlaneImport implements XPlaneImport {
	
	private static final Logger log = Logger.getLogger(WaypointImportVer600_1100.class);

	public WaypointImportVer600_1100(String filename,
			XplaneImportBean importBean) {
		super(filename, importBean);
	}

	@Override
	public boolean execute() {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(filename));
			// Both lines are dropped without any check. On a file with fewer lines, readLine
			// returns null and the loop simply does not run.
			br.readLine();
			br.readLine();
			String line = null;
			while( (line = br.readLine()) != null) {
				WaypointRow r = new WaypointRow(line);
				if(r.isValid()) {
					Waypoint w = new Waypoint();
					w.setType(WaypointType.ROUTE);
					w.setLat(r.getLat());
					w.setLon(r.getLon());
					w.setIdent(r.getIdent());
					w.setRegion(r.getRegion());
					importBean.getWaypoints().add(w);
				}
			}
			
		} catch (FileNotFoundException e) {
			log.error("Couldn't read file " + filename, e);
			return false;
		} catch (IOException e) {
			// An I/O failure returns false, but waypoints added before it stay in the bean's list.
			log.error("Couldn't read file " + filename, e);
			return false;
		} finally {
			IOUtil.closeQuietly(br);
		}
		return true;
	}
	
	private class WaypointRow {
		
		private String ident;
		private String region;
		private Double lat;
		private Double lon;
		
		public WaypointRow(String row) {
			// Tokens: 0 is lat, 1 is lon, 2 is ident and 4 is region. Token 3 is not read, and
			// region stays null for lines under five tokens. A bad coordinate is logged and left
			// null, which fails isValid.
			String[] tokens = row.trim().split("\\s+");
			if(tokens.length >= 3) {
				try {
					lat = Double.valueOf(tokens[0]);
					lon = Double.valueOf(tokens[1]);
				} catch(NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}
				ident = tokens[2];
				if(tokens.length >= 5) {
					region = tokens[4];
				}
				
			} 
		}

		public String getRegion() {
			return region;
		}

		public String getIdent() {
			return ident;
		}

		public Double getLat() {
			return lat;
		}

		public Double getLon() {
			return lon;
		}
		
		public boolean isValid() {
			return (lat != null && lon != null && ident != null);
		}
	}
}
