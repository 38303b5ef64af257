/*
 * Builds small AIP XML folders in a temporary directory, imports them with AipUtil.importData,
 * then queries MapFacade and NavaidFacade for what landed in AREA. Each folder holds one airfield,
 * a VOR-DME, an NDB, and the same CTR airspace in two files, one of them in a subfolder. The
 * database is prepared once for the class and is not emptied between tests. The counts asserted in
 * each test must therefore hold whichever test runs first.
 */
package main.java.guru.vfrflight.util.aip;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * openAIP folder into the database (OpenAipImportDialog, ImportOpenAipDataTask).
 */
public class AipUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static DataSource ds;
	/**
	 * Spans 49 to 51 and 13 to 15, which encloses every generated position, all near 50 and 14.
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	/**
	 * One CTR from the ground to 2500 ft MSL. Its polygon lists longitude and latitude pairs and
	 * closes on its first vertex.
	 */
	private static final String ASP = "<ASP CATEGORY=\"CTR\"><VERSION>1</VERSION><ID>1</ID><COUNTRY>CZ</COUNTRY><NAME>AIP CTR</NAME>"
			+ "<ALTLIMIT_TOP REFERENCE=\"MSL\"><ALT UNIT=\"F\">2500</ALT></ALTLIMIT_TOP>"
			+ "<ALTLIMIT_BOTTOM REFERENCE=\"GND\"><ALT UNIT=\"F\">0</ALT></ALTLIMIT_BOTTOM>"
			+ "<GEOMETRY><POLYGON>14.0 50.0, 14.1 50.1, 14.2 50.0, 14.0 50.0</POLYGON></GEOMETRY></ASP>";

	@BeforeClass
	public static void database() {
		// Runs once for the class, and the static data source lets both tests share one database.
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
	}

	private File folder(String format) throws IOException {
		File dir = tmp.newFolder();
		// The DATAFORMAT value is the only thing that differs between folders;
		// otherDataFormatAddsNothing depends on that.
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<OPENAIP VERSION=\"x\" DATAFORMAT=\"" + format + "\">\n";
		write(dir, "cz_wpt.aip", head + "<WAYPOINTS>\n<AIRPORT TYPE=\"AF_CIVIL\"><COUNTRY>CZ</COUNTRY><NAME>AIP Field</NAME>"
				+ "<ICAO>LKTS</ICAO><GEOLOCATION><LAT>50.0</LAT><LON>14.0</LON><ELEV UNIT=\"M\">300</ELEV></GEOLOCATION>"
				+ "<RWY OPERATIONS=\"ACTIVE\"><NAME>06/24</NAME><SFC>ASPH</SFC><LENGTH UNIT=\"M\">800</LENGTH>"
				+ "<WIDTH UNIT=\"M\">30</WIDTH><DIRECTION TC=\"60\"/></RWY></AIRPORT>\n</WAYPOINTS>\n</OPENAIP>\n");
		write(dir, "cz_nav.aip", head + "<NAVAIDS>\n<NAVAID TYPE=\"VOR-DME\"><COUNTRY>CZ</COUNTRY><NAME>AIP VOR</NAME><ID>OKL</ID>"
				+ "<GEOLOCATION><LAT>50.1</LAT><LON>14.2</LON><ELEV UNIT=\"M\">300</ELEV></GEOLOCATION><RADIO><FREQUENCY>114,500</FREQUENCY></RADIO>"
				+ "<PARAMS><DECLINATION>3.5</DECLINATION><ALIGNEDTOTRUENORTH>FALSE</ALIGNEDTOTRUENORTH></PARAMS></NAVAID>\n"
				+ "<NAVAID TYPE=\"NDB\"><COUNTRY>CZ</COUNTRY><NAME>AIP NDB</NAME><ID>PR</ID><GEOLOCATION><LAT>50.2</LAT><LON>14.1</LON>"
				+ "<ELEV UNIT=\"M\">300</ELEV></GEOLOCATION><RADIO><FREQUENCY>395.0</FREQUENCY></RADIO>"
				+ "<PARAMS><ALIGNEDTOTRUENORTH>TRUE</ALIGNEDTOTRUENORTH></PARAMS></NAVAID>\n</NAVAIDS>\n</OPENAIP>\n");
		// the same airspace twice, in two files
		write(dir, "cz_asp.aip", head + "<AIRSPACES>\n" + ASP + "\n</AIRSPACES>\n</OPENAIP>\n");
		// The same CTR again, in a subfolder, so the import meets two equal airspaces.
		write(dir, "sub/cz_asp2.aip", head + "<AIRSPACES>\n" + ASP + "\n</AIRSPACES>\n</OPENAIP>\n");
		return dir;
	}

	private static void write(File dir, String name, String content) throws IOException {
		File f = new File(dir, name);
		// Creates the sub folder that the second airspace file needs; for the other files the
		// folder already exists.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void folderGoesIntoTheDatabase() throws IOException {
		AipUtil.importData(folder("1.1").getPath(), true);

		List<Airport> airports = new MapFacade(ds).findAirports(AREA, true);
		assertEquals(1, airports.size());
		// 300 m is 984.25 ft, stored as the integer 984. The runway length stays 800, in metres.
		assertEquals(Integer.valueOf(984), airports.get(0).getElev());
		assertEquals(800.0, airports.get(0).getRunways().get(0).getLength(), 1e-9);

		List<Navaid> navaids = new NavaidFacade(ds).findNavaidsInArea(AREA, null, true);
		assertEquals(2, navaids.size());
		// Nothing relies on the facade's order: the VOR is whichever navaid is not an NDB. Worked
		// through, 114,500 is read as 114.5 and stored as 114500, and the NDB's 395.0 is stored as
		// 3950.
		Navaid vor = navaids.get(0).isNdb() ? navaids.get(1) : navaids.get(0);
		// a comma is a decimal separator; VOR frequencies are kHz, NDB ones x10
		assertEquals(Integer.valueOf(114500), vor.getFreq());
		// The VOR keeps its declination of 3.5, while the NDB has no declination element and reads
		// 0.
		assertEquals(3.5, vor.getMagvar(), 1e-9);
		Navaid ndb = navaids.get(0).isNdb() ? navaids.get(0) : navaids.get(1);
		assertEquals(Integer.valueOf(3950), ndb.getFreq());
		assertEquals(0.0, ndb.getMagvar(), 1e-9);

		// equal airspaces are kept once
		List<AirspaceArea> areas = new MapFacade(ds).findAirspaces(AREA);
		assertEquals(1, areas.size());
		assertEquals(AirspaceType.CTR, areas.get(0).getType());
	}

	@Test
	public void otherDataFormatAddsNothing() throws IOException {
		AipUtil.importData(folder("1.1").getPath(), true);
		// After a 1.1 import followed by a 1.0 import, the totals equal those of a single 1.1
		// import. The 1.0 folder adds nothing, even though it holds the same objects.
		AipUtil.importData(folder("1.0").getPath(), false);
		assertEquals(1, new MapFacade(ds).findAirports(AREA, false).size());
		assertEquals(2, new NavaidFacade(ds).findNavaidsInArea(AREA, null, true).size());
		assertEquals(1, new MapFacade(ds).findAirspaces(AREA).size());
	}
}
