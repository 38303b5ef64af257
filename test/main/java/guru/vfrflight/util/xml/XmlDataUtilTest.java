/*
 * Round-trips data through the XML format in three ways. The first test clears and recreates the
 * tables and inserts one of each kind of entity through the facades. It then exports the box AREA
 * to a file, imports that file again, and reads each kind back to compare the details that must
 * survive: frequency type, taxi names, apron vertices and arc vertices. The second test writes and
 * reads a file holding only a delete entry, without the database. The third imports a hand-written
 * file, checking unit conversion and the cut of a long ident, then shows that a truncated file
 * reports failure and leaves the counts as they were.
 */
package main.java.guru.vfrflight.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.entity.xml.DeleteVfrPointXml;
import main.java.guru.vfrflight.core.sql.entity.xml.VfrFlightXmlData;
import main.java.guru.vfrflight.core.sql.type.AirportFreqType;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML export and import of the database.
 */
public class XmlDataUtilTest {

	/**
	 * Gives a fresh folder to each test; each test uses its own file name inside it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Box from 49 to 51 N and 13 to 15 E, used for the export, the queries and the delete ranges.
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	@Test
	public void exportThenImportGivesTheSameData() throws Exception {
		SqlConnector.getInstance();
		DataSource ds = DBUtil.getDataSource();
		SqlService sqlService = new SqlService(ds);
		// Dropping and then checking the structure gives empty tables, so the counts below depend
		// only on what this test inserts.
		sqlService.dropDBStructure();
		sqlService.checkDBStructure();

		Airport a = new Airport();
		a.setIdent("LKTS");
		a.setName("Test Field");
		a.setLat(50.0);
		a.setLon(14.0);
		AirportFreq f = new AirportFreq();
		f.setFrequency(123.45);
		f.setName("Tower");
		f.setType(AirportFreqType.TOWER);
		a.getFrequencies().add(f);
		Taxiway t = new Taxiway();
		t.setName("A");
		t.setFromLat(50.0);
		t.setFromLon(14.0);
		t.setToLat(50.002);
		t.setToLon(14.002);
		a.getTaxiways().add(t);
		// The taxi name is built from the taxiway. After the round trip its latitude is expected
		// at 50.001, the midpoint of 50.0 and 50.002.
		a.getTaxiNames().add(new TaxiName(t));
		Apron apron = new Apron();
		// Three apron corners; the count of three is checked after the import.
		for (double[] v : new double[][] { { 50.0, 14.0 }, { 50.001, 14.0 }, { 50.001, 14.001 } }) {
			ApronVertex vertex = new ApronVertex();
			vertex.setLat(v[0]);
			vertex.setLon(v[1]);
			apron.getVertices().add(vertex);
		}
		a.getAprons().add(apron);
		AirportFacade airportFacade = new AirportFacade(ds);
		airportFacade.insertAirports(Collections.singletonList(a), true);
		VfrPoint p = new VfrPoint();
		p.setName("ROMEO");
		p.setRemark("bridge");
		p.setLat(50.3);
		p.setLon(14.3);
		airportFacade.insertVfrPoints(Collections.singletonList(p), true);
		IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(ds);
		// The waypoint sits at 50.4, 14.4, which is also where the route starts.
		ifrRouteFacade.insertIfrPoints(Collections.singletonList(new Waypoint("GOLOP", WaypointType.ROUTE, 50.4, 14.4)), true);
		Route r = new Route();
		r.setName("UL620");
		r.setFromLat(50.4);
		r.setFromLon(14.4);
		r.setToLat(50.5);
		r.setToLon(14.5);
		ifrRouteFacade.insertIfrRoutes(Collections.singletonList(r), true);
		AirspaceArea area = new AirspaceArea("TEST R1", AirspaceType.RESTRICTED);
		area.getVertices().add(new AirspaceAreaVertex(50.0, 14.0));
		// The middle vertex carries 2.5 and true, read back through getRadius and getClockwise;
		// the other two vertices have only a position.
		area.getVertices().add(new AirspaceAreaVertex(50.1, 14.1, 2.5, true));
		area.getVertices().add(new AirspaceAreaVertex(50.0, 14.2));
		new AirspaceFacade(ds).insertAirspaces(Collections.singletonList(area), true);

		String file = new File(tmp.getRoot(), "db.xml").getPath();
		// The export and the import use the same path, so the import reads exactly what the export
		// wrote.
		XmlDataUtil.exportDB(file, false, AREA);
		XmlDataUtil.importDB(file, true);

		MapFacade mapFacade = new MapFacade(ds);
		List<Airport> airports = mapFacade.findAirports(AREA, true);
		// One airport, not two: importing over the rows that are already stored leaves a single
		// copy.
		assertEquals(1, airports.size());
		Airport b = airports.get(0);
		assertEquals(AirportFreqType.TOWER, b.getFrequencies().get(0).getType());
		assertEquals(123.45, b.getFrequencies().get(0).getFrequency(), 1e-9);
		assertEquals("A", b.getTaxiNames().get(0).getName());
		assertEquals(50.001, b.getTaxiNames().get(0).getLat(), 1e-6);
		assertEquals(3, b.getAprons().get(0).getVertices().size());
		List<VfrPoint> points = mapFacade.findVfrPoints(AREA);
		assertEquals(1, points.size());
		assertEquals("bridge", points.get(0).getRemark());
		assertEquals(50.3, points.get(0).getLat(), 1e-6);
		List<Waypoint> waypoints = mapFacade.findWaypoints(AREA);
		assertEquals(WaypointType.ROUTE, waypoints.get(0).getType());
		assertEquals(14.4, waypoints.get(0).getLon(), 1e-6);
		List<Route> routes = mapFacade.findRoutes(AREA);
		assertEquals("UL620", routes.get(0).getName());
		assertEquals(50.5, routes.get(0).getToLat(), 1e-6);
		// The area returned by findAirspaces is loaded again by id to get its vertices.
		AirspaceArea c = new AirspaceFacade(ds).findAirspaceById(mapFacade.findAirspaces(AREA).get(0).getId());
		assertEquals(3, c.getVertices().size());
		assertEquals(2.5, c.getVertices().get(1).getRadius(), 1e-9);
		assertTrue(c.getVertices().get(1).getClockwise());
	}

	@Test
	public void deleteRangesSurviveTheFile() throws Exception {
		VfrFlightXmlData data = new VfrFlightXmlData();
		// The data holds only a delete entry for ROMEO, built from AREA; exportXmlData is expected
		// to return true once the file is written.
		DeleteVfrPointXml delete = new DeleteVfrPointXml(AREA);
		delete.setIdent("ROMEO");
		data.getDeleteVfrPoint().add(delete);
		String file = new File(tmp.getRoot(), "delete.xml").getPath();
		assertTrue(XmlDataUtil.exportXmlData(file, data));

		DeleteVfrPointXml read = XmlDataUtil.importXmlData(file).getDeleteVfrPoint().get(0);
		assertEquals("ROMEO", read.getIdent());
		// The box comes back as ranges from the smaller to the larger value, latitude 49 to 51 and
		// longitude 13 to 15, even though AREA was built with 51 first.
		assertEquals(49.0, read.getLatRange().getFrom(), 1e-9);
		assertEquals(51.0, read.getLatRange().getTo(), 1e-9);
		assertEquals(13.0, read.getLonRange().getFrom(), 1e-9);
		assertEquals(15.0, read.getLonRange().getTo(), 1e-9);
	}

	@Test
	public void handWrittenFileImportsAndABrokenOneChangesNothing() throws Exception {
		SqlConnector.getInstance();
		DataSource ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
		File file = new File(tmp.getRoot(), "hand.xml");
		// Each pos is latitude,longitude in degrees, minutes and seconds: 501800.0000N is 50°18' =
		// 50.3, and 501500.0000N is 50°15' = 50.25.
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VfrFlightData>"
				+ "<VfrPoints><VfrPoint name=\"ROMEO\"><remark>bridge</remark><pos>501800.0000N,0141800.0000E</pos></VfrPoint></VfrPoints>"
				+ "<Navaids><Navaid ident=\"XML\" type=\"VOR\"><name>XML VOR</name><pos>501500.0000N,0140300.0000E</pos>"
				+ "<elevationInFt>1000</elevationInFt><frequency>115.0</frequency><magvar>4.0</magvar></Navaid></Navaids>"
				+ "<Airports><Airport ident=\"ABCDEFGHIJKLMNOPQ\"><pos>500000.0000N,0140000.0000E</pos><name>Long</name></Airport></Airports>"
				+ "</VfrFlightData>").getBytes(StandardCharsets.UTF_8));
		assertTrue(XmlDataUtil.importDB(file.getPath(), true));

		List<Navaid> navaids = new NavaidFacade(ds).findNavaidsInArea(AREA, null, true);
		assertEquals(1, navaids.size());
		// the file gives MHz; the database holds kHz
		assertEquals(Integer.valueOf(115000), navaids.get(0).getFreq());
		assertEquals(50.25, navaids.get(0).getLat(), 1e-9);
		List<VfrPoint> points = new MapFacade(ds).findVfrPoints(AREA);
		assertEquals(1, points.size());
		assertEquals(50.3, points.get(0).getLat(), 1e-9);
		// the ident is cut to the 16 characters of its column
		List<Airport> airports = new MapFacade(ds).findAirports(AREA, true);
		assertEquals(1, airports.size());
		// ABCDEFGHIJKLMNOPQ has 17 characters, and the 17th, Q, is dropped.
		assertEquals("ABCDEFGHIJKLMNOP", airports.get(0).getIdent());

		File broken = new File(tmp.getRoot(), "broken.xml");
		// The Navaid tag is never closed, so the file cannot be parsed.
		Files.write(broken.toPath(), "<VfrFlightData><Navaids><Navaid ident=\"X\"".getBytes(StandardCharsets.UTF_8));
		// false makes XmlImportTask show the import error instead of "Import: done"
		assertFalse(XmlDataUtil.importDB(broken.getPath(), true));
		// There is still one navaid and one VFR point, the ones from the hand-written file.
		assertEquals(1, new NavaidFacade(ds).findNavaidsInArea(AREA, null, true).size());
		assertEquals(1, new MapFacade(ds).findVfrPoints(AREA).size());
	}
}
