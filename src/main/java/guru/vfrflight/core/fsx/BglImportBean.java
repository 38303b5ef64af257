/*
 * Holds the option flags and the collected records for one import of navigation data. The boolean
 * switches pick which kinds of record are imported. VORs are grouped by a character key, and NDBs,
 * airports and waypoints by a string key. Airspace areas are kept in a plain list. Each collection
 * getter creates an empty container on first access, so callers can add to the returned map or
 * list directly, while each setter replaces the container outright. The *AsList methods flatten
 * the grouped maps into single lists by reading through those same lazy getters.
 */
package main.java.guru.vfrflight.core.fsx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.ImportBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;

public class BglImportBean implements ImportBean {
	/**
	 * Defaults: navaids, airports, runways, frequencies, starts, ILS and boundaries are on;
	 * taxiways, waypoints, routes, geopol and selectiveTruncate stay off until set.
	 */
	private boolean importNavaids = true;
	private boolean importAirports = true;
	private boolean importRunways = true;
	private boolean importTaxiways = false;
	private boolean importFrequencies = true;
	private boolean importStarts = true;
	private boolean importIls = true;
	private boolean importWaypoints = false;
	private boolean importRoutes = false;
	private boolean importBoundaries = true;
	private boolean importGeopol = false;
	private boolean selectiveTruncate = false;

	/**
	 * Each key maps to a list, so several records can share one key; the flattening methods below
	 * walk every list under every key.
	 */
	private Map<Character, List<Navaid>> vors;
	private Map<String, List<Navaid>> ndbs;
	private Map<String, List<Airport>> airports;
	private Map<String, List<Waypoint>> waypoints;
	private List<AirspaceArea> airspaces;

	/**
	 * Creates a LinkedList on first call and returns that same instance afterwards, so additions
	 * made through the returned list are kept. Setting null through the setter makes the next call
	 * start a fresh empty list.
	 */
	public List<AirspaceArea> getAirspaces() {
		if (airspaces == null) {
			airspaces = new LinkedList<>();
		}
		return airspaces;
	}

	public void setAirspaces(List<AirspaceArea> airspaces) {
		this.airspaces = airspaces;
	}

	public Map<Character, List<Navaid>> getVors() {
		if (vors == null) {
			vors = new HashMap<Character, List<Navaid>>();
		}
		return vors;
	}

	public void setVors(Map<Character, List<Navaid>> vors) {
		this.vors = vors;
	}

	public Map<String, List<Navaid>> getNdbs() {
		if (ndbs == null) {
			ndbs = new HashMap<String, List<Navaid>>();
		}
		return ndbs;
	}

	public void setNdbs(Map<String, List<Navaid>> ndbs) {
		this.ndbs = ndbs;
	}

	public Map<String, List<Airport>> getAirports() {
		if (airports == null) {
			airports = new HashMap<String, List<Airport>>();
		}
		return airports;
	}

	/**
	 * The null check always passes, because getVors() creates the map when it is missing. The
	 * order between keys follows HashMap iteration, so it is not fixed, and a key whose list value
	 * is null throws NullPointerException here.
	 */
	public List<GpsPlace> getVorsAsList() {
		List<GpsPlace> vors = new LinkedList<>();
		if (getVors() != null) {
			Iterator<Map.Entry<Character, List<Navaid>>> it = getVors().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Character, List<Navaid>> pairs = it.next();
				// Example: {'A'→[n1,n2], 'B'→[n3]} yields three GpsPlace entries, with n1 before
				// n2; whether the 'A' or the 'B' group comes first depends on the map.
				for (Navaid n : pairs.getValue()) {
					vors.add(n.getGpsPlace());
				}
			}
		}
		return vors;
	}

	/**
	 * Builds the list the same way as getVorsAsList, taking one GpsPlace per NDB from every key's
	 * list.
	 */
	public List<GpsPlace> getNdbsAsList() {
		List<GpsPlace> ndbs = new LinkedList<>();
		if (getNdbs() != null) {
			Iterator<Map.Entry<String, List<Navaid>>> it = getNdbs().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, List<Navaid>> pairs = it.next();
				for (Navaid n : pairs.getValue()) {
					ndbs.add(n.getGpsPlace());
				}
			}
		}
		return ndbs;
	}

	/**
	 * Unlike the navaid lists, this keeps the Airport objects themselves rather than converting
	 * them to GpsPlace, appending each key's whole list with addAll.
	 */
	public List<Airport> getAirportsAsList() {
		List<Airport> result = new LinkedList<>();
		if (getAirports() != null) {
			Iterator<Map.Entry<String, List<Airport>>> it = getAirports().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, List<Airport>> pairs = it.next();
				result.addAll(pairs.getValue());
			}
		}
		return result;
	}

	/**
	 * Replaces the map outright; passing null makes the next getAirports() call create an empty
	 * map.
	 */
	public void setAirports(Map<String, List<Airport>> airports) {
		this.airports = airports;
	}

	public Map<String, List<Waypoint>> getWaypoints() {
		if (waypoints == null) {
			waypoints = new HashMap<String, List<Waypoint>>();
		}
		return waypoints;
	}

	public void setWaypoints(Map<String, List<Waypoint>> waypoints) {
		this.waypoints = waypoints;
	}

	@Override
	public boolean isImportNavaids() {
		return importNavaids;
	}

	public void setImportNavaids(boolean importNavaids) {
		this.importNavaids = importNavaids;
	}

	@Override
	public boolean isImportAirports() {
		return importAirports;
	}

	public void setImportAirports(boolean importAirports) {
		this.importAirports = importAirports;
	}

	@Override
	public boolean isImportWaypoints() {
		return importWaypoints;
	}

	public void setImportWaypoints(boolean importWaypoints) {
		this.importWaypoints = importWaypoints;
	}

	public boolean isImportRunways() {
		return importRunways;
	}

	public void setImportRunways(boolean importRunways) {
		this.importRunways = importRunways;
	}

	public boolean isImportFrequencies() {
		return importFrequencies;
	}

	public void setImportFrequencies(boolean importFrequencies) {
		this.importFrequencies = importFrequencies;
	}

	public boolean isImportStarts() {
		return importStarts;
	}

	public void setImportStarts(boolean importStarts) {
		this.importStarts = importStarts;
	}

	public boolean isImportIls() {
		return importIls;
	}

	public void setImportIls(boolean importIls) {
		this.importIls = importIls;
	}

	@Override
	public boolean isImportRoutes() {
		return importRoutes;
	}

	public void setImportRoutes(boolean importRoutes) {
		this.importRoutes = importRoutes;
	}

	@Override
	public boolean isImportBoundaries() {
		return importBoundaries;
	}

	public void setImportBoundaries(boolean importBoundaries) {
		this.importBoundaries = importBoundaries;
	}

	public boolean isImportGeopol() {
		return importGeopol;
	}

	public void setImportGeopol(boolean importGeopol) {
		this.importGeopol = importGeopol;
	}

	@Override
	public boolean isSelectiveTruncate() {
		return selectiveTruncate;
	}

	public void setSelectiveTruncate(boolean selectiveTruncate) {
		this.selectiveTruncate = selectiveTruncate;
	}

	public boolean isImportTaxiways() {
		return importTaxiways;
	}

	public void setImportTaxiways(boolean importTaxiways) {
		this.importTaxiways = importTaxiways;
	}
}
