package main.java.guru.vfrflight.core.xplane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.ImportBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;

/**
 * X-Plane import bean
 */
public class XplaneImportBean implements ImportBean {

    /**
     * Flag - import VORs and NDBs
     */
    private boolean importNavaids = true;

    /**
     * Flag - selective truncate
     */
    private boolean selectiveTruncate = false;

    /**
     * Navaids in list
     */
    private List<Navaid> navaids;

    /**
     * Waypoints in list
     */
    private List<Waypoint> waypoints;

    /**
     * Routes in list
     */
    private List<Route> routes;

    /**
     * Airports in map
     */
    private Map<String, List<Airport>> airports;

    /**
     * Like importNavaids, these default to true, so a new bean imports everything until a setter
     * turns a part off.
     */
    private boolean importAirports = true;
    private boolean importWaypoints = true;
    private boolean importRoutes = true;
    private boolean importRunways = true;
    private boolean importFrequencies = true;
    private boolean importStarts = true;
    private boolean importIls = true;

    /**
     * @return the importNavaids
     */
    @Override
    public boolean isImportNavaids() {
        // Defaults to true; only setImportNavaids changes it.
        return importNavaids;
    }

    /**
     * @param importNavaids the importNavaids to set
     */
    public void setImportNavaids(boolean importNavaids) {
        this.importNavaids = importNavaids;
    }

    /**
     * @return the selectiveTruncate
     */
    @Override
    public boolean isSelectiveTruncate() {
        return selectiveTruncate;
    }

    /**
     * @param selectiveTruncate the selectiveTruncate to set
     */
    public void setSelectiveTruncate(boolean selectiveTruncate) {
        this.selectiveTruncate = selectiveTruncate;
    }

    /**
     * @return the navaids
     */
    public List<Navaid> getNavaids() {
        // Created lazily, so this getter never returns null, even after setNavaids(null). Callers
        // may add to the returned list directly.
        if (navaids == null) {
            navaids = new ArrayList<>();
        }
        return navaids;
    }

    /**
     * @param navaids the navaids to set
     */
    public void setNavaids(List<Navaid> navaids) {
        // Stores the caller's list itself, so later changes through getNavaids() also change that
        // list.
        this.navaids = navaids;
    }

    /**
     * @return the routes
     */
    public List<Route> getRoutes() {
        // Created lazily, so this getter never returns null, even after setRoutes(null).
        if (routes == null) {
            routes = new ArrayList<>();
        }
        return routes;
    }

    /**
     * @param routes the routes to set
     */
    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    /**
     * @return the importAirports
     */
    @Override
    public boolean isImportAirports() {
        return importAirports;
    }

    /**
     * @return the importWaypoints
     */
    @Override
    public boolean isImportWaypoints() {
        return importWaypoints;
    }

    /**
     * @return the importRoutes
     */
    @Override
    public boolean isImportRoutes() {
        return importRoutes;
    }

    /**
     * @return the importRunways
     */
    public boolean isImportRunways() {
        return importRunways;
    }

    /**
     * @param importRunways the importRunways to set
     */
    public void setImportRunways(boolean importRunways) {
        this.importRunways = importRunways;
    }

    /**
     * @return the importFrequencies
     */
    public boolean isImportFrequencies() {
        return importFrequencies;
    }

    /**
     * @param importFrequencies the importFrequencies to set
     */
    public void setImportFrequencies(boolean importFrequencies) {
        this.importFrequencies = importFrequencies;
    }

    /**
     * @return the importStarts
     */
    public boolean isImportStarts() {
        return importStarts;
    }

    /**
     * @param importStarts the importStarts to set
     */
    public void setImportStarts(boolean importStarts) {
        this.importStarts = importStarts;
    }

    /**
     * @return the importIls
     */
    public boolean isImportIls() {
        return importIls;
    }

    /**
     * @param importIls the importIls to set
     */
    public void setImportIls(boolean importIls) {
        this.importIls = importIls;
    }

    /**
     * @param importAirports the importAirports to set
     */
    public void setImportAirports(boolean importAirports) {
        this.importAirports = importAirports;
    }

    /**
     * @param importWaypoints the importWaypoints to set
     */
    public void setImportWaypoints(boolean importWaypoints) {
        this.importWaypoints = importWaypoints;
    }

    /**
     * @param importRoutes the importRoutes to set
     */
    public void setImportRoutes(boolean importRoutes) {
        this.importRoutes = importRoutes;
    }

    /**
     * @return the waypoints
     */
    public List<Waypoint> getWaypoints() {
        // Created lazily, so this getter never returns null, even after setWaypoints(null).
        if (waypoints == null) {
            waypoints = new ArrayList<>();
        }
        return waypoints;
    }

    /**
     * @param waypoints the waypoints to set
     */
    public void setWaypoints(List<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * @return the airports
     */
    public Map<String, List<Airport>> getAirports() {
        // Created lazily as a HashMap, so this getter never returns null, even after
        // setAirports(null).
        if (airports == null) {
            airports = new HashMap<>();
        }
        return airports;
    }

    /**
     * @param airports the airports to set
     */
    public void setAirports(Map<String, List<Airport>> airports) {
        this.airports = airports;
    }

    /**
     * return list of airports in Map to simply list of airports
     */
    public List<Airport> getAirportsAsList() {

        // Flattens every per-key list into one. The order across keys follows the map's entry
        // iteration, and a HashMap gives no fixed order.
        List<Airport> result = new LinkedList<>();
        if (getAirports() != null) {
            Iterator<Map.Entry<String, List<Airport>>> it = getAirports().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<Airport>> pairs = it.next();
                // A null list stored under a key makes addAll throw NullPointerException.
                result.addAll(pairs.getValue());
            }
        }
        return result;
    }

    @Override
    public boolean isImportBoundaries() {
        // This bean never imports boundaries, and no setter can change that.
        return false;
    }

    /**
     * Any navaid that is not an NDB counts as a VOR. This and getNdbs split the navaids between
     * them, and each returns a new list.
     */
    public List<GpsPlace> getVors() {
        List<GpsPlace> vors = new ArrayList<GpsPlace>();
        for (Navaid n : getNavaids()) {
            if (!n.isNdb()) {
                vors.add(n.getGpsPlace());
            }
        }
        return vors;
    }

    public List<GpsPlace> getNdbs() {
        List<GpsPlace> ndbs = new ArrayList<GpsPlace>();
        for (Navaid n : getNavaids()) {
            if (n.isNdb()) {
                ndbs.add(n.getGpsPlace());
            }
        }
        return ndbs;
    }
}
