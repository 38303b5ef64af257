/*
 * Exercises the map layer refresh tasks end to end. Each test writes rows through the SQL facades,
 * or writes a terrain file, then sets the region and layer switches on the shared SettingsBean
 * singleton. It calls the tasks' call() directly on the test thread and reads what they left in
 * the MapObjectsBean singleton. The tests share those singletons and the DBUtil database, so each
 * one sets the switches and region it checks before running a task. Each layer check also switches
 * the layer off and reruns the task to see what the layer is left holding.
 */
package main.java.guru.vfrflight.gui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.core.dto.RadialFromVorDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.WaypointType;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.ObstacleFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.ElevationsUtil;

import org.junit.Test;

/**
 * Layer refresh tasks: what the layer buttons load into MapObjectsBean.
 */
public class RefreshTasksTest {

	/**
	 * Name equals ident, and frequency and country are fixed, so only ident, type and position
	 * differ between the navaids: the type decides the layer and the position decides the region.
	 */
	private static Navaid navaid(String ident, String type, double lat, double lon) {
		Navaid n = new Navaid();
		n.setIdent(ident);
		n.setName(ident);
		n.setType(type);
		n.setLat(lat);
		n.setLon(lon);
		n.setFreq(11500);
		n.setCountry("PL");
		return n;
	}

	@Test
	public void navaidLayersLoadTheSelectedRegionFromTheDatabase() throws Exception {
		new SqlService(DBUtil.getDataSource()).checkDBStructure();
		List<Navaid> navaids = new ArrayList<Navaid>();
		navaids.add(navaid("WAR", "VOR-DME", 52.2, 20.9));
		navaids.add(navaid("KRK", "VOR", 50.1, 19.8));
		navaids.add(navaid("OKE", "NDB", 52.1, 20.8));
		// The user region below spans 53.0 to 51.5 N and 20.0 to 21.5 E. WAR (52.2/20.9) and OKE
		// (52.1/20.8) lie inside it; KRK (50.1/19.8) lies outside.
		new NavaidFacade(DBUtil.getDataSource()).insertNavaids(navaids, true);

		SettingsBean settings = SettingsBean.getInstance();
		// Region selection 1 is set together with the user region; the whole-world case further
		// down uses selection 0.
		settings.setMapObjectsUserRegion(new GpsArea(53.0, 20.0, 51.5, 21.5));
		settings.setParamMapRegionSelected(1);
		settings.setDrawAllVors(true);
		settings.setDrawAllNdbs(true);

		new RefreshVorsTask().call();
		new RefreshNdbsTask().call();

		// Every layer in these tests is read with a null area; the area-filtered reads come only
		// in the obstacle checks.
		Set<NavaidDTO> vors = MapObjectsBean.getInstance().getVors(null);
		// One VOR: KRK is outside the region and OKE is an NDB, so the VOR-DME WAR is the only
		// entry, which shows VOR-DME is loaded into the VOR layer.
		assertEquals(1, vors.size());
		NavaidDTO war = vors.iterator().next();
		assertEquals("WAR", war.getName());
		// the map popup deletes a navaid by this id
		assertNotNull(war.getId());
		assertEquals(1, MapObjectsBean.getInstance().getNdbs(null).size());

		// whole world
		settings.setParamMapRegionSelected(0);
		new RefreshVorsTask().call();
		// With the whole world selected, KRK joins WAR: two VORs, while the NDB OKE still stays
		// out of this layer.
		assertEquals(2, MapObjectsBean.getInstance().getVors(null).size());

		// layer switched off
		settings.setDrawAllVors(false);
		new RefreshVorsTask().call();
		// The switched-off layer is an empty set, not null, since isEmpty is called on it.
		assertTrue(MapObjectsBean.getInstance().getVors(null).isEmpty());
	}

	@Test
	public void radialGridAroundTheRouteVors() throws Exception {
		// The route's VOR list lives in the FlightPlanBean singleton, so it is cleared before the
		// two test VORs are added.
		FlightPlanBean.getInstance().getRoute().getVors().clear();
		RoutePlace a = new RoutePlace(52.0, 20.0, "AAA", null);
		a.setType("VOR");
		RoutePlace b = new RoutePlace(52.0, 21.0, "BBB", null);
		b.setType("VOR");
		FlightPlanBean.getInstance().getRoute().getVors().add(a);
		FlightPlanBean.getInstance().getRoute().getVors().add(b);

		SettingsBean.getInstance().setDrawRadialsFromVors(true);
		// 50 is the radial length in nm, the range named in the crossing comment below.
		new RefreshRadialsFromVorsTask(50d).call();

		RadialFromVorDTO[] radials = MapObjectsBean.getInstance().getRadialsFromVors();
		// 36 radials per VOR means one every 10 degrees. The array holds AAA's radials first, then
		// BBB's, which is the order the index arithmetic below relies on.
		assertEquals(2 * 36, radials.length);
		int major = 0;
		for (RadialFromVorDTO r : radials) {
			if (r.isMajor()) {
				major++;
			}
		}
		// 12 of each VOR's 36 radials are marked major.
		assertEquals(2 * 12, major);

		// the radials of two VORs 37 nm apart with 50 nm range cross; each crossing lies between them
		GpsPlace[] crossings = MapObjectsBean.getInstance().getRadialsFromVorsIntersections();
		// The VORs sit one degree of longitude apart at 52 N, about 60 × cos 52° ≈ 37 nm. The 50
		// nm radials therefore overlap, and every crossing must fall within the checked 19 to 22 E
		// band.
		assertNotNull(crossings);
		for (GpsPlace p : crossings) {
			assertTrue(p.getLonVal() > 19.0 && p.getLonVal() < 22.0);
		}
		// AAA R270 and BBB R090 point away from each other
		assertNull(RefreshRadialsFromVorsTask.getIntersection(radials[27], radials[36 + 9]));

		SettingsBean.getInstance().setDrawRadialsFromVors(false);
		new RefreshRadialsFromVorsTask(50d).call();
		// Switching the layer off leaves both arrays null rather than empty, unlike the set-based
		// database layers.
		assertNull(MapObjectsBean.getInstance().getRadialsFromVors());
		assertNull(MapObjectsBean.getInstance().getRadialsFromVorsIntersections());
	}

	/**
	 * One runway heading 090 and one taxiway running 0.002° north-east from the airport point, so
	 * the runway extension and taxiway layers each get exactly one source object per airport.
	 */
	private static Airport airport(String ident, double lat, double lon) {
		Airport a = new Airport();
		a.setIdent(ident);
		a.setName(ident);
		a.setLat(lat);
		a.setLon(lon);
		a.setElev(300);
		Runway r = new Runway();
		r.setLat(lat);
		r.setLon(lon);
		r.setLength(3000.0);
		r.setHeading(90.0);
		r.setMagvar(6.0);
		r.setNumber(9);
		a.getRunways().add(r);
		Taxiway t = new Taxiway();
		t.setName("A");
		t.setWidth(23.0);
		t.setFromLat(lat);
		t.setFromLon(lon);
		t.setToLat(lat + 0.002);
		t.setToLon(lon + 0.002);
		a.getTaxiways().add(t);
		return a;
	}

	private static Obstacle obstacle(String name, double lat, double lon) {
		Obstacle o = new Obstacle();
		o.setName(name);
		o.setLat(lat);
		o.setLon(lon);
		o.setAgl(300);
		o.setAmsl(700);
		return o;
	}

	private static City city(String name, double lat, double lon) {
		City c = new City();
		c.setName(name);
		c.setLat(lat);
		c.setLon(lon);
		c.setSize((short) 5);
		return c;
	}

	@Test
	public void databaseLayersLoadOnlyTheSelectedRegion() throws Exception {
		new SqlService(DBUtil.getDataSource()).checkDBStructure();
		// Each kind of object gets one point inside the user region and one outside it, for
		// example EPIN at 52.2/20.9 against EPOU at 50.1/19.8, so each layer must end with exactly
		// one.
		AirportFacade airports = new AirportFacade(DBUtil.getDataSource());
		airports.insertAirports(Arrays.asList(airport("EPIN", 52.2, 20.9), airport("EPOU", 50.1, 19.8)), true);
		new ObstacleFacade(DBUtil.getDataSource()).insertObstacles(
				Arrays.asList(obstacle("MAST", 52.23, 21.0), obstacle("FAR", 50.1, 19.9)), true);
		VfrPoint in = new VfrPoint();
		in.setName("WS");
		in.setLat(52.1);
		in.setLon(20.5);
		VfrPoint out = new VfrPoint();
		out.setName("KE");
		out.setLat(50.0);
		out.setLon(19.6);
		airports.insertVfrPoints(Arrays.asList(in, out), true);
		IfrRouteFacade ifr = new IfrRouteFacade(DBUtil.getDataSource());
		ifr.insertIfrPoints(Arrays.asList(new Waypoint("AGAVA", WaypointType.IFR, 52.35, 20.5),
				new Waypoint("KOKOS", WaypointType.IFR, 50.2, 19.5)), true);
		// Both route ends, 52.35/20.5 and 52.0/21.2, lie inside the region.
		Route route = new Route();
		route.setName("N869");
		route.setFromLat(52.35);
		route.setFromLon(20.5);
		route.setToLat(52.0);
		route.setToLon(21.2);
		ifr.insertIfrRoutes(Collections.singletonList(route), true);
		// insertCities takes a Set, hence the HashSet around the two cities.
		new CityFacade(DBUtil.getDataSource()).insertCities(
				new java.util.HashSet<City>(Arrays.asList(city("Warszawa", 52.23, 21.01), city("Krakow", 50.06, 19.94))), true);

		SettingsBean settings = SettingsBean.getInstance();
		settings.setMapObjectsUserRegion(new GpsArea(53.0, 20.0, 51.5, 21.5));
		settings.setParamMapRegionSelected(1);
		settings.setDrawAllAirports(true);
		settings.setDrawRunwayExtensions(true);
		settings.setDrawAirportTaxiways(true);
		settings.setDrawObstacles(true);
		settings.setDrawVfrPoints(true);
		settings.setDrawAllIfrPoints(true);
		settings.setDrawAllIfrRoutes(true);
		settings.setDrawCities(true);
		// The tasks run one after another on this thread through call(); their Integer results are
		// not checked.
		for (Callable<Integer> task : Arrays.<Callable<Integer>>asList(new RefreshAirportsTask(), new RefreshRunwaysExtensionsTask(),
				new RefreshTaxiwaysTask(), new RefreshObstaclesTask(), new RefreshVfrPointsTask(), new RefreshIfrPointsTask(),
				new RefreshIfrRoutesTask(), new RefreshCitiesTask())) {
			task.call();
		}

		MapObjectsBean bean = MapObjectsBean.getInstance();
		assertEquals("EPIN", bean.getAirports(null).iterator().next().getName());
		assertEquals(1, bean.getAirports(null).size());
		// one line each way along the runway
		assertEquals(2, bean.getRunwayExtensions().length);
		assertEquals(1, bean.getAirportTaxis().length);
		assertEquals(1, bean.getObstacles(null).size());
		assertEquals("WS", bean.getVfrPoints(null).iterator().next().getName());
		assertEquals(1, bean.getVfrPoints(null).size());
		assertEquals(1, bean.getIfrPoints(null).size());
		assertEquals(1, bean.getIfrRoutes().length);
		assertEquals("Warszawa", bean.getCities(null).iterator().next().getName());
		assertEquals(1, bean.getCities(null).size());

		// the painters ask for the objects of the visible area only, by whole-degree cells
		assertEquals(1, bean.getObstacles(new GpsArea(52.5, 20.5, 52.0, 21.5)).size());
		// MAST at 52.23/21.0 falls in the 52 N cell. The second area spans only 51.1 to 51.9 N,
		// all in the 51 N row, so it returns nothing.
		assertTrue(bean.getObstacles(new GpsArea(51.9, 20.5, 51.1, 21.5)).isEmpty());

		settings.setDrawObstacles(false);
		new RefreshObstaclesTask().call();
		// As with the VORs, the switched-off layer is an empty set, not null.
		assertTrue(bean.getObstacles(null).isEmpty());
	}

	@Test
	public void terrainElevationCellsOfTheRegionGetPaletteColours() throws Exception {
		File file = new File("data/terrain.dat");
		File saved = new File("data/terrain.dat.saved");
		file.getParentFile().mkdirs();
		// An existing terrain file is renamed aside and renamed back in the finally block. existed
		// records whether there is anything to restore.
		boolean existed = file.exists() && file.renameTo(saved);
		try {
			List<TerrainElevationDTO> cells = new ArrayList<TerrainElevationDTO>();
			cells.add(new TerrainElevationDTO(new GpsArea(52.5, 20.0, 52.0, 20.5), (short) 5));
			cells.add(new TerrainElevationDTO(new GpsArea(52.5, 20.5, 52.0, 21.0), (short) 30));
			// The cell at 45 N, 10 E lies outside the region set below, so only the two 52 N cells
			// load.
			cells.add(new TerrainElevationDTO(new GpsArea(45.5, 10.0, 45.0, 10.5), (short) 90));
			ElevationsUtil.dumpTerrainElevationsToFile(file.getPath(), cells);

			// The region 53.0 to 51.5 N, 19.5 to 21.5 E covers both cells between 52.0 and 52.5 N.
			SettingsBean.getInstance().setMapObjectsUserRegion(new GpsArea(53.0, 19.5, 51.5, 21.5));
			SettingsBean.getInstance().setParamMapRegionSelected(1);
			SettingsBean.getInstance().setDrawTerrainElevations(true);
			new RefreshTerrainElevationsTask().call();

			TerrainElevationDTO[] loaded = MapObjectsBean.getInstance().getTerrainElevations();
			assertEquals(2, loaded.length);
			Color[] palette = SettingsBean.getInstance().getColorsPalette();
			for (TerrainElevationDTO cell : loaded) {
				// the painter fills each cell with its colour: lowest and highest cell at the palette ends
				Color end = palette[cell.getElev() == 5 ? 0 : palette.length - 1];
				// Only RGB is compared, through the 0xffffff mask, because the cell colour carries
				// its own alpha of 128, checked separately.
				assertEquals(end.getRGB() & 0xffffff, cell.getColor().getRGB() & 0xffffff);
				assertEquals(128, cell.getColor().getAlpha());
			}

			// no file: the layer stays empty
			assertTrue(file.delete());
			new RefreshTerrainElevationsTask().call();
			// With no file, the layer is null, not an empty array.
			assertNull(MapObjectsBean.getInstance().getTerrainElevations());
		} finally {
			file.delete();
			if (existed) {
				saved.renameTo(file);
			}
		}
	}

	@Test
	public void userPointsConvertedToVfrIfrAndCityLayers() throws Exception {
		new SqlService(DBUtil.getDataSource()).checkDBStructure();
		UserPointFacade userPoints = new UserPointFacade(DBUtil.getDataSource());
		// The table is emptied so that FARM1 and FAR4 are its only rows; FAR4 at 50.1/19.6 lies
		// outside the region set below.
		userPoints.truncateUserPointsTable();
		userPoints.insertUserPoint(new UserPoint("FARM1", "farm", 52.25, 20.75));
		userPoints.insertUserPoint(new UserPoint("FAR4", "far", 50.1, 19.6));
		SettingsBean.getInstance().setMapObjectsUserRegion(new GpsArea(53.0, 20.0, 51.5, 21.5));
		SettingsBean.getInstance().setParamMapRegionSelected(1);
		// With the region set above, only FARM1 at 52.25/20.75 is found.
		List<UserPoint> shown = new MapFacade(DBUtil.getDataSource()).findUserPoints(1);
		assertEquals(1, shown.size());
		UserPoint p = shown.get(0);

		// what UserPointsConvertDialog does for the VFR point, IFR point and city targets
		AirportFacade airports = new AirportFacade(DBUtil.getDataSource());
		// Each target table is truncated before its insert, so the converted point is the only row
		// each layer can load.
		airports.truncateVfrPointsTable();
		airports.insertVfrPoints(Collections.singletonList(new VfrPoint(p)), false);
		IfrRouteFacade ifr = new IfrRouteFacade(DBUtil.getDataSource());
		ifr.truncateWaypointsTable();
		ifr.insertIfrPoints(Collections.singletonList(new Waypoint(p)), false);
		CityFacade cities = new CityFacade(DBUtil.getDataSource());
		cities.truncateCitiesTable();
		cities.insertCities(Collections.singleton(new City(p)), false);
		// The user point is removed after conversion; the later checks show the three copies
		// survive the removal.
		assertTrue(userPoints.deleteUserPointById(p.getId()));

		SettingsBean.getInstance().setDrawVfrPoints(true);
		SettingsBean.getInstance().setDrawAllIfrPoints(true);
		SettingsBean.getInstance().setDrawCities(true);
		new RefreshVfrPointsTask().call();
		new RefreshIfrPointsTask().call();
		new RefreshCitiesTask().call();
		assertEquals("FARM1", MapObjectsBean.getInstance().getVfrPoints(null).iterator().next().getName());
		assertEquals("FARM1", MapObjectsBean.getInstance().getIfrPoints(null).iterator().next().getName());
		assertEquals("FARM1", MapObjectsBean.getInstance().getCities(null).iterator().next().getName());
		// No user point is left inside the region, yet FAR4 still remains in the table, which
		// gives the count of 1.
		assertTrue(new MapFacade(DBUtil.getDataSource()).findUserPoints(1).isEmpty());
		assertEquals(1, userPoints.getUserPointsNumber());
	}
}
