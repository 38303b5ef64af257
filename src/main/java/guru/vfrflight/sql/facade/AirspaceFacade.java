/*
 * Groups the airspace table operations: counting, truncating, bulk import from XML or a list,
 * lookups, updates and deletion filtered by map bounds. Most methods hand the call straight to an
 * AirspaceService or SqlService, both built from the DataSource passed in. Bulk inserts open one
 * Hibernate session from that DataSource, pass it to every insert, flush once at the end and close
 * it in a finally block, so callers never hold that session.
 */
package main.java.guru.vfrflight.sql.facade;

import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.filter.AirspaceFilter;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.AirspaceService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.MapUtil;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class AirspaceFacade extends BaseFacade {

    private static final Logger log = Logger.getLogger(AirspaceFacade.class);

    private final SqlService sqlService;
    private final AirspaceService airspaceService;

    public AirspaceFacade(DataSource dataSource) {
        super(dataSource);
        sqlService = new SqlService(dataSource);
        airspaceService = new AirspaceService(dataSource);
    }

    public long getAirspacesNumber() {
        return sqlService.countRecordsInTable(AirspaceArea.class.getName());
    }

    public boolean truncateAirspaceAreaVerticesTable() {
        return sqlService.truncateTable("airspace_area_vertex");
    }

    public boolean truncateAirspacesTable() {
        // Vertices are truncated before areas, and && skips the area table when the vertex
        // truncation returns false.
        return truncateAirspaceAreaVerticesTable() && sqlService.truncateTable("airspace_area");
    }

    public void insertAirspace(AirspaceArea a, Session session) {
        airspaceService.insertAirspace(a, session);
    }

    public void importAirspacesFromXml(String file) {
        log.info("Importing airspaces from " + file);
        // The table is truncated through a second facade on DBUtil's data source, while the
        // inserts below use a session from this facade's own data source.
        AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
        airspaceFacade.truncateAirspacesTable();
        List<AirspaceArea> airspaces = AirspacesUtil.loadAirspaces(file);
        Session session = dataSource.getHibernateSession();
        try {
        int i = 0;
        for (AirspaceArea a : airspaces) {
            airspaceFacade.insertAirspace(a, session);
            // Memory is checked on the first insert and then on every hundredth, at i = 0, 100,
            // 200 and so on.
            if (i % 100 == 0) {
                HibernateUtil.checkAvailableMemory();
            }
            i++;
        }
        // One flush after the loop writes all pending inserts before the session is closed.
        session.flush();
        } finally {
            session.close();
        }
        log.info("Finished importing " + airspaces.size() + " airspaces.");
    }

    public AirspaceArea findAirspaceAreaById(Integer id) {
        return airspaceService.findAirspaceAreaById(id);
    }

    public void changeAirspaceAreaParent(Integer id, Integer parentId) {
        airspaceService.changeAirspaceAreaParent(id, parentId);
    }

    public void updateAirspaceArea(AirspaceArea dbArea, Session session) {
        airspaceService.updateAirspaceArea(dbArea, session);
    }

    public void deleteAirspaceById(int airspaceAreaId) {
        airspaceService.deleteAirspaceAreaById(airspaceAreaId);
    }

    public void deleteAirspacesByType(AirspaceType type) {
        airspaceService.deleteAirspacesByType(type);
    }

    public AirspaceArea findAirspaceById(int id) {
        return airspaceService.findAirspaceById(id);
    }

    public Integer getAirspaceRecentId() {
        return airspaceService.getAirspaceRecentId();
    }

    public void updateAirspace(AirspaceArea airspace, Session session) {
        airspaceService.updateAirspace(airspace, session);
    }

    public List<AirspaceArea> findAirspaces(AirspaceFilter filter) {
        return airspaceService.findAirspaces(filter);
    }

    public void insertAirspaces(List<AirspaceArea> airspaces, boolean truncateTable) {
        // With truncateTable false the new rows are added to whatever is already stored.
        if (truncateTable) {
            truncateAirspacesTable();
        }

        Session session = dataSource.getHibernateSession();
        try {
            for (AirspaceArea a : airspaces) {
                airspaceService.insertAirspace(a, session);
            }
            session.flush();
            session.clear();
        } finally {
            session.close();
        }
    }

    public void deleteAirspaceAreas(VfrMapViewer map, String name, AirspaceType type,
                                    Double minLat, Double minLon, Double maxLat, Double maxLon) {
        // Candidates come from the name and type filter; the map bounds are applied afterwards,
        // one area at a time.
        List<AirspaceArea> areas = airspaceService.findAirspaces(new AirspaceFilter(name, type, true));
        // A missing bound becomes ±200 degrees, past any valid latitude or longitude, so that side
        // of the box stays open; with all four null every matching area is tested against the
        // whole globe.
        if (minLat == null) minLat = -200.0;
        if (maxLat == null) maxLat = 200.0;
        if (minLon == null) minLon = -200.0;
        if (maxLon == null) maxLon = 200.0;
        // GpsArea takes its arguments here in the order maxLat, minLon, minLat, maxLon, not in the
        // order of this method's parameters.
        GpsArea area = new GpsArea(maxLat, minLon, minLat, maxLon);
        for (AirspaceArea a : areas) {
            // Each area is deleted by id as soon as MapUtil reports it inside the box, so a
            // failure partway through leaves the earlier deletions in place.
            if (MapUtil.isAirspaceInsideArea(map, a, area)) {
                log.debug("Deleting " + a);
                airspaceService.deleteAirspaceAreaById(a.getId());
            }
        }
    }
}
