/*
 * Reads a tab-separated GeoNames-style cities file through CitiesUtil.loadCitiesTableFromFile. It
 * checks which rows become cities and what name, alternative name, position and size each carries.
 * line() builds one 19-field row in which only the name, ASCII name, latitude, longitude and
 * population vary. A missing file gives an empty set.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import main.java.guru.vfrflight.core.sql.entity.City;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading of the GeoNames cities file.
 */
public class CitiesUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Fields 1 and 2 are the name and ASCII name, 4 and 5 the latitude and longitude, and 14 the
	 * population; the rest are fixed.
	 */
	static String line(String name, String ascii, String lat, String lon, String population) {
		return String.join("\t", "3067696", name, ascii, "Praga,Prag", lat, lon, "P", "PPLC", "CZ", "", "52", "", "", "",
				population, "", "202", "Europe/Prague", "2019-09-05") + "\n";
	}

	@Test
	public void readsNamePositionAndSize() throws IOException {
		File f = tmp.newFile("cities1000.txt");
		// Seven lines: Praha, Brno twice, Plzeň with no population, Bad with a non-numeric
		// latitude, a two-field line and an empty line. Only Praha, Brno and Plzeň should survive.
		String content = line("Praha", "Praha", "50.08804", "14.42076", "1165581")
				+ line("Brno", "Brno", "49.19522", "16.60796", "9999")
				// the same city twice is one city
				+ line("Brno", "Brno", "49.19522", "16.60796", "9999")
				+ line("Plzeň", "Plzen", "49.74747", "13.37759", "")
				+ line("Bad", "Bad", "north", "16.0", "100")
				+ "too\tshort\n\n";
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));

		Set<City> cities = CitiesUtil.loadCitiesTableFromFile(f.getPath());

		// Praha, one Brno and Plzeň.
		assertEquals(3, cities.size());
		City praha = find(cities, "Praha");
		assertEquals(50.08804, praha.getLat(), 1e-9);
		assertEquals(14.42076, praha.getLon(), 1e-9);
		// The sizes match population divided by 10000 and rounded down: 1165581 gives 116, and
		// Brno's 9999 gives 0.
		assertEquals(Short.valueOf((short) 116), praha.getSize());
		assertEquals(Short.valueOf((short) 0), find(cities, "Brno").getSize());
		City plzen = find(cities, "Plzeň");
		// The ASCII name is kept as the alternative name.
		assertEquals("Plzen", plzen.getAltName());
		assertEquals(Short.valueOf((short) 0), plzen.getSize());
	}

	@Test
	public void missingFileGivesNoCities() {
		assertTrue(CitiesUtil.loadCitiesTableFromFile(new File(tmp.getRoot(), "none.txt").getPath()).isEmpty());
	}

	/**
	 * Searches by name one city at a time and fails the test when no city matches.
	 */
	private static City find(Set<City> cities, String name) {
		for (City c : cities) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("no city " + name);
	}
}
