package main.java.guru.vfrflight.sql.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The route MSA (Get MSA button, route creator's cruise altitude from MSA) over a known SRTM3 tile:
 * the tile is imported into the elevations table by the program's own import, the terrain grid
 * data/terrain.dat is built from that table, and the MSA of a leg is the highest cell it touches
 * plus 1000 ft, in hundreds.
 */
public class ElevationMsaTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final File TERRAIN = new File("data/terrain.dat");
	private static final File SAVED = new File("data/terrain.dat.saved");
	private static DataSource ds;

	/** N52E020: 100 m everywhere, 1000 m in lat 52.40-52.44, lon 20.38-20.42. */
	private static void writeTile(File dir) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "N52E020.hgt")));
		try {
			for (int row = 0; row < 1201; row++) {
				double lat = 53.0 - row / 1200.0;
				for (int col = 0; col < 1201; col++) {
					double lon = 20.0 + col / 1200.0;
					boolean hill = lat >= 52.40 && lat <= 52.44 && lon >= 20.38 && lon <= 20.42;
					out.writeShort(hill ? 1000 : 100);
				}
			}
		} finally {
			out.close();
		}
	}

	@BeforeClass
	public static void importTile() throws IOException {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
		File hgt = tmp.newFolder("hgt");
		writeTile(hgt);
		ElevationFacade facade = new ElevationFacade(ds);
		facade.truncateElevationsTable();
		facade.importSrtmFromHgtFiles(hgt.getPath() + File.separator, 60, null);
		// one value per 60x60 block: 21 x 21 blocks
		assertEquals(441, facade.getElevationsNumber());
		TERRAIN.getParentFile().mkdirs();
		if (TERRAIN.exists()) {
			TERRAIN.renameTo(SAVED);
		}
		ElevationsUtil.calculateTerrainElevations2(TERRAIN.getPath(), 0.025, 52, 53, 20, 21);
	}

	@After
	public void feet() {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
	}

	@org.junit.AfterClass
	public static void removeGrid() {
		TERRAIN.delete();
		SAVED.renameTo(TERRAIN);
	}

	private static List<RouteSegment> leg(double lat1, double lon1, double lat2, double lon2) {
		return Arrays.asList(new RouteSegment(new LineSegment(new GpsPlace(lat1, lon1), new GpsPlace(lat2, lon2))));
	}

	@Test
	public void msaOfALegIsTheHighestTouchedCellPlus1000ft() {
		ElevationFacade facade = new ElevationFacade(ds);
		JXMapViewer map = new JXMapViewer();
		// 1000 m = 3281 ft -> 33 hundreds + 10 hundreds
		assertEquals(Integer.valueOf(4300), facade.calculateMsa(map, leg(52.42, 20.30, 52.42, 20.50)));
		// 100 m = 328 ft -> 3 + 10
		assertEquals(Integer.valueOf(1300), facade.calculateMsa(map, leg(52.80, 20.30, 52.80, 20.50)));
		assertEquals(Integer.valueOf(4300), facade.getMsaforPlace(new GpsPlace(52.42, 20.40)));
	}

	@Test
	public void msaInMetresIsRoundedUpToHundreds() {
		SettingsBean.getInstance().setParamUnitsAltitude("m");
		// 4300 ft = 1310.6 m -> 1400
		assertEquals(Integer.valueOf(1400), new ElevationFacade(ds).calculateMsa(new JXMapViewer(),
				leg(52.42, 20.30, 52.42, 20.50)));
	}

	@Test
	public void noTerrainGridGivesNoMsa() {
		ElevationFacade facade = new ElevationFacade(ds);
		// outside the grid
		assertNull(facade.calculateMsa(new JXMapViewer(), leg(10.0, 10.0, 10.1, 10.1)));
	}
}
