/*
 * Reads an X-Plane airport data file line by line and turns each airport block into an Airport
 * entity with runways, helipad or start positions and radio frequencies, which it files in the
 * import bean's airport map. execute skips the two header lines, finds each airport header and
 * then reads that airport's rows up to the next empty line, passing runway, frequency and start
 * rows to the private import methods. Once a block is read, it takes the airport's main runway,
 * length, position and magnetic variation from its longest runway. It then adds the airport unless
 * one with the same ident already sits within distance 1. The bean's flags decide which row kinds
 * are kept, and its airports map is the only state written.
 */
package main.java.guru.vfrflight.sql.facade.xp.airport;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.AirportType;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImportUtil;
import main.java.guru.vfrflight.sql.facade.xp.row.AirportRow;
import main.java.guru.vfrflight.sql.facade.xp.row.CommRow;
import main.java.guru.vfrflight.sql.facade.xp.row.HelipadRow;
import main.java.guru.vfrflight.sql.facade.xp.row.LandRunwayRow;
import main.java.guru.vfrflight.sql.facade.xp.row.RunwayRow;
import main.java.guru.vfrflight.sql.facade.xp.row.StartRow;
import main.java.guru.vfrflight.sql.facade.xp.row.WaterRunwayRow;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.RealWorldCalculator;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

/**
 * Import for one airport file whose path is given at construction; results go into the shared
 * XplaneImportBean, not into a return value.
 */
public class AirportImportVer1050_1100 extends AbstractXPlaneImport implements
        XPlaneImport {

    private static final Logger log = Logger
            .getLogger(AirportImportVer1050_1100.class);

    /**
     * One declination calculator shared by all instances; importRunway asks it for the magnetic
     * variation at each runway's midpoint.
     */
    private static final DeclinationCalculator declCalc = new RealWorldCalculator();

    /**
     * Maps the row code of a frequency row to its frequency type; a code missing here gives the
     * AirportFreq a null type rather than skipping it.
     */
    private static final Map<String, AirportFreqType> COMM_TYPE_MAPPINGS;
    static {
        Map<String, AirportFreqType> commMap = new HashMap<String, AirportFreqType>();
        commMap.put("50", AirportFreqType.ATIS);
        commMap.put("51", AirportFreqType.UNICOM);
        commMap.put("52", AirportFreqType.DELIVERY);
        commMap.put("53", AirportFreqType.GROUND);
        commMap.put("54", AirportFreqType.TOWER);
        commMap.put("55", AirportFreqType.APPROACH);
        commMap.put("56", AirportFreqType.DEPARTURE);
        COMM_TYPE_MAPPINGS = Collections.unmodifiableMap(commMap);
    }

    /**
     * Maps numeric surface codes to Surface values; importRunway leaves the surface unset for
     * codes not listed, e.g. 6.
     */
    private static final Map<Integer, Surface> SURFACE_TYPE_MAPPINGS;
    static {
        Map<Integer, Surface> surfaceMap = new HashMap<Integer, Surface>();
        surfaceMap.put(1, Surface.ASPHALT);
        surfaceMap.put(2, Surface.CONCRETE);
        surfaceMap.put(3, Surface.GRASS);
        surfaceMap.put(4, Surface.DIRT);
        surfaceMap.put(5, Surface.GRAVEL);
        surfaceMap.put(12, Surface.SOIL);
        surfaceMap.put(13, Surface.WATER);
        surfaceMap.put(14, Surface.SNOW);
        surfaceMap.put(15, Surface.UNKNOWN);
        SURFACE_TYPE_MAPPINGS = Collections.unmodifiableMap(surfaceMap);
    }

    /**
     * Only stores the path and bean through the superclass; the file is opened later, in execute.
     */
    public AirportImportVer1050_1100(String filename,
            XplaneImportBean importBean) {
        super(filename, importBean);
    }

    /**
     * Returns true once the whole file has been read, and false if it can't be opened or read. The
     * reader is closed in the finally block on every path.
     */
    @Override
    public boolean execute() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filename));

            // Read and skip the file header
            br.readLine();

            // VERSION informations
            br.readLine();

            String line = null;

            // Each pass handles at most one airport block; the loop ends when readLine returns
            // null.
            do {
                line = br.readLine();

                // After a block ends on an empty line, the next line may not be an airport header,
                // so lines are skipped until one is found.
                if (line != null && !XPlaneImportUtil.isAirport(line)) {
                    // Skip all the lines until the next airport
                    do {
                        line = br.readLine();
                    } while (line != null && !XPlaneImportUtil.isAirport(line));
                }

                if (line != null) {
                    AirportRow airportRow = new AirportRow(line);
                    Airport airport = new Airport();

                    airport.setElev(airportRow.getElev());
                    airport.setIdent(airportRow.getIdent());
                    airport.setName(airportRow.getName());

                    // The header line alone decides the HELI_CIVIL type; helipad rows later set
                    // only the heli flag.
                    if (XPlaneImportUtil.isHelipadAirport(line)) {
                        airport.setType(AirportType.HELI_CIVIL);
                    }

                    // Reads the airport's rows until StringUtil.isEmpty accepts a line. The next
                    // outer pass then reads the line after it.
                    do {
                        line = br.readLine();

                        // Runway and helipad rows are always parsed. Frequency and start rows are
                        // tested only when the bean asks for them, so with a flag off those rows
                        // fall through and are ignored.
                        if (!StringUtil.isEmpty(line)) {
                            if (XPlaneImportUtil.isRunway(line)) {
                                // Read the runway
                                importRunway(line, airport);

                            }
                            else if (XPlaneImportUtil.isHelipad(line)) {
                                // An invalid helipad row is dropped completely, so it neither adds
                                // a start nor marks the airport as heli.
                                HelipadRow row = new HelipadRow(line);
                                if (row.isValid()) {
                                    // A helipad becomes a start only when starts are imported.
                                    if (importBean.isImportStarts()) {
                                        // Import heli pad as a start position
                                        AirportStart start = new AirportStart();
                                        start.setLat(row.getLat());
                                        start.setLon(row.getLon());
                                        // Without a true heading the start keeps no heading.
                                        if (row.getTrueHeading() != null) {
                                            start.setHeading(GpsUtil
                                                    .normalizeCourse(row
                                                            .getTrueHeading()));
                                        }
                                        start.setName(row.getDesignator());
                                        airport.getStarts().add(start);
                                    }

                                    // Set the airport as a helipad
                                    airport.setHeli(true);

                                    // Define the airport position
                                    if (airport.isHeli()) {
                                        // The airport takes the position of the last valid helipad
                                        // in the block. If the block also has runways, the
                                        // runway-based position set after the loop overwrites it.
                                        airport.setLat(row.getLat());
                                        airport.setLon(row.getLon());
                                    }
                                }
                            }
                            else if (importBean.isImportFrequencies()
                                    && XPlaneImportUtil.isComm(line)) {
                                // Read the communication frequency
                                importComm(line, airport);

                            }
                            else if (importBean.isImportStarts()
                                    && XPlaneImportUtil.isStart(line)) {
                                // Read the start position
                                importStarts(line, airport);
                            }
                        }
                    } while (!StringUtil.isEmpty(line));

                    // Gets the heading and length of the longest runway
                    if (airport.getRunways().size() == 1) {
                        // importRunway stored the heading with the variation subtracted, so adding
                        // it back and wrapping gives a course from 0 to 359. For example, heading
                        // 355.6 plus magvar 4.8 is 360.4, which rounds to 360 and becomes 0.
                        // Heading 2 with magvar -5 gives -3, which becomes 357.
                        airport.setMainLength((int) Math
                                .round(airport.getRunways().get(0).getLength()));
                        airport.setMainRwy(Math.floorMod((int) Math.round(airport
                                .getRunways().get(0).getHeading()
                                + airport.getRunways().get(0).getMagvar()), 360));

                        // Define the airport position
                        airport.setLat(airport.getRunways().get(0).getLat());
                        airport.setLon(airport.getRunways().get(0).getLon());
                        airport.setMagvar(airport.getRunways().get(0)
                                .getMagvar());
                    }
                    else if (airport.getRunways().size() > 1) {
                        // Because len starts at 0, the first runway is always taken. The
                        // comparison uses >=, so on a tie the later runway wins. The double length
                        // is also compared with the rounded earlier one, so a runway of 1000.2 m
                        // replaces one of 1000.4 m.
                        int len = 0;
                        int rwy = 0;
                        double lat = 0;
                        double lon = 0;
                        Double magvar = null;

                        for (Runway runway : airport.getRunways()) {
                            if (runway.getLength() >= len) {
                                magvar = runway.getMagvar();
                                len = (int) Math.round(runway.getLength());
                                rwy = Math.floorMod((int) Math.round(runway.getHeading()
                                        + magvar), 360);
                                lat = runway.getLat();
                                lon = runway.getLon();
                            }
                        }
                        airport.setMainLength(len);
                        airport.setMainRwy(rwy);

                        // Define the airport position
                        airport.setLat(lat);
                        airport.setLon(lon);
                        airport.setMagvar(magvar);
                    }

                    // Remove the runways when they are not required
                    if (!importBean.isImportRunways()) {
                        airport.getRunways().clear();
                    }

                    // An airport gets a position only from a valid helipad or runway. Without one
                    // it is logged and not imported.
                    if (airport.getLat() != null && airport.getLon() != null) {
                        // One key can hold several airports. An entry counts as a duplicate only
                        // if its ident matches exactly and it lies within distance 1.
                        String key = VfrUtil.getAirportsKey(airport.getIdent());
                        boolean airportExists = false;
                        // Add the airport if doesn't exist yet
                        if (importBean.getAirports().get(key) != null) {
                            for (Airport existing : importBean.getAirports().get(
                                    key)) {

                                if (existing.getIdent().equals(airport.getIdent())) {
                                    // Check the distance between the 2 airports

                                    double dist = GpsUtil.getDistance(
                                            existing.getGpsPlace(),
                                            airport.getGpsPlace());
                                    // The threshold is in GpsUtil.getDistance's units. A
                                    // same-ident airport farther away is stored as a separate
                                    // entry under the same key.
                                    if (dist <= 1) {
                                        airportExists = true;
                                        log.debug("Airport " + airport.getIdent() + " has been already imported");

                                        // Stop checking the other airports
                                        break;
                                    }
                                }
                            }
                        }

                        if (!airportExists) {
                            // Import the airport
                            List<Airport> airports = importBean.getAirports()
                                    .get(key);
                            // A new list is created the first time a key is seen; put then stores
                            // it, or stores the existing list again.
                            if (airports == null) {
                                airports = new ArrayList<Airport>();
                            }
                            airports.add(airport);
                            importBean.getAirports().put(key, airports);
                        }
                    }
                    else {
                        log.error("Error adding airport " + airport.getIdent() + " => lat & lon are null!   " + airportRow);
                    }

                }
            } while (line != null);

            return true;
        }
        catch (FileNotFoundException e) {
            log.error("Couldn't read file " + filename, e);
            return false;
        }
        catch (IOException e) {
            log.error("Couldn't read file " + filename, e);
            return false;
        }
        finally {
            IOUtil.closeQuietly(br);
        }
    }

    /**
     * Adds one start position from a start row. Invalid rows are silently ignored, and the heading
     * is normalized only when the row provides one.
     */
    private void importStarts(String line, Airport airport) {
        StartRow startRow = new StartRow(line);
        if (startRow.isValid()) {

            AirportStart start = new AirportStart();
            start.setLat(startRow.getLat());
            start.setLon(startRow.getLon());
            if (startRow.getHeading() != null) {
                start.setHeading(GpsUtil.normalizeCourse(startRow.getHeading()));
            }
            start.setName(startRow.getName());
            airport.getStarts().add(start);
        }
    }

    /**
     * Adds one frequency from a valid frequency row. The stored value is the row value divided by
     * 100; the floating literal makes this a decimal division, so 12345 becomes 123.45.
     */
    private void importComm(String line, Airport airport) {
        CommRow commRow = new CommRow(line);
        if (commRow.isValid()) {
            AirportFreq freq = new AirportFreq();
            freq.setFrequency(commRow.getFreq() / 100.);
            freq.setName(commRow.getName());
            freq.setType(COMM_TYPE_MAPPINGS.get(commRow.getCode()));

            airport.getFrequencies().add(freq);
        }
    }

    /**
     * Builds a Runway from its two end points. Rows that isLandRunway rejects are parsed as water
     * runways.
     */
    private void importRunway(String line, Airport airport) {
        RunwayRow runwayRow = XPlaneImportUtil.isLandRunway(line) ? new LandRunwayRow(
                line) : new WaterRunwayRow(line);

        if (runwayRow.isValid()) {
            Runway runway = new Runway();
            // Runways carry no elevation of their own here, so they take the airport header's
            // elevation.
            runway.setElev(airport.getElev());

            GpsPlace runwayStart = new GpsPlace(runwayRow.getPriLat(),
                    runwayRow.getPriLon());
            GpsPlace runwayEnd = new GpsPlace(runwayRow.getSecLat(),
                    runwayRow.getSecLon());

            LineSegment segment = GpsUtil.getLineSegment(runwayStart, runwayEnd);
            // The segment distance between the two ends is converted from nautical miles to metres
            // for the stored length.
            runway.setLength(UnitUtil.recalculateDistance(
                    segment.getDistance(), "nm", "m", false));
            runway.setWidth(runwayRow.getWidth());

            // The runway position is the plain average of the end coordinates. The variation is
            // looked up at this point, and execute later uses it as the airport position.
            double lat = (runwayRow.getPriLat() + runwayRow.getSecLat()) / 2;
            double lon = (runwayRow.getPriLon() + runwayRow.getSecLon()) / 2;

            runway.setLat(lat);
            runway.setLon(lon);
            runway.setMagvar(declCalc.getMagneticDeclination(new GpsPlace(lat,
                    lon)));

            // The stored heading is the end-to-end course minus the variation. For example, a
            // course of 90 with a variation of 3 gives 87.
            runway.setHeading(GpsUtil.normalizeCourse(segment.getCourse()
                    - runway.getMagvar()));

            if (runwayRow.getSurfaceType() != null
                    && SURFACE_TYPE_MAPPINGS.get(runwayRow.getSurfaceType()) != null) {
                runway.setSurface(SURFACE_TYPE_MAPPINGS.get(runwayRow
                        .getSurfaceType()));
            }

            // "09" stores number 9. "27L" stores 27 and takes the designator from the final
            // letter. A letter with no matching RunwayDesignator constant is logged and leaves
            // only the number. Any other form, such as "H1", is logged and leaves both number and
            // designator unset.
            if (runwayRow.getPriNumber() != null
                    && runwayRow.getPriNumber().matches("^([0-9]{1,2})$")) {
                runway.setNumber(Integer.valueOf(runwayRow.getPriNumber()));

            }
            else if (runwayRow.getPriNumber() != null
                    && runwayRow.getPriNumber().matches("^([0-9]{1,2}[A-Z]{1})$")) {
                runway.setNumber(Integer.valueOf(runwayRow.getPriNumber()
                        .substring(0, runwayRow.getPriNumber().length() - 1)));
                try {
                    runway.setDesignator(RunwayDesignator.valueOf(runwayRow
                            .getPriNumber()
                            .substring(
                                    runwayRow.getPriNumber().length() - 1)));
                }
                catch (IllegalArgumentException e) {
                    log.error("Error parsing runway number "
                            + runwayRow.getPriNumber(), e);
                }
            }
            else if (runwayRow.getPriNumber() != null) {
                log.error("Invalid runway number: " + runwayRow.getPriNumber());
            }

            // Only the designator letter of the opposite end is kept; its number is not stored.
            if (runwayRow.getSecNumber() != null
                    && runwayRow.getSecNumber().matches("^([0-9]{1,2}[A-Z]{1})$")) {
                try {
                    runway.setSecondaryDesignator(RunwayDesignator
                            .valueOf(runwayRow.getSecNumber().substring(
                                    runwayRow.getSecNumber().length() - 1)));
                }
                catch (IllegalArgumentException e) {
                    log.error("Error parsing runway number "
                            + runwayRow.getSecNumber(), e);
                }
            }

            // Invalid runway rows never reach this point, so they don't count toward the
            // main-runway choice in execute.
            airport.getRunways().add(runway);
        }
    }

}
