/*
 * Serves airport, runway, ILS and VFR-point data to callers by delegating to the SQL, airport and
 * VFR-point services, which are all built over one DataSource. Query results are turned into
 * GpsPlace or DTO lists, and a null list from the service becomes an empty list. Bulk inserts,
 * including the CSV import, run every insert through a single Hibernate session that is closed in
 * a finally block. The truncate methods empty child tables before their parent tables and stop at
 * the first step that fails. Two routines estimate magnetic variation: one interpolates it from
 * nearby airports, the other measures stored values against a field model.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.comparator.AirportDistanceComparator;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.dto.RunwayDTO;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.AirportService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.sql.service.VfrPointService;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.geo.GeomagneticField;
import main.java.guru.vfrflight.util.geo.WmmCoeff2005;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class AirportFacade extends BaseFacade {
    private final static Logger log = Logger.getLogger(AirportFacade.class);
    private final SqlService sqlService;
    private final AirportService airportService;
    private final VfrPointService vfrPointService;

    public AirportFacade(DataSource dataSource) {
        super(dataSource);
        sqlService = new SqlService(dataSource);
        airportService = new AirportService(dataSource);
        vfrPointService = new VfrPointService(dataSource);
    }

    /**
     * When truncateTable is set, the airport tables and their child tables are emptied first.
     * Every airport is then inserted through the same session, which is closed even if an insert
     * throws.
     */
    public void insertAirports(List<Airport> airports, boolean truncateTable) {
        if (truncateTable) {
            truncateAirportsTable();
        }

        Session session = dataSource.getHibernateSession();
        try {
            for (Airport a : airports) {
                airportService.insertAirport(a, session);
            }
            session.clear();
            session.flush();
        } finally {
            session.close();
        }
    }

    /**
     * @return the sqlService
     */
    public SqlService getSqlService() {
        return sqlService;
    }

    /**
     * @return the airportService
     */
    public AirportService getAirportService() {
        return airportService;
    }

    /**
     * The && chain short-circuits, so a false from any step stops the later ones and is returned.
     * Child tables are emptied before the airports table itself, and the id sequence is reset
     * first.
     */
    public boolean truncateAirportsTable() {
        return airportService.resetAirportsIdSequence()
                && truncateAirportFreqTable()
                && truncateAirportStartsTable()
                && truncateAirportRunwaysTable()
                && truncateApronsTable()
                && truncateTaxiwaysTable()
                && truncateTaxiNames()
                && sqlService.truncateTable("airports");
    }

    public boolean truncateVfrPointsTable() {
        return sqlService.truncateTable("vfr_points");
    }

    public boolean truncateAirportFreqTable() {
        return sqlService.truncateTable("airport_freq");
    }

    public boolean truncateAirportStartsTable() {
        return sqlService.truncateTable("airport_start");
    }

    public boolean truncateTaxiwaysTable() {
        return sqlService.truncateTable("taxiways");
    }

    public boolean truncateTaxiNames() {
        return sqlService.truncateTable("taxi_names");
    }

    /**
     * Resets the runway id sequence, then empties ILS rows before runways. A false from any step
     * skips the steps after it.
     */
    public boolean truncateAirportRunwaysTable() {
        return airportService.resetAirportRunwaysIdSequence()
                && truncateIlsTable()
                && sqlService.truncateTable("runways");
    }

    /**
     * Apron vertices are emptied before aprons, after the apron id sequence is reset.
     */
    public boolean truncateApronsTable() {
        return airportService.resetApronsIdSequence()
                && truncateApronVerticesTable()
                && sqlService.truncateTable("aprons");
    }

    public boolean truncateApronVerticesTable() {
        return sqlService.truncateTable("apron_vertices");
    }

    public boolean truncateIlsTable() {
        return sqlService.truncateTable("ils");
    }

    /**
     * Builds each place from the airport's coordinates and ident. A null elevation is passed
     * through as null rather than as 0.
     */
    public List<GpsPlace> findAirportsByIdent(String icaoId) {
        AirportFilter criteria = new AirportFilter();
        criteria.setIdent(icaoId);

        List<Airport> airports = getAirportService().findAirportsByCriteria(criteria);

        if (airports == null) {
            log.error("Unexpected error -> SqlUtil.findAirportsById(" + icaoId + ")");
            return new ArrayList<GpsPlace>();
        }
        List<GpsPlace> results = new ArrayList<GpsPlace>(airports.size());

        for (Airport a : airports) {
            GpsPlace place = new GpsPlace(new GpsCoord(a.getLat()), new GpsCoord(a.getLon()), a.getIdent(), (a.getElev() != null ? a.getElev().doubleValue() : null));
            place.setDesc(a.getName() + " (" + a.getIdent() + ")");
            results.add(place);
        }
        return results;
    }

    public List<GpsPlace> getAirportsInArea(GpsArea area) {
        List<Airport> airports = getAirportService().findAirportsInArea(area);

        if (airports == null) {
            log.error("Unexpected error -> SqlUtil.findAirportsInArea(" + area + ")");
            return new ArrayList<GpsPlace>();
        }
        List<GpsPlace> results = new ArrayList<GpsPlace>(airports.size());

        for (Airport a : airports) {
            results.add(a.getGpsPlace());
        }
        return results;
    }

    public List<Airport> findAirportsInArea(GpsArea area) {
        return airportService.findAirportsInArea(area);
    }

    /**
     * A null query goes to the service unchanged. A query that trims to empty, such as "  ",
     * returns an empty list without touching the service.
     */
    public List<GpsPlace> findAirports(String query, boolean sort) {
        if (query != null) {
            query = query.trim();
        }

        if (query == null || query.length() > 0) {
            List<Airport> airports = getAirportService().findAirports(query, sort);

            if (airports != null) {
                List<GpsPlace> results = new ArrayList<GpsPlace>();
                for (Airport a : airports) {
                    GpsPlace place = a.getGpsPlace();
                    place.setDesc(a.getName() + " (" + a.getIdent() + ")");
                    results.add(place);
                }
                return results;
            }
            log.error("Unexpected error -> SqlUtil.findAirports(" + query + ")");
        }
        return new ArrayList<GpsPlace>();
    }

    /**
     * Each count method passes the entity's fully qualified class name, not a table name, to
     * countRecordsInTable.
     */
    public long getVfrPointsNumber() {
        return sqlService.countRecordsInTable(VfrPoint.class.getName());
    }

    public long getAirportsNumber() {
        return sqlService.countRecordsInTable(Airport.class.getName());
    }

    public long getTaxiwaysNumber() {
        return sqlService.countRecordsInTable(Taxiway.class.getName());
    }

    public long getRunwaysNumber() {
        return sqlService.countRecordsInTable(Runway.class.getName());
    }

    public long getRunwaysWithNotNulPosNumber() {
        return airportService.countRunwaysWithNotNullPos();
    }

    public long getIlsNumber() {
        return sqlService.countRecordsInTable(Ils.class.getName());
    }

    /**
     * Estimate magnetic declination near position from the variation of 2 closest airports
     *
     * @param place the position
     * @return the magnetic declination
     */
    public Double getMagneticDeclinationFromAirports(GpsPlace place) {
        // Searches a square of half-width d around the place, starting at 0.5 and growing by 0.5
        // after each round that finds fewer than two usable airports. The search gives up once d
        // passes 5, so at most 10 rounds run. A result sets d to -1 to end the loop. If no round
        // succeeds, null is returned.
        double d = 0.5;
        GpsArea poi = null;
        AirportDistanceComparator comparator = new AirportDistanceComparator(place);
        Double res = null;
        do {
            poi = new GpsArea(
                    place.getLat().getValue() + d,
                    place.getLon().getValue() - d,
                    place.getLat().getValue() - d,
                    place.getLon().getValue() + d
            );
            List<Airport> airports = new ArrayList<Airport>(airportService.findAirportsInArea(poi));

            // Airports are sorted with a comparator built from the place. Those with a null or
            // zero magvar are skipped, and collection stops at the first two usable ones.
            if (airports.size() >= 2) {
                Collections.sort(airports, comparator);
                List<Airport> result = new ArrayList<Airport>();
                for (Airport airport : airports) {
                    if (airport.getMagvar() == null || airport.getMagvar() == 0) {
                        continue;
                    }

                    result.add(airport);
                    if (result.size() > 1) {
                        break;
                    }
                }

                if (result.size() > 1) {
                    double dist1 = GpsUtil.getDistance(place, result.get(0).getGpsPlace());
                    double dist2 = GpsUtil.getDistance(place, result.get(1).getGpsPlace());
                    double sum = dist1 + dist2;
                    // Each weight is 1 minus the airport's share of the summed distance, so the
                    // nearer airport counts more. For example, with dist1 = 10, dist2 = 30 and
                    // magvars 2 and 4, the weights are 0.75 and 0.25, giving 1.5 + 1.0 = 2.5. The
                    // result is rounded to three decimals.
                    res = Math.round(((1 - (dist1 / sum)) * result.get(0).getMagvar() + (1 - (dist2 / sum)) * result.get(1).getMagvar()) * 1000d) / 1000d;
                    d = -1;
                }
            }
            // Grows the box only while no result has been found, because d is negative once res
            // has been set.
            if (d > 0) {
                d = d + 0.5d;
            }
        } while ((d > 0) & (d <= 5));

        return res;
    }

    public void deleteAirportById(int id) {
        airportService.deleteAirportById(id);

    }

    public Airport findAirportById(int id) {
        return findAirportById(id, null);
    }

    public Airport findAirportById(int id, Session session) {
        return airportService.findAirportById(id, session);
    }

    public List<Airport> findAirportsByCriteria(AirportFilter criteria, boolean withChildren) {
        return airportService.findAirportsByCriteria(criteria, withChildren);
    }

    public List<IlsDTO> getIlsByAirportId(int id) {
        List<IlsDTO> result = new ArrayList<IlsDTO>();

        // The airport is loaded by id, and each of its ILS entries becomes a DTO with null as the
        // second argument.
        Airport airport = airportService.findAirportById(id);
        for (Ils ils : airport.getAllIls()) {
            result.add(new IlsDTO(ils, null));
        }

        return result;
    }

    public List<RunwayDTO> getRunwaysByAirportId(int id, boolean withChildren) {
        List<RunwayDTO> result = new ArrayList<RunwayDTO>();

        Airport airport = airportService.findAirportById(id);
        for (Runway r : airport.getRunways()) {
            result.add(new RunwayDTO(r, withChildren));
        }

        return result;
    }

    public List<Ils> findIlsInArea(GpsArea area) {
        return airportService.findIlsInArea(area);
    }

    /**
     * With a null region, every airport is loaded through findAirports(null, false); otherwise
     * only airports inside the region are used.
     */
    public void calculateMagneticDeclinationError(GpsArea region) {
        List<Airport> airports = null;
        if (region == null) {
            airports = airportService.findAirports(null, false);
        } else {
            airports = airportService.findAirportsInArea(region);
        }

        // Covers each month from 1990 through 2005, which is 192 runs. Each run uses a fresh field
        // model built from the 2005 coefficients and evaluates it on the first day of that month.
        for (int year = 1990; year <= 2005; year++) {
            for (int month = 01; month <= 12; month++) {
                GeomagneticField geoField = new GeomagneticField(new WmmCoeff2005());
                double diff = 0;
                for (Airport a : airports) {
                    if (a.getMagvar() != null) {
                        // GregorianCalendar months are zero-based
                        geoField.calculate(
                                a.getLat().floatValue(),
                                a.getLon().floatValue(),
                                // A missing elevation counts as sea level.
                                (float) UnitUtil.recalculateAltitude(a.getElev() != null ? a.getElev().intValue() : 0, "ft", "m", false),
                                new GregorianCalendar(year, month - 1, 1).getTimeInMillis());

                        // Adds up the squared difference between the stored magvar and the model
                        // declination. Airports without a magvar add nothing. Elevation is
                        // converted from feet to metres before the model is called.
                        diff += Math.pow((double) a.getMagvar() - geoField.getDeclination(), 2.0);
                    }
                }
                // The logged figure is the plain sum of squares for that month.
                log.info("[" + year + "/" + month + "] Med / Avg:   " + diff);
            }
        }
    }

    public List<VfrPointDTO> findVfrPointsInArea(GpsArea area) {
        List<VfrPointDTO> results = new ArrayList<VfrPointDTO>();
        List<VfrPoint> points = vfrPointService.findVfrPointsInArea(area);

        for (VfrPoint v : points) {
            results.add(new VfrPointDTO(v));
        }

        return results;
    }

    /**
     * The description of each place is set to its own name before the place is returned.
     */
    public List<GpsPlace> findVfrPoints(String query) {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        List<VfrPoint> points = vfrPointService.findVfrPoints(query);

        for (VfrPoint v : points) {
            GpsPlace p = v.getGpsPlace();
            p.setDesc(p.getName());
            results.add(p);
        }

        return results;
    }

    /**
     * Works the same way as insertAirports, but clears only the VFR point table first when asked.
     */
    public void insertVfrPoints(List<VfrPoint> points, boolean truncateTable) {
        if (truncateTable) {
            this.truncateVfrPointsTable();
        }
        Session session = dataSource.getHibernateSession();
        try {
            for (VfrPoint v : points) {
                vfrPointService.insertVfrPoint(v, session);
            }

            session.clear();
            session.flush();
        } finally {
            session.close();
        }
    }

    public void deleteVfrPoints(String name, Double minLat, Double minLon, Double maxLat, Double maxLon) {
        vfrPointService.deleteVfrPoints(name, minLat, minLon, maxLat, maxLon);
    }

    public void deleteAirports(String ident, Double minLat, Double minLon, Double maxLat, Double maxLon) {
        airportService.deleteAirports(ident, minLat, minLon, maxLat, maxLon);
    }

    /**
     * Runs only while the SqlConnector singleton reports the server as running; otherwise it logs
     * and returns false. Returns true only after the whole file has been read.
     */
    public boolean importAirports() {
        if (SqlConnector.getInstance().isServerRunning()) {
            log.info("Importing airports ...");

            Session session = dataSource.getHibernateSession();
            BufferedReader br = null;
            int total = 0;
            try {
                br = new BufferedReader(new FileReader("tmp/airports.csv"));
                // The tables are emptied only after the file has opened, so a missing file leaves
                // the existing data in place.
                this.truncateAirportsTable();

                int lineNo = 0;
                String line = null;
                String[] split = null;
                // The first line is a header and is read without being parsed.
                br.readLine(); // skip header line
                while ((line = br.readLine()) != null) {
                    // Doubled quotes are removed from the line before it is split on commas.
                    split = StringUtil.splitCsvLine(',', line.replace("\"\"", ""));

                    log.trace("importAirports: line " + lineNo++);

                    // Rows need at least seven fields, and rows whose column 2 is "closed" are
                    // skipped. Column 1 becomes the upper-cased ident, column 3 the name, columns
                    // 4 and 5 the latitude and longitude, and column 6 the elevation.
                    if (split.length > 6 && !"closed".equals(split[2])) {
                        try {
                            Airport airport = new Airport();

                            // A blank elevation leaves the field unset. A non-numeric value
                            // throws, so the row is logged and skipped without stopping the
                            // import.
                            if (split[6].trim().length() > 0) {
                                airport.setElev(Integer.valueOf(split[6]));
                            }

                            airport.setIdent(split[1].toUpperCase());
                            airport.setName(split[3]);
                            airport.setLat(Double.valueOf(split[4]));
                            airport.setLon(Double.valueOf(split[5]));

                            this.airportService.insertAirport(airport, session);

                            // Only airports that received an id are counted. Available memory is
                            // checked every 100 counted airports.
                            if (airport.getId() != null) {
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
                // Records that the airports table now comes from the data files.
                SettingsBean.getInstance().setAirportsTableSource("DATAFILES");

                log.info("Finished importing " + total + " airports");

                return true;
            } catch (FileNotFoundException e) {
                log.error("Couldn't load airports data file tmp/airports.csv", e);
            } catch (IOException e) {
                log.error("Couldn't load airports data file tmp/airports.csv", e);
            } finally {
                // The session is flushed and closed and the reader is closed on every path,
                // including after an IOException.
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
            log.error("Couldn't import airports data: HSQL server is not running");
        }
        return false;
    }

    public Set<String> findAllAirportsIdents() {
        return airportService.findAllAirportsIdents();
    }

    public void deleteVfrPointById(Integer id) {
        vfrPointService.deleteVfrPointById(id);

    }
}
