/*
 * Runs the user point importers against a real database and temporary files. loadUserPoints picks
 * a parser by file extension and returns the points, or null when the file cannot be read, while
 * OrbxKmlUtil and UserPointFacade write straight to the database. emptyUserPoints runs before each
 * test: it starts the SqlConnector singleton, makes sure the schema exists and truncates the user
 * points table. As a result, user points found in AREA come only from the current test. AREA
 * encloses every position used here, all near 50 and 14.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.sql.service.SqlService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * User points from files (PlanG CSV, .UPX, custom CSV, Orbx KMZ) and from the route or its VORs.
 */
public class UserPointsImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DataSource ds;
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	@Before
	public void emptyUserPoints() {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
		// Only user points are cleared here, so the KMZ test looks for its own airspace among
		// those found rather than counting them.
		new UserPointFacade(ds).truncateUserPointsTable();
	}

	/**
	 * Writes the content as UTF-8 to a new file in the temporary folder and returns its path. The
	 * extension in the name is what loadUserPoints dispatches on.
	 */
	private String write(String name, String content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void planGCsvTakesNameFromColumnTwoOrOneAndSkipsBadLines() throws IOException {
		// Four data rows follow the header. Row 1 takes its name from the third column, and row 2
		// has an empty name and falls back to its code, P2. Row 3 has too few columns and row 4
		// has a non-numeric latitude, so both are skipped and two points remain.
		List<UserPoint> points = UserPointsUtil.loadUserPoints(write("points.csv", "id,code,name,lat,lon,x\n"
				+ "1,P1,Castle,50.0875,14.4213,x\n2,P2,,50.06,14.35,y\n3,P3,Short,50.1\n4,P4,Bad,abc,14.0,z\n"));
		assertEquals(2, points.size());
		assertEquals("Castle", points.get(0).getName());
		assertEquals(14.4213, points.get(0).getLon(), 1e-12);
		assertEquals("P2", points.get(1).getName());

		// Inserting the parsed points and finding both in AREA shows their coordinates were read
		// into the right fields.
		new UserPointFacade(ds).insertUserPoints(points);
		assertEquals(2, new UserPointFacade(ds).findUserPointsInArea(AREA).size());
	}

	@Test
	public void brokenUpxAndOtherExtensionsGiveNothing() throws IOException {
		// A truncated UPX document and the unhandled .txt extension both give null rather than an
		// empty list.
		assertNull(UserPointsUtil.loadUserPoints(write("broken.upx", "<userPoints><point name=\"A\"><lat>50")));
		assertNull(UserPointsUtil.loadUserPoints(write("points.txt", "1,P1,Castle,50.0875,14.4213,x\n")));
	}

	@Test
	public void customCsvCoordinatesAreDecimalOrCompactDegrees() {
		GpsPlace decimal = FormatUtil.stringToGpsPlace("50.0865 14.4114");
		assertEquals(50.0865, decimal.getLatVal(), 1e-9);
		assertEquals(14.4114, decimal.getLonVal(), 1e-9);
		// The compact form is degrees, minutes and seconds run together, followed by a hemisphere
		// letter. 500500N is 50 degrees 5 minutes 0 seconds, and 0142000W is 14 degrees 20
		// minutes, made negative for west.
		GpsPlace compact = FormatUtil.stringToGpsPlace("500500N 0142000W");
		assertEquals(50 + 5 / 60.0, compact.getLatVal(), 1e-9);
		assertEquals(-(14 + 20 / 60.0), compact.getLonVal(), 1e-9);
		// Text that is not coordinates, such as a header row, gives null.
		assertNull(FormatUtil.stringToGpsPlace("Lat Lon"));
	}

	@Test
	public void orbxKmzGivesUserPointsAndAirspaces() throws IOException {
		File kmz = tmp.newFile("orbx.kmz");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(kmz))) {
			out.putNextEntry(new ZipEntry("doc.kml"));
			// KML lists coordinates as longitude, latitude, altitude, so the point lies at
			// latitude 50.15. The polygon ring closes on its first vertex.
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">"
					+ "<Document><name>Orbx Test</name><Folder><name>POI</name>"
					+ "<Placemark><name>Orbx Church</name><Point><coordinates>14.30,50.15,0</coordinates></Point></Placemark></Folder>"
					+ "<Folder><name>Areas</name><Placemark><name>Orbx Area</name><Polygon><outerBoundaryIs><LinearRing>"
					+ "<coordinates>14.1,50.1,0 14.2,50.2,0 14.3,50.1,0 14.1,50.1,0</coordinates></LinearRing></outerBoundaryIs>"
					+ "</Polygon></Placemark></Folder></Document></kml>").getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		assertTrue(OrbxKmlUtil.importFromKmzFile(kmz.getPath()));

		List<UserPoint> points = new UserPointFacade(ds).findUserPointsInArea(AREA);
		assertEquals(1, points.size());
		assertEquals("Orbx Church", points.get(0).getName());
		assertEquals(50.15, points.get(0).getLat(), 1e-9);
		// The point is tagged with the name of the folder it sat in.
		assertTrue(points.get(0).getTags().contains("POI"));
		boolean area = false;
		for (AirspaceArea a : new MapFacade(ds).findAirspaces(AREA)) {
			// The airspace table may hold other entries, so the loop looks for this one by type
			// and name.
			area |= AirspaceType.ORBX_KML.equals(a.getType()) && "Orbx Area".equals(a.getName());
		}
		assertTrue(area);

		File noKml = tmp.newFile("empty.kmz");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(noKml))) {
			out.putNextEntry(new ZipEntry("readme.txt"));
			out.write("no kml".getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		// An archive without a KML entry imports nothing and returns false.
		assertFalse(OrbxKmlUtil.importFromKmzFile(noKml.getPath()));
	}

	@Test
	public void routePointsAreAddedOnceAsUserPoints() {
		List<RoutePlace> route = Arrays.asList(new RoutePlace(50.0, 14.0, "LKTS", 300.0),
				new RoutePlace(50.05, 14.25, "MID", 3500.0));
		List<UserPoint> points = new ArrayList<>();
		for (GpsPlace p : route) {
			// Each route place becomes a user point that carries its name and position.
			points.add(p.getUserPoint());
		}
		UserPointFacade facade = new UserPointFacade(ds);
		assertEquals(2, facade.addNewUserPoints(points, true));
		// the same points again: nothing new
		List<UserPoint> again = new ArrayList<>();
		for (GpsPlace p : route) {
			again.add(p.getUserPoint());
		}
		// Points equal to stored ones are not added again, so the second call counts zero and the
		// table still holds two points.
		assertEquals(0, facade.addNewUserPoints(again, true));
		assertEquals(2, facade.findUserPointsInArea(AREA).size());
	}
}
