package main.java.guru.vfrflight.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import main.java.guru.vfrflight.core.sql.entity.City;

import org.apache.log4j.Logger;

/**
 * Reads the GeoNames cities file (cities1000.txt): one city a line, tab separated, with the name
 * in column 1, the ASCII name in column 2, latitude and longitude in columns 4 and 5 and the
 * population in column 14 (0-based).
 */
public class CitiesUtil {
	private static final Logger log = Logger.getLogger(CitiesUtil.class);

	private static final int COL_NAME = 1;
	private static final int COL_ASCII_NAME = 2;
	private static final int COL_LAT = 4;
	private static final int COL_LON = 5;
	private static final int COL_POPULATION = 14;

	private CitiesUtil() {
		// avoid instantiation from outside
	}

	/**
	 * Size is the population in units of 10,000, as for OSM cities. Lines that are too short or
	 * hold a bad number are logged and skipped; a file that can't be read gives an empty set.
	 */
	public static Set<City> loadCitiesTableFromFile(String file) {
		Set<City> cities = new HashSet<City>();
		try (BufferedReader br = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
			String line;
			while ((line = br.readLine()) != null) {
				String[] cols = line.split("\t", -1);
				if (cols.length <= COL_POPULATION) {
					if (line.trim().length() > 0) {
						log.error("Invalid city line: " + line);
					}
					continue;
				}
				try {
					City c = new City();
					c.setName(cols[COL_NAME]);
					c.setAltName(cols[COL_ASCII_NAME]);
					c.setLat(Double.valueOf(cols[COL_LAT]));
					c.setLon(Double.valueOf(cols[COL_LON]));
					long population = cols[COL_POPULATION].isEmpty() ? 0 : Long.parseLong(cols[COL_POPULATION]);
					c.setSize((short) Math.min(population / 10000, Short.MAX_VALUE));
					cities.add(c);
				} catch (NumberFormatException e) {
					log.error("Invalid city line: " + line, e);
				}
			}
		} catch (IOException e) {
			log.error("Couldn't read cities file " + file, e);
		}
		return cities;
	}
}
