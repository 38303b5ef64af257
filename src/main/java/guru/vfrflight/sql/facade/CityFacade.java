/*
 * Reads and loads the cities table. Area and name searches turn City rows from CityService into
 * GpsPlace or CityDTO results. Bulk loading unpacks a zip, inserts the extracted set in one
 * Hibernate session and deletes the extracted file. Lookups never return null: a null list from
 * CityService is logged and replaced by an empty one.
 */
package main.java.guru.vfrflight.sql.facade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.CityService;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.CitiesUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class CityFacade extends BaseFacade {

    private static final Logger log = Logger.getLogger(CityFacade.class);

    private final SqlService sqlService;
    private final CityService cityService;

    public CityFacade(DataSource dataSource) {
        super(dataSource);
        sqlService = new SqlService(dataSource);
        cityService = new CityService(dataSource);
    }

    public long getCitiesNumber() {
        return sqlService.countRecordsInTable(City.class.getName());
    }

    public boolean truncateCitiesTable() {
        return sqlService.truncateTable("cities");
    }

    /**
     * Returns bare GpsPlace points; findCitiesInArea below runs the same query but wraps each City
     * in a CityDTO.
     */
    public List<GpsPlace> getCitiesInArea(GpsArea area, Short size) {
        List<City> cities = cityService.findCitiesInArea(area, size);
        if (cities == null) {
            log.error("Unexpected error -> SqlUtil.findCitiesInArea(" + area + ")");
            return new ArrayList<GpsPlace>();
        }
        List<GpsPlace> results = new ArrayList<GpsPlace>(cities.size());
        for (City c : cities) {
            results.add(c.getGpsPlace());
        }
        return results;
    }

    public List<CityDTO> findCitiesInArea(GpsArea area, Short size) {
        List<City> cities = cityService.findCitiesInArea(area, size);
        if (cities == null) {
            log.error("Unexpected error -> SqlUtil.findCitiesInArea(" + area + ")");
            return new ArrayList<CityDTO>();
        }
        List<CityDTO> results = new ArrayList<CityDTO>(cities.size());
        for (City c : cities) {
            results.add(new CityDTO(c));
        }
        return results;
    }

    public List<GpsPlace> getCities(String query, boolean sort) {
        // Null and whitespace-only queries skip the database and fall through to an empty list,
        // e.g. "  " trims to length 0.
        query = query == null ? null : query.trim();
        if (query != null && query.length() > 0) {
            query = query.trim();
            List<City> cities = cityService.findCities(query, sort);
            if (cities != null) {
                List<GpsPlace> results = new ArrayList<GpsPlace>(cities.size());
                for (City c : cities) {
                    GpsPlace place = c.getGpsPlace();
                    // Name search results carry the city name as the place description; the area
                    // results above do not.
                    place.setDesc(c.getName());
                    results.add(place);
                }
                return results;
            } else {
                log.error("Unexpected error -> SqlUtil.findCities(" + query.trim() + ")");
            }
        }
        return new ArrayList<GpsPlace>();
    }

    /** Returns true when the archive held the file and its cities were loaded. */
    public boolean loadCitiesTableFromFile(String outputFolder, String archiveName, String fileName) {
        try {
            // Unzipping into outputFolder must produce fileName for the load to run; a missing
            // file returns false without touching the table.
            IOUtil.unZipFile(archiveName, outputFolder);
            if (new File(fileName).exists()) {
                log.info("Loading cities from file " + fileName);
                // Passing true truncates the cities table first, so the file's cities replace the
                // stored ones rather than being added to them.
                insertCities(CitiesUtil.loadCitiesTableFromFile(fileName), true);
                // The extracted text file is removed only after the insert returns; the archive
                // itself is left where it is.
                IOUtil.deleteFile(fileName);
                log.info("Done.");
                return true;
            }
        } catch (IOException e) {
            log.error(e, e);
        }
        return false;
    }

    public void insertCities(Set<City> cities, boolean truncateTable) {
        if (truncateTable) {
            truncateCitiesTable();
        }
        // One session serves every insert; it is flushed and cleared after the loop and closed
        // even if an insert throws.
        Session session = dataSource.getHibernateSession();
        try {
            for (City c : cities) {
                cityService.insertCity(c, session);
            }
            session.flush();
            session.clear();
        } finally {
            session.close();
        }
    }

    public boolean deleteCityById(int id) {
        return cityService.deleteCityById(id);
    }
}
