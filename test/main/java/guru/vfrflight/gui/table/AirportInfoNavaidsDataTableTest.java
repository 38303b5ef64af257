/*
 * Stores an airport with one runway and one frequency, plus two navaids, in the program's
 * database. It finds the airport again by area search, reloads it by id and builds the navaid
 * table around it. A second test builds runway rows with ILS straight from a runway object and
 * needs no database.
 */
package main.java.guru.vfrflight.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.table.NavaidsRow;
import main.java.guru.vfrflight.core.table.RunwayRow;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;

import org.junit.Test;

/**
 * Airport info (double click on an airport): the airport as the dialog loads it, with runways and
 * frequencies, and the navaids tab with each navaid's radial and distance to the airport.
 */
public class AirportInfoNavaidsDataTableTest {

	/**
	 * Uses the ident as the name too, and gives every navaid the airport's 5.5 degree variation.
	 * The integer frequency comes back in the table divided by 1000, so 113450 shows as 113.45.
	 */
	private static Navaid navaid(String ident, String type, double lat, double lon, int freq) {
		Navaid n = new Navaid();
		n.setIdent(ident);
		n.setName(ident);
		n.setType(type);
		n.setLat(lat);
		n.setLon(lon);
		n.setFreq(freq);
		n.setMagvar(5.5);
		return n;
	}

	@Test
	public void airportInfoListsRunwaysFrequenciesAndNearbyNavaids() {
		// getInstance is called only for what it sets up before the data source is fetched.
		// checkDBStructure runs next so the tables exist before anything is inserted.
		SqlConnector.getInstance();
		DataSource ds = DBUtil.getDataSource();
		new SqlService(ds).checkDBStructure();

		Airport a = new Airport();
		a.setIdent("EPWA");
		a.setName("Warsaw Chopin");
		a.setLat(52.1657);
		a.setLon(20.9671);
		a.setElev(362);
		a.setMagvar(5.5);
		Runway rwy = new Runway();
		rwy.setLat(52.1657);
		rwy.setLon(20.9671);
		rwy.setLength(1200.0);
		rwy.setWidth(30.0);
		rwy.setHeading(330.0);
		rwy.setNumber(33);
		a.getRunways().add(rwy);
		AirportFreq f = new AirportFreq();
		f.setName("TWR");
		f.setFrequency(118.3);
		a.getFrequencies().add(f);
		AirportFacade airports = new AirportFacade(ds);
		airports.insertAirports(Collections.singletonList(a), true);
		// a VOR-DME next to the airport; an NDB 30 nm away is outside the 10 nm NDB radius
		new NavaidFacade(ds).insertNavaids(Arrays.asList(navaid("OKE", "VOR-DME", 52.1740, 20.9510, 113450),
				navaid("FAR", "NDB", 52.6657, 20.9671, 380)), true);

		// The area spans latitudes 52.1 to 52.2 and longitudes 20.9 to 21.0, which holds EPWA at
		// 52.1657, 20.9671. The id from that search is then used to load the full airport with its
		// runways and frequencies.
		Airport loaded = airports.findAirportById(
				airports.findAirportsInArea(new GpsArea(52.2, 20.9, 52.1, 21.0)).get(0).getId());
		assertEquals(1, loaded.getRunways().size());
		assertEquals(1, loaded.getFrequencies().size());

		// The table is centred on the loaded airport's place and uses its variation to turn true
		// radials into magnetic ones.
		AirportInfoNavaidsDataTable table = new AirportInfoNavaidsDataTable(loaded.getGpsPlace(), loaded.getMagvar());
		List<NavaidsRow> rows = table.getRows();
		assertEquals(1, rows.size());
		NavaidsRow oke = rows.get(0);
		assertEquals("OKE", oke.getIdent());
		assertEquals("113.45", oke.getFreq());
		// the airport lies on the OKE 130 deg true radial, 124 magnetic with 5.5 E variation, 0.8 nm
		assertEquals("R124° / 0.8nm", oke.getRadDist());
		// getDist gives the raw distance, while the radial/distance text rounds it to one decimal,
		// hence 0.77 within 0.02 beside the 0.8 text.
		assertEquals(0.77, oke.getDist(), 0.02);
	}

	@Test
	public void ilsJustEastOfNorthIsShownOnTheRunwayJustWestOfNorth() {
		Runway rwy = new Runway();
		rwy.setLat(52.1657);
		rwy.setLon(20.9671);
		rwy.setLength(1200.0);
		rwy.setWidth(30.0);
		// The runway's other end, 18 at 178 degrees, becomes a row of its own, so one runway gives
		// two rows.
		rwy.setHeading(358.0);
		rwy.setNumber(36);
		Ils ils = new Ils();
		ils.setIdent("IXX");
		ils.setFrequency(110.3);
		// A 2 degree ILS course with no variation lies 4 degrees from the 358 end and 176 from the
		// 178 end, so it goes to runway 36 across north.
		ils.setHeading(2.0);
		ils.setMagvar(0.0);
		rwy.setIls(Collections.singletonList(ils));

		// rows sorted by name: 18 (heading 178), then 36 (heading 358)
		List<RunwayRow> rows = new AirportInfoDataTable(Collections.singletonList(rwy), 0.0).getRows();
		assertEquals(2, rows.size());
		assertEquals(Integer.valueOf(358), rows.get(1).getHeading());
		assertEquals("IXX 110.3/2°", rows.get(1).getIls());
		// The other end gets no ILS at all: null, not an empty text.
		assertNull(rows.get(0).getIls());
	}
}
