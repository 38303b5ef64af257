/*
 * Turns FSX/P3D scenery into database rows in two phases. First, importFromBglFile runs the
 * converter on each BGL file, and readBglXml walks the direct children of the XML root. It fills
 * the shared BglImportBean with airports, navaids, waypoints and airspaces, and this instance's
 * route list with route segments; put and the airport map merge duplicates so the file read last
 * wins. Second, each insert method opens one Hibernate session and passes every collected object
 * to a service, while step moves the wait dialog within the caller's progress slice. Route ends
 * resolve against the collected waypoints and navaids only when insertRoutes or getRoutes runs, so
 * every file should be read first.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import main.java.guru.vfrflight.core.fsx.BglImportBean;
import main.java.guru.vfrflight.core.fsx.BglImportDeleteAirport;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.AirportService;
import main.java.guru.vfrflight.sql.service.AirspaceService;
import main.java.guru.vfrflight.sql.service.IfrRouteService;
import main.java.guru.vfrflight.sql.service.NavaidService;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.FsxP3DCalculator;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * FSX/P3D scenery import. Each BGL file is turned into XML by bglxml.exe (run as
 * "bglxml.exe file.bgl file.xml" in the working directory); the XML is the scenery compiler's
 * source form: an FSData root holding Airport (with Runway/Ils, Com, Start, Helipad, TaxiwayPoint,
 * TaxiwayPath, TaxiName, Aprons and DeleteAirport), Vor, Ndb, Waypoint (with Route), Boundary and
 * Geopol elements. Positions are decimal degrees or "N50 5.12" / "N50 05 07.20"; lengths and
 * altitudes carry a unit suffix (M, F, N), metres without one. What is read goes into the
 * BglImportBean (routes stay here, the bean has no place for them); the insert methods then write
 * it to the database. Files are read in layer order, so a later record of the same object
 * replaces an earlier one.
 */
public class BglImportFacade extends ImportFacade {
    private static final Logger log = Logger.getLogger(BglImportFacade.class);

    private static final String EXE_NAME = "bglxml.exe";
    /** Records of the same ident closer than this (degrees) are the same object. */
    private static final double SAME_PLACE_DEG = 0.01;

    /**
     * Magnetic variation for airports, runways and navaids is computed from position by this
     * calculator, not read from the XML.
     */
    private final DeclinationCalculator declCalc = new FsxP3DCalculator();
    private final AirportService airportService;
    private final NavaidService navaidService;
    private final IfrRouteService ifrRouteService;
    private final AirspaceService airspaceService;
    /**
     * Route segments gathered by readWaypoint from every file this instance reads; their end
     * positions stay unset until getRoutes resolves them.
     */
    private final List<Route> routes = new LinkedList<>();

    /**
     * The four services are built on the same data source as the base class.
     */
    public BglImportFacade(DataSource dataSource) {
        super(dataSource);
        this.airportService = new AirportService(dataSource);
        this.navaidService = new NavaidService(dataSource);
        this.ifrRouteService = new IfrRouteService(dataSource);
        this.airspaceService = new AirspaceService(dataSource);
    }

    /**
     * Runs bglxml.exe (already copied into workingDir) on the file and reads the XML it writes.
     *
     * @return false when the conversion or the reading fails; the file is then skipped
     */
    public boolean importFromBglFile(BglImportBean importBean, File bglFile, String workingDir) {
        String name = bglFile.getName();
        int dot = name.lastIndexOf('.');
        // The XML goes into workingDir under the BGL's base name, e.g. AP123.bgl gives AP123.xml;
        // a name whose only dot is its first character keeps the whole name, so .bgl gives
        // .bgl.xml.
        File xmlFile = new File(workingDir, (dot > 0 ? name.substring(0, dot) : name) + ".xml");
        try {
            // The converter's output and error streams are merged and discarded, so nothing it
            // prints can fill a pipe and hold up waitFor.
            Process p = new ProcessBuilder(new File(workingDir, EXE_NAME).getAbsolutePath(),
                    bglFile.getAbsolutePath(), xmlFile.getAbsolutePath())
                    .directory(new File(workingDir)).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            int rc = p.waitFor();
            // A zero exit code alone is not enough: the XML must also exist before it is read.
            if (rc != 0 || !xmlFile.exists()) {
                log.error("Couldn't convert " + bglFile + " (exit code " + rc + ")");
                return false;
            }
            return readBglXml(importBean, xmlFile);
        } catch (IOException e) {
            log.error("Couldn't run " + EXE_NAME + " for " + bglFile, e);
            return false;
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the calling thread still see the interruption
            // after this file is skipped.
            Thread.currentThread().interrupt();
            return false;
        } finally {
            // The XML is deleted in every outcome, after it has been read, so converted files do
            // not pile up in the working directory.
            xmlFile.delete();
        }
    }

    /**
     * Reads one converted scenery file into the bean, as the import flags of the bean direct.
     *
     * @return false when the file is not readable XML
     */
    public boolean readBglXml(BglImportBean importBean, File xmlFile) {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Any document with a DOCTYPE is rejected, so no DTD or external entity is loaded; a
            // parser that lacks this feature throws ParserConfigurationException here, which also
            // makes the method return false.
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setExpandEntityReferences(false);
            DocumentBuilder builder = f.newDocumentBuilder();
            doc = builder.parse(xmlFile);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            log.error("Couldn't read " + xmlFile, e);
            return false;
        }
        // Only direct children of the root are read, and unknown tags fall to default and are
        // ignored. Each record is handled on its own, so one bad record costs only itself.
        for (Element e : children(doc.getDocumentElement(), null)) {
            try {
                switch (e.getTagName()) {
                case "Airport":
                    if (importBean.isImportAirports()) {
                        readAirport(importBean, e);
                    }
                    break;
                case "Vor":
                    if (importBean.isImportNavaids()) {
                        // VORs are bucketed by the first letter of the ident and NDBs by the whole
                        // ident; findFix relies on both layouts.
                        Navaid n = readNavaid(e, vorType(e));
                        put(importBean.getVors(), key(n.getIdent()), n);
                    }
                    break;
                case "Ndb":
                    if (importBean.isImportNavaids()) {
                        Navaid n = readNavaid(e, "NDB");
                        put(importBean.getNdbs(), n.getIdent(), n);
                    }
                    break;
                case "Waypoint":
                    if (importBean.isImportWaypoints()) {
                        readWaypoint(importBean, e);
                    }
                    break;
                case "Boundary":
                    if (importBean.isImportBoundaries()) {
                        addAirspace(importBean, readBoundary(e, airspaceType(e.getAttribute("type"))));
                    }
                    break;
                case "Geopol":
                    if (importBean.isImportGeopol()) {
                        addAirspace(importBean, readBoundary(e, AirspaceType.GEOPOL));
                    }
                    break;
                default:
                    break;
                }
            } catch (IllegalArgumentException ex) {
                // A record with a missing or bad value is skipped; the rest of the file is read.
                log.error("Invalid " + e.getTagName() + " record in " + xmlFile + ": " + ex.getMessage());
            }
        }
        // Returns true even when records were skipped; only an unreadable file gives false.
        return true;
    }

    public int insertAirports(BglImportBean importBean, int progressFrom, int progressTo) {
        List<Airport> airports = importBean.getAirportsAsList();
        MapFacade mapFacade = new MapFacade(dataSource);
        // The airport list is prepared by the set helpers before any insert runs; the navaid one
        // runs only when navaids were imported.
        List<Elevation> elevations = mapFacade.findElevations(0);
        setMountanousAirports(airports, elevations);
        setHardenedAirports(airports);
        if (importBean.isImportNavaids()) {
            setNdbVorAirports(airports, importBean.getVorsAsList(), importBean.getNdbsAsList());
        }
        return insertAll(airports, airportService::insertAirport, progressFrom, progressTo);
    }

    public int insertVors(BglImportBean importBean, int progressFrom, int progressTo) {
        // values flattens the per-key lists, so every VOR kept after duplicate removal is
        // inserted.
        return insertAll(values(importBean.getVors()), navaidService::insertNavaid, progressFrom, progressTo);
    }

    public int insertNdbs(BglImportBean importBean, int progressFrom, int progressTo) {
        return insertAll(values(importBean.getNdbs()), navaidService::insertNavaid, progressFrom, progressTo);
    }

    public int insertWaypoints(BglImportBean importBean, int progressFrom, int progressTo) {
        return insertAll(values(importBean.getWaypoints()), ifrRouteService::insertWaypoint, progressFrom, progressTo);
    }

    /**
     * Writes the route segments read so far. A segment's end is looked up by ident and region
     * among the waypoints, then among the navaids; a segment whose end is not found is dropped.
     */
    public int insertRoutes(BglImportBean importBean, int progressFrom, int progressTo) {
        return insertAll(getRoutes(importBean), ifrRouteService::insertRoute, progressFrom, progressTo);
    }

    public int insertBoundaries(BglImportBean importBean, int progressFrom, int progressTo) {
        return insertAll(importBean.getAirspaces(), airspaceService::insertAirspace, progressFrom, progressTo);
    }

    /**
     * The route segments read so far whose end could be found, with the end position set.
     */
    public List<Route> getRoutes(BglImportBean importBean) {
        // The Route objects themselves receive their end position, so the lookup is repeated on
        // each call and the found positions stay on the routes.
        List<Route> resolved = new ArrayList<>(routes.size());
        for (Route r : routes) {
            // The lookup is by next ident and region; an empty region matches the first fix of
            // that ident.
            double[] to = findFix(importBean, r.getNextIdent(), r.getNextRegion());
            if (to != null) {
                r.setToLat(to[0]);
                r.setToLon(to[1]);
                resolved.add(r);
            } else {
                log.debug("Route end not found: " + r.getNextIdent() + " " + r.getNextRegion());
            }
        }
        return resolved;
    }

    // ====================================================================================
    // PRIVATE
    // ====================================================================================

    /**
     * Inserts the items in one session, which is closed even when an insert throws, and returns
     * how many were inserted.
     */
    private <T> int insertAll(List<T> items, BiConsumer<T, Session> insert, int progressFrom, int progressTo) {
        // One session serves the whole list, and rows are flushed once at the end. A throwing
        // insert skips the flush; the session is closed and the exception propagates.
        Session session = dataSource.getHibernateSession();
        int i = 0;
        try {
            for (T item : items) {
                insert.accept(item, session);
                // i is the count before this insert, so step sees 0, 1, 2 and so on, and the value
                // left after the loop equals items.size().
                i = step(i, items.size(), progressFrom, progressTo);
            }
            session.flush();
        } finally {
            session.close();
        }
        return i;
    }

    /**
     * Counts one insert, checks the memory every 100 inserts and moves the progress bar within
     * its slice.
     */
    private int step(int i, int total, int progressFrom, int progressTo) {
        // Runs at the 1st, 101st, 201st insert and so on. Example: slice 10 to 30, 500 items and i
        // = 200 give 10 + 20 * 200 / 500 = 18 with integer division; Math.max guards the division
        // against a zero total.
        if ((i % 100) == 0) {
            HibernateUtil.checkAvailableMemory();
            PleaseWaitDialog.getInstance().setProgress(progressFrom + (progressTo - progressFrom) * i / Math.max(total, 1));
        }
        return i + 1;
    }

    private void readAirport(BglImportBean importBean, Element e) {
        Airport airport = new Airport();
        // ident, lat and lon are required, so an airport without them throws and readBglXml skips
        // it whole; an absent alt gives a null elevation.
        airport.setIdent(required(e, "ident"));
        airport.setName(e.getAttribute("name"));
        airport.setLat(coord(required(e, "lat")));
        airport.setLon(coord(required(e, "lon")));
        airport.setElev(feet(e.getAttribute("alt")));
        double magvar = declCalc.getMagneticDeclination(new GpsPlace(airport.getLat(), airport.getLon()));
        airport.setMagvar(magvar);

        BglImportDeleteAirport delete = null;
        // TaxiwayPoint and TaxiName children are collected once so every TaxiwayPath can look up
        // its ends and name by index.
        List<Element> points = children(e, "TaxiwayPoint");
        List<Element> names = children(e, "TaxiName");
        // Children are handled in document order; a failing part is logged and dropped on its own.
        for (Element c : children(e, null)) {
            try {
                readAirportPart(importBean, airport, c, points, names);
            } catch (IllegalArgumentException ex) {
                // A part with a missing or bad value is skipped; the airport is kept.
                log.error("Invalid " + c.getTagName() + " of airport " + airport.getIdent() + ": " + ex.getMessage());
            }
            // DeleteAirport falls to readAirportPart's default branch and is read here instead;
            // with several of them, the last one wins.
            if ("DeleteAirport".equals(c.getTagName())) {
                delete = new BglImportDeleteAirport();
                delete.setDeleteAllFrequencies(flag(c, "deleteAllFrequencies"));
                delete.setDeleteAllHelipads(flag(c, "deleteAllHelipads"));
                delete.setDeleteAllRunways(flag(c, "deleteAllRunways"));
                delete.setDeleteAllStarts(flag(c, "deleteAllStarts"));
                delete.setDeleteAllAprons(flag(c, "deleteAllAprons"));
                delete.setDeleteAllTaxiways(flag(c, "deleteAllTaxiways"));
            }
        }

        // earlier holds the airport kept under the same ident from a file read before this one.
        List<Airport> earlier = importBean.getAirports().get(airport.getIdent());
        // With no DeleteAirport, or with every flag TRUE, the new record replaces the earlier one
        // outright. Example: with only deleteAllRunways TRUE, the old frequencies, starts,
        // taxiways, names and aprons are kept, and runways come only from the new record.
        if (earlier != null && delete != null && !delete.isAllTrue()) {
            // What the DeleteAirport record does not delete stays from the earlier record.
            for (Airport old : earlier) {
                if (!delete.isDeleteAllRunways()) {
                    airport.getRunways().addAll(old.getRunways());
                }
                if (!delete.isDeleteAllFrequencies()) {
                    airport.getFrequencies().addAll(old.getFrequencies());
                }
                // Starts and helipads share one list, so the old starts are carried over unless
                // both flags are TRUE.
                if (!delete.isDeleteAllStarts() || !delete.isDeleteAllHelipads()) {
                    airport.getStarts().addAll(old.getStarts());
                }
                if (!delete.isDeleteAllTaxiways()) {
                    airport.getTaxiways().addAll(old.getTaxiways());
                    airport.getTaxiNames().addAll(old.getTaxiNames());
                }
                if (!delete.isDeleteAllAprons()) {
                    airport.getAprons().addAll(old.getAprons());
                }
            }
        }
        // The main runway is picked after merging, so runways kept from the earlier record count.
        setMainRunway(airport);
        // The new one-element list replaces whatever was under the ident; scalar fields such as
        // name, elevation and heli come only from the new record.
        List<Airport> list = new LinkedList<>();
        list.add(airport);
        importBean.getAirports().put(airport.getIdent(), list);
    }

    private void readAirportPart(BglImportBean importBean, Airport airport, Element c, List<Element> points,
            List<Element> names) {
        switch (c.getTagName()) {
        case "Runway":
            if (importBean.isImportRunways()) {
                airport.getRunways().add(readRunway(importBean, c));
            }
            break;
        case "Com":
            if (importBean.isImportFrequencies()) {
                AirportFreq f = new AirportFreq();
                // frequency is required, and a non-numeric value throws and drops only this Com.
                f.setFrequency(Double.valueOf(required(c, "frequency")));
                f.setName(c.getAttribute("name"));
                // The type is matched to AirportFreqType by its upper-cased name; an unknown or
                // absent type becomes OTHER.
                f.setType(enumValue(AirportFreqType.class, c.getAttribute("type"), AirportFreqType.OTHER));
                airport.getFrequencies().add(f);
            }
            break;
        case "Start":
            if (importBean.isImportStarts()) {
                AirportStart s = new AirportStart();
                s.setLat(coord(required(c, "lat")));
                s.setLon(coord(required(c, "lon")));
                // When alt is absent, the start's elevation is null; it does not fall back to the
                // airport elevation.
                s.setHeading(GpsUtil.normalizeCourse(Double.valueOf(required(c, "heading"))));
                s.setElev(c.hasAttribute("alt") ? feet(c.getAttribute("alt")) : null);
                // The number attribute names the start; without one, the type is used instead.
                s.setName(c.getAttribute("number").isEmpty() ? c.getAttribute("type") : c.getAttribute("number"));
                airport.getStarts().add(s);
            }
            break;
        case "Helipad":
            // As in the X-Plane import, a helipad makes a heliport and, when starts are imported,
            // becomes a start.
            if (importBean.isImportStarts()) {
                AirportStart s = new AirportStart();
                s.setLat(coord(required(c, "lat")));
                s.setLon(coord(required(c, "lon")));
                // A helipad without a heading gets 0.
                s.setHeading(GpsUtil.normalizeCourse(c.hasAttribute("heading") ? Double.valueOf(c.getAttribute("heading")) : 0d));
                s.setName("H");
                airport.getStarts().add(s);
            }
            // heli is set even when starts are not imported.
            airport.setHeli(true);
            break;
        case "TaxiwayPath":
            if (importBean.isImportTaxiways()) {
                readTaxiwayPath(airport, c, points, names);
            }
            break;
        case "Aprons":
            if (importBean.isImportTaxiways()) {
                // Each apron is added after its vertices. A vertex without lat or lon throws,
                // which drops that apron and the ones after it in this Aprons element, while
                // aprons added before it stay.
                for (Element a : children(c, "Apron")) {
                    Apron apron = new Apron();
                    for (Element v : children(a, "Vertex")) {
                        ApronVertex vertex = new ApronVertex();
                        vertex.setLat(coord(required(v, "lat")));
                        vertex.setLon(coord(required(v, "lon")));
                        apron.getVertices().add(vertex);
                    }
                    airport.getAprons().add(apron);
                }
            }
            break;
        default:
            break;
        }
    }

    private Runway readRunway(BglImportBean importBean, Element e) {
        Runway rwy = new Runway();
        rwy.setLat(coord(required(e, "lat")));
        rwy.setLon(coord(required(e, "lon")));
        rwy.setElev(feet(e.getAttribute("alt")));
        // Length and width are converted to metres from their unit suffix, e.g. 5000F gives 1524.
        rwy.setLength(meters(required(e, "length")));
        rwy.setWidth(meters(required(e, "width")));
        double magvar = declCalc.getMagneticDeclination(new GpsPlace(rwy.getLat(), rwy.getLon()));
        rwy.setMagvar(magvar);
        // Stored magnetic, as the other imports do.
        rwy.setHeading(GpsUtil.normalizeCourse(Double.valueOf(required(e, "heading")) - magvar));
        rwy.setSurface(enumValue(Surface.class, e.getAttribute("surface"), Surface.UNKNOWN));
        String number = e.getAttribute("number");
        // One or two digits give the number, e.g. 09 gives 9; any other non-empty text goes to
        // desc, and an empty attribute sets neither.
        if (number.matches("^[0-9]{1,2}$")) {
            rwy.setNumber(Integer.valueOf(number));
        } else if (!number.isEmpty()) {
            rwy.setDesc(number);
        }
        // primaryDesignator is preferred, and designator is the fallback.
        rwy.setDesignator(designator(e.getAttribute("primaryDesignator").isEmpty() ? e.getAttribute("designator") : e.getAttribute("primaryDesignator")));
        rwy.setSecondaryDesignator(designator(e.getAttribute("secondaryDesignator")));
        if (importBean.isImportIls()) {
            for (Element i : children(e, "Ils")) {
                Ils ils = new Ils();
                ils.setLat(coord(required(i, "lat")));
                ils.setLon(coord(required(i, "lon")));
                ils.setAlt(feet(i.getAttribute("alt")));
                // The ILS heading is stored as read, without subtracting magvar, and the ILS takes
                // the runway's magvar.
                ils.setHeading(Double.valueOf(required(i, "heading")));
                ils.setFrequency(Double.valueOf(required(i, "frequency")));
                ils.setIdent(i.getAttribute("ident"));
                ils.setName(i.getAttribute("name"));
                ils.setMagvar(magvar);
                // Width and pitch both default to 3.0; gs is true when there is a GlideSlope
                // child, and pitch comes from the first one.
                ils.setWidth(i.hasAttribute("width") ? Double.valueOf(i.getAttribute("width")) : 3.0);
                List<Element> gs = children(i, "GlideSlope");
                ils.setGs(!gs.isEmpty());
                ils.setPitch(!gs.isEmpty() && gs.get(0).hasAttribute("pitch") ? Double.valueOf(gs.get(0).getAttribute("pitch")) : 3.0);
                // Only the presence of a Dme child is recorded; none of its attributes are read.
                ils.setDme(!children(i, "Dme").isEmpty());
                rwy.getIls().add(ils);
            }
        }
        return rwy;
    }

    /**
     * A named TAXI path between two TaxiwayPoints (by index) becomes a taxiway segment, with its
     * name label in the middle.
     */
    private void readTaxiwayPath(Airport airport, Element e, List<Element> points, List<Element> names) {
        // Paths of any other type are dropped without a log entry.
        if (!"TAXI".equals(e.getAttribute("type"))) {
            return;
        }
        // start and end are matched as text against index, so 7 finds index 7 but not 07; a path
        // with an unmatched end is dropped without an error.
        Element from = byIndex(points, e.getAttribute("start"));
        Element to = byIndex(points, e.getAttribute("end"));
        if (from == null || to == null) {
            return;
        }
        Taxiway t = new Taxiway();
        t.setFromLat(coord(required(from, "lat")));
        t.setFromLon(coord(required(from, "lon")));
        t.setToLat(coord(required(to, "lat")));
        t.setToLon(coord(required(to, "lon")));
        // The width is null when the attribute is absent.
        t.setWidth(e.hasAttribute("width") ? meters(e.getAttribute("width")) : null);
        // The name attribute is an index into the TaxiName elements, not the name text itself.
        Element name = byIndex(names, e.getAttribute("name"));
        if (name != null) {
            t.setName(name.getAttribute("name"));
        }
        airport.getTaxiways().add(t);
        // Only a named segment gets a label.
        if (t.getName() != null && !t.getName().isEmpty()) {
            airport.getTaxiNames().add(new TaxiName(t));
        }
    }

    /**
     * Main runway (longest), its length, and for an airport without runways nothing.
     */
    private void setMainRunway(Airport airport) {
        Runway main = null;
        for (Runway r : airport.getRunways()) {
            // Because of >=, the last of several equally long runways becomes the main one.
            if (main == null || r.getLength() >= main.getLength()) {
                main = r;
            }
        }
        if (main != null) {
            airport.setMainLength((int) Math.round(main.getLength()));
            // mainRwy adds magvar back to the stored heading and wraps into 0 to 359, e.g. heading
            // 358.6 with magvar 2.0 rounds to 361, which wraps to 1.
            airport.setMainRwy(Math.floorMod((int) Math.round(main.getHeading() + main.getMagvar()), 360));
        }
    }

    private Navaid readNavaid(Element e, String type) {
        Navaid n = new Navaid();
        n.setIdent(required(e, "ident"));
        n.setName(e.getAttribute("name"));
        n.setType(type);
        n.setLat(coord(required(e, "lat")));
        n.setLon(coord(required(e, "lon")));
        n.setAlt(feet(e.getAttribute("alt")));
        // frequency is required; the navaid type is passed along to setFreq.
        n.setFreq(Double.valueOf(required(e, "frequency")), type);
        // The region may be empty; findFix treats an empty region in a route as a match for any
        // region.
        n.setRegion(e.getAttribute("region"));
        n.setMagvar(declCalc.getMagneticDeclination(new GpsPlace(n.getLat(), n.getLon())));
        return n;
    }

    private static String vorType(Element e) {
        // dmeOnly wins over the other DME markers; otherwise a dme flag or a Dme child makes
        // VOR-DME.
        if (flag(e, "dmeOnly")) {
            return "DME";
        }
        return flag(e, "dme") || !children(e, "Dme").isEmpty() ? "VOR-DME" : "VOR";
    }

    private void readWaypoint(BglImportBean importBean, Element e) {
        // waypointIdent, lat and lon are required; a bad value drops the waypoint together with
        // its routes.
        Waypoint w = new Waypoint(required(e, "waypointIdent"), WaypointType.IFR,
                coord(required(e, "lat")), coord(required(e, "lon")));
        w.setRegion(e.getAttribute("waypointRegion"));
        // The waypoint is stored before its routes are read. A Next without waypointIdent throws
        // after that, so the waypoint and the segments before it stay, and the rest are lost.
        put(importBean.getWaypoints(), w.getIdent(), w);
        if (importBean.isImportRoutes()) {
            // Each segment is taken from its start, so a segment is read once.
            for (Element r : children(e, "Route")) {
                for (Element next : children(r, "Next")) {
                    // Each Next child becomes a separate segment named after its Route element;
                    // getRoutes fills in its end position later.
                    Route route = new Route();
                    route.setName(r.getAttribute("name"));
                    route.setFromLat(w.getLat());
                    route.setFromLon(w.getLon());
                    route.setPreviousIdent(w.getIdent());
                    route.setPreviousRegion(w.getRegion());
                    route.setNextIdent(required(next, "waypointIdent"));
                    route.setNextRegion(next.getAttribute("waypointRegion"));
                    routes.add(route);
                }
            }
        }
    }

    private static double[] findFix(BglImportBean importBean, String ident, String region) {
        // Waypoints are searched first, and a null or empty region matches the first waypoint of
        // the ident.
        List<Waypoint> waypoints = importBean.getWaypoints().get(ident);
        if (waypoints != null) {
            for (Waypoint w : waypoints) {
                if (region == null || region.isEmpty() || region.equals(w.getRegion())) {
                    return new double[] { w.getLat(), w.getLon() };
                }
            }
        }
        // The NDBs of the ident and the VOR bucket of its first letter are merged, so the ident
        // check below leaves out VORs that only share that letter.
        List<Navaid> navaids = new ArrayList<>();
        if (importBean.getNdbs().get(ident) != null) {
            navaids.addAll(importBean.getNdbs().get(ident));
        }
        if (ident != null && importBean.getVors().get(key(ident)) != null) {
            navaids.addAll(importBean.getVors().get(key(ident)));
        }
        for (Navaid n : navaids) {
            if (n.getIdent().equals(ident) && (region == null || region.isEmpty() || region.equals(n.getRegion()))) {
                return new double[] { n.getLat(), n.getLon() };
            }
        }
        // null makes getRoutes drop the segment.
        return null;
    }

    /**
     * A boundary is either a Circle or a Start followed by Line points.
     */
    private static AirspaceArea readBoundary(Element e, AirspaceType type) {
        AirspaceArea area = new AirspaceArea(e.getAttribute("name"), type);
        // Altitudes are in feet: a missing or zero bottom counts as ground, and a missing top as
        // unlimited. Example: altitudeMinimum 0 and altitudeMaximum 1000M give GND to 3281 MSL.
        Integer bottom = e.hasAttribute("altitudeMinimum") ? feet(e.getAttribute("altitudeMinimum")) : null;
        Integer top = e.hasAttribute("altitudeMaximum") ? feet(e.getAttribute("altitudeMaximum")) : null;
        area.setBottomAltitude(bottom);
        area.setBottomAltitudeType(bottom == null || bottom == 0 ? AltitudeType.GND : AltitudeType.MSL);
        area.setTopAltitude(top);
        area.setTopAltitudeType(top == null ? AltitudeType.UNLIMITED : AltitudeType.MSL);
        // A Circle sets the centre and radius; Start and Line points become vertices in document
        // order.
        for (Element c : children(e, null)) {
            if ("Circle".equals(c.getTagName())) {
                area.setCircleCenterLat(coord(required(c, "lat")));
                area.setCircleCenterLon(coord(required(c, "lon")));
                // The radius is kept in nautical miles: 5N gives 9260 m, and 9260 / 1852 = 5.0.
                area.setRadius(meters(required(c, "radius")) / 1852d);
            } else if ("Start".equals(c.getTagName()) || "Line".equals(c.getTagName())) {
                area.getVertices().add(new AirspaceAreaVertex(coord(required(c, "lat")), coord(required(c, "lon"))));
            }
        }
        return area;
    }

    private static void addAirspace(BglImportBean importBean, AirspaceArea area) {
        // A polygon needs at least three vertices. A Start with one Line (two vertices) is not
        // added, nor is an area with neither a circle nor vertices.
        if (area.getRadius() != null || area.getVertices().size() > 2) {
            importBean.getAirspaces().add(area);
        }
    }

    private static AirspaceType airspaceType(String type) {
        return enumValue(AirspaceType.class, type, AirspaceType.OTHER);
    }

    private static RunwayDesignator designator(String designator) {
        // An empty or unlisted designator gives null.
        switch (designator) {
        case "LEFT":
            return RunwayDesignator.L;
        case "RIGHT":
            return RunwayDesignator.R;
        case "CENTER":
            return RunwayDesignator.C;
        case "WATER":
            return RunwayDesignator.W;
        case "A":
            return RunwayDesignator.A;
        case "B":
            return RunwayDesignator.B;
        default:
            return null;
        }
    }

    /**
     * Adds an object under its key. An object of the same ident at the same place read earlier
     * (from a lower scenery layer) is replaced.
     */
    private static <K, T> void put(Map<K, List<T>> map, K key, T o) {
        // Every entry of the same ident at the same place is removed before the new one is
        // appended; entries more than 0.01 degrees apart stay side by side.
        List<T> list = map.get(key);
        if (list == null) {
            list = new LinkedList<>();
            map.put(key, list);
        }
        for (Iterator<T> it = list.iterator(); it.hasNext();) {
            if (samePlace(it.next(), o)) {
                it.remove();
            }
        }
        list.add(o);
    }

    private static boolean samePlace(Object a, Object b) {
        double[] pa = position(a);
        double[] pb = position(b);
        // Example: ABC at 50.000/14.000 and then at 50.005/14.008 counts as the same place, but
        // ABC at 50.000/14.020 does not.
        return pa[2] == pb[2] && Math.abs(pa[0] - pb[0]) < SAME_PLACE_DEG && Math.abs(pa[1] - pb[1]) < SAME_PLACE_DEG;
    }

    /** lat, lon and the hash of the ident. */
    private static double[] position(Object o) {
        if (o instanceof Navaid) {
            Navaid n = (Navaid) o;
            return new double[] { n.getLat(), n.getLon(), n.getIdent().hashCode() };
        }
        // Anything that is not a Navaid is read as a Waypoint.
        Waypoint w = (Waypoint) o;
        return new double[] { w.getLat(), w.getLon(), w.getIdent().hashCode() };
    }

    private static Character key(String ident) {
        // An empty ident goes to the ' ' bucket.
        return ident.isEmpty() ? ' ' : ident.charAt(0);
    }

    private static <T> List<T> values(Map<?, List<T>> map) {
        List<T> result = new ArrayList<>();
        for (List<T> l : map.values()) {
            result.addAll(l);
        }
        return result;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<>();
        // Only direct element children are taken; text and whitespace nodes between them are
        // skipped, and a null tag takes every element.
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && (tag == null || tag.equals(n.getNodeName()))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static Element byIndex(List<Element> elements, String index) {
        for (Element e : elements) {
            // The first element with a matching index wins.
            if (e.getAttribute("index").equals(index)) {
                return e;
            }
        }
        return null;
    }

    private static String required(Element e, String attribute) {
        // The value is trimmed. An absent or blank attribute throws IllegalArgumentException,
        // which the record and part loops catch to skip the item.
        if (!e.hasAttribute(attribute) || e.getAttribute(attribute).trim().isEmpty()) {
            throw new IllegalArgumentException("missing " + attribute);
        }
        return e.getAttribute(attribute).trim();
    }

    private static boolean flag(Element e, String attribute) {
        // TRUE matches in any case; an absent attribute reads as empty and gives false.
        return "TRUE".equalsIgnoreCase(e.getAttribute(attribute));
    }

    private static <E extends Enum<E>> E enumValue(Class<E> type, String value, E defaultValue) {
        try {
            // The name is trimmed and upper-cased before matching; Enum.valueOf throws
            // IllegalArgumentException for an unknown or empty name, which yields the default.
            return Enum.valueOf(type, value.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Decimal degrees ("-14.25") or hemisphere, degrees and decimal minutes or minutes and
     * seconds ("N50 5.12", "W14 15 30.5").
     */
    static double coord(String value) {
        String v = value.trim();
        // The first character picks the form: a hemisphere letter in either case, or else a plain
        // number such as -14.25.
        char hem = Character.toUpperCase(v.charAt(0));
        if ("NSEW".indexOf(hem) < 0) {
            return Double.parseDouble(v);
        }
        // Example: N50 5.12 gives 50 + 5.12/60 = 50.0853, and W14 15 30.5 gives -(14 + 15/60 +
        // 30.5/3600) = -14.2585.
        String[] parts = v.substring(1).trim().split("\\s+");
        double deg = Double.parseDouble(parts[0]);
        if (parts.length > 1) {
            deg += Double.parseDouble(parts[1]) / 60d;
        }
        if (parts.length > 2) {
            deg += Double.parseDouble(parts[2]) / 3600d;
        }
        return hem == 'S' || hem == 'W' ? -deg : deg;
    }

    /**
     * A length in metres from a value with the unit suffix M (metres, also the default), F (feet)
     * or N (nautical miles).
     */
    static double meters(String value) {
        String v = value.trim().toUpperCase();
        // A last character that is a digit or a dot means there is no suffix, so the value is
        // already in metres.
        char unit = v.charAt(v.length() - 1);
        if (Character.isDigit(unit) || unit == '.') {
            return Double.parseDouble(v);
        }
        // Example: 1500F gives 457.2, 2.5N gives 4630 and 30M gives 30. Any other letter throws
        // NumberFormatException, which callers treat like a bad value.
        double d = Double.parseDouble(v.substring(0, v.length() - 1));
        switch (unit) {
        case 'F':
            return d * 0.3048;
        case 'N':
            return d * 1852d;
        case 'M':
            return d;
        default:
            throw new NumberFormatException("Unknown unit in " + value);
        }
    }

    /**
     * An altitude in whole feet, units as in meters(); an empty value gives null.
     */
    static Integer feet(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        // Example: 1000M gives 1000 / 0.3048 = 3280.8, rounded to 3281, while 500F goes to metres
        // and back to 500.
        return (int) Math.round(meters(value) / 0.3048);
    }
}
