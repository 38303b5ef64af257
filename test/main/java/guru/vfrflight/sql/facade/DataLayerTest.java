/*
 * Exercises save, find and delete for each entity type through its facade against a freshly
 * rebuilt schema, reading some results back through MapFacade or a raw table count. The schema is
 * dropped and recreated once in createDatabase, and every test then shares that one database
 * without cleaning up afterwards. Most entity types are written by only one test, so count
 * assertions such as "0 after delete" see only that test's rows. A typical test inserts a few
 * objects, finds them by area, name or id, checks a field or two, deletes them, and checks that
 * the count or search result has become empty.
 */
package main.java.guru.vfrflight.sql.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.filter.AirspaceFilter;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Save, find and delete of every kind of object through the facades, on a database that
 * checkDBStructure has just created (db/xdb under the working directory).
 */
public class DataLayerTest {

	/**
	 * JUnit gives each test a fresh folder under the system temp directory and removes it
	 * afterwards. Only the GeoNames archive test uses it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static DataSource ds;
	/**
	 * The corners 51/13 and 49/15 enclose every coordinate inserted below (50.0–50.5 N, 14.0–14.5
	 * E).
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	@BeforeClass
	public static void createDatabase() {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		SqlService sqlService = new SqlService(ds);
		// The drop must come first: the next line needs checkDBStructure to report that it had to
		// create the tables.
		sqlService.dropDBStructure();
		// The first call finds no tables, creates them and returns false. The second call finds
		// them present and returns true.
		assertFalse("tables created", sqlService.checkDBStructure());
		assertTrue("tables present", sqlService.checkDBStructure());
	}

	@Test
	public void paramIsInsertedThenUpdated() {
		ParamFacade facade = new ParamFacade(ds);
		// This is null only because the schema was just dropped; no other test writes params.
		assertNull(facade.findParamByName("SRC_AIRPORTS_TABLE"));
		facade.insertOrUpdateParam("SRC_AIRPORTS_TABLE", "XPLANE");
		// The second call with the same name must overwrite the value, not add a second row, or
		// the lookup could return "XPLANE".
		facade.insertOrUpdateParam("SRC_AIRPORTS_TABLE", "FSXP3D");
		assertEquals("FSXP3D", facade.findParamByName("SRC_AIRPORTS_TABLE"));
		// a param stored without a value is there all the same
		facade.insertOrUpdateParam("SRC_NAVAIDS_TABLE", null);
		facade.insertOrUpdateParam("SRC_NAVAIDS_TABLE", "XPLANE");
		assertEquals("XPLANE", facade.findParamByName("SRC_NAVAIDS_TABLE"));
	}

	@Test
	public void repeatedQueriesDoNotPileUpConnectionPools() {
		ParamFacade facade = new ParamFacade(ds);
		// This first call happens before the baseline is taken, so any threads started once on
		// first use are already counted.
		facade.findParamByName("X");
		int threads = Thread.activeCount();
		for (int i = 0; i < 50; i++) {
			facade.findParamByName("X");
		}
		// Fifty more queries may add at most four threads. If each query left a connection pool
		// with its own threads running, the count would rise far above that.
		assertTrue(Thread.activeCount() < threads + 5);
	}

	@Test
	public void cities() {
		CityFacade facade = new CityFacade(ds);
		City big = city("Testov", "Testov EN", 50.1, 14.1, (short) 12);
		City small = city("Malov", null, 50.2, 14.2, (short) 0);
		// equal cities collapse in the set
		facade.insertCities(new HashSet<>(Arrays.asList(big, small, city("Testov", null, 50.1, 14.1, (short) 1))), true);
		assertEquals(2, facade.getCitiesNumber());

		// The lower-case query matches big through its alternative name "Testov EN". The place
		// returned carries the main name "Testov".
		List<GpsPlace> found = facade.getCities("testov en", true);
		assertEquals(1, found.size());
		assertEquals("Testov", found.get(0).getDesc());
		// With a size limit of 10, only big (size 12) is returned and small (size 0) is not. After
		// the delete, passing null returns small, so null means no size limit.
		List<CityDTO> inArea = facade.findCitiesInArea(AREA, (short) 10);
		assertEquals(1, inArea.size());
		assertEquals(Short.valueOf((short) 12), inArea.get(0).getSize());

		// The id comes from the area query, so this deletes big; afterwards a search by name finds
		// nothing and only small is left in the area.
		assertTrue(facade.deleteCityById(inArea.get(0).getId()));
		assertEquals(0, facade.getCities("Testov", false).size());
		assertEquals(1, facade.findCitiesInArea(AREA, null).size());
	}

	@Test
	public void citiesLoadedFromGeoNamesArchive() throws IOException {
		// The archive is built in the per-test temporary folder, so nothing is left in tmp/ of the
		// working directory.
		File dir = tmp.newFolder("cities");
		File zip = new File(dir, "cities1000.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("cities1000.txt"));
			out.write(String.join("\t", "3067696", "Praha", "Praha", "", "50.08804", "14.42076", "P", "PPLC", "CZ",
					"", "52", "", "", "", "1165581", "", "202", "Europe/Prague", "2019-09-05").getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		CityFacade facade = new CityFacade(ds);
		String txt = new File(dir, "cities1000.txt").getPath();
		// Arguments are the working folder, the zip to read, and the text file path to extract to.
		// The check below expects the extracted text file to be deleted after loading.
		facade.loadCitiesTableFromFile(dir.getPath(), zip.getPath(), txt);
		assertEquals(1, facade.getCitiesNumber());
		// Praha at 50.088 N, 14.421 E lies inside AREA and passes a size threshold of 100.
		assertEquals(1, facade.findCitiesInArea(AREA, (short) 100).size());
		assertFalse(new File(txt).exists());
	}

	@Test
	public void userPoints() {
		UserPointFacade facade = new UserPointFacade(ds);
		facade.insertUserPoint(new UserPoint("Castle", "history", 50.0875, 14.4213));
		// The partial lower-case prefix "cast" is expected to find "Castle".
		List<UserPoint> found = facade.findUserPoints("cast", true);
		assertEquals(1, found.size());
		assertEquals("history", found.get(0).getTags());
		// The delete reports success with true, and a second search then comes back empty.
		assertTrue(facade.deleteUserPointById(found.get(0).getId()));
		assertEquals(0, facade.findUserPoints("cast", true).size());
	}

	@Test
	public void vfrPoints() {
		AirportFacade facade = new AirportFacade(ds);
		VfrPoint p = new VfrPoint();
		p.setName("ROMEO");
		p.setRemark("bridge");
		p.setLat(50.3);
		p.setLon(14.3);
		// A singleton list with the true flag, in the same pattern as the other bulk inserts in
		// this class.
		facade.insertVfrPoints(Collections.singletonList(p), true);
		List<VfrPointDTO> found = facade.findVfrPointsInArea(AREA);
		assertEquals(1, found.size());
		assertEquals("ROMEO", found.get(0).getName());
		// Name search with the lower-case prefix "rom" finds ROMEO, and returns it as a place
		// whose description is the name.
		assertEquals("ROMEO", facade.findVfrPoints("rom").get(0).getDesc());
		facade.deleteVfrPointById(found.get(0).getId());
		assertEquals(0, facade.findVfrPointsInArea(AREA).size());
	}

	@Test
	public void ifrPointsAndRoutes() {
		IfrRouteFacade facade = new IfrRouteFacade(ds);
		facade.insertIfrPoints(Arrays.asList(new Waypoint("GOLOP", WaypointType.IFR, 50.4, 14.4),
				new Waypoint("BAROX", WaypointType.ROUTE, 50.5, 14.5)), true);
		List<IfrPointDTO> found = facade.findIfrPointsInArea(AREA);
		assertEquals(2, found.size());
		// The area query has no guaranteed order, so GOLOP is picked by name. As an IFR point
		// rather than a ROUTE point, it must report false for isRouteType.
		IfrPointDTO golop = "GOLOP".equals(found.get(0).getName()) ? found.get(0) : found.get(1);
		assertFalse(golop.isRouteType());
		facade.deleteIfrPointById(golop.getId());
		// Two points were inserted and one was deleted, leaving only BAROX.
		assertEquals(1, facade.getIfrPointsNumber());

		Route r = new Route();
		r.setName("UL620");
		r.setFromLat(50.4);
		r.setFromLon(14.4);
		r.setToLat(50.5);
		r.setToLon(14.5);
		facade.insertIfrRoutes(Collections.singletonList(r), true);
		// The route is read back through MapFacade's area query, which needs the from and to ends
		// to lie inside AREA.
		List<Route> routes = new MapFacade(ds).findRoutes(AREA);
		assertEquals(1, routes.size());
		assertEquals("UL620", routes.get(0).getName());
		// Emptying the routes table reports success with true, and the route count then drops to
		// 0.
		assertTrue(facade.truncateRoutesTable());
		assertEquals(0, facade.getIfrRoutesNumber());
	}

	@Test
	public void navaids() {
		NavaidFacade facade = new NavaidFacade(ds);
		Navaid n = new Navaid();
		n.setIdent("OKL");
		n.setName("Test VOR");
		n.setType("VOR-DME");
		n.setLat(50.1);
		n.setLon(14.2);
		n.setFreq(114500);
		facade.insertNavaids(Collections.singletonList(n), true);
		// The only stored field containing "VOR-DME" is the type, since the name is "Test VOR" and
		// the ident is "OKL".
		List<Navaid> found = facade.findNavaids("VOR-DME", true);
		assertEquals(1, found.size());
		// The frequency set directly through the facade comes back exactly as stored.
		assertEquals(Integer.valueOf(114500), found.get(0).getFreq());
		facade.deleteNavaidById(found.get(0).getId());
		assertEquals(0, facade.getNavaidsNumber());
	}

	@Test
	public void airportWithChildren() {
		// Builds one airport carrying one of each child type: a runway with an ILS, a frequency, a
		// start position, a taxiway with its name, and an apron with three vertices. All of them
		// are saved by a single insertAirports call.
		AirportFacade facade = new AirportFacade(ds);
		Airport a = new Airport();
		a.setIdent("LKTS");
		a.setName("Test Field");
		a.setLat(50.0);
		a.setLon(14.0);
		a.setElev(1000);
		Runway rwy = new Runway();
		rwy.setLat(50.0);
		rwy.setLon(14.0);
		rwy.setLength(800.0);
		rwy.setWidth(30.0);
		rwy.setHeading(60.0);
		rwy.setNumber(6);
		Ils ils = new Ils();
		ils.setLat(50.01);
		ils.setLon(14.01);
		ils.setHeading(60.0);
		ils.setFrequency(110.9);
		ils.setIdent("ITS");
		rwy.getIls().add(ils);
		a.getRunways().add(rwy);
		AirportFreq f = new AirportFreq();
		f.setFrequency(123.45);
		f.setName("TWR");
		a.getFrequencies().add(f);
		AirportStart s = new AirportStart();
		s.setLat(50.005);
		s.setLon(14.015);
		s.setHeading(60.0);
		s.setName("Ramp 1");
		a.getStarts().add(s);
		Taxiway t = new Taxiway();
		t.setName("A");
		t.setFromLat(50.0);
		t.setFromLon(14.0);
		t.setToLat(50.002);
		t.setToLon(14.002);
		a.getTaxiways().add(t);
		// The taxi name is derived from taxiway t. The check below expects its latitude to be the
		// taxiway midpoint: (50.0 + 50.002) / 2 = 50.001.
		a.getTaxiNames().add(new TaxiName(t));
		Apron apron = new Apron();
		for (double[] v : new double[][] { { 50.0, 14.0 }, { 50.001, 14.0 }, { 50.001, 14.001 } }) {
			ApronVertex vertex = new ApronVertex();
			vertex.setLat(v[0]);
			vertex.setLon(v[1]);
			apron.getVertices().add(vertex);
		}
		a.getAprons().add(apron);
		// Only the airport list is passed, so each child must be stored through its parent.
		facade.insertAirports(Collections.singletonList(a), true);

		assertEquals("LKTS", facade.findAirportsByIdent("LKTS").get(0).getName());
		// The area query's first result supplies the id. Loading by id is the call expected to
		// bring back every child collection.
		Airport found = facade.findAirportById(facade.findAirportsInArea(AREA).get(0).getId());
		assertEquals(1, found.getRunways().size());
		assertEquals(1, found.getRunways().get(0).getIls().size());
		assertEquals(1, found.getFrequencies().size());
		assertEquals(1, found.getStarts().size());
		assertEquals(1, found.getTaxiways().size());
		assertEquals("A", found.getTaxiNames().get(0).getName());
		assertEquals(50.001, found.getTaxiNames().get(0).getLat(), 1e-9);
		assertEquals(3, found.getAprons().get(0).getVertices().size());

		// Deleting the airport by id is expected to remove its runways, ILS, taxi names and apron
		// vertices as well, which the counts below check to be 0.
		facade.deleteAirportById(found.getId());
		assertEquals(0, facade.getAirportsNumber());
		assertEquals(0, facade.getRunwaysNumber());
		assertEquals(0, facade.getIlsNumber());
		SqlService sqlService = new SqlService(ds);
		// Tables without a facade count are counted by the entity's fully qualified class name.
		assertEquals(0, sqlService.countRecordsInTable(TaxiName.class.getName()));
		assertEquals(0, sqlService.countRecordsInTable(ApronVertex.class.getName()));
	}

	@Test
	public void airspaces() {
		AirspaceFacade facade = new AirspaceFacade(ds);
		AirspaceArea area = new AirspaceArea("TEST R1", AirspaceType.RESTRICTED);
		area.setBottomAltitude(0);
		area.setTopAltitude(6500);
		// Three vertices make a triangle, the smallest closed area.
		area.getVertices().add(new AirspaceAreaVertex(50.0, 14.0));
		area.getVertices().add(new AirspaceAreaVertex(50.1, 14.1));
		area.getVertices().add(new AirspaceAreaVertex(50.0, 14.2));
		// The area is wrapped in a modifiable ArrayList rather than passing the fixed-size
		// singletonList itself.
		facade.insertAirspaces(new ArrayList<>(Collections.singletonList(area)), true);
		// The filter gives the name, the type and a boolean flag; exactly this one area should
		// match.
		List<AirspaceArea> found = facade.findAirspaces(new AirspaceFilter("TEST R1", AirspaceType.RESTRICTED, true));
		assertEquals(1, found.size());
		// The search result is reloaded by id before its vertices are checked.
		AirspaceArea loaded = facade.findAirspaceById(found.get(0).getId());
		assertEquals(3, loaded.getVertices().size());
		facade.deleteAirspaceById(found.get(0).getId());
		assertEquals(0, facade.getAirspacesNumber());
	}

	@Test
	public void obstacles() {
		ObstacleFacade facade = new ObstacleFacade(ds);
		Obstacle o = new Obstacle();
		o.setName("Mast");
		o.setLat(50.2);
		o.setLon(14.3);
		o.setAgl(300);
		o.setAmsl(1500);
		facade.insertObstacles(Collections.singletonList(o), true);
		List<Obstacle> found = new MapFacade(ds).findObstacles(AREA);
		assertEquals(1, found.size());
		assertEquals(Integer.valueOf(1500), found.get(0).getAmsl());
		// The box spans 50.0–50.5 N and 14.0–14.5 E, so it contains the mast at 50.2, 14.3 and the
		// count drops to 0.
		facade.deleteObstacles(50.0, 14.0, 50.5, 14.5);
		assertEquals(0, facade.getObstaclesNumber());
	}

	/**
	 * Builds an unsaved City from the five values the tests vary.
	 */
	private static City city(String name, String altName, double lat, double lon, short size) {
		City c = new City();
		c.setName(name);
		c.setAltName(altName);
		c.setLat(lat);
		c.setLon(lon);
		c.setSize(size);
		return c;
	}
}
