/*
 * Exports a three-point route with XplaneImportUtil.exportFms while the default locale is German,
 * then checks the written lines. It then imports the file with loadFms and compares the route that
 * lands in the FlightPlanBean singleton with the original. The altitude and speed units are fixed
 * to ft and kt first, because SettingsBean is a shared singleton that other tests may have
 * changed.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.RoutePlace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * X-Plane .FMS export (FlightPlanMainPanel.xplaneFmsExportAction > XplaneImportUtil.exportFms),
 * read back by the .FMS import (XplaneImportUtil.loadFms).
 */
public class XplaneFmsExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportedFmsImportsWithItsPointsInAnyLocale() throws Exception {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		SettingsBean.getInstance().setParamUnitsSpeed("kt");
		Route route = new Route("Babice - Lodz");
		route.getPoints().add(new RoutePlace(52.2685, 20.9107, "EPBC", 352.0));
		route.getPoints().add(new RoutePlace(52.10, 20.6167, "GRODZISK", 2500.0));
		// an end point without a four-letter ICAO name is written as a lat/lon point
		route.getPoints().add(new RoutePlace(51.7219, -19.3981, "Lodz field", 604.0));
		route.setCruiseSpeed(100.0);
		route.setCruiseAlt(2500.0);
		String file = new File(tmp.getRoot(), "plan.fms").getPath();

		// The saved locale is restored in the finally block, so a failing export cannot leave
		// later tests formatting numbers with decimal commas.
		Locale locale = Locale.getDefault();
		try {
			// a decimal comma must not reach the file
			Locale.setDefault(Locale.GERMANY);
			assertTrue(XplaneImportUtil.exportFms(file, route));
		} finally {
			Locale.setDefault(locale);
		}

		List<String> lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
		assertEquals("I", lines.get(0));
		assertEquals("3 version", lines.get(1));
		// The line at index 2 is not checked, and the waypoint lines start at index 4.
		assertEquals("2", lines.get(3));
		// A waypoint line gives type, name, altitude, latitude and longitude, with six decimals
		// for each number. EPBC has a four-letter name and is written as type 1.
		assertEquals("1 EPBC 352.000000 52.268500 20.910700", lines.get(4));
		// Other points get type 28 and a name built from their position. The latitude is shortened
		// (52.10 gives 52.1), and the longitude is padded to three integer digits and rounded to
		// three decimals (20.6167 gives +020.617).
		assertEquals("28 +52.1_+020.617 2500.000000 52.100000 20.616700", lines.get(5));
		// west of Greenwich: three digits of longitude, as east of it
		assertEquals("28 +51.722_-019.398 604.000000 51.721900 -19.398100", lines.get(6));

		// The import replaces the route held by FlightPlanBean, which is read back below.
		assertTrue(XplaneImportUtil.loadFms(new File(file)));
		List<RoutePlace> back = FlightPlanBean.getInstance().getRoute().getPoints();
		assertEquals(3, back.size());
		assertEquals("EPBC", back.get(0).getName());
		assertEquals(352.0, back.get(0).getAlt(), 1e-9);
		for (int i = 0; i < 3; i++) {
			assertEquals(route.getPoints().get(i).getLatVal(), back.get(i).getLatVal(), 1e-6);
			assertEquals(route.getPoints().get(i).getLonVal(), back.get(i).getLonVal(), 1e-6);
		}
	}
}
