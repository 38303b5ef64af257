/*
 * Writes scenery XML to a temporary file, reads it with BglImportFacade.readBglXml into a
 * BglImportBean and checks the airports, navaids, waypoints, routes and airspaces collected.
 * Further tests cover the import flags, a second file layered over the first, and the rejection of
 * broken XML. The facade is built with null, and reading still works. importFromBglFile runs a
 * bglxml.exe copied into a working folder and reads the XML that comes out for the BGL file.
 */
package main.java.guru.vfrflight.sql.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import main.java.guru.vfrflight.core.fsx.BglImportBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.util.geo.FsxP3DCalculator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading of the scenery XML that bglxml.exe writes for each BGL file.
 */
public class BglImportFacadeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One airport with a runway and its ILS, two COM entries, two starts, a helipad, taxiway
	 * points, paths and names, and an apron. Then two VORs, an NDB written in degrees, minutes and
	 * seconds, a VOR with no lat, a waypoint with two routes, a polygon boundary, a circle
	 * boundary and a coastline.
	 */
	private static final String SCENERY = "<?xml version=\"1.0\"?>\n<FSData version=\"9.0\">\n"
			+ "<Airport ident=\"LKTS\" name=\"Test Field\" lat=\"N50 0.00\" lon=\"E14 0.00\" alt=\"300M\">\n"
			+ "  <Runway lat=\"50.0\" lon=\"14.0\" alt=\"300M\" surface=\"ASPHALT\" heading=\"60.0\" length=\"2624.67F\" width=\"30M\" number=\"06\" designator=\"LEFT\" secondaryDesignator=\"RIGHT\">\n"
			+ "    <Ils lat=\"50.01\" lon=\"14.01\" alt=\"300M\" heading=\"60.0\" frequency=\"110.90\" ident=\"ITS\" name=\"ILS 06\"><GlideSlope lat=\"50.0\" lon=\"14.0\" pitch=\"3.5\"/></Ils>\n"
			+ "  </Runway>\n"
			+ "  <Com frequency=\"118.500\" type=\"TOWER\" name=\"Test Tower\"/>\n"
			+ "  <Com frequency=\"122.000\" type=\"SOMETHING\" name=\"Other\"/>\n"
			+ "  <Start type=\"RUNWAY\" lat=\"50.0\" lon=\"14.0\" heading=\"420.0\" number=\"06\"/>\n"
			+ "  <Start type=\"RUNWAY\" lat=\"50.0\" lon=\"14.0\" number=\"24\"/>\n"
			+ "  <Helipad lat=\"50.002\" lon=\"14.002\" heading=\"0.0\" length=\"20M\" width=\"20M\"/>\n"
			+ "  <TaxiwayPoint index=\"0\" type=\"NORMAL\" lat=\"50.0\" lon=\"14.0\"/>\n"
			+ "  <TaxiwayPoint index=\"1\" type=\"NORMAL\" lat=\"50.002\" lon=\"14.002\"/>\n"
			+ "  <TaxiwayPath type=\"TAXI\" start=\"0\" end=\"1\" width=\"15M\" name=\"1\"/>\n"
			+ "  <TaxiwayPath type=\"PARKING\" start=\"0\" end=\"1\" width=\"15M\" name=\"1\"/>\n"
			+ "  <TaxiName index=\"1\" name=\"A\"/>\n"
			+ "  <Aprons><Apron surface=\"CONCRETE\"><Vertex lat=\"50.0\" lon=\"14.0\"/><Vertex lat=\"50.001\" lon=\"14.0\"/><Vertex lat=\"50.001\" lon=\"14.001\"/></Apron></Aprons>\n"
			+ "</Airport>\n"
			+ "<Vor lat=\"50.1\" lon=\"14.2\" alt=\"1000F\" type=\"HIGH\" frequency=\"114.50\" ident=\"OKL\" name=\"Test VOR\" dme=\"TRUE\" region=\"LK\"/>\n"
			+ "<Vor lat=\"50.3\" lon=\"14.3\" alt=\"1000F\" frequency=\"113.00\" ident=\"DMX\" name=\"Test DME\" dmeOnly=\"TRUE\"/>\n"
			+ "<Ndb lat=\"S10 30 0.0\" lon=\"W20 15 0.0\" alt=\"100M\" frequency=\"395.0\" ident=\"PR\" name=\"Test NDB\" region=\"LK\"/>\n"
			+ "<Vor lon=\"14.2\" frequency=\"114.50\" ident=\"BAD\"/>\n"
			+ "<Waypoint lat=\"50.4\" lon=\"14.4\" waypointType=\"NAMED\" waypointRegion=\"LK\" waypointIdent=\"GOLOP\">\n"
			+ "  <Route routeType=\"JET\" name=\"UL620\"><Next waypointType=\"NDB\" waypointRegion=\"LK\" waypointIdent=\"PR\"/></Route>\n"
			+ "  <Route routeType=\"JET\" name=\"UL999\"><Next waypointType=\"NAMED\" waypointRegion=\"LK\" waypointIdent=\"NOWHERE\"/></Route>\n"
			+ "</Waypoint>\n"
			+ "<Boundary type=\"RESTRICTED\" name=\"LKR1\" altitudeMinimum=\"0M\" altitudeMaximum=\"6500F\">\n"
			+ "  <Start type=\"BOUNDARY\" lat=\"50.0\" lon=\"14.0\"/><Line lat=\"50.1\" lon=\"14.1\"/><Line lat=\"50.0\" lon=\"14.2\"/>\n"
			+ "</Boundary>\n"
			+ "<Boundary type=\"CLASS_D\" name=\"LKCTR\" altitudeMaximum=\"2000F\"><Circle type=\"CIRCLE\" lat=\"50.0\" lon=\"14.0\" radius=\"5N\"/></Boundary>\n"
			+ "<Geopol type=\"COASTLINE\"><Start lat=\"50.0\" lon=\"14.0\"/><Line lat=\"50.1\" lon=\"14.1\"/><Line lat=\"50.0\" lon=\"14.2\"/></Geopol>\n"
			+ "</FSData>\n";

	/**
	 * Switches on taxiways, waypoints and routes. Navaids and boundaries are still read without
	 * being set here, while the coastline never shows up among the airspaces, so geopol stays off
	 * unless set.
	 */
	private BglImportBean bean() {
		BglImportBean bean = new BglImportBean();
		bean.setImportTaxiways(true);
		bean.setImportWaypoints(true);
		bean.setImportRoutes(true);
		return bean;
	}

	private File write(String name, String content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void readsAirportWithItsParts() throws IOException {
		BglImportBean bean = bean();
		assertTrue(new BglImportFacade(null).readBglXml(bean, write("a.xml", SCENERY)));

		// Airports are grouped by ident, with each key holding a list.
		Airport a = bean.getAirports().get("LKTS").get(0);
		assertEquals("Test Field", a.getName());
		assertEquals(50.0, a.getLat(), 1e-9);
		// Elevations come out in feet: 300M is 300 × 3.28084 ≈ 984.25, stored as 984.
		assertEquals(Integer.valueOf(984), a.getElev());
		Runway r = a.getRunways().get(0);
		// Lengths come out in metres: 2624.67F × 0.3048 ≈ 800.0.
		assertEquals(800.0, r.getLength(), 0.01);
		assertEquals(30.0, r.getWidth(), 1e-9);
		assertEquals(Surface.ASPHALT, r.getSurface());
		assertEquals(Integer.valueOf(6), r.getNumber());
		assertEquals(RunwayDesignator.L, r.getDesignator());
		assertEquals(RunwayDesignator.R, r.getSecondaryDesignator());
		// headings are stored magnetic
		double magvar = new FsxP3DCalculator().getMagneticDeclination(new GpsPlace(50.0, 14.0));
		// The expected heading is the 60 degrees from the XML minus the declination that
		// FsxP3DCalculator gives at 50, 14.
		assertEquals(60.0 - magvar, r.getHeading(), 1e-6);
		assertEquals(60, a.getMainRwy().intValue());
		assertEquals(800, a.getMainLength().intValue());
		// The GlideSlope child makes isGs() true; with no DME element, isDme() stays false.
		assertEquals(110.9, r.getIls().get(0).getFrequency(), 1e-9);
		assertTrue(r.getIls().get(0).isGs());
		assertFalse(r.getIls().get(0).isDme());

		assertEquals(AirportFreqType.TOWER, a.getFrequencies().get(0).getType());
		// The unknown COM type SOMETHING maps to OTHER.
		assertEquals(AirportFreqType.OTHER, a.getFrequencies().get(1).getType());
		// the start without heading is skipped; the helipad is a start and makes a heliport
		assertEquals(2, a.getStarts().size());
		// The heading 420.0 is stored as 60.0, that is 420 − 360.
		assertEquals(60.0, a.getStarts().get(0).getHeading(), 1e-9);
		assertTrue(a.isHeli());
		// only TAXI paths are taxiways
		assertEquals(1, a.getTaxiways().size());
		assertEquals("A", a.getTaxiNames().get(0).getName());
		assertEquals(3, a.getAprons().get(0).getVertices().size());
	}

	@Test
	public void readsNavaidsWaypointsRoutesAndBoundaries() throws IOException {
		BglImportBean bean = bean();
		BglImportFacade facade = new BglImportFacade(null);
		facade.readBglXml(bean, write("a.xml", SCENERY));

		// VORs are grouped by the first letter of the ident: 'O' for OKL and 'D' for DMX.
		Navaid vor = bean.getVors().get('O').get(0);
		// dme="TRUE" makes the type VOR-DME, and dmeOnly="TRUE" makes it DME.
		assertEquals("VOR-DME", vor.getType());
		// 114.50 is stored as 114500, and the NDB's 395.0 below becomes 3950, ten times its
		// written value.
		assertEquals(Integer.valueOf(114500), vor.getFreq());
		assertEquals(Integer.valueOf(1000), vor.getAlt());
		assertEquals("DME", bean.getVors().get('D').get(0).getType());
		// a record without its position is skipped
		assertNull(bean.getVors().get('B'));
		// NDBs are grouped by the whole ident.
		Navaid ndb = bean.getNdbs().get("PR").get(0);
		assertEquals(Integer.valueOf(3950), ndb.getFreq());
		// S10 30 0.0 is 10 + 30 / 60 = 10.5, negated for south; W20 15 0.0 is 20 + 15 / 60 =
		// 20.25, negated for west.
		assertEquals(-10.5, ndb.getLat(), 1e-9);
		assertEquals(-20.25, ndb.getLon(), 1e-9);

		assertEquals(1, bean.getWaypoints().get("GOLOP").size());
		// the route to an unknown fix is dropped; the other ends at the NDB
		List<Route> routes = facade.getRoutes(bean);
		assertEquals(1, routes.size());
		assertEquals("UL620", routes.get(0).getName());
		assertEquals(-10.5, routes.get(0).getToLat(), 1e-9);

		assertEquals(2, bean.getAirspaces().size());
		// Airspaces keep the order of the Boundary elements in the file.
		AirspaceArea poly = bean.getAirspaces().get(0);
		assertEquals(AirspaceType.RESTRICTED, poly.getType());
		// The Start point and the two Line points give 3 vertices, and 6500F is kept as 6500.
		assertEquals(3, poly.getVertices().size());
		assertEquals(Integer.valueOf(6500), poly.getTopAltitude());
		AirspaceArea circle = bean.getAirspaces().get(1);
		assertEquals(AirspaceType.CLASS_D, circle.getType());
		// 5N is read as a radius of 5.0.
		assertEquals(5.0, circle.getRadius(), 1e-9);
	}

	@Test
	public void followsTheImportFlags() throws IOException {
		// A fresh bean with navaids and boundaries off and geopol on; taxiways, waypoints and
		// routes are left unset, and no waypoints or taxiways are read.
		BglImportBean bean = new BglImportBean();
		bean.setImportNavaids(false);
		bean.setImportGeopol(true);
		bean.setImportBoundaries(false);
		new BglImportFacade(null).readBglXml(bean, write("a.xml", SCENERY));
		assertTrue(bean.getVors().isEmpty());
		assertTrue(bean.getWaypoints().isEmpty());
		assertTrue(bean.getAirports().get("LKTS").get(0).getTaxiways().isEmpty());
		// The coastline is the only airspace left, with the type GEOPOL.
		assertEquals(1, bean.getAirspaces().size());
		assertEquals(AirspaceType.GEOPOL, bean.getAirspaces().get(0).getType());
	}

	@Test
	public void laterLayerReplacesAndDeleteAirportKeepsWhatItDoesNotDelete() throws IOException {
		BglImportBean bean = bean();
		BglImportFacade facade = new BglImportFacade(null);
		facade.readBglXml(bean, write("default.xml", SCENERY));
		// The second layer's DeleteAirport keeps the runways but removes frequencies, starts,
		// helipads, taxiways and aprons, and the layer then adds one COM. It also holds a VOR OKL
		// at a slightly different position.
		facade.readBglXml(bean, write("addon.xml", "<FSData>"
				+ "<Airport ident=\"LKTS\" name=\"Addon Field\" lat=\"50.0\" lon=\"14.0\" alt=\"300M\">"
				+ "<DeleteAirport deleteAllRunways=\"FALSE\" deleteAllFrequencies=\"TRUE\" deleteAllStarts=\"TRUE\" deleteAllHelipads=\"TRUE\" deleteAllTaxiways=\"TRUE\" deleteAllAprons=\"TRUE\"/>"
				+ "<Com frequency=\"119.000\" type=\"TOWER\" name=\"New Tower\"/>"
				+ "</Airport>"
				+ "<Vor lat=\"50.1001\" lon=\"14.2001\" frequency=\"115.00\" ident=\"OKL\" name=\"Moved VOR\"/>"
				+ "</FSData>"));

		List<Airport> airports = bean.getAirports().get("LKTS");
		// The later airport replaces the earlier one under LKTS instead of adding a second entry.
		// It keeps the runway from the first layer and has only the new 119.000 frequency.
		assertEquals(1, airports.size());
		Airport a = airports.get(0);
		assertEquals("Addon Field", a.getName());
		assertEquals(1, a.getRunways().size());
		assertEquals(1, a.getFrequencies().size());
		assertEquals(119.0, a.getFrequencies().get(0).getFrequency(), 1e-9);
		// No start is left, including the one that came from the helipad.
		assertTrue(a.getStarts().isEmpty());
		assertTrue(a.getTaxiways().isEmpty());

		List<Navaid> vors = bean.getVors().get('O');
		// The moved VOR with the same ident replaces the earlier one instead of adding a second.
		assertEquals(1, vors.size());
		assertEquals("Moved VOR", vors.get(0).getName());
	}

	@Test
	public void badXmlIsRejected() throws IOException {
		// A document cut off inside an element makes readBglXml return false.
		assertFalse(new BglImportFacade(null).readBglXml(bean(), write("bad.xml", "<FSData><Airport")));
	}

	@Test
	public void importFromBglFileRunsTheConverterAndSkipsWhatItRejects() throws IOException {
		// bglxml.exe is copied from stubs/bglxml under project.root into the working folder, whose
		// path is passed with a trailing slash.
		File workingDir = tmp.newFolder("work");
		Files.copy(Paths.get(System.getProperty("project.root", "/work/main"), "stubs/bglxml/bglxml.exe"),
				workingDir.toPath().resolve("bglxml.exe"));
		BglImportFacade facade = new BglImportFacade(null);
		BglImportBean bean = bean();
		assertTrue(facade.importFromBglFile(bean, write("APX50140.bgl", SCENERY), workingDir.getPath() + "/"));
		assertEquals(1, bean.getAirports().size());
		// No APX50140.xml is left in the working folder after the import.
		assertFalse(new File(workingDir, "APX50140.xml").exists());

		File binary = tmp.newFile("binary.bgl");
		Files.write(binary.toPath(), new byte[] { 1, 2, 0, 4 });
		// Four arbitrary bytes make importFromBglFile return false.
		assertFalse(facade.importFromBglFile(bean, binary, workingDir.getPath() + "/"));
	}
}
