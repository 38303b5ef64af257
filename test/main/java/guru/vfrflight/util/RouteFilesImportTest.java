/*
 * Covers the plan and track import rules that the export round trips do not reach. .PLN and .FMS
 * files are written by hand into a temporary folder. Loading them replaces the route held by the
 * FlightPlanBean singleton, which the tests then read. KML documents are unmarshalled with JAXB
 * and converted with getRouteFromKml. Single CSV track rows go straight into the SimConnectBean
 * constructor.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.xml.bind.JAXBContext;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.xml.kml.Kml;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the plan imports (.PLN, .FMS, .KML) and of the track CSV import that the export
 * round trips don't reach: hand-written files, hemispheres, lines that are skipped, broken files.
 */
public class RouteFilesImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes UTF-8, so the degree sign in the .PLN positions reaches the parser intact.
	 */
	private File write(String name, String content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static String waypoint(String id, String position) {
		// Builds one user waypoint element from a ready-made position string; the caller writes
		// the hemisphere letter, degrees, minutes, seconds and altitude.
		return "<ATCWaypoint id=\"" + id + "\"><ATCWaypointType>User</ATCWaypointType><WorldPosition>" + position
				+ "</WorldPosition></ATCWaypoint>";
	}

	@Test
	public void plnPositionsTakeTheirSignFromTheHemisphere() throws IOException {
		File pln = write("south.PLN", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SimBase.Document Type=\"AceXML\" version=\"1,0\">"
				+ "<Descr>AceXML Document</Descr><FlightPlan.FlightPlan><Title>South west</Title><FPType>VFR</FPType>"
				+ "<CruisingAlt>3500</CruisingAlt><DepartureID>A</DepartureID><DepartureLLA>x</DepartureLLA><DestinationID>B</DestinationID>"
				+ "<DestinationLLA>x</DestinationLLA><Descr>d</Descr><DepartureName>A</DepartureName><DestinationName>B</DestinationName>"
				+ waypoint("A", "S33\u00b0 56' 46.00\",W018\u00b0 36' 6.00\",+000151.00")
				+ waypoint("B", "N50\u00b0 7' 30.00\",E014\u00b0 32' 24.00\",+003500.00")
				+ "</FlightPlan.FlightPlan></SimBase.Document>");
		// A successful load replaces the route of the FlightPlanBean singleton, which is read back
		// below.
		assertTrue(FsxUtil.loadFlightPlan(pln));
		List<RoutePlace> points = FlightPlanBean.getInstance().getRoute().getPoints();
		assertEquals("South west", FlightPlanBean.getInstance().getRoute().getName());
		assertEquals(2, points.size());
		// S33° 56' 46" = −(33 + 0.933333 + 0.012778) ≈ −33.946111; the S letter supplies the sign.
		assertEquals(-(33 + 56 / 60.0 + 46 / 3600.0), points.get(0).getLatVal(), 1e-9);
		assertEquals(-(18 + 36 / 60.0 + 6 / 3600.0), points.get(0).getLonVal(), 1e-9);
		// The signed altitude field +000151.00 becomes 151.
		assertEquals(151.0, points.get(0).getAlt(), 1e-9);
		// E keeps the longitude positive: 14 + 0.533333 + 0.006667 = 14.54.
		assertEquals(14 + 32 / 60.0 + 24 / 3600.0, points.get(1).getLonVal(), 1e-9);

		// Truncated XML makes the load return false instead of throwing.
		assertFalse(FsxUtil.loadFlightPlan(write("broken.PLN", "<SimBase.Document><FlightPlan.FlightPlan><Title>x")));
	}

	@Test
	public void fmsNeedsItsHeaderAndSkipsShortAndZeroLines() throws IOException {
		// Kept as a reference, so the failed load can be shown to leave the current route in
		// place.
		Route before = FlightPlanBean.getInstance().getRoute();
		// This file ends after three header lines and has no waypoint lines.
		assertFalse(XplaneImportUtil.loadFms(write("short.fms", "I\n3 version\n1\n")));
		// assertEquals compares against the same object, so the route must not have been replaced.
		assertEquals(before, FlightPlanBean.getInstance().getRoute());

		// Of the four waypoint lines, the three-field SHORT line and the all-zero line are
		// skipped, which leaves LKTS and MID.
		assertTrue(XplaneImportUtil.loadFms(write("test.fms", "I\n3 version\n1\n2\n"
				+ "1 LKTS 300.000000 50.000000 14.000000\n11 SHORT 1000\n"
				+ "28 MID 3500.000000 50.050000 -14.250000\n0 ---- 0.000000 0.000000 0.000000\n")));
		List<RoutePlace> points = FlightPlanBean.getInstance().getRoute().getPoints();
		assertEquals(2, points.size());
		assertEquals("MID", points.get(1).getName());
		// The negative longitude is kept as written.
		assertEquals(-14.25, points.get(1).getLonVal(), 1e-9);
	}

	@Test
	public void kmlFolderGivesItsPointsOrElseItsLineVertices() throws Exception {
		// Shared start of both KML documents; the folder name and description become the route's.
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">"
				+ "<Document><Folder><name>KML trip</name><description>three points</description>";
		// KML coordinates are lon,lat,alt; the last vertex has no altitude.
		String line = "<Placemark><name>Leg</name><LineString><coordinates>14.0,50.0,300\n14.25,50.05,1000\n14.54,50.125</coordinates></LineString></Placemark>";
		Kml xml = (Kml) JAXBContext.newInstance(Kml.class).createUnmarshaller().unmarshal(write("trip.kml",
				head + line + "</Folder></Document></kml>"));
		Route route = KmlUtil.getRouteFromKml(xml);
		assertEquals("KML trip", route.getName());
		List<RoutePlace> points = route.getPoints();
		assertEquals(3, points.size());
		// Vertices of a line placemark are named by the placemark name plus a zero-based index.
		assertEquals("Leg0", points.get(0).getName());
		// KML altitudes are metres
		assertEquals(UnitUtil.recalculateAltitude(300, "m", SettingsBean.getInstance().getParamUnitsAltitude(), false),
				points.get(0).getAlt(), 1e-9);
		// 50.125 is the second number of the third coordinate, the latitude.
		assertEquals(50.125, points.get(2).getLatVal(), 1e-9);

		// point placemarks are the route; the line drawn through them is not read again
		xml = (Kml) JAXBContext.newInstance(Kml.class).createUnmarshaller().unmarshal(write("pins.kml", head
				+ "<Placemark><name>START</name><Point><coordinates>14.0,50.0,300</coordinates></Point></Placemark>"
				+ "<Placemark><name>END</name><Point><coordinates>14.54,50.125</coordinates></Point></Placemark>"
				+ line + "</Folder></Document></kml>"));
		points = KmlUtil.getRouteFromKml(xml).getPoints();
		// With point placemarks present, only START and END are read, and the line's three
		// vertices are not added.
		assertEquals(2, points.size());
		assertEquals("END", points.get(1).getName());

		Kml noFolder = (Kml) JAXBContext.newInstance(Kml.class).createUnmarshaller().unmarshal(write("nofolder.kml",
				"<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document></Document></kml>"));
		// A document without a folder gives a route with an empty point list, not null.
		assertTrue(KmlUtil.getRouteFromKml(noFolder).getPoints().isEmpty());
	}

	@Test
	public void trackRowWithTooFewFieldsHasNoPosition() {
		// A row with only timestamp, latitude and longitude has too few fields to build a
		// position, so getGpsPlace is null.
		assertNull(new SimConnectBean("1700000090000;50.07;14.3").getGpsPlace());
		SimConnectBean full = new SimConnectBean("1700000000000;50.0;14.0;1000;1000;500;;;;;;;;;;;;;;;");
		assertNotNull(full.getGpsPlace());
		assertEquals(50.0, full.getGpsPlace().getLatVal(), 1e-6);
		// The fourth field of the row is the user altitude.
		assertEquals(Float.valueOf(1000f), full.getUserAlt());
	}
}
