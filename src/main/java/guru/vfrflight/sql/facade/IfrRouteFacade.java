package main.java.guru.vfrflight.sql.facade;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.IfrRouteService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * IFR route related operations DB facade.
 */
public class IfrRouteFacade extends BaseFacade {

    private static final Logger log = Logger.getLogger(IfrRouteFacade.class);

    private final SqlService sqlService;
    private final IfrRouteService ifrRouteService;

    /**
     * @return number of records in the table of Waypoints
     */
    public long getIfrPointsNumber() {
        return sqlService.countRecordsInTable(Waypoint.class.getName());
    }

    /**
     * @return number of records in the table of Routes
     */
    public long getIfrRoutesNumber() {
        return sqlService.countRecordsInTable(Route.class.getName());
    }

    /**
     * Constructor.
     *
     * @param dataSource DB dataSource
     */
    public IfrRouteFacade(DataSource dataSource) {
        super(dataSource);

        sqlService = new SqlService(dataSource);
        ifrRouteService = new IfrRouteService(dataSource);
    }

    /**
     * Truncates table of Waypoints
     * @return result of the truncation
     */
    public boolean truncateWaypointsTable() {
        return sqlService.truncateTable("waypoints");
    }

    /**
     * Truncates table of Routes
     * @return result of the truncation
     */
    public boolean truncateRoutesTable() {
        return sqlService.truncateTable("routes");
    }

    /**
     * Returns all IFR points for the given map area
     *
     * @param area for which all points will be found
     * @return list of points in the given area
     */
    public List<IfrPointDTO> findIfrPointsInArea(GpsArea area) {
        // Callers always get a list, never null: a null from the service is logged and leaves this
        // list empty.
        List<IfrPointDTO> results = new ArrayList<IfrPointDTO>();

        List<Waypoint> points = ifrRouteService.findIfrPointsInArea(area);
        if (points == null) {
            log.error("Unexpected error -> SqlUtil.findIfrPointsInArea(" + area + ")");
        } else {
            for (Waypoint w : points) {
                results.add(new IfrPointDTO(w));
            }
        }
        return results;
    }

    /**
     * Returns a list of IFR points suitable for auto-complete.
     *
     * @param query text to be searched
     * @param sort whether to sort the results
     * @return list of found points
     */
    public List<GpsPlace> findIfrPoints(String query, boolean sort) {
        // A null query is passed on to the service unchanged. A query that is blank after trimming
        // returns an empty list without a DB call, e.g. "  " becomes "" and skips the search.
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        if (query != null) {
            query = query.trim();
        }
        if (query == null || query.length() > 0) {
            List<Waypoint> points = ifrRouteService.findIfrPoints(query, sort);
            if (points == null) {
                log.error("Unexpected error -> SqlUtil.findIfrPoints(" + query + ")");
            } else {
                for (Waypoint w : points) {
                    GpsPlace place = w.getGpsPlace();
                    // The label is the ident, followed by the region in parentheses when one is
                    // set. For example, ident ABC with region XY gives "ABC (XY)".
                    String desc = w.getIdent();
                    if (w.getRegion() != null) {
                        desc += " (" + w.getRegion() + ")";
                    }
                    place.setDesc(desc);
                    results.add(place);
                }
            }
        }
        return results;
    }

    /**
     * Inserts the given list into the table of IFR points
     * @param waypoints list for import
     * @param truncateTable flag whether to truncate the table before the import
     */
    public void insertIfrPoints(List<Waypoint> waypoints, boolean truncateTable) {
        // Truncation happens before any insert, so with the flag set the given list replaces the
        // table contents instead of adding to them.
        if (truncateTable) {
            truncateWaypointsTable();
        }
        // One session is shared by every insert in the list.
        Session session = dataSource.getHibernateSession();
        try {
            for (Waypoint w : waypoints) {
                ifrRouteService.insertWaypoint(w, session);
            }
            session.clear();
            session.flush();
        } finally {
            session.close();
        }
    }

    /**
     * Insert the given list to the table of IFR routes
     * @param routes list for import
     * @param truncateTable flag whether to truncate the table before the import
     */
    public void insertIfrRoutes(List<Route> routes, boolean truncateTable) {
        // Truncation happens before any insert, so with the flag set the given list replaces the
        // table contents.
        if (truncateTable) {
            truncateRoutesTable();
        }
        Session session = dataSource.getHibernateSession();
        try {
            for (Route r : routes) {
                ifrRouteService.insertRoute(r, session);
            }
            session.clear();
            session.flush();
        } finally {
            session.close();
        }
    }

    /**
     * Deletes IFR points in the given area
     * @param ident point name
     * @param minLat latitude of the area
     * @param minLon longitude of the area
     * @param maxLat latitude of the area
     * @param maxLon longitude of the area
     */
    public void deleteIfrPoints(String ident, Double minLat, Double minLon, Double maxLat, Double maxLon) {
        ifrRouteService.deleteIfrPoints(ident, minLat, minLon, maxLat, maxLon);
    }

    /**
     * Deletes routes in the given area
     * @param map the map
     * @param name part of the name used for the search
     * @param minLat latitude of the area
     * @param minLon longitude of the area
     * @param maxLat latitude of the area
     * @param maxLon longitude of the area
     */
    public void deleteIfrRoutes(JXMapViewer map, String name, Double minLat, Double minLon, Double maxLat,
        Double maxLon) {
        // Candidates are picked by name first; the area test below only narrows that set and never
        // adds routes.
        List<Route> routes = ifrRouteService.findIfrRoutes(name);
        // A missing bound becomes -200 or 200, outside any valid latitude or longitude, so that
        // side of the area is left open. With all four null, every route found by name is deleted.
        if (minLat == null) {
            minLat = -200.0;
        }
        if (maxLat == null) {
            maxLat = 200.0;
        }
        if (minLon == null) {
            minLon = -200.0;
        }
        if (maxLon == null) {
            maxLon = 200.0;
        }
        // Argument order is max lat, min lon, min lat, max lon, which is not the order of this
        // method's parameters.
        GpsArea area = new GpsArea(maxLat, minLon, minLat, maxLon);
        for (Route r : routes) {
            // The segment test needs the map viewer. Each matching route is then deleted by its
            // own service call, by DB ID.
            if (MapUtil.isSegmentInsideArea(map, r.getSegment(), area)) {
                log.debug("Deleting " + r);
                ifrRouteService.deleteIfrRouteById(r.getId());
            }
        }
    }

    /**
     * Convenience method for deleting point by its DB ID
     *
     * @param id DB ID of the point
     */
    public void deleteIfrPointById(Integer id) {
        ifrRouteService.deleteIfrPointById(id);
    }
}
