/*
 * Imports navaids and ILS entries from one navaid data file into the shared import bean, reading
 * the file twice. The first pass collects lines coded 12 and 6 into DmeGsRow lists. The second
 * pass turns NDB, VOR and DME lines into Navaid entries, merging with or replacing ones already in
 * the bean via sameNavaid, and turns ILS lines into Ils objects attached to a runway of an airport
 * already in the bean. Each Ils consults the first-pass lists for its DME and glide slope, and
 * airports must already be imported for any ILS to attach.
 */
package main.java.guru.vfrflight.sql.facade.xp.navaid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImportUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

public class NavaidImportVer1100 extends AbstractXPlaneImport implements XPlaneImport {

	private static final Logger log = Logger.getLogger(NavaidImportVer1100.class);

	public NavaidImportVer1100(String filename, XplaneImportBean importBean) {
		super(filename, importBean);
	}
	
	@Override
	public boolean execute() {

		// A missing file returns false before any parsing; a read error in the first pass is only
		// logged, and the second pass still runs.
		if (!new File(filename).exists()) {
			log.error("Missing file: "+ filename);
			return false;
		}

		//Read in DME and GS rows first
		List<DmeGsRow> gsList = new LinkedList<DmeGsRow>();
		List<DmeGsRow> dmeList = new LinkedList<DmeGsRow>();
		BufferedReader br = null;
		try {

			br = new BufferedReader(new FileReader(filename));

			br.readLine();
			br.readLine();

			// Read in the lines
			String line = null;
			while ((line = br.readLine()) != null) {

				line = line.trim();

				// Only lines whose trimmed text begins with code 12 or 6 followed by a space are
				// kept.
				if (!(line.startsWith("12 ") || line.startsWith("6 "))) {
					continue;
				}

				DmeGsRow row = new DmeGsRow(line);

				if (line.startsWith("12 ")) {
					dmeList.add(row);
				} else {
					gsList.add(row);
				}
			}

		} catch (IOException e) {
			log.error("Couldn't read navaids file " + filename, e);
		} finally {
			IOUtil.closeQuietly(br);
		}

		br = null;
		try {

			// Navaid DAT file
			br = new BufferedReader(new FileReader(filename));

			// Skip header lines
			br.readLine();
			br.readLine();

			// Read in the lines
			String line = null;
			while ((line = br.readLine()) != null) {

				line = line.trim();
				
				NavaidRow r = new NavaidRow(line);
				// Codes 2, 3, 12 and 13 count as navaids; when navaid import is off, such a line
				// falls through to the ILS test below.
				if (r.isValid() && r.isNavaid() && importBean.isImportNavaids()) {

					Navaid n = new Navaid();
					// Codes 12 and 13 both become DME, so code-12 lines gathered in the first pass
					// are also stored here as navaids.
					if (r.isNdb()) {
						n.setType("NDB");
					} else if (r.isVor()) {
						n.setType("VOR");
					} else if (r.isDme()) {
						n.setType("DME");
					}

					n.setIdent(r.getIdent());
					n.setName(r.getTail());

					n.setLat(r.getLat());
					n.setLon(r.getLon());
					n.setAlt(r.getElev());

					// The parsed frequency is stored multiplied by ten, e.g. 11500 becomes 115000.
					n.setFreq(Integer.valueOf(r.getFreq().intValue() * 10));

					n.setMagvar(r.getMagvar());

					n.setRegion(r.getRegion());

					// A VOR and a DME at the same place are merged into a VOR-DME
					boolean addNavaid = true;
					// Only the first existing navaid that sameNavaid matches is considered. A VOR
					// meeting a DME, in either order, retypes the existing entry as VOR-DME and
					// drops the new one; any other match removes the existing entry so the new one
					// replaces it. Example: a stored VOR ABC and a new DME ABC 0.2 away leave a
					// single VOR-DME ABC.
					for(Iterator<Navaid> iterator = importBean.getNavaids().iterator();iterator.hasNext();) {
						Navaid nv = iterator.next();
						if(sameNavaid(n, nv)) {
							if((nv.isDme() && n.isVor()) || (nv.isVor() && n.isDme())) {
								nv.setType("VOR-DME");
								addNavaid = false;
							} else {
								iterator.remove();
							}
							break;
						}
					}
					if(addNavaid) {
						importBean.getNavaids().add(n);
					}

				} else if (importBean.isImportIls() && XPlaneImportUtil.isIls(line)) {


					IlsRow ilsRow = new IlsRow(line);

					if(ilsRow.isValid()) {

						/* Let's find an appropriate runway, then airport */
						boolean foundAirport = false;
						// Airports are grouped in lists under a key from VfrUtil.getAirportsKey,
						// so each airport in the list still has its exact ident compared.
						String key = VfrUtil.getAirportsKey(ilsRow.getAirportIdent());
						if(importBean.getAirports().get(key) != null) {
							for(int i = 0; i < importBean.getAirports().get(key).size(); i++) {	

								Runway rwy = null;

								Airport a = importBean.getAirports().get(key).get(i);
								if(a.getIdent().equals(ilsRow.getAirportIdent())) {
									for(int q = 0; q < a.getRunways().size(); q++) {

										/* Check the runway number */
										rwy = a.getRunways().get(q);

										// The runway number plus designator is compared to the ILS
										// runway token, which IlsRow strips of a leading zero;
										// e.g. number 9 with a designator printing L gives 9L,
										// matching token 09L. The opposite end is built from
										// GpsUtil.getSecondaryRunwayNumber and the secondary
										// designator.
										String number = String.valueOf(rwy.getNumber());
										if(rwy.getDesignator() != null) {
											number += rwy.getDesignator().toString();
										}
										String secondaryNumber = String.valueOf(GpsUtil.getSecondaryRunwayNumber(rwy.getNumber().intValue()));
										if(rwy.getSecondaryDesignator() != null) {
											secondaryNumber += rwy.getSecondaryDesignator().toString();
										}

										if(ilsRow.getAirportNumber().equals(number) || ilsRow.getAirportNumber().equals(secondaryNumber)) {
											foundAirport = true;
											break;
										}
									}

									/* Didn't find exact number? Find closest runway */
									if(!foundAirport) {
										// Without an exact match, the first runway with either
										// end's heading plus the runway magvar within 30 of the
										// ILS true heading, after GpsUtil.normalizeDirection, is
										// taken.
										for(int q = 0; q < a.getRunways().size(); q++) {
											rwy = a.getRunways().get(q);
											if(Math.abs(GpsUtil.normalizeDirection(rwy.getHeading().doubleValue()
													+ rwy.getMagvar().doubleValue()
													- ilsRow.getTrueHeading().doubleValue())) <= 30) {
												foundAirport = true;
												break;

											} else if(Math.abs(GpsUtil.normalizeDirection(rwy.getSecondaryHeading().doubleValue()
													+ rwy.getMagvar().doubleValue()
													- ilsRow.getTrueHeading().doubleValue())) <= 30) {
												foundAirport = true;
												break;
											}
										}
									}

								}

								// rwy is the runway on which a loop broke; foundAirport is only
								// true after such a break, so an rwy left by an unmatched loop is
								// never used.
								if(foundAirport) {

									/* Found something, needs to check if exists */
									Ils ils = createIls(ilsRow, rwy);

									// A DME or glide-slope row belongs to this ILS when its ident
									// equals the ILS ident and its parent ident equals the airport
									// ident; the first match wins, and a glide slope replaces the
									// default pitch with its parsed pitch, which may be null.
									for(DmeGsRow dme: dmeList) {
										if(dme.getIdent().equals(ils.getIdent()) && a.getIdent().equals(dme.getParentIdent())) {
											ils.setDme(true);
											break;
										}
									}
									for(DmeGsRow gs: gsList) {
										if(gs.getIdent().equals(ils.getIdent()) && a.getIdent().equals(gs.getParentIdent())) {
											ils.setPitch(gs.getPitch());
											ils.setGs(true);
											break;
										}
									}

									// An existing ILS on the runway that sameIls treats as the
									// same is removed first, so re-importing replaces it instead
									// of duplicating it.
									for(Iterator<Ils> it = rwy.getIls().iterator(); it.hasNext();) {
										Ils rwyIls = it.next();
										if(sameIls(ils, rwyIls)) {
											it.remove();
											break;
										}
									}

									rwy.getIls().add(ils);

									a.setIls(true);

									// Once the ILS is attached, the remaining airports under the
									// key are not searched.
									break;

								}

							}
						}

						// An ILS with no matching airport or runway is dropped with only a debug
						// log.
						if(!foundAirport) {
							log.debug("COULDN'T FIND AIRPORT FOR ILS " + line);
						}

					}

				}

			}

			return true;

		} catch(IOException e) {
			log.error("Couldn't read navaids file " + filename, e);
		} finally {
			IOUtil.closeQuietly(br);
		}

		return false;
	}

	private boolean sameNavaid(Navaid n, Navaid nv) {

		// Two navaids are the same when within 0.5 by GpsUtil.getDistance and they either share a
		// type or share an ident with each being a VOR or DME.
		double dist = GpsUtil.getDistance(n.getGpsPlace(), nv.getGpsPlace());
		if(dist <= 0.5) {

			if(Objects.equals(n.getType(), nv.getType())) {
				return true;
			}
			
			if(nv.getIdent().equals(n.getIdent())
					&& (
							(nv.isDme() || nv.isVor())
							&& (n.isDme() || n.isVor()))) {
				return true;
			}

		}

		return false;
	}

	private boolean sameIls(Ils first, Ils second) {

		// ILS entries match only when latitude and longitude each differ by less than 0.1, and
		// then the idents are equal or both headings are present and, divided by ten, compare
		// equal through NumberUtil.doubleEqualsDouble with tolerance 0.
		if(Math.abs(first.getLat().doubleValue() - second.getLat().doubleValue()) >= 0.1) {
			return false;
		}

		if(Math.abs(first.getLon().doubleValue() - second.getLon().doubleValue()) >= 0.1) {
			return false;
		}

		//ILS "Identifiers" similar OR ILS headings similar
		if(!Objects.equals(first.getIdent(), second.getIdent())
				&& (first.getHeading() == null
				|| second.getHeading() == null
				|| !NumberUtil.doubleEqualsDouble(first.getHeading().doubleValue() / 10,
						second.getHeading().doubleValue() / 10, 0) )) {
			return false;
		}

		return true;
	}

	/**
	 * Creates ILS from the parsed row for the given runway
	 */
	private Ils createIls(IlsRow ilsRow, Runway rwy) {

		Ils ils = new Ils();
		ils.setAlt(ilsRow.getElev());
		ils.setHeading(ilsRow.getTrueHeading());
		// The integer frequency is divided by 100, e.g. 11030 becomes 110.3.
		ils.setFrequency(ilsRow.getFreq().intValue() / 100.0);
		ils.setIdent(ilsRow.getIdent());
		// Magvar comes from the matched runway, not the ILS line.
		ils.setMagvar(rwy.getMagvar());
		ils.setName(ilsRow.getIlsName());

		ils.setLat(ilsRow.getLat());
		ils.setLon(ilsRow.getLon());

		// Pitch and width start at 3.0; execute may overwrite pitch from a glide-slope row.
		ils.setPitch(3.0);
		ils.setWidth(3.0);

		return ils;

	}

	/**
	 * Nested class for reading a line in the navaid file
	 */
	private class IlsRow {

		private String code;
		private String ident;

		private String airportIdent;
		private String airportNumber;
		private String ilsName;

		private Double lat;
		private Double lon;
		private Double trueHeading;

		private Integer elev;
		private Integer freq;
		private Integer range;

		/**
		 * Token layout: 0 code, 1 lat, 2 lon, 3 elev, 4 freq, 5 range, 6 true heading, 7 ident, 8
		 * airport ident, 9 region, 10 runway number, and 11 onward the name with a trailing space.
		 */
		public IlsRow(String row) {

			// Split the line
			String[] tokens = row.trim().split("\\s+");

			// Fewer than 11 tokens leave every field null and the row invalid.
			if (tokens.length >= 11) {

				code = tokens[0];
				// trueHeading is parsed last, so a bad number anywhere in tokens 1 to 6 leaves it
				// null and isValid fails.
				try {
					lat = Double.valueOf(tokens[1]); /* 2 */
					lon = Double.valueOf(tokens[2]); /* 3 */
					elev = Integer.valueOf(tokens[3]); /* 4 */
					freq = Integer.valueOf(tokens[4]); /* 5 */
					range = Integer.valueOf(tokens[5]); /* 6 */

					trueHeading = Double.valueOf(tokens[6]); /* 7 */
				} catch (NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}

				ident = tokens[7]; /* 8 */
				airportIdent = tokens[8]; /* 9 */
				if(tokens[10] != null) { /* 11 */
					airportNumber = tokens[10];
					// One leading zero is stripped when at least two characters are present, so
					// 09L becomes 9L and 08 becomes 8, while a lone 0 is kept.
					if(airportNumber.length() >= 2 && airportNumber.startsWith("0")) {
						airportNumber = airportNumber.substring(1);
					}
				}

				// The name is optional: a row of exactly 11 tokens has a null name yet can still
				// be valid.
				if (tokens.length > 11) {
					StringBuilder sb = new StringBuilder();
					for(int i = 11; i < tokens.length; i++) {
						sb.append(tokens[i]);
						sb.append(" ");
					}
					ilsName = sb.toString();
				}
			}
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

		public Integer getElev() {
			return elev;
		}

		public Integer getFreq() {
			return freq;
		}

		public String getAirportIdent() {
			return airportIdent;
		}

		public String getAirportNumber() {
			return airportNumber;
		}

		public String getIlsName() {
			return ilsName;
		}

		public Double getTrueHeading() {
			return trueHeading;
		}

		public boolean isValid() {
			return lat != null
					&& lon != null
					&& ident != null
					&& trueHeading != null
					&& airportIdent != null
					&& airportNumber != null;
		}

	}

	/**
	 * Nested class for reading a line in the navaid file
	 */
	private class NavaidRow {

		private String code;
		private String ident;
		private String tail;
		private String region;

		private Double lat;
		private Double lon;
		private Double magvar;

		private Double range;

		private Integer elev;
		private Integer freq;

		public NavaidRow(String rw) {
			
			// Split the line
			String row = rw.trim();
			String[] tokens = row.split("\\s+");

			// Fewer than ten tokens leave every field null, so isValid rejects the line.
			if (tokens.length >= 10) {

				code = tokens[0];
				try {

					lat = Double.valueOf(tokens[1]);
					lon = Double.valueOf(tokens[2]);
					elev = Integer.valueOf(tokens[3]);
					freq = Integer.valueOf(tokens[4]);

					// For code 6 the range and magvar tokens are not parsed; a magvar token of
					// four dashes leaves magvar null.
					if (!"6".equals(code)) {

						range = Double.valueOf(tokens[5]); /* 6 */

						if (!"----".equals(tokens[6])) {
							magvar = Double.valueOf(tokens[6]); /* 7 */
						}

					}

				} catch (NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}

				ident = tokens[7];
				region = tokens[9]; /* 10 */

				// The tail joins tokens 10 onward, each followed by a space, and stays null for a
				// row of exactly ten tokens.
				if (tokens.length > 10) {
					StringBuilder sb = new StringBuilder();
					for(int i = 10; i < tokens.length; i++) {
						sb.append(tokens[i]);
						sb.append(" ");
					}
					tail = sb.toString();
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

		public Double getMagvar() {
			return magvar;
		}

		public Integer getElev() {
			return elev;
		}

		public Integer getFreq() {
			return freq;
		}

		public String getTail() {
			return tail;
		}

		public boolean isNavaid() {
			return isNdb() || isVor() || isDme();
		}

		public boolean isNdb() {
			return "2".equals(code);
		}

		public boolean isVor() {
			return "3".equals(code);
		}

		public boolean isStandaloneDme() {
			return"13".equals(code);
		}

		public boolean isDme() {
			return "12".equals(code) || isStandaloneDme(); /* Treat same */
		}

		/**
		 * Only position and ident are required; region, tail and magvar may be null.
		 */
		public boolean isValid() {
			return lat != null && lon != null && ident != null;
		}

	}

	/**
	 * Nested class for reading a DME or glide slope line in the navaid file
	 */
	private class DmeGsRow {

		private String code;
		private String ident;

		private String name;
		private String parentIdent;
		private String parentNumber;

		private Double lat;
		private Double lon;
		private Double range;

		private Double pitch;

		private Integer elev;
		private Integer freq;

		public DmeGsRow(String row) {
			// Split the line
			String[] tokens = row.trim().split("\\s+");

			// Fewer than 9 tokens leave every field null.
			if (tokens.length >= 9) {

				code = tokens[0];
				try {
					lat = Double.valueOf(tokens[1]); /* 2 */
					lon = Double.valueOf(tokens[2]); /* 3 */
					elev = Integer.valueOf(tokens[3]); /* 4 */
					freq = Integer.valueOf(tokens[4]); /* 5 */
					range = Double.valueOf(tokens[5]); /* 6 */

					// For glide-slope rows the pitch is the first three characters of token 6
					// divided by 100, e.g. token 325180.0 gives 325 and a pitch of 3.25.
					if (code.equals("6") && tokens[6] != null && tokens[6].length() >= 3) {
						pitch = Double.valueOf(tokens[6].substring(0, 3)) / 100;
					}
				} catch (NumberFormatException e) {
					log.error("Bad number for " + row, e);
				}

				ident = tokens[7];
				// Parent ident and number need at least ten tokens; the name, from token 11 on, is
				// only built when more than 12 tokens exist.
				if (tokens.length >= 10) {
					parentIdent = tokens[8]; /* 9 */
					parentNumber = tokens[9]; /* 10 */

					if (tokens.length > 12) {
						StringBuilder sb = new StringBuilder();
						for(int i = 11; i < tokens.length; i++) {
							sb.append(tokens[i]);
							sb.append(" ");
						}
						name = sb.toString();
					}
				} else if (tokens.length >= 11) {
					StringBuilder sb = new StringBuilder();
					for(int i = 10; i < tokens.length; i++) {
						sb.append(tokens[i]);
						sb.append(" ");
					}
					name = sb.toString();
				}
			}
		}

		public Double getPitch() {
			return pitch;
		}

		public String getIdent() {
			return ident;
		}

		public String getParentIdent() {
			return parentIdent;
		}

	}

}
