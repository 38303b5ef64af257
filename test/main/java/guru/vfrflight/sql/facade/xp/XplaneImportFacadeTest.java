/*
 * Builds a small X-Plane installation in a temporary folder, imports it through
 * XplaneImportFacade, and checks what ends up in the database, or only in the import bean for the
 * narrower tests. xplane() writes scenery_packs.ini with one airport pack and one Ortho4XP pack,
 * plus the default nav, fix and airway files; the apt and nav header versions are passed in.
 * runImport() reads the pack list and parses each active pack's apt.dat, then the nav, fix and
 * airway files, all into one bean. Only after that does it insert airports, navaids, waypoints and
 * routes, and then it adds the Ortho4XP areas. The data source is static and is set up once for
 * all tests.
 */
package main.java.guru.vfrflight.sql.facade.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * X-Plane scenery into the database, the way XplaneImportTask runs it: scenery_packs.ini, then
 * apt files, then nav, fix and awy files, then the inserts and the Ortho4XP areas.
 */
public class XplaneImportFacadeTest {

	/**
	 * Each test gets a fresh folder. xplane() asks it for "X-Plane" through newFolder, which
	 * refuses an existing name, so a test can build the tree only once.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static DataSource ds;
	/**
	 * Every position in the fixtures lies near latitude 50 and longitude 14, inside the 49 to 51
	 * and 13 to 15 span of these numbers, so this one box finds all imported data.
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);
	/**
	 * Nav rows shared by two tests: a VOR (row code 3) and a DME (12) with the same ident and
	 * position, which the import merges into one VOR-DME, and an NDB named PR. The 99 row ends the
	 * file.
	 */
	private static final String NAVAIDS = "3  50.10000000  014.20000000  1000 11450  130  3.0 OKL ENRT LK TEST VOR/DME\n"
			+ "12 50.10000000  014.20000000  1000 11450  130  0.0 OKL ENRT LK TEST VOR/DME DME\n"
			+ "2  50.20000000  014.10000000  1000   395   50  0.0 PR  ENRT LK TEST NDB\n99\n";

	/**
	 * Runs once for the class: the connector singleton is obtained before DBUtil hands out the
	 * data source, and checkDBStructure runs against that source before any facade uses it.
	 */
	@BeforeClass
	public static void database() {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
	}

	/**
	 * Creates missing parent folders, so a nested path such as "Custom Scenery/LKTS_test/Earth nav
	 * data/apt.dat" needs one call; Files.write replaces any earlier content.
	 */
	private File write(File dir, String name, String content) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * The apt.dat holds LKTS with one runway (end 06 at 50.0000/14.0000, end 24 at
	 * 50.0100/14.0300), a ramp start (row 1300) and a tower frequency (row 54, 12345), and LKNR
	 * with only a frequency. The dsf file only has to exist so the zOrtho4XP_+50+014 pack has a
	 * tile. The fix and airway headers stay 1100 whatever versions are passed in.
	 */
	private File xplane(String aptVersion, String navVersion) throws IOException {
		File main = tmp.newFolder("X-Plane");
		write(main, "Custom Scenery/scenery_packs.ini", "I\n1000 Version\nSCENERY_PACK Custom Scenery/LKTS_test/\n"
				+ "SCENERY_PACK Custom Scenery/zOrtho4XP_+50+014/\n");
		write(main, "Custom Scenery/LKTS_test/Earth nav data/apt.dat", "I\n" + aptVersion + " Version - test\n\n"
				+ "1   1000 0 0 LKTS Test Field\n"
				+ "100 30.00 1 0 0.25 0 2 0 06 50.0000 14.0000 0 0 2 0 0 0 24 50.0100 14.0300 0 0 2 0 0 0\n"
				+ "1300 50.0050 14.0150 60.0 tie_down all Ramp 1\n54 12345 TWR\n\n"
				+ "1   900 0 0 LKNR No Runway Field\n54 12200 TWR\n\n99\n");
		write(main, "Custom Scenery/zOrtho4XP_+50+014/Earth nav data/+50+014.dsf", "mesh");
		write(main, "Resources/default data/earth_nav.dat", "I\n" + navVersion + " Version - test\n" + NAVAIDS);
		write(main, "Resources/default data/earth_fix.dat", "I\n1100 Version - test\n"
				+ " 50.400000000  014.400000000 GOLOP ENRT LK\n 50.500000000  014.500000000 TOPAS ENRT LK\n99\n");
		write(main, "Resources/default data/earth_awy.dat", "I\n1100 Version - test\n"
				+ "GOLOP LK 11 TOPAS LK 11 N 2 50 460 UL620\n99\n");
		return main;
	}

	/** The two passes and the inserts of XplaneImportTask. */
	private void runImport(File main) {
		// Only active packs that have an apt.dat are parsed, so the Ortho4XP pack is used only by
		// the last step.
		List<SceneryConfigEntry> paths = XplaneImportUtil.readSceneryConfig(main.getPath());
		XplaneImportFacade facade = new XplaneImportFacade(ds);
		XplaneImportBean bean = new XplaneImportBean();
		// The bean is prepared before any file is parsed into it.
		facade.initBeforeImport(bean);
		for (SceneryConfigEntry e : paths) {
			if (e.isActive() && new File(e.getPath(), "Earth nav data/apt.dat").exists()) {
				facade.importAirports(new File(e.getPath(), "Earth nav data/apt.dat").getPath(), bean);
			}
		}
		String data = new File(main, "Resources/default data").getPath() + "/";
		// The nav file is parsed after all airports, as in the ILS test, where ILS rows are
		// matched against runways already in the bean.
		facade.importNavaids(data + "earth_nav.dat", bean);
		facade.importWaypoints(data + "earth_fix.dat", bean);
		facade.importRoutes(data + "earth_awy.dat", bean);
		// Nothing reaches the database before this point; the four inserts read the bean filled
		// above.
		facade.insertAirports(bean);
		facade.insertNavaids(bean);
		facade.insertWaypoints(bean);
		facade.insertRoutes(bean);
		// The Ortho4XP areas come from the pack list, not from the bean.
		XplaneImportUtil.importOrtho4XPAirspaces(paths);
	}

	@Test
	public void sceneryFolderGoesIntoTheDatabase() throws IOException {
		runImport(xplane("1100", "1100"));

		MapFacade map = new MapFacade(ds);
		List<Airport> airports = map.findAirports(AREA, true);
		// the airport without a runway has no position and is dropped
		assertEquals(1, airports.size());
		Airport a = airports.get(0);
		assertEquals("LKTS", a.getIdent());
		// The elevation comes from the 1000 in the airport row.
		assertEquals(Integer.valueOf(1000), a.getElev());
		assertEquals(1, a.getRunways().size());
		// The runway length follows from its end coordinates. 0.01° of latitude is about 1112 m
		// and 0.03° of longitude at 50° N about 2147 m, giving roughly 2418 m, within the 5 m
		// allowed around 2421.
		assertEquals(2421.0, a.getRunways().get(0).getLength(), 5.0);
		// The tower row's 12345 is read as 123.45.
		assertEquals(123.45, a.getFrequencies().get(0).getFrequency(), 1e-9);
		assertEquals(1, a.getStarts().size());

		// the VOR and the DME at the same place become one VOR-DME; frequencies are stored x10
		List<Navaid> navaids = new NavaidFacade(ds).findNavaidsInArea(AREA, null, true);
		// The merged OKL VOR-DME and the PR NDB.
		assertEquals(2, navaids.size());
		// The test does not rely on the order of the found navaids, so it picks the VOR-DME by
		// ident.
		Navaid vor = navaids.get(0).getIdent().equals("OKL") ? navaids.get(0) : navaids.get(1);
		assertEquals("VOR-DME", vor.getType());
		// For example, 11450 in the file becomes 114500.
		assertEquals(Integer.valueOf(114500), vor.getFreq());

		List<Waypoint> waypoints = map.findWaypoints(AREA);
		// GOLOP and TOPAS from the fix file.
		assertEquals(2, waypoints.size());
		List<Route> routes = map.findRoutes(AREA);
		assertEquals(1, routes.size());
		// Trim allows for padding around the stored route name.
		assertEquals("UL620", routes.get(0).getName().trim());
		// 50.5 is TOPAS, the second fix of the airway row, so the segment keeps the file's
		// direction.
		assertEquals(50.5, routes.get(0).getToLat(), 1e-9);

		List<AirspaceArea> areas = map.findAirspaces(AREA);
		// One area, for the single zOrtho4XP_+50+014 pack.
		assertEquals(1, areas.size());
		assertEquals(AirspaceType.ORTHO4XP, areas.get(0).getType());
	}

	@Test
	public void fileWithAnUnknownVersionIsSkipped() throws IOException {
		// The headers are 850 for apt.dat and 740 for earth_nav.dat, versions the importer does
		// not take; the fix and airway files keep 1100.
		File main = xplane("850", "740");
		XplaneImportFacade facade = new XplaneImportFacade(ds);
		XplaneImportBean bean = new XplaneImportBean();
		// A rejected version gives false and leaves the bean empty.
		assertFalse(facade.importAirports(new File(main, "Custom Scenery/LKTS_test/Earth nav data/apt.dat").getPath(), bean));
		assertFalse(facade.importNavaids(new File(main, "Resources/default data/earth_nav.dat").getPath(), bean));
		assertTrue(bean.getAirportsAsList().isEmpty());
		assertTrue(bean.getNavaids().isEmpty());
		// the fix file of the same folder still reads
		assertTrue(facade.importWaypoints(new File(main, "Resources/default data/earth_fix.dat").getPath(), bean));
		assertEquals(2, bean.getWaypoints().size());
	}

	@Test
	public void truncatedIlsRowDoesNotAbortTheNavaidImport() throws IOException {
		// The nav file is accepted with both an 1100 and an 810 header. Each run uses its own bean
		// and a file in a folder named after the version, and the version serves as the assertion
		// message.
		for (String version : new String[] { "1100", "810" }) {
			// an ILS row without its runway number (9 tokens) before the navaids
			File nav = write(tmp.getRoot(), version + "/earth_nav.dat", "I\n" + version + " Version - test\n"
					+ "4  50.00000000  014.00000000  1000 11030  18  60.0 ITS LKTS\n" + NAVAIDS);
			XplaneImportBean bean = new XplaneImportBean();
			// The short row is skipped without making the import return false.
			assertTrue(version, new XplaneImportFacade(ds).importNavaids(nav.getPath(), bean));
			assertEquals(version, 2, bean.getNavaids().size());
			// The first navaid is still the merged VOR-DME, so the rows after the bad one are read
			// in order.
			assertEquals(version, "VOR-DME", bean.getNavaids().get(0).getType());
		}
	}
	@Test
	public void ilsGoesToTheParallelRunwayItsRowNames() throws IOException {
		// Two parallel runways, 06L/24R and 06R/24L, so the test checks that the ILS lands on the
		// runway its row names, 06R.
		File apt = write(tmp.getRoot(), "apt.dat", "I\n1100 Version - test\n\n1   1000 0 0 LKTS Test Field\n"
				+ "100 30.00 1 0 0.25 0 2 0 06L 50.0000 14.0000 0 0 2 0 0 0 24R 50.0100 14.0300 0 0 2 0 0 0\n"
				+ "100 30.00 1 0 0.25 0 2 0 06R 49.9990 14.0010 0 0 2 0 0 0 24L 50.0090 14.0310 0 0 2 0 0 0\n\n99\n");
		// 1100 rows hold the region (LK) before the runway
		File nav = write(tmp.getRoot(), "earth_nav.dat", "I\n1100 Version - test\n"
				+ "4  49.99900000  014.00100000  1000 11030  18  62.0 ITS LKTS LK 06R ILS-cat-I\n99\n");
		XplaneImportFacade facade = new XplaneImportFacade(ds);
		XplaneImportBean bean = new XplaneImportBean();
		// Airports must be in the bean before the nav file is read, because the ILS row is
		// attached to one of their runways.
		facade.initBeforeImport(bean);
		assertTrue(facade.importAirports(apt.getPath(), bean));
		assertTrue(facade.importNavaids(nav.getPath(), bean));
		for (Runway r : bean.getAirportsAsList().get(0).getRunways()) {
			// The runway number and designator joined: 06R is read as 6 and 'R', giving "6R".
			String rwy = r.getNumber() + String.valueOf(r.getDesignator());
			// Exactly one ILS on 6R and none on 6L, 24R or 24L.
			assertEquals(rwy, "6R".equals(rwy) ? 1 : 0, r.getIls().size());
			if (!r.getIls().isEmpty()) {
				// The expected name keeps a trailing space, so the stored name is compared
				// untrimmed.
				assertEquals("ILS-cat-I ", r.getIls().get(0).getName());
			}
		}
	}
}
