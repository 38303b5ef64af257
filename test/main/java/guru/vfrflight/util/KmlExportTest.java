/*
 * Exports a plan and then a recorded track to KML, each into a temporary file. Each file is read
 * back through the same unmarshal-and-convert path that the KML import uses. The tests check that
 * names, positions and altitudes survive the round trip. Altitude units come from the global
 * settings singleton, so each test sets feet before it writes anything.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.xml.kml.Kml;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Google Earth .KML export of the plan (FlightPlanMainPanel.googleEarthExportAction) and of the
 * recorded track (map popup > SimConnectUtil.exportUserTrackToGoogleEarthAction), read back the way
 * the .KML import reads a file (KmlUtil.getRouteFromKml).
 */
public class KmlExportTest {

	/**
	 * Each test gets a fresh folder, and the folder is removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Route read(String file) throws Exception {
		// JAXB unmarshals the file into the Kml tree, and getRouteFromKml turns that tree into a
		// Route, as a user import does.
		return KmlUtil.getRouteFromKml((Kml) JAXBContext.newInstance(Kml.class).createUnmarshaller().unmarshal(new File(file)));
	}

	@Test
	public void exportedPlanReadsBackWithNamesPositionsAndAltitudes() throws Exception {
		// The unit lives on a shared singleton, so it must be set before the save and the read, or
		// the altitude comparison would mix units.
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		Route route = new Route("Babice - Lodz");
		route.setDescription("h15 test");
		route.getPoints().add(new RoutePlace(52.2685, 20.9107, "EPBC", 352.0));
		route.getPoints().add(new RoutePlace(52.10, 20.6167, "GRODZISK", 2500.0));
		route.getPoints().add(new RoutePlace(51.7219, 19.3981, "EPLL", 604.0));
		String file = new File(tmp.getRoot(), "plan.kml").getPath();

		// saveKml reports success as a boolean rather than throwing.
		assertTrue(KmlUtil.saveKml(route, file));

		Route back = read(file);
		assertEquals("Babice - Lodz", back.getName());
		assertEquals("h15 test", back.getDescription());
		// the point placemarks in route order; the route line through them adds no second copy
		assertEquals(3, back.getPoints().size());
		for (int i = 0; i < 3; i++) {
			RoutePlace a = route.getPoints().get(i);
			RoutePlace b = back.getPoints().get(i);
			assertEquals(a.getName(), b.getName());
			assertEquals(a.getLatVal(), b.getLatVal(), 1e-9);
			assertEquals(a.getLonVal(), b.getLonVal(), 1e-9);
			// written in metres, read back in the user's feet
			assertEquals(a.getAlt(), b.getAlt(), 1e-6);
		}
	}

	@Test
	public void exportedTrackIsOneLineThroughEverySample() throws Exception {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		List<ExtConnectBean> track = new ArrayList<ExtConnectBean>();
		for (int i = 0; i < 4; i++) {
			// Each sample gets its own long value, 0, 1000, 2000 and 3000.
			SimConnectBean bean = new SimConnectBean(1000L * i);
			// Latitudes step 0.01° north: 52.20, 52.21, 52.22, 52.23, held as floats.
			bean.setUserLat(52.2f + i * 0.01f);
			bean.setUserLon(21.0f);
			bean.setUserAlt(1000f);
			track.add(bean);
		}
		String file = new File(tmp.getRoot(), "track.kml").getPath();

		assertTrue(KmlUtil.saveKml(track, file));

		List<RoutePlace> points = read(file).getPoints();
		// One line with four vertices reads back as four points, one per sample.
		assertEquals(4, points.size());
		// 52.2f + 3 × 0.01f is only float-close to 52.23, so the tolerance is 1e-5.
		assertEquals(52.23, points.get(3).getLatVal(), 1e-5);
		assertEquals(1000.0, points.get(0).getAlt(), 1e-3);
	}
}
