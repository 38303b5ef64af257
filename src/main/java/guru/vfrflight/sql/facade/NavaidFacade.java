/*
 * Exposes navaid lookups and bulk loading on top of a NavaidService and an SqlService, both built
 * from the DataSource given to the constructor. The GpsPlace lookups turn Navaid rows into
 * GpsPlace objects whose description reads type, ident, name and country in brackets. When the
 * service returns a null list, they log an error and return an empty list. The two findInRadius
 * methods first fetch VOR, VOR-DME, DME or NDB rows inside a widened bounding box, then keep only
 * the places within the radius as measured by GpsUtil.getDistance. importNavaids loads a CSV file
 * into the navaids table through a single Hibernate session, and only while SqlConnector reports
 * the server running.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.NavaidService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.StringUtil;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class NavaidFacade extends BaseFacade {
	private static final Logger log = Logger.getLogger(NavaidFacade.class);

	private final SqlService sqlService;
	private final NavaidService navaidService;

	public NavaidFacade(DataSource dataSource) {
		super(dataSource);
		this.sqlService = new SqlService(dataSource);
		this.navaidService = new NavaidService(dataSource);
	}

	public List<Navaid> findAllVors() {
		return navaidService.findAllVors();
	}

	/**
	 * Text search: query and type are trimmed first, and each match becomes a GpsPlace with its
	 * description filled in.
	 */
	public List<GpsPlace> getNavaids(String query, String type, boolean sort) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		if (query != null) {
			query = query.trim();
		}
		if (type != null) {
			type = type.trim();
		}
		// A null query still goes to the service, but a query that is blank after trimming returns
		// an empty list without a database call.
		if (query == null || query.length() > 0) {
			List<Navaid> navaids = navaidService.findNavaids(query, type, sort);
			if (navaids == null) {
				log.error("Unexpected error -> SqlUtil.findNavaids(" + query + ")");
			} else {
				for (Navaid n : navaids) {
					GpsPlace place = n.getGpsPlace();
					// Description format, e.g. "VOR ABC Alpha (XY)" for type VOR, ident ABC, name
					// Alpha and country XY.
					place.setDesc(n.getType() + " " + n.getIdent() + " " + n.getName() + " (" + n.getCountry() + ")");
					results.add(place);
				}
			}
		}
		return results;
	}

	public List<GpsPlace> getNavaidsInArea(GpsArea area, String type, boolean sort) {
		return findNavaidsInArea(area.getMinLat().doubleValue(), area.getMinLon().doubleValue(), area.getMaxLat()
				.doubleValue(), area.getMaxLon().doubleValue(), type, sort);
	}

	public List<Navaid> findNavaids(String type, boolean sort) {
		return navaidService.findNavaidsInArea(null, type, sort);
	}

	public List<Navaid> findNavaidsInArea(GpsArea area, String type, boolean sort) {
		return navaidService.findNavaidsInArea(area, type, sort);
	}

	/**
	 * Shared worker for every area lookup returning GpsPlace objects. The result list is presized
	 * to the number of rows returned.
	 */
	private List<GpsPlace> findNavaidsInArea(double minLat, double minLon, double maxLat, double maxLon, String type,
			boolean sort) {
		if (type != null) {
			type = type.trim();
		}
		List<Navaid> navaids = navaidService.findNavaidsInArea(minLat, minLon, maxLat, maxLon, type, sort);
		if (navaids == null) {
			log.error("Unexpected error -> SqlUtil.findNavaids(" + minLat + "," + minLon + "," + maxLat + "," + maxLon
					+ ")");
			return new ArrayList<GpsPlace>();
		}
		List<GpsPlace> results = new ArrayList<GpsPlace>(navaids.size());
		for (Navaid n : navaids) {
			GpsPlace place = n.getGpsPlace();
			place.setDesc(n.getType() + " " + n.getIdent() + " " + n.getName() + " (" + n.getCountry() + ")");
			results.add(place);
		}
		return results;
	}

	/**
	 * The area is unboxed into four doubles for getVors.
	 */
	public List<GpsPlace> getVorsInArea(GpsArea area, boolean dme, boolean sort) {
		return getVors(area.getMinLat(), area.getMinLon(), area.getMaxLat(), area.getMaxLon(), dme, sort);
	}

	/**
	 * Runs one query per type and concatenates the lists, so with sort true each type group is
	 * sorted on its own. The overall order is all VOR, then VOR-DME, then DME.
	 */
	private List<GpsPlace> getVors(double minLat, double minLon, double maxLat, double maxLon, boolean dme, boolean sort) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		results.addAll(getNavaids(minLat, minLon, maxLat, maxLon, "VOR", sort));
		results.addAll(getNavaids(minLat, minLon, maxLat, maxLon, "VOR-DME", sort));
		if (dme) {
			results.addAll(getNavaids(minLat, minLon, maxLat, maxLon, "DME", sort));
		}
		return results;
	}

	public List<Navaid> findVorsInArea(GpsArea area, boolean dme, boolean sort) {
		List<Navaid> result = new ArrayList<Navaid>();
		result.addAll(findNavaidsInArea(area, "VOR", sort));
		result.addAll(findNavaidsInArea(area, "VOR-DME", sort));
		if (dme) {
			result.addAll(findNavaidsInArea(area, "DME", sort));
		}
		return result;
	}

	public List<GpsPlace> findNdbsInArea(GpsArea area, boolean sort) {
		return getNdbs(area.getMinLat(), area.getMinLon(), area.getMaxLat(), area.getMaxLon(), sort);
	}

	public List<GpsPlace> getNdbs(double minLat, double minLon, double maxLat, double maxLon, boolean sort) {
		return getNavaids(minLat, minLon, maxLat, maxLon, "NDB", sort);
	}

	private List<GpsPlace> getNavaids(double minLat, double minLon, double maxLat, double maxLon, String type, boolean sort) {
		return findNavaidsInArea(minLat, minLon, maxLat, maxLon, type, sort);
	}

	/**
	 * Returns navaids within radius of one place, as a set. VOR and DME are only fetched when vor
	 * is true, because getVors adds DME to the VOR query rather than querying it alone.
	 */
	public Set<GpsPlace> findInRadius(GpsPlace place, double radius, boolean vor, boolean ndb, boolean dme) {
		Set<GpsPlace> vors = new HashSet<GpsPlace>();
		// The search box is widened by radius/15 in latitude and radius/30 in longitude. For
		// example, radius 30 gives ±2 and ±1 around the place.
		double minLat = place.getLat().getValue() - radius / 15;
		double minLon = place.getLon().getValue() - radius / 30;
		double maxLat = place.getLat().getValue() + radius / 15;
		double maxLon = place.getLon().getValue() + radius / 30;
		List<GpsPlace> navaids = new ArrayList<GpsPlace>();
		if (vor) {
			// Sorting is off because the results go into an unordered set anyway.
			navaids.addAll(getVors(minLat, minLon, maxLat, maxLon, dme, false));
		}
		if (ndb) {
			navaids.addAll(getNdbs(minLat, minLon, maxLat, maxLon, false));
		}
		// The box only narrows the query; this distance check is what decides membership.
		for (GpsPlace v : navaids) {
			if (GpsUtil.getDistance(place, v) <= radius) {
				vors.add(v);
			}
		}
		return vors;
	}

	/**
	 * Same as the single-place search, but for a route made of line segments. The bounding box
	 * covers the first segment's start and every segment's end, widened the same way.
	 */
	public Set<GpsPlace> findInRadius(List<LineSegment> segments, double radius, boolean vor, boolean ndb, boolean dme) {
		Set<GpsPlace> vors = new HashSet<GpsPlace>();
		double minLat = Double.MAX_VALUE;
		double minLon = Double.MAX_VALUE;
		double maxLat = -Double.MAX_VALUE;
		double maxLon = -Double.MAX_VALUE;
		List<GpsPlace> points = new ArrayList<GpsPlace>();
		// Needs at least one segment: an empty list throws IndexOutOfBoundsException here.
		points.add(segments.get(0).getFrom());
		for (int i = 0; i < segments.size(); i++) {
			points.add(segments.get(i).getTo());
		}
		for (GpsPlace place : points) {
			if (place.getLat().getValue() < minLat) {
				minLat = place.getLat().getValue();
			}
			if (place.getLat().getValue() > maxLat) {
				maxLat = place.getLat().getValue();
			}
			if (place.getLon().getValue() < minLon) {
				minLon = place.getLon().getValue();
			}
			if (place.getLon().getValue() > maxLon) {
				maxLon = place.getLon().getValue();
			}
		}
		minLat -= radius / 15;
		minLon -= radius / 30;
		maxLat += radius / 15;
		maxLon += radius / 30;
		List<GpsPlace> navaids = new ArrayList<GpsPlace>();
		if (vor) {
			navaids.addAll(getVors(minLat, minLon, maxLat, maxLon, dme, false));
		}
		if (ndb) {
			navaids.addAll(getNdbs(minLat, minLon, maxLat, maxLon, false));
		}
		for (GpsPlace v : navaids) {
			for (LineSegment segment : segments) {
				// Samples each segment every 2*radius starting at its start point. For example, a
				// segment of distance 10 with radius 2 gives ceil(2.5)=3 samples at 0, 4 and 8.
				// Each sample's circle of radius overlaps the next.
				int steps = (int) Math.ceil(segment.getDistance() / radius / 2);
				for (int i = 0; i < steps; i++) {
					GpsPlace place = segment.getFrom();
					if (i > 0) {
						place = MapFrame.getInstance().getPointOnSegment(segment, i * radius * 2);
					}
					if (GpsUtil.getDistance(place, v) <= radius) {
						vors.add(v);
						// Leaves only the sampling loop for this segment; the end-point check
						// below still runs, and the set keeps a single entry.
						break;
					}
				}
				// The end point is checked separately because the samples stop short of it.
				GpsPlace place = segment.getTo();
				if (GpsUtil.getDistance(place, v) <= radius) {
					vors.add(v);
				}
			}
		}
		return vors;
	}

	/**
	 * Looks up an ident as VOR and as VOR-DME and merges both into one list.
	 */
	public List<GpsPlace> findVorById(String vorId) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		List<Navaid> vors = navaidService.findNavaidsByIdent(vorId, "VOR");
		if (vors == null) {
			log.error("Unexpected error -> SqlUtil.findVorById(" + vorId + ")");
		} else {
			// The VOR-DME rows are appended to the list returned by the first query.
			vors.addAll(navaidService.findNavaidsByIdent(vorId, "VOR-DME"));
			for (Navaid v : vors) {
				GpsPlace place = v.getGpsPlace();
				place.setDesc(v.getType() + " " + v.getIdent() + " " + v.getName() + " (" + v.getCountry() + ")");
				results.add(place);
			}
		}
		return results;
	}

	public long getNavaidsNumber() {
		return sqlService.countRecordsInTable(Navaid.class.getName());
	}

	public boolean truncateNavaidsTable() {
		return sqlService.truncateTable("navaids");
	}

	/**
	 * With truncateTable set, the table is emptied before the session opens. The session is closed
	 * in the finally block even if an insert throws.
	 */
	public void insertNavaids(List<Navaid> navaids, boolean truncateTable) {
		if (truncateTable) {
			truncateNavaidsTable();
		}
		Session session = dataSource.getHibernateSession();
		try {
			for (Navaid n : navaids) {
				navaidService.insertNavaid(n, session);
			}
			session.clear();
			session.flush();
		} finally {
			session.close();
		}
	}

	public void deleteNavaidById(int id) {
		navaidService.deleteNavaidById(id);
	}

	public void deleteNavaids(String ident, Double fromLat, Double fromLon, Double toLat, Double toLon) {
		navaidService.deleteNavaids(ident, fromLat, fromLon, toLat, toLon);
	}

	/**
	 * Returns true once the whole file has been read. Returns false if the server is down or the
	 * file cannot be opened or read; in those cases nothing from the file is inserted.
	 */
	public boolean importNavaids(String fileName, boolean truncateTable) {
		if (SqlConnector.getInstance().isServerRunning()) {
			log.info("Importing navaids ... [" + fileName + "]");
			Session session = dataSource.getHibernateSession();
			BufferedReader br = null;
			try {
				// The file is opened before truncation, so a missing file leaves the existing
				// table untouched.
				br = new BufferedReader(new FileReader(fileName));
				if (truncateTable) {
					truncateNavaidsTable();
				}
				int total = 0;
				int lineNo = 0;
				String line = null;
				// skip the header line
				br.readLine();
				while ((line = br.readLine()) != null) {
					// Doubled quote pairs are removed from the raw line before splitting. Columns
					// used: 2 ident, 3 name, 4 type, 5 frequency, 6 lat, 7 lon, 8 altitude, 9
					// country, 16 magnetic variation.
					String[] split = StringUtil.splitCsvLine(',', line.replace("\"\"", ""));
					log.trace("importNavaids: line " + lineNo++);
					// VORTAC rows are stored as VOR.
					String type = split.length >= 6 ? split[4].toUpperCase() : null;
					if ("VORTAC".equals(type)) {
						type = "VOR";
					}
					// Rows with fewer than six columns or any other type are skipped silently.
					if (split.length >= 6 && ("DME".equals(type) || "NDB".equals(type) || "VOR-DME".equals(type) || "VOR".equals(type))) {
						// A bad row is logged and skipped so the rest of the file still imports. A
						// row with six or seven columns fails on the lat/lon indexes and lands in
						// the generic catch.
						try {
							Navaid n = new Navaid();
							if (split.length >= 9 && split[8].trim().length() > 0) {
								n.setAlt(Integer.valueOf(split[8]));
							}
							n.setIdent(split[2].toUpperCase());
							n.setName(split[3]);
							n.setType(type);
							n.setLat(Double.valueOf(split[6]));
							n.setLon(Double.valueOf(split[7]));
							if (split.length >= 9 && !StringUtil.isEmpty(split[8])) {
								n.setAlt(Integer.valueOf(split[8]));
							}
							if (split.length >= 10) {
								n.setCountry(split[9].toUpperCase());
							}
							// the file gives kHz; NDB frequencies are kept in tenths of kHz (380 gives 3800)
							n.setFreq(Integer.valueOf(split[5]) * ("NDB".equals(type) ? 10 : 1));
							if (split.length >= 17 && split[16].trim().length() > 0) {
								n.setMagvar(Double.valueOf(split[16]));
							}
							navaidService.insertNavaid(n, session);
							// Only rows that received an id are counted. Every 100 stored rows the
							// available memory is checked.
							if (n.getId() != null) {
								total++;
								if (total % 100 == 0) {
									HibernateUtil.checkAvailableMemory();
								}
							}
						} catch (NumberFormatException e) {
							log.error("Couldn't convert values to numbers: " + line, e);
						} catch (Exception e) {
							log.error("Unexpected exception: " + line, e);
						}
					}
				}
				// Marks the navaids table as loaded from data files, but only after a completed
				// read.
				SettingsBean.getInstance().setNavaidsTableSource("DATAFILES");
				log.info("Finished importing " + total + " navaids");
				return true;
			} catch (FileNotFoundException e) {
				log.error("Couldn't load navaids file tmp/navaids.csv", e);
			} catch (IOException e) {
				log.error("Couldn't load navaids file tmp/navaids.csv", e);
			} finally {
				// Runs on success and on failure alike. A failure when closing the reader is
				// ignored.
				session.clear();
				session.flush();
				session.close();
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
				}
			}
		} else {
			log.error("Couldn't import navaids data: HSQL server is not running");
		}
		return false;
	}
}
