/*
 * Imports every *.aip file in a folder, judging each file's kind by the first WAYPOINTS, NAVAIDS
 * or AIRSPACES opening tag in its text. Airport and navaid files are written to the database one
 * file at a time. Airspaces from all files are collected, stripped of duplicates by unique hash
 * and inserted once at the end. With truncateData, all three tables are emptied first, and the
 * per-file imports get false so that later files do not clear what earlier ones stored.
 */
package main.java.guru.vfrflight.util.aip;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.SearchUtil;

import org.apache.log4j.Logger;

public class AipUtil {

    private static final Logger log = Logger.getLogger(AipUtil.class);


    public static void importData(String pathToFolder, boolean truncateData) {

        List<AirspaceArea> airspaces = new ArrayList<>();

        AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());

        if (truncateData) {
            AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
            airportFacade.truncateAirportsTable();
            NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
            navaidFacade.truncateNavaidsTable();
            airspaceFacade.truncateAirspacesTable();
        }

        // Each result's path is appended directly to pathToFolder, so the folder string must join
        // cleanly with the paths the search returns.
        Set<DiskObject> results = SearchUtil.getRootList("*.aip", pathToFolder);
        for (DiskObject d : results) {
            String path = pathToFolder + d.getPath();
            log.info("Importing from " + path);
            AipFileType type = getAipType(path);

            if (AipFileType.AIRPORTS.equals(type)) {
                AipAirportUtil.importAirports(path, false);
            } else if (AipFileType.AIRSPACES.equals(type)) {
                // A file that fails to load returns null and adds nothing, while the remaining
                // files are still processed.
                List<AirspaceArea> loaded = AipAirspaceUtil.loadAirspaces(path);
                if (loaded != null) {
                    airspaces.addAll(loaded);
                }
            } else if (AipFileType.NAVAIDS.equals(type)) {
                AipNavaidUtil.importNavaids(path, false);
            } else {
                log.error("Unknown file type: " + path);
            }
        }

        if (airspaces.size() > 0) {
            // Drop duplicate airspaces by their unique hash
            Set<String> airspacesHash = new HashSet<>();
            // The first area with a given hash is kept and later ones are removed through the
            // iterator, which allows removal while looping over the list.
            for (ListIterator<AirspaceArea> it = airspaces.listIterator(); it.hasNext();) {
                AirspaceArea area = it.next();
                if (!airspacesHash.contains(area.getUniqueHash())) {
                    airspacesHash.add(area.getUniqueHash());
                } else {
                    it.remove();
                }
            }

            airspaceFacade.insertAirspaces(airspaces, false);
        }

        log.info("Import finished.");
    }


    /**
     * Scans the file line by line and returns on the first line that holds any of the three tags,
     * checking WAYPOINTS before NAVAIDS and AIRSPACES on that line. It returns null if no tag is
     * found or reading fails, and importData then logs the file as unknown.
     */
    private static AipFileType getAipType(String file) {
        String line;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                if (line.indexOf("<WAYPOINTS>") >= 0) {
                    return AipFileType.AIRPORTS;
                } else if (line.indexOf("<NAVAIDS>") >= 0) {
                    return AipFileType.NAVAIDS;
                } else if (line.indexOf("<AIRSPACES>") >= 0) {
                    return AipFileType.AIRSPACES;
                }
            }
        } catch (FileNotFoundException e) {
            log.error(e, e);
        } catch (IOException e) {
            log.error(e, e);
        } finally {
            // This runs on every path, including the early returns inside the loop, so the reader
            // is always closed.
            IOUtil.closeQuietly(br);
        }

        return null;
    }

    private static enum AipFileType {
        AIRPORTS, NAVAIDS, AIRSPACES;
    }
}
