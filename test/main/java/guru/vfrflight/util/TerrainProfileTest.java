/*
 * Builds one synthetic elevation tile in SRTM3 .hgt layout, then checks what ElevationsUtil loads
 * from it. The loads cover a leg's bounding box for the vertical profile and a rectangle for the
 * engine-loss terrain mesh, with heights converted to feet. It also checks the glide-range rule
 * and its bounding area. A final test paints the vertical profile with the cursor beside a
 * waypoint that has no altitude. This needs the database structure in place and the route set on
 * FlightPlanBean.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.gui.swing.panel.vertical.profile.VerticalProfilePanel;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.SqlService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that read .hgt tiles directly, over a known SRTM3 tile: the cells the vertical profile
 * loads for each leg and the terrain cells of the engine-loss glide range; and the glide range
 * rule.
 */
public class TerrainProfileTest {

	/**
	 * A class rule, so the tile is written once and shared by every test in the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Stays null until the first call to tiles().
	 */
	private static File hgtDir;

	/** N52E020: 100 m everywhere, 1000 m in lat 52.40-52.44, lon 20.38-20.42. */
	private static synchronized String tiles() throws IOException {
		// Lazy and synchronized, so the tile file is written only once.
		if (hgtDir == null) {
			hgtDir = tmp.newFolder("hgt");
			// SRTM names a tile by its south-west corner, so this file covers 52–53N and 20–21E.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(hgtDir, "N52E020.hgt")));
			try {
				// 1201 × 1201 samples at 1/1200°; row 0 is the north edge at 53.0, and
				// DataOutputStream writes the big-endian 16-bit values that .hgt uses.
				for (int row = 0; row < 1201; row++) {
					double lat = 53.0 - row / 1200.0;
					for (int col = 0; col < 1201; col++) {
						double lon = 20.0 + col / 1200.0;
						out.writeShort(lat >= 52.40 && lat <= 52.44 && lon >= 20.38 && lon <= 20.42 ? 1000 : 100);
					}
				}
			} finally {
				out.close();
			}
		}
		return hgtDir.getPath();
	}

	private static short max(Elevation[] profile) {
		// Null cells are skipped; an empty array returns Short.MIN_VALUE.
		short max = Short.MIN_VALUE;
		for (Elevation e : profile) {
			if (e != null && e.getElev() > max) {
				max = e.getElev();
			}
		}
		return max;
	}

	@Test
	public void verticalProfileReadsTheLegsTilesInFeet() throws IOException {
		// what calculateVerticalProfile loads for each leg: the tile cells in the leg's box
		LineSegment crossing = new LineSegment(new GpsPlace(52.42, 20.20), new GpsPlace(52.43, 20.60));
		Elevation[] cells = ElevationsUtil.loadElevationsFromHgtFiles(tiles(), 1, true, crossing.getRectangleOver(), true);
		// A 0.4° wide box at 1200 samples per degree holds far more than 1000 cells.
		assertTrue(cells.length > 1000);
		// 1000 m and 100 m
		assertEquals(3281, max(cells));
		for (Elevation e : cells) {
			// Every cell lies within the leg's box, 52.42–52.43N and 20.20–20.60E, give or take
			// about 0.01°.
			assertTrue(e.getLat() >= 52.41 && e.getLat() <= 52.44 && e.getLon() >= 20.19 && e.getLon() <= 20.61);
		}

		LineSegment away = new LineSegment(new GpsPlace(52.80, 20.20), new GpsPlace(52.81, 20.60));
		// Far north of the raised block only the base height remains: 100 m ≈ 328 ft.
		assertEquals(328, max(ElevationsUtil.loadElevationsFromHgtFiles(tiles(), 1, true, away.getRectangleOver(), true)));

		// no tile under the leg: nothing
		LineSegment elsewhere = new LineSegment(new GpsPlace(10.0, 10.0), new GpsPlace(10.2, 10.1));
		// No tile exists for 10N 10E, so the result is an empty array.
		assertEquals(0, ElevationsUtil.loadElevationsFromHgtFiles(tiles(), 1, true, elsewhere.getRectangleOver(), true).length);
	}

	@Test
	public void glideRangeIsHeightTimesLiftToDrag() {
		// 6076 ft is one nautical mile
		assertEquals(10.0, EngineLoss.getMaximumEngineLossRange(6076.115, 10.0), 1e-3);
		assertEquals(0.0, EngineLoss.getMaximumEngineLossRange(0.0, 10.0), 1e-9);

		// 3000 ft at L/D 10: about 4.94 nm each way, the box spans twice that north to south
		EngineLoss loss = new EngineLoss(100, 10.0, 60.0, 10.0, 270.0);
		GpsPlace place = new GpsPlace(52.5, 20.5);
		place.setAlt(3000.0);
		GpsArea area = loss.getMaximumRangeArea(place);
		// 3000 / 6076.115 × 10 ≈ 4.937 nm, the range in each direction.
		double nm = 3000.0 / 6076.115 * 10.0;
		// The north–south extent is measured along the place's own longitude, so it should be
		// about 9.87 nm.
		assertEquals(2 * nm, GpsUtil.getDistance(new GpsPlace(area.getTopLeft().getLat(), place.getLon()),
				new GpsPlace(area.getBottomRight().getLat(), place.getLon())), 0.05);
	}

	@Test
	public void glideRangeTerrainCellsCarryTileHeightsInFeet() throws IOException {
		// The rectangle 52.39–52.45N, 20.35–20.45E holds the whole raised block and a margin of
		// base height, so both values appear.
		TerrainMesh[] mesh = ElevationsUtil.createTerrainMeshFromHgtFiles(tiles(), 1, false, true,
				new GpsArea(52.45, 20.35, 52.39, 20.45));
		assertTrue(mesh.length > 0);
		short max = Short.MIN_VALUE;
		short min = Short.MAX_VALUE;
		for (TerrainMesh m : mesh) {
			max = (short) Math.max(max, m.getValue());
			min = (short) Math.min(min, m.getValue());
		}
		assertEquals(3281, max);
		assertEquals(328, min);
	}

	@Test
	public void verticalProfilePaintsTheCursorNextToAWaypointWithoutAltitude() throws ReflectiveOperationException {
		// The connector and database structure must exist before the panel is built.
		SqlConnector.getInstance();
		new SqlService(DBUtil.getDataSource()).checkDBStructure();
		Route route = new Route("test");
		route.getPoints().add(new RoutePlace(52.0, 20.0, "A", 3000.0));
		// B has a null altitude, so no route altitude can be drawn between A and B.
		route.getPoints().add(new RoutePlace(52.25, 20.0, "B", null));
		route.getPoints().add(new RoutePlace(52.5, 20.0, "C", 3000.0));
		FlightPlanBean.getInstance().setRoute(route);
		// 100 flat samples at 328 ft, 0.005° apart, run north from 52.0 to 52.495.
		Elevation[] samples = new Elevation[100];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = new Elevation(52.0 + i * 0.005, 20.0, (short) 328);
		}
		BufferedImage image = GraphicsUtil.createImageFromSamples(VfrUtil.getSamples(samples), 300, VerticalProfilePanel.BORDER);
		VerticalProfilePanel panel = new VerticalProfilePanel(null, null, image, samples, 300, null);
		panel.setSize(image.getWidth(), image.getHeight());

		// the cursor on column 20, between A and B: no route altitude there (mouseMoved would move the map marker)
		Field cursorPos = VerticalProfilePanel.class.getDeclaredField("cursorPos");
		cursorPos.setAccessible(true);
		cursorPos.set(panel, 20);
		// Paints into an off-screen image; the test passes as long as painting throws nothing.
		panel.paint(new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB).createGraphics());
	}
}
