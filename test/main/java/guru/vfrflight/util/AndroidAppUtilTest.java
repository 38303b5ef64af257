/*
 * Exports a route to the text file the Android app reads and checks its line layout: date, route
 * name and point count, then name, latitude, longitude, altitude and unit for each point. Altitude
 * units are set to feet on the settings singleton first, which is why the unit lines read FT. An
 * empty route is refused and leaves no file.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.RoutePlace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AndroidAppUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportWritesTheAppRouteFile() throws Exception {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		Route route = new Route("EPWA-EPKK");
		// Exported as WARSA: upper case and cut to five characters.
		route.getPoints().add(new RoutePlace(52.17, 20.97, "Warsaw Okecie", 3500d));
		route.getPoints().add(new RoutePlace(50.08, 19.78, null, null));

		File file = new File(tmp.getRoot(), "route.txt");
		assertTrue(AndroidAppUtil.export(file.getPath(), route));

		List<String> lines = Files.readAllLines(file.toPath(), Charset.defaultCharset());
		// date, name, count, then 5 lines a point
		assertEquals(3 + 2 * 5, lines.size());
		assertEquals("EPWA-EPKK", lines.get(1));
		assertEquals("2", lines.get(2));
		assertEquals("WARSA", lines.get(3));
		assertEquals(52.17, Double.parseDouble(lines.get(4)), 1e-9);
		assertEquals(20.97, Double.parseDouble(lines.get(5)), 1e-9);
		assertEquals(3500d, Double.parseDouble(lines.get(6)), 1e-9);
		assertEquals("FT", lines.get(7));
		// no name and no altitude
		assertEquals("", lines.get(8));
		// The second point's altitude line, written as 0 for a null altitude; that point's lines
		// run from index 8 to 12.
		assertEquals("0", lines.get(11));
	}

	@Test
	public void emptyRouteWritesNothing() {
		File file = new File(tmp.getRoot(), "empty.txt");
		// A route with no points gives false and creates no file.
		assertFalse(AndroidAppUtil.export(file.getPath(), new Route("x")));
		assertFalse(file.exists());
	}
}
