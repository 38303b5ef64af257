/*
 * Checks UnitUtil together with the SettingsBean and FlightPlanBean singletons, the way the
 * settings dialog uses them. recalculateUnits receives a map of new unit names, converts the
 * current route's values and stores the new names in SettingsBean. The second test calls the
 * single conversion methods, which take a value, a source unit, a target unit and a flag that
 * rounds the result to one decimal.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;

import org.junit.Test;

/**
 * Units: the settings dialog's change of units (UnitUtil.recalculateUnits) and the conversions it
 * rests on.
 */
public class UnitUtilTest {

	/**
	 * Builds the map that recalculateUnits reads, keyed by unit kind. Distance is always km here
	 * because no route distance is checked.
	 */
	private static Map<String, String> units(String speed, String altitude, String fuel, String windSpeed) {
		Map<String, String> to = new HashMap<>();
		to.put("unitsDistance", "km");
		to.put("unitsSpeed", speed);
		to.put("unitsAltitude", altitude);
		to.put("unitsFuel", fuel);
		to.put("unitsWindSpeed", windSpeed);
		return to;
	}

	@Test
	public void changingUnitsInTheSettingsConvertsThePlan() {
		// Sets the starting units explicitly, because the singletons keep whatever state earlier
		// tests in the same JVM left in them.
		SettingsBean s = SettingsBean.getInstance();
		s.setParamUnitsDistance("nm");
		s.setParamUnitsSpeed("kt");
		s.setParamUnitsAltitude("ft");
		s.setParamUnitsFuel("l");
		s.setParamUnitsWindSpeed("kt");
		Route route = new Route();
		route.setCruiseSpeed(100.0);
		route.setClimbingSpeed(70.0);
		route.setDescendingSpeed(90.0);
		route.setCruiseAlt(3000.0);
		route.setFuelBurn(37.9);
		route.setWindSpeed(10.0);
		FlightPlanBean.getInstance().setRoute(route);

		UnitUtil.recalculateUnits(units("km/h", "m", "gal", "m/s"));

		assertEquals("km", s.getParamUnitsDistance());
		assertEquals("km/h", s.getParamUnitsSpeed());
		// 100 kt times 1.852 gives 185.2 km/h.
		assertEquals(185.2, route.getCruiseSpeed(), 1e-9);
		// climb and descent speeds are in the same unit as the cruise speed
		assertEquals(129.6, route.getClimbingSpeed(), 1e-9);
		// 70 kt is 129.64 km/h, rounded to 129.6 above, and 90 kt is 166.68 km/h, rounded to
		// 166.7.
		assertEquals(166.7, route.getDescendingSpeed(), 1e-9);
		// 3000 ft times 0.3048 is 914.4 m.
		assertEquals(914.4, route.getCruiseAlt(), 1e-9);
		assertEquals(10.0, route.getFuelBurn(), 1e-9);
		// 37.9 l is about 10.01 US gallons, rounded to 10.0, and 10 kt is about 5.14 m/s, rounded
		// to 5.1.
		assertEquals(5.1, route.getWindSpeed(), 1e-9);

		// and back, to one decimal
		UnitUtil.recalculateUnits(units("kt", "ft", "l", "kt"));
		// 185.2 / 1.852 is exactly 100, and 129.6 / 1.852 is about 69.98, which rounds back to
		// 70.0. One-decimal rounding therefore does not drift over this round trip.
		assertEquals(100.0, route.getCruiseSpeed(), 1e-9);
		assertEquals(70.0, route.getClimbingSpeed(), 1e-9);
		assertEquals(90.0, route.getDescendingSpeed(), 1e-9);
		assertEquals(3000.0, route.getCruiseAlt(), 1e-9);
	}

	@Test
	public void conversionsBetweenUnits() {
		// 51.8 nm times 1.852 is 95.94, rounded to 95.9. The reverse call starts from the
		// unrounded 95.9336 so that it lands on 51.8.
		assertEquals(95.9, UnitUtil.recalculateDistance(51.8, "nm", "km", true), 1e-9);
		assertEquals(51.8, UnitUtil.recalculateDistance(95.9336, "km", "nm", true), 1e-9);
		assertEquals(62.1, UnitUtil.recalculateSpeed(100, "km/h", "mph", true), 1e-9);
		assertEquals(3280.8, UnitUtil.recalculateAltitude(1000, "m", "ft", true), 1e-9);
		assertEquals(19.4, UnitUtil.recalculateWindSpeed(10, "m/s", "kt", true), 1e-9);
		// fuel by volume and, for avgas, by mass
		assertEquals(4.5, UnitUtil.recalculateFuel(1, "impgal", "l", true), 1e-9);
		// 100 litres come out as 72.1 kg. With a null source unit, the value is returned
		// unchanged.
		assertEquals(72.1, UnitUtil.recalculateFuel(100, "l", "kg", true), 1e-9);
		assertEquals(100.0, UnitUtil.recalculateFuel(100, null, "kg", true), 1e-9);
		// unrounded when asked
		assertEquals(1.852, UnitUtil.recalculateSpeed(1, "kt", "km/h", false), 1e-12);
		assertEquals(500.0, UnitUtil.recalculateVerticalSpeed(500, "fpm", "fpm", true), 1e-9);
		// 1 m/s is about 196.85 ft per minute, rounded to 196.9. Converting fpm to fpm leaves 500
		// as it is.
		assertEquals(196.9, UnitUtil.recalculateVerticalSpeed(1, "m/s", "fpm", true), 1e-9);
	}
}
