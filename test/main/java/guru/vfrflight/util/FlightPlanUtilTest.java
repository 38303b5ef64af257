/*
 * Saves routes with FlightPlanUtil.save into a temporary folder and opens them again with load.
 * The first test fills every part a user edits (points, VORs, a landmark, a map radial, an
 * alternate airport and performance figures) and checks each one after loading. The second shows
 * that altitudes are converted to the units selected at load time, and the third covers a target
 * folder that does not exist. Units live on the SettingsBean singleton and are set before each
 * save.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Save / Save as and Open of a .vfr (FlightPlanMainPanel.saveAction, loadAction > FlightPlanUtil).
 */
public class FlightPlanUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedPlanOpensWithEverythingTheUserEdited() throws IOException {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		SettingsBean.getInstance().setParamUnitsSpeed("kt");
		Route route = new Route("EPMO - EPLL");
		route.setDescription("training");
		route.getPoints().add(new RoutePlace(52.4511, 20.6518, "EPMO", 341.0));
		route.getPoints().add(new RoutePlace(52.30, 20.80, "ROMEO", 2500.0));
		// a point west and south of 0/0 keeps its hemispheres
		route.getPoints().add(new RoutePlace(-33.9461, -18.6017, "FASW", 3000.0));
		route.getVors().add(new RoutePlace(51.75, 19.45, "LDZ", null));
		// Segment index 1, position 0.25 along that segment, and a description, as the assertions
		// read them back.
		route.getLandmarks().add(new SegmentLandmark(1, 0.25, "bridge"));
		MapRadials radials = new MapRadials(new GpsPlace(52.2, 20.7));
		// The radial refers to the VOR by its index in getVors(); 0 is LDZ.
		radials.getVorIdxs().add(0);
		radials.setName("R1");
		route.getMapRadials().add(radials);
		AlternateAirport alternate = new AlternateAirport();
		alternate.setIdent("EPRA");
		alternate.setLat(51.3892);
		alternate.setLon(21.2133);
		alternate.setElev(610);
		alternate.setFrequency(119.9);
		route.getAlternateAirports().add(alternate);
		route.setCruiseSpeed(95.0);
		route.setCruiseAlt(3500.0);
		route.setQmax(120.0);
		route.setFuelBurn(25.0);

		String file = new File(tmp.getRoot(), "plan.vfr").getPath();
		assertTrue(FlightPlanUtil.save(route, file));
		Route loaded = FlightPlanUtil.load(file);

		assertEquals("EPMO - EPLL", loaded.getName());
		assertEquals("training", loaded.getDescription());
		assertEquals(3, loaded.getPoints().size());
		assertEquals("ROMEO", loaded.getPoints().get(1).getName());
		assertEquals(2500.0, loaded.getPoints().get(1).getAlt(), 1e-9);
		// Coordinates are compared to 1e-4 degree, the other numbers to 1e-9.
		assertEquals(52.4511, loaded.getPoints().get(0).getLat().getValue(), 1e-4);
		assertEquals(-33.9461, loaded.getPoints().get(2).getLat().getValue(), 1e-4);
		assertEquals(-18.6017, loaded.getPoints().get(2).getLon().getValue(), 1e-4);
		assertEquals("LDZ", loaded.getVors().get(0).getName());
		assertEquals(1, loaded.getLandmarks().get(0).getSegmentIndex());
		assertEquals(0.25, loaded.getLandmarks().get(0).getPosition(), 1e-9);
		assertEquals("bridge", loaded.getLandmarks().get(0).getDescription());
		assertEquals("R1", loaded.getMapRadials().get(0).getName());
		// The radial still points at VOR index 0 after loading.
		assertEquals(Integer.valueOf(0), loaded.getMapRadials().get(0).getVorIdxs().get(0));
		assertEquals("EPRA", loaded.getAlternateAirports().get(0).getIdent());
		assertEquals(119.9, loaded.getAlternateAirports().get(0).getFrequency(), 1e-9);
		assertEquals(51.3892, loaded.getAlternateAirports().get(0).getLat(), 1e-4);
		assertEquals(95.0, loaded.getCruiseSpeed(), 1e-9);
		assertEquals(3500.0, loaded.getCruiseAlt(), 1e-9);
		assertEquals(120.0, loaded.getQmax(), 1e-9);
		assertEquals(25.0, loaded.getFuelBurn(), 1e-9);
	}

	@Test
	public void planSavedInFeetOpensInMetresWhenTheSettingsChanged() throws IOException {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		Route route = new Route("units");
		route.getPoints().add(new RoutePlace(52.0, 20.0, "A", 1000.0));
		route.getPoints().add(new RoutePlace(52.1, 20.1, "B", 2000.0));
		String file = new File(tmp.getRoot(), "units.vfr").getPath();
		assertTrue(FlightPlanUtil.save(route, file));

		// Switched only after saving, so load has to convert the stored feet.
		SettingsBean.getInstance().setParamUnitsAltitude("m");
		try {
			Route loaded = FlightPlanUtil.load(file);
			// 1000 ft × 0.3048 = 304.8 m; the 0.5 tolerance allows for rounding.
			assertEquals(304.8, loaded.getPoints().get(0).getAlt(), 0.5);
		} finally {
			// Set back to feet so later tests in the same JVM start from feet.
			SettingsBean.getInstance().setParamUnitsAltitude("ft");
		}
	}

	@Test
	public void savingIntoAMissingFolderFailsAndOpeningAMissingFileGivesNoPlan() {
		Route route = new Route("x");
		route.getPoints().add(new RoutePlace(52.0, 20.0, "A", 1000.0));
		// Three folder levels that do not exist.
		String nowhere = new File(tmp.getRoot(), "no/such/dir/plan.vfr").getPath();
		// save does not create the folders and reports failure; load of the missing file returns
		// null rather than throwing.
		assertFalse(FlightPlanUtil.save(route, nowhere));
		assertNull(FlightPlanUtil.load(nowhere));
	}
}
