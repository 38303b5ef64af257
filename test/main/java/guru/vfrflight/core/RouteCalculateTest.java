package main.java.guru.vfrflight.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.table.model.ResultTableModel;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;

import org.junit.Test;

/**
 * The plan calculation behind the Calculate button (Route.calculate): each leg's true and
 * magnetic course, wind correction, ground speed and time, and the fuel figures.
 */
public class RouteCalculateTest {

	/** 30' of latitude due north at 20E, level at 3000 ft, 90 kt, fuel as the example plan. */
	private static Route northLeg(Double windDirection, Double windSpeed) {
		Route route = new Route("test");
		route.getPoints().add(new RoutePlace(52.0, 20.0, "A", 3000.0));
		route.getPoints().add(new RoutePlace(52.5, 20.0, "B", 3000.0));
		route.setCruiseSpeed(90.0);
		route.setWindDirection(windDirection);
		route.setWindSpeed(windSpeed);
		route.setFuelBurn(30.0);
		route.setNavFuelReserveMin(30);
		route.setQmax(150.0);
		route.setQm(5.0);
		return route;
	}

	@Test
	public void legCoursesTimeAndFuelInStillAir() {
		Route route = northLeg(0.0, 0.0);
		assertTrue(route.calculate());

		RouteSegment leg = route.getSegments().get(0);
		assertEquals(0.0, GpsUtil.normalizeCourse(leg.getCourse()) % 360.0, 0.01);
		GpsPlace center = new GpsPlace(52.25, 20.0);
		double declination = SettingsBean.getInstance().getDeclinationCalculator().getMagneticDeclination(center);
		assertTrue("east declination in central Europe", declination > 3 && declination < 10);
		assertEquals(GpsUtil.normalizeCourse(leg.getCourse() - declination), leg.getMagneticCourse(), 0.05);

		// 30 nm (Vincenty: 30.03) at 90 kt ground speed
		assertEquals(30.03, leg.getDistance(), 0.02);
		assertEquals(90.0, leg.getW(), 1e-6);
		assertEquals(Math.round(leg.getDistance() / 90.0 * 3600), leg.getT());
		assertEquals(leg.getT(), leg.getEta());
		assertEquals(Long.valueOf(leg.getT()), route.getTotalTime());

		// trip fuel for the flight time, 30 min reserve, remaining = max - trip - reserve - unusable
		assertEquals(15.0, route.getQnav(), 1e-9);
		assertEquals(NumberUtil.roundDouble(leg.getT() / 3600.0 * 30.0, 1), route.getQfl(), 1e-9);
		assertEquals(NumberUtil.roundDouble(150.0 - route.getQfl() - 15.0 - 5.0, 1), route.getQlft(), 1e-9);
	}

	@Test
	public void windCorrectionByTheSixtyOverTasRuleAndAlongTrackGroundSpeed() {
		// a wind from the left of a northbound track: heading turned left by 20 * 60 / 90 deg,
		// ground speed unchanged by a pure crosswind
		Route cross = northLeg(270.0, 20.0);
		assertTrue(cross.calculate());
		RouteSegment leg = cross.getSegments().get(0);
		assertEquals(-20.0 * 60.0 / 90.0, leg.getKz(), 1e-6);
		assertEquals(90.0, leg.getW(), 1e-6);

		// from the right: turned right
		Route right = northLeg(90.0, 20.0);
		assertTrue(right.calculate());
		assertEquals(20.0 * 60.0 / 90.0, right.getSegments().get(0).getKz(), 1e-6);

		// tailwind and headwind change the ground speed and so the time
		Route tail = northLeg(180.0, 20.0);
		Route head = northLeg(0.0, 20.0);
		assertTrue(tail.calculate());
		assertTrue(head.calculate());
		assertEquals(110.0, tail.getSegments().get(0).getW(), 1e-6);
		assertEquals(70.0, head.getSegments().get(0).getW(), 1e-6);
		RouteSegment slow = head.getSegments().get(0);
		assertEquals(Math.round(slow.getDistance() / 70.0 * 3600), slow.getT());
		assertTrue(tail.getTotalTime() < cross.getTotalTime() && cross.getTotalTime() < head.getTotalTime());
	}

	@Test
	public void climbAndDescentLegsUseTheirOwnSpeeds() {
		Route route = northLeg(0.0, 0.0);
		route.getPoints().add(new RoutePlace(53.0, 20.0, "C", 500.0));
		route.getPoints().get(0).setAlt(500.0);
		route.setClimbingSpeed(70.0);
		route.setDescendingSpeed(100.0);
		assertTrue(route.calculate());
		assertEquals(70.0, route.getSegments().get(0).getW(), 1e-6);
		assertEquals(100.0, route.getSegments().get(1).getW(), 1e-6);
	}

	@Test
	public void resultTableColumnClassesMatchTheLegCells() {
		Route route = northLeg(0.0, 0.0);
		assertTrue(route.calculate());
		ResultTableModel model = new ResultTableModel();
		model.addSegment(route.getSegments().get(0));
		for (int c = 0; c < model.getColumnCount(); c++) {
			assertTrue("column " + c, model.getColumnClass(c).isInstance(model.getValueAt(0, c)));
		}
	}

	@Test
	public void missingSpeedOrWindIsNotCalculated() {
		Route noWind = northLeg(null, null);
		assertFalse(noWind.calculate());
		assertEquals(null, noWind.getTotalTime());

		Route noSpeed = northLeg(0.0, 0.0);
		noSpeed.setCruiseSpeed(null);
		assertFalse(noSpeed.calculate());
	}
}
