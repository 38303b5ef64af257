/*
 * Reads a route file whose lines carry endpoint coordinates directly, adding a Route for each
 * valid line to the shared import bean's route list. execute skips two header lines, parses each
 * remaining line into a RouteRow and copies its coordinates and name into the Route; it returns
 * true at end of file and false after a logged I/O error.
 */
package main.java.guru.vfrflight.sql.facade.xp.airport.route;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class RouteImportVer640 extends AbstractXPlaneImport implements XPlaneImport {

	private static final Logger log = Logger.getLogger(RouteImportVer640.class);

	public RouteImportVer640(String filename, XplaneImportBean importBean) {
		super(filename, importBean);
	}
	
	@Override
	public boolean execute() {

		BufferedReader br = null;
		try {

			br = new BufferedReader(new FileReader(filename));

			br.readLine();
			br.readLine();

			// Read in the lines
			String line = null;
			while ((line = br.readLine()) != null) {

				RouteRow r = new RouteRow(line);

				// A row rejected by isValid is skipped without stopping the import.
				if (r.isValid()) {

					Route rt = new Route();

					rt.setFromLat(r.getFromLat());
					rt.setFromLon(r.getFromLon());

					rt.setToLat(r.getToLat());
					rt.setToLon(r.getToLon());

					rt.setName(r.getName());

					importBean.getRoutes().add(rt);

				}
			}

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
	 * Nested class for reading a line in the route file
	 */
	public class RouteRow {

		private String name;
		private Double fromLat;
		private Double fromLon;
		private Double toLat;
		private Double toLon;

		public RouteRow(String row) {
			// Split the line
			String[] tokens = row.trim().split("\\s+");

			// Tokens 1, 2, 4 and 5 are the from and to latitude and longitude; fewer than ten
			// tokens leave all fields null.
			if (tokens.length >= 10) {
				// Parsing stops at the first bad token, so it and every later coordinate stay null
				// and isValid rejects the row; for example, a bad token 2 leaves fromLon, toLat
				// and toLon unset.
				try {

					fromLat = Double.valueOf(tokens[1]);
					fromLon = Double.valueOf(tokens[2]);

					toLat = Double.valueOf(tokens[4]);
					toLon = Double.valueOf(tokens[5]);

				} catch (NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}

				// Given the outer check this always holds, so the name is tokens 9 onward, each
				// followed by a space, and is never null here.
				if (tokens.length >= 10) {
					StringBuilder sb = new StringBuilder();
					for(int i = 9; i < tokens.length; i++) {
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

		public Double getFromLat() {
			return fromLat;
		}

		public Double getFromLon() {
			return fromLon;
		}

		public Double getToLat() {
			return toLat;
		}

		public Double getToLon() {
			return toLon;
		}

		public boolean isValid() {
			return fromLat != null
					&& fromLon != null
					&& toLat != null
					&& toLon != null
					&& name != null;
		}

	}

}
