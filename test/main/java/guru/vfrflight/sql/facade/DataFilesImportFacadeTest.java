/*
 * Writes small OurAirports-style navaids and airports CSV files and a one-row GeoNames cities zip
 * into tmp/ under the working directory, runs DataFilesUtil.updateDBFiles, and reads the results
 * back through NavaidFacade, MapFacade and CityFacade. Both tests use the same fixed file names in
 * tmp/, and each writes its files before calling the import. The data source is opened once for
 * the class and shared by both tests. The tests expect the import to delete each file once it has
 * been read, whether the import succeeds or not.
 */
package main.java.guru.vfrflight.sql.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DataFilesUtil;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * OurAirports data files and the GeoNames cities archive into the database (Tools menu,
 * DataFilesImportTask), from files already in tmp/ of the working directory.
 */
public class DataFilesImportFacadeTest {

	private static DataSource ds;
	/**
	 * The corners 51/13 and 49/15 enclose every coordinate the tests write (about 50.0–50.3 N,
	 * 14.0–14.42 E), so area queries can see all imported rows.
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	@BeforeClass
	public static void database() {
		// The returned instance is discarded, so this call is made only for its side effects,
		// before the data source is fetched.
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		// Creates any missing tables; the boolean result is ignored because the tests only need
		// the tables to exist.
		new SqlService(ds).checkDBStructure();
	}

	/**
	 * Creates tmp/ if it is missing, then writes the text as UTF-8, replacing any earlier file of
	 * the same name.
	 */
	private static void write(String name, String content) throws IOException {
		File dir = new File("tmp");
		dir.mkdirs();
		Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static void writeCities() throws IOException {
		// Closing the stream through try-with-resources also finishes the single entry, so no
		// closeEntry call is needed. The row has 19 tab-separated fields and no trailing newline.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream("tmp/cities1000.zip"))) {
			out.putNextEntry(new ZipEntry("cities1000.txt"));
			out.write(String.join("\t", "3067696", "Praha", "Praha", "", "50.08804", "14.42076", "P", "PPLC", "CZ",
					"", "52", "", "", "", "1165581", "", "202", "Europe/Prague", "2019-09-05").getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void filesInTmpReplaceNavaidsAirportsAndCitiesSkippingShortAndClosedRows() throws IOException {
		// Row 2 has only three fields and row 4 is a TACAN. The size check below expects neither
		// of them among the results.
		write("navaids.csv", "\"id\",\"filename\",\"ident\",\"name\",\"type\",\"frequency_khz\",\"latitude_deg\",\"longitude_deg\","
				+ "\"elevation_ft\",\"iso_country\",\"dme_frequency_khz\",\"dme_channel\",\"dme_latitude_deg\",\"dme_longitude_deg\","
				+ "\"dme_elevation_ft\",\"slaved_variation_deg\",\"magnetic_variation_deg\"\n"
				+ "1,\"x\",\"OKL\",\"Test VOR\",\"VORTAC\",114500,50.1,14.2,1000,\"CZ\",,,,,,,3.5\n"
				+ "2,\"x\",\"SHORT\"\n"
				+ "3,\"x\",\"PR\",\"Test NDB\",\"NDB\",395,50.2,14.1,900,\"CZ\",,,,,,,3.5\n"
				+ "4,\"x\",\"TAC\",\"Test TACAN\",\"TACAN\",1150,50.3,14.3,900,\"CZ\",,,,,,,3.5\n");
		// "lkts" is lower case and is expected back as "LKTS". The closed airport and the
		// three-field row are expected to be left out.
		write("airports.csv", "\"id\",\"ident\",\"type\",\"name\",\"latitude_deg\",\"longitude_deg\",\"elevation_ft\"\n"
				+ "1,\"lkts\",\"small_airport\",\"Test Field\",50.0,14.0,1000\n"
				+ "2,\"LKCL\",\"closed\",\"Closed Field\",50.05,14.05,900\n"
				+ "3,\"LKSH\",\"small_airport\",\"Short line\"\n");
		writeCities();

		assertTrue(DataFilesUtil.updateDBFiles(false, false));

		List<Navaid> navaids = new NavaidFacade(ds).findNavaidsInArea(AREA, null, true);
		assertEquals(2, navaids.size());
		// The query does not guarantee an order, so the VOR is picked by its ident and the other
		// result is taken as the NDB.
		Navaid vor = navaids.get(0).getIdent().equals("OKL") ? navaids.get(0) : navaids.get(1);
		// VORTAC is stored as a VOR; the frequency stays in kHz
		assertEquals("VOR", vor.getType());
		assertEquals(Integer.valueOf(114500), vor.getFreq());
		assertEquals(3.5, vor.getMagvar(), 1e-9);
		// an NDB's kHz are kept in tenths, as the other imports keep them
		assertEquals(Integer.valueOf(3950), (navaids.get(0) == vor ? navaids.get(1) : navaids.get(0)).getFreq());

		// Only LKTS should remain: LKCL is closed and LKSH is a truncated row.
		List<Airport> airports = new MapFacade(ds).findAirports(AREA, false);
		assertEquals(1, airports.size());
		assertEquals("LKTS", airports.get(0).getIdent());
		assertEquals(Integer.valueOf(1000), airports.get(0).getElev());
		// the files are removed once imported
		assertFalse(new File("tmp/navaids.csv").exists());
		assertFalse(new File("tmp/airports.csv").exists());
		// The lower-case query "praha" is expected to match the stored name "Praha".
		assertEquals("Praha", new CityFacade(ds).getCities("praha", true).get(0).getDesc());
		assertFalse(new File("tmp/cities1000.zip").exists());
	}

	@Test
	public void brokenCitiesArchiveFailsTheJob() throws IOException {
		// The CSV files contain only a header. The zip holds plain text, so reading it as an
		// archive fails, and the whole call is expected to return false.
		write("navaids.csv", "header\n");
		write("airports.csv", "header\n");
		write("cities1000.zip", "not a zip");
		assertFalse(DataFilesUtil.updateDBFiles(false, false));
		// The unreadable archive is still expected to be deleted.
		assertFalse(new File("tmp/cities1000.zip").exists());
	}
}
