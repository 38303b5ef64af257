/*
 * Rebuilds the schema once and fills it with a small Warsaw-area data set, then checks what the
 * route-editing dialogs read from the database. The data set has three airports (EPWA with a
 * runway, ILS and tower frequency), four navaids, and one user point. The setup also stores EPWA's
 * id in a static field for the runway test. SearchUtil is called without the DataSource, so its
 * checks need it to reach the same database the setup filled. The tests only read data; none of
 * them change the database.
 */
package main.java.guru.vfrflight.sql.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.dto.RunwayDTO;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.SearchUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the route-editing jobs read from the database, through the classes their dialogs call: add
 * from a database search (SearchUtil), add a route from typed idents (the facades of AddRouteDialog),
 * find VOR/NDB near the route (NavaidFacade.findInRadius, as FlightPlanMainPanel.searchVorDmeAction
 * calls it), alternates from the database (AirportFilter search, AlternateAirport), and the point
 * on a runway's extended centreline that AddWithAlignDialog places.
 */
public class RouteEditingDataTest {

	private static DataSource ds;
	/**
	 * Id of EPWA as saved, found by an area query after the insert; the runway test needs it.
	 */
	private static int warsawId;

	@BeforeClass
	public static void createDatabase() {
		SqlConnector.getInstance();
		ds = DBUtil.getDataSource();
		SqlService sqlService = new SqlService(ds);
		// Dropping first leaves only the rows inserted below, so search counts such as exactly one
		// "modlin" match hold.
		sqlService.dropDBStructure();
		sqlService.checkDBStructure();

		Airport warsaw = airport("EPWA", "Warsaw Chopin", 52.1657, 20.9671, 362);
		Runway rwy = new Runway();
		rwy.setLat(52.1657);
		rwy.setLon(20.9671);
		rwy.setLength(3690.0);
		rwy.setWidth(60.0);
		rwy.setHeading(150.0);
		rwy.setNumber(15);
		// A runway magnetic variation of 5 degrees is stored with the runway.
		rwy.setMagvar(5.0);
		rwy.setElev(362);
		Ils ils = new Ils();
		ils.setLat(52.19);
		ils.setLon(20.95);
		ils.setHeading(150.0);
		ils.setFrequency(110.3);
		ils.setIdent("IWA");
		ils.setWidth(5.0);
		ils.setPitch(3.0);
		rwy.getIls().add(ils);
		warsaw.getRunways().add(rwy);
		AirportFreq twr = new AirportFreq();
		twr.setFrequency(118.3);
		twr.setName("TWR");
		warsaw.getFrequencies().add(twr);
		AirportFacade airportFacade = new AirportFacade(ds);
		airportFacade.insertAirports(Arrays.asList(warsaw, airport("EPMO", "Warsaw Modlin", 52.4511, 20.6518, 341),
				airport("EPLL", "Lodz", 51.7219, 19.3981, 604)), true);
		// The box covers 52.0–52.3 N and 20.8–21.1 E. Only EPWA at 52.1657, 20.9671 falls inside
		// it; EPMO lies too far north and EPLL too far south-west. So get(0) is Warsaw.
		warsawId = airportFacade.findAirportsInArea(new main.java.guru.vfrflight.core.gps.GpsArea(52.3, 20.8, 52.0, 21.1)).get(0).getId();

		// OKE is a VOR-DME, MO is the only NDB, and KRK lies far south near 50 N, so no radius
		// test around Modlin should reach it.
		new NavaidFacade(ds).insertNavaids(Arrays.asList(navaid("OKE", "Okecie", "VOR-DME", 52.1740, 20.9510, 113450),
				navaid("LDZ", "Lodz", "VOR", 51.75, 19.45, 112700), navaid("MO", "Modlin", "NDB", 52.43, 20.60, 385),
				navaid("KRK", "Krakow", "VOR", 50.08, 19.80, 112100)), true);
		new UserPointFacade(ds).insertUserPoint(new UserPoint("Lake Zegrze", "water", 52.49, 21.05));
	}

	@Test
	public void databaseSearchFindsAirportsNavaidsAndUserPoints() {
		List<GpsPlace> airports = SearchUtil.searchInAirports("modlin");
		assertEquals(1, airports.size());
		assertEquals(52.4511, airports.get(0).getLat().getValue(), 1e-4);
		// LDZ is a VOR, so the type argument decides the result: searching under VOR finds it and
		// searching under NDB finds nothing.
		assertEquals(1, SearchUtil.searchInNavaids("lodz", "VOR").size());
		assertEquals(0, SearchUtil.searchInNavaids("lodz", "NDB").size());
		assertEquals(1, SearchUtil.searchInUserPoints("zegrze").size());
		// the mistake: nothing by that name
		assertEquals(0, SearchUtil.searchInAirports("zzzz").size());
	}

	@Test
	public void typedIdentsResolveAndAnUnknownOneGivesNothing() {
		AirportFacade airportFacade = new AirportFacade(ds);
		NavaidFacade navaidFacade = new NavaidFacade(ds);
		assertEquals(1, airportFacade.findAirportsByIdent("EPLL").size());
		assertEquals(1, navaidFacade.findVorById("OKE").size());
		assertEquals(1, new UserPointFacade(ds).getUserPointsByName("Lake Zegrze").size());
		// An unknown ident yields an empty list rather than null, so callers can test isEmpty
		// directly.
		assertTrue(navaidFacade.findVorById("XYZ").isEmpty());
		assertTrue(airportFacade.findAirportsByIdent("EPXX").isEmpty());
	}

	@Test
	public void navaidsNearAOnePointRouteAreFoundAndFarOnesAreNot() {
		// with one route point searchVorDmeAction searches a radius around it (the multi-point
		// branch interpolates along the legs through the MapFrame and is checked by hand)
		GpsPlace epmo = new RoutePlace(52.4511, 20.6518, "EPMO", 341.0);
		Set<String> found = new HashSet<>();
		// A radius of 20 from EPMO reaches MO and OKE but not LDZ or KRK.
		for (GpsPlace p : new NavaidFacade(ds).findInRadius(epmo, 20, true, true, false)) {
			found.add(p.getName());
		}
		// MO is 2 nm away, OKE about 17 nm; LDZ and KRK are far
		assertEquals(new HashSet<>(Arrays.asList("MO", "OKE")), found);
		found.clear();
		// The only change is the fourth argument set to false, and MO, the only NDB, drops out of
		// the results.
		for (GpsPlace p : new NavaidFacade(ds).findInRadius(epmo, 20, true, false, false)) {
			found.add(p.getName());
		}
		assertEquals(Collections.singleton("OKE"), found);
	}

	@Test
	public void alternateFromTheDatabaseCarriesItsFrequencies() {
		AirportFilter criteria = new AirportFilter();
		// The ident and name filters are ORed, partial and case-insensitive. "chopin" matches only
		// through EPWA's name "Warsaw Chopin", since no ident contains it.
		criteria.setIdent("chopin");
		criteria.setName("chopin");
		criteria.setExactMatch(false);
		criteria.setOrStatement(true);
		criteria.setIgnoreCase(true);
		List<Airport> found = new AirportFacade(ds).findAirportsByCriteria(criteria, true);
		assertEquals(1, found.size());
		// The frequency is read from the airport reloaded by id, not from the search result.
		Airport a = new AirportFacade(ds).findAirportById(found.get(0).getId());
		assertEquals(118.3, a.getFrequencies().get(0).getFrequency(), 1e-9);
		// The alternate is built from the airport and its tower frequency, and is expected to copy
		// the ident and elevation from the airport.
		AlternateAirport alternate = new AlternateAirport(a, a.getFrequencies().get(0).getFrequency());
		assertEquals("EPWA", alternate.getIdent());
		assertEquals(Integer.valueOf(362), alternate.getElev());
	}

	@Test
	public void alignedPointLiesOnTheExtendedCentrelineBeforeTheThreshold() {
		// The runway comes back with a primary ILS because one was attached to it in setup.
		List<RunwayDTO> runways = new AirportFacade(ds).getRunwaysByAirportId(warsawId, true);
		assertEquals(1, runways.size());
		RunwayDTO rwy = runways.get(0);
		assertNotNull(rwy.getPrimaryRwyIls());
		GpsPlace threshold = rwy.getPrimaryThresholdPosition();
		// the dialog passes heading + 180 unnormalised (150 gives 330; 250 would give 430)
		GpsPlace aligned = GpsUtil.getPointPositionByDistanceAndBearing(threshold, rwy.getPrimaryHeading() + 180.0 + 360.0, 5.0);
		assertEquals(5.0, GpsUtil.getDistance(threshold, aligned), 0.01);
		assertEquals(330.0, GpsUtil.getCourse(threshold, aligned), 0.1);
		// on the approach side: farther from the runway centre than the threshold is
		GpsPlace centre = new GpsPlace(52.1657, 20.9671);
		// Bearing 330 points back along the centreline, away from the runway, so the aligned point
		// should be exactly 5 farther from the runway centre than the threshold is (tolerance
		// 0.05).
		assertEquals(GpsUtil.getDistance(centre, threshold) + 5.0, GpsUtil.getDistance(centre, aligned), 0.05);
	}

	/**
	 * Builds an unsaved Airport with no runways or frequencies; only Warsaw gets children in
	 * setup.
	 */
	private static Airport airport(String ident, String name, double lat, double lon, int elev) {
		Airport a = new Airport();
		a.setIdent(ident);
		a.setName(name);
		a.setLat(lat);
		a.setLon(lon);
		a.setElev(elev);
		return a;
	}

	/**
	 * Builds an unsaved Navaid; the frequency is stored as given, with no scaling.
	 */
	private static Navaid navaid(String ident, String name, String type, double lat, double lon, int freq) {
		Navaid n = new Navaid();
		n.setIdent(ident);
		n.setName(name);
		n.setType(type);
		n.setLat(lat);
		n.setLon(lon);
		n.setFreq(freq);
		return n;
	}
}
