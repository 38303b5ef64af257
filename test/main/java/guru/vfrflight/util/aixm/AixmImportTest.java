/*
 * Writes a small snapshot to a temporary file and checks two things: the import into the database,
 * and how the loaders handle bad input. The class setup connects once and makes sure the tables
 * exist. Each test then writes its own file through write, and the TemporaryFolder rule gives each
 * test a fresh folder. The first test runs the airspace, airport and navaid imports in that order,
 * then reads the results back inside AREA through the map, navaid and airspace facades. The second
 * test calls the load methods directly, so no database rows are involved.
 */
package main.java.guru.vfrflight.util.aixm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AIXM 4.5 snapshot into the database, in the order AixmImportTask runs the utils.
 */
public class AixmImportTest {

	/**
	 * Gives a new folder to each test method. Since write always creates the same file name, a
	 * second write in one test needs the folder deleted and created again first.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set once in database() and used by the facades in the first test.
	 */
	private static DataSource ds;
	/**
	 * Query box from 49 to 51 N and 13 to 15 E, which holds every position written in SNAPSHOT.
	 */
	private static final GpsArea AREA = new GpsArea(51.0, 13.0, 49.0, 15.0);

	/**
	 * Holds one airport, one restricted airspace whose border has three vertices, one NDB and one
	 * VOR. Positions are degrees, minutes and seconds with four decimals and a hemisphere letter,
	 * so 501200.0000N is 50°12'00" N, the 50.2 that the NDB check expects. The second test changes
	 * only the version attribute, which is 4.5 here.
	 */
	private static final String SNAPSHOT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<AIXM-Snapshot version=\"4.5\" origin=\"test\" created=\"2026-01-01T00:00:00\" effective=\"2026-01-01T00:00:00\">\n"
			+ "<Ahp><AhpUid mid=\"A1\"><codeId>LKTS</codeId></AhpUid><OrgUid mid=\"O1\"><txtName>CZ</txtName></OrgUid>"
			+ "<txtName>AIXM FIELD</txtName><codeType>AD</codeType><geoLat>500000.0000N</geoLat><geoLong>0140000.0000E</geoLong>"
			+ "<codeDatum>WGE</codeDatum><valElev>300</valElev><uomDistVer>M</uomDistVer></Ahp>\n"
			+ "<Ase><AseUid mid=\"S1\"><codeType>R</codeType><codeId>LKR1</codeId></AseUid><txtName>TEST R1</txtName>"
			+ "<codeDistVerUpper>STD</codeDistVerUpper><valDistVerUpper>65</valDistVerUpper><uomDistVerUpper>FL</uomDistVerUpper>"
			+ "<codeDistVerLower>HEI</codeDistVerLower><valDistVerLower>0</valDistVerLower><uomDistVerLower>FT</uomDistVerLower></Ase>\n"
			+ "<Abd><AbdUid mid=\"B1\"><AseUid mid=\"S1\"><codeType>R</codeType><codeId>LKR1</codeId></AseUid></AbdUid>"
			+ "<Avx><codeType>GRC</codeType><geoLat>500000.0000N</geoLat><geoLong>0140000.0000E</geoLong></Avx>"
			+ "<Avx><codeType>GRC</codeType><geoLat>501000.0000N</geoLat><geoLong>0141000.0000E</geoLong></Avx>"
			+ "<Avx><codeType>GRC</codeType><geoLat>500000.0000N</geoLat><geoLong>0142000.0000E</geoLong></Avx></Abd>\n"
			+ "<Ndb><NdbUid mid=\"N1\"><codeId>PR</codeId><geoLat>501200.0000N</geoLat><geoLong>0140600.0000E</geoLong></NdbUid>"
			+ "<OrgUid mid=\"O1\"><txtName>CZ</txtName></OrgUid><txtName>AIXM NDB</txtName><valFreq>395</valFreq><uomFreq>KHZ</uomFreq></Ndb>\n"
			+ "<Vor><VorUid mid=\"V1\"><codeId>OKL</codeId><geoLat>500600.0000N</geoLat><geoLong>0141200.0000E</geoLong></VorUid>"
			+ "<OrgUid mid=\"O1\"><txtName>CZ</txtName></OrgUid><txtName>AIXM VOR</txtName><codeType>VOR</codeType>"
			+ "<valFreq>114.5</valFreq><uomFreq>MHZ</uomFreq><codeTypeNorth>TRUE</codeTypeNorth><valMagVar>4</valMagVar>"
			+ "<dateMagVar>2020</dateMagVar><valElev>1000</valElev><uomDistVer>FT</uomDistVer></Vor>\n"
			+ "</AIXM-Snapshot>\n";

	/**
	 * Runs once for the class: it gets the connector before asking for the data source, then the
	 * structure check creates or verifies the tables the imports write to.
	 */
	@BeforeClass
	public static void database() {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();
	}

	/**
	 * Saves content as UTF-8 in aixm.xml inside the rule's folder and returns its path for the
	 * utils. newFile refuses a name that already exists, so this can be called only once per
	 * folder.
	 */
	private String write(String content) throws IOException {
		File f = tmp.newFile("aixm.xml");
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void snapshotGoesIntoTheDatabase() throws IOException {
		String file = write(SNAPSHOT);
		// All three imports read the same file, in the order named in the class comment.
		AixmAirspacesUtil.importAirspaces(file, true);
		AixmAirportsUtil.importAirports(file, true);
		AixmNavaidsUtil.importNavaids(file, true);

		// The airport comes back with its name as given, and its elevation of 300 m is stored in
		// feet: 300 × 3.2808 ≈ 984.25, kept as 984.
		List<Airport> airports = new MapFacade(ds).findAirports(AREA, false);
		assertEquals(1, airports.size());
		assertEquals("AIXM FIELD", airports.get(0).getName());
		// metres become feet
		assertEquals(Integer.valueOf(984), airports.get(0).getElev());

		List<Navaid> navaids = new NavaidFacade(ds).findNavaidsInArea(AREA, null, true);
		assertEquals(2, navaids.size());
		// The two navaids may come back in either order, so the NDB is picked with isNdb.
		Navaid ndb = navaids.get(0).isNdb() ? navaids.get(0) : navaids.get(1);
		// The file's 395 kHz is expected as 3950, ten times the file value. Latitude 501200.0000N
		// gives 50 + 12/60 = 50.2.
		assertEquals(Integer.valueOf(3950), ndb.getFreq());
		assertEquals(50.2, ndb.getLat(), 1e-9);

		List<AirspaceArea> areas = new MapFacade(ds).findAirspaces(AREA);
		assertEquals(1, areas.size());
		// The area found in the box is loaded again by id so its type, upper limit and border can
		// be read.
		AirspaceArea r = new AirspaceFacade(ds).findAirspaceById(areas.get(0).getId());
		// Code type R in the Ase element is expected to map to RESTRICTED.
		assertEquals(AirspaceType.RESTRICTED, r.getType());
		// FL 65 is stored as 6500
		assertEquals(Integer.valueOf(6500), r.getTopAltitude());
		// The three Avx points of the Abd element give three vertices.
		assertEquals(3, r.getVertices().size());
	}

	@Test
	public void otherVersionOrOtherCoordinateFormGivesNothing() throws IOException {
		// Only the version attribute differs from SNAPSHOT; each of the three loaders is expected
		// to return an empty list.
		String old = write(SNAPSHOT.replace("version=\"4.5\"", "version=\"4.0\""));
		assertTrue(AixmAirportsUtil.loadAirports(old).isEmpty());
		assertTrue(AixmNavaidsUtil.loadNavaids(old).isEmpty());
		assertTrue(AixmAirspacesUtil.loadAirspaces(old).isEmpty());
		// degrees, minutes and seconds need four decimals; decimal degrees with a hemisphere
		// letter are read as well
		tmp.delete();
		// Recreating the folder after the delete lets write use the name aixm.xml again.
		tmp.create();
		// Only the airport's position is replaced. The match includes the codeDatum tag that
		// follows it, so the navaid and airspace positions stay unchanged.
		List<Airport> decimal = AixmAirportsUtil.loadAirports(write(SNAPSHOT.replace(
				"<geoLat>500000.0000N</geoLat><geoLong>0140000.0000E</geoLong><codeDatum>",
				"<geoLat>50.25N</geoLat><geoLong>014.5E</geoLong><codeDatum>")));
		// 50.25N is read as decimal degrees, not as degrees and minutes.
		assertEquals(50.25, decimal.get(0).getLat(), 1e-9);
		assertEquals(14.5, decimal.get(0).getLon(), 1e-9);
		// an airport whose position does not parse is dropped, the others still load
		tmp.delete();
		tmp.create();
		// The unreadable airport is inserted before the Ase element, so it follows the good one in
		// the file.
		List<Airport> unreadable = AixmAirportsUtil.loadAirports(write(SNAPSHOT.replace("<Ase>",
				"<Ahp><AhpUid mid=\"A2\"><codeId>LKXX</codeId></AhpUid><txtName>BAD FIELD</txtName>"
				+ "<codeType>AD</codeType><geoLat>ABC</geoLat><geoLong>DEF</geoLong></Ahp>\n<Ase>")));
		// Exactly one airport loads, and it is the readable one.
		assertEquals(1, unreadable.size());
		assertEquals("AIXM FIELD", unreadable.get(0).getName());
	}
}
