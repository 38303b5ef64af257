/*
 * Converts flight-planning quantities between measurement units and builds unit labels from the
 * current settings. Each kind of quantity has a table that maps a unit string to a multiplier. The
 * recalculate methods multiply by the source unit's entry, divide by the target's entry, and can
 * round the result to one decimal. The IfNeeded helpers and the label getters read the selected
 * units from the SettingsBean singleton. recalculateUnits compares a new selection with those
 * settings, rewrites stored values in FlightPlanBean and MapObjectsBean through the bulk
 * recalculate methods, and stores each new unit only after its values are converted.
 */
package main.java.guru.vfrflight.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import static main.java.guru.vfrflight.bean.constants.Constants.*;
import main.java.guru.vfrflight.bean.filter.AirportFilter;
import main.java.guru.vfrflight.bean.filter.AirspaceFilter;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.gps.GpsPlace;

public class UnitUtil {
	/* ratio static variables */
	private static final Map<String, Double> verticalSpeedRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("fpm", UNITS_CLIMB_FPM_RATIO);
		ratioTable.put("m/s", UNITS_CLIMB_MPS_RATIO);
		verticalSpeedRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> speedRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("kt", UNITS_SPEED_KT_RATIO);
		ratioTable.put("km/h", UNITS_SPEED_KPH_RATIO);
		ratioTable.put("mph", UNITS_SPEED_MPH_RATIO);
		ratioTable.put("mps", UNITS_SPEED_MPS_RATIO);
		speedRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> distanceRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("nm", UNITS_DISTANCE_NM_RATIO);
		ratioTable.put("km", UNITS_DISTANCE_KM_RATIO);
		ratioTable.put("sm", UNITS_DISTANCE_SM_RATIO);
		ratioTable.put("yd", UNITS_DISTANCE_YD_RATIO);
		ratioTable.put("cm", UNITS_DISTANCE_CM_RATIO);
		ratioTable.put("ft", UNITS_DISTANCE_FT_RATIO);
		ratioTable.put("m", UNITS_DISTANCE_M_RATIO);
		ratioTable.put("in", UNITS_DISTANCE_INCH_RATIO);
		distanceRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> torqueRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("kg*mm/1000", UNITS_TORQUE_KG_MM_RATIO);
		ratioTable.put("lbs*in/1000", UNITS_TORQUE_LBS_INCH_RATIO);
		torqueRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> windSpeedRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("kt", UNITS_WIND_SPEED_KT_RATIO);
		ratioTable.put("m/s", UNITS_WIND_SPEED_MPS_RATIO);
		windSpeedRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> altitudeRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("m", UNITS_ALTITUDE_M_RATIO);
		ratioTable.put("ft", UNITS_ALTITUDE_FT_RATIO);
		ratioTable.put("nm", UNITS_ALTITUDE_NM_RATIO);
		altitudeRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	private static final Map<String, Double> fuelRatioTable;
	static {
		Map<String, Double> ratioTable = new HashMap<>();
		ratioTable.put("l", UNITS_FUEL_L_RATIO);
		ratioTable.put("gal", UNITS_FUEL_US_GAL_RATIO);
		ratioTable.put("impgal", UNITS_FUEL_UK_GAL_RATIO);
		ratioTable.put("lbs", UNITS_FUEL_LBS_RATIO);
		ratioTable.put("kg", UNITS_FUEL_KG_RATIO);
		ratioTable.put("qt", UNITS_FUEL_US_QUART_RATIO);
		fuelRatioTable = Collections.unmodifiableMap(ratioTable);
	}

	/**
	 * Treats value as expressed in the selected wind speed unit and converts it to unit without
	 * rounding. Returns null if either argument is null, and returns the value unchanged when unit
	 * already matches the setting. With the setting "kt" and unit "m/s", 10 becomes 10 * ratio(kt)
	 * / ratio(m/s).
	 */
	public static Double recalculateWindSpeedIfNeeded(Double value, String unit) {
		if (value == null || unit == null) return null;
		if (!unit.equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
			value = recalculateWindSpeed(value, SettingsBean.getInstance().getParamUnitsWindSpeed(), unit, false);
		}
		return value;
	}

	/**
	 * Same pattern as the wind speed helper, measured against the selected speed unit.
	 */
	public static Double recalculateSpeedIfNeeded(Double value, String unit) {
		if (value == null || unit == null) return null;
		if (!unit.equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
			value = recalculateSpeed(value, SettingsBean.getInstance().getParamUnitsSpeed(), unit, false);
		}
		return value;
	}

	/**
	 * Same pattern again, measured against the selected altitude unit.
	 */
	public static Double recalculateAltitudeIfNeeded(Double value, String unit) {
		if (value == null || unit == null) return null;
		if (!unit.equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
			value = recalculateAltitude(value, SettingsBean.getInstance().getParamUnitsAltitude(), unit, false);
		}
		return value;
	}

	/**
	 * Label text with a leading space, e.g. " [kt]" when the speed setting is "kt". The wind
	 * speed, altitude and distance getters build the same form.
	 */
	public static String getSpeedUnit() {
		StringBuilder sb = new StringBuilder();
		sb.append(" [").append(SettingsBean.getInstance().getParamUnitsSpeed()).append("]");
		return sb.toString();
	}

	public static String getWindSpeedUnit() {
		StringBuilder sb = new StringBuilder();
		sb.append(" [").append(SettingsBean.getInstance().getParamUnitsWindSpeed()).append("]");
		return sb.toString();
	}

	/**
	 * The suffix goes inside the brackets after the fuel unit, so setting "l" with suffix "/h"
	 * gives " [l/h]", and a null suffix gives " [l]".
	 */
	public static String getFuelUnit(String sufix) {
		StringBuilder sb = new StringBuilder();
		sb.append(" [").append(SettingsBean.getInstance().getParamUnitsFuel());
		if (sufix != null) sb.append(sufix);
		sb.append("]");
		return sb.toString();
	}

	public static String getFuelUnit() {
		return getFuelUnit(null);
	}

	public static String getAltitudeUnit() {
		StringBuilder sb = new StringBuilder();
		sb.append(" [").append(SettingsBean.getInstance().getParamUnitsAltitude()).append("]");
		return sb.toString();
	}

	public static String getDistanceUnit() {
		StringBuilder sb = new StringBuilder();
		sb.append(" [").append(SettingsBean.getInstance().getParamUnitsDistance()).append("]");
		return sb.toString();
	}

	/**
	 * Returns null when either input unit is null. Otherwise it converts the quantity to kg
	 * through the fuel table and the arm to cm through the distance table, so quantityUnit must be
	 * a fuel key and armUnit a distance key. Their product over 100 is taken as kg*mm/1000 and
	 * converted to torqueUnit, which must be non-null. For example, 50 kg at 200 cm gives 50 * 200
	 * / 100 = 100 before conversion.
	 */
	public static Double calculateTorque(double quantity, String quantityUnit,
	                                     double arm, String armUnit,
	                                     String torqueUnit,
	                                     boolean roundUp) {
		Double torque = null;
		if (quantityUnit != null && armUnit != null) {
			if (!quantityUnit.equals("kg")) {
				quantity = recalculateFuel(quantity, quantityUnit, "kg", false);
			}
			if (!armUnit.equals("cm")) {
				arm = recalculateDistance(arm, armUnit, "cm", false);
			}
			torque = quantity * arm / 100d;
			if (!torqueUnit.equals("kg*mm/1000")) {
				torque = recalculateTorque(torque, "kg*mm/1000", torqueUnit, false);
			}
			if (roundUp) {
				// Rounds to one decimal the same way the converters do.
				torque = (double) Math.round(torque * 10) / 10;
			}
		}
		return torque;
	}

	/**
	 * Multiplies by the source unit's entry, then divides by the target's entry unless the target
	 * is "lbs*in/1000", in which case the division is skipped. from must be non-null. When the
	 * units are equal, the value is returned untouched apart from rounding.
	 */
	public static double recalculateTorque(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = torqueRatioTable.get(from) * val;
			if (!"lbs*in/1000".equals(to)) {
				val /= torqueRatioTable.get(to);
			}
		}
		// Multiplying by ten, applying Math.round and dividing by ten keeps one decimal: 12.34 →
		// 123.4 → 123 → 12.3. Math.round rounds halves upward, so 12.35 becomes 12.4 and -12.35
		// becomes -12.3.
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Same scheme using the distance table, with the division skipped when the target is "km".
	 * Converting 10 "nm" to "ft" gives 10 * ratio(nm) / ratio(ft).
	 */
	public static double recalculateDistance(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = distanceRatioTable.get(from) * val;
			if (!"km".equals(to)) {
				val /= distanceRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Same scheme using the vertical speed table, with the division skipped for "fpm".
	 */
	public static double recalculateVerticalSpeed(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = verticalSpeedRatioTable.get(from) * val;
			if (!"fpm".equals(to)) {
				val /= verticalSpeedRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Same scheme using the speed table, with the division skipped for "km/h".
	 */
	public static double recalculateSpeed(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = speedRatioTable.get(from) * val;
			if (!"km/h".equals(to)) {
				val /= speedRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Same scheme using the wind speed table, with the division skipped for "kt".
	 */
	public static double recalculateWindSpeed(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = windSpeedRatioTable.get(from) * val;
			if (!"kt".equals(to)) {
				val /= windSpeedRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Same scheme using the altitude table, with the division skipped for "m".
	 */
	public static double recalculateAltitude(double val, String from, String to, boolean roundUp) {
		if (!from.equals(to)) {
			val = altitudeRatioTable.get(from) * val;
			if (!"m".equals(to)) {
				val /= altitudeRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Unlike the other converters, a null from or to returns the value unconverted, though still
	 * rounded if asked. The division is skipped for "l".
	 */
	public static double recalculateFuel(double val, String from, String to, boolean roundUp) {
		if (from != null && to != null && !from.equals(to)) {
			val = fuelRatioTable.get(from) * val;
			if (!"l".equals(to)) {
				val /= fuelRatioTable.get(to);
			}
		}
		return roundUp ? (double) Math.round(val * 10) / 10 : val;
	}

	/**
	 * Applies a new selection held under the keys unitsDistance, unitsSpeed, unitsAltitude,
	 * unitsFuel and unitsWindSpeed. Every key must be present, because a missing one returns null
	 * and fails on equals. For each changed unit except distance, stored values are converted from
	 * the old setting before the setting is replaced, so the old unit is read in time to be passed
	 * as from. A distance change only updates the setting.
	 */
	public static void recalculateUnits(Map<String, String> to) {

		String selUnitsDist = to.get("unitsDistance");
		if (!selUnitsDist.equals(SettingsBean.getInstance().getParamUnitsDistance())) {
			SettingsBean.getInstance().setParamUnitsDistance(selUnitsDist);
		}

		String selUnitsSpeed = to.get("unitsSpeed");
		if (!selUnitsSpeed.equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
			recalculateSpeeds(SettingsBean.getInstance().getParamUnitsSpeed(), selUnitsSpeed);
			SettingsBean.getInstance().setParamUnitsSpeed(selUnitsSpeed);
		}

		String selUnitsAlt = to.get("unitsAltitude");
		if (!selUnitsAlt.equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
			recalculateAltitudes(SettingsBean.getInstance().getParamUnitsAltitude(), selUnitsAlt);
			SettingsBean.getInstance().setParamUnitsAltitude(selUnitsAlt);
		}
		String selUnitsFuel = to.get("unitsFuel");
		if (!selUnitsFuel.equals(SettingsBean.getInstance().getParamUnitsFuel())) {
			recalculateFuels(SettingsBean.getInstance().getParamUnitsFuel(), selUnitsFuel);
			SettingsBean.getInstance().setParamUnitsFuel(selUnitsFuel);
		}
		String selUnitsWindSpeed = to.get("unitsWindSpeed");
		if (!selUnitsWindSpeed.equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
			recalculateWindSpeeds(SettingsBean.getInstance().getParamUnitsWindSpeed(), selUnitsWindSpeed);
			SettingsBean.getInstance().setParamUnitsWindSpeed(selUnitsWindSpeed);
		}
	}

	/**
	 * Rewrites the route's cruise, climbing and descending speeds in place, rounded to one
	 * decimal. Null speeds stay null. Because each unit switch rounds again, switching back and
	 * forth can drift the values by tenths.
	 */
	public static void recalculateSpeeds(String from, String to) {
		if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
			FlightPlanBean.getInstance().getRoute().setCruiseSpeed(
					recalculateSpeed(FlightPlanBean.getInstance().getRoute().getCruiseSpeed(), from, to, true));
		}
		if (FlightPlanBean.getInstance().getRoute().getClimbingSpeed() != null) {
			FlightPlanBean.getInstance().getRoute().setClimbingSpeed(
					recalculateSpeed(FlightPlanBean.getInstance().getRoute().getClimbingSpeed(), from, to, true));
		}
		if (FlightPlanBean.getInstance().getRoute().getDescendingSpeed() != null) {
			FlightPlanBean.getInstance().getRoute().setDescendingSpeed(
					recalculateSpeed(FlightPlanBean.getInstance().getRoute().getDescendingSpeed(), from, to, true));
		}
	}

	/**
	 * Only the route's wind speed is stored in this unit, and it is rounded to one decimal.
	 */
	public static void recalculateWindSpeeds(String from, String to) {
		if (FlightPlanBean.getInstance().getRoute().getWindSpeed() != null) {
			FlightPlanBean.getInstance().getRoute().setWindSpeed(
					recalculateWindSpeed(FlightPlanBean.getInstance().getRoute().getWindSpeed(), from, to, true));
		}
	}

	/**
	 * Rewrites fuel burn, Qmax and Qm, each rounded to one decimal. Null values are left as they
	 * are.
	 */
	public static void recalculateFuels(String from, String to) {
		if (FlightPlanBean.getInstance().getRoute().getFuelBurn() != null) {
			FlightPlanBean.getInstance().getRoute().setFuelBurn(
					recalculateFuel(FlightPlanBean.getInstance().getRoute().getFuelBurn(), from, to, true));
		}
		if (FlightPlanBean.getInstance().getRoute().getQmax() != null) {
			FlightPlanBean.getInstance().getRoute().setQmax(
					recalculateFuel(FlightPlanBean.getInstance().getRoute().getQmax(), from, to, true));
		}
		if (FlightPlanBean.getInstance().getRoute().getQm() != null) {
			FlightPlanBean.getInstance().getRoute().setQm(
					recalculateFuel(FlightPlanBean.getInstance().getRoute().getQm(), from, to, true));
		}
	}

	/**
	 * Converts every altitude held by the route points, the VORs, the cruise altitude, the
	 * alternate airports and the airport and airspace filters.
	 */
	public static void recalculateAltitudes(String from, String to) {
		for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getPoints().size(); i++) {
			GpsPlace place = FlightPlanBean.getInstance().getRoute().getPoints().get(i);
			// Route points and VORs keep altitudes to one decimal. Places with a null altitude are
			// skipped.
			if (place.getAlt() != null) {
				FlightPlanBean.getInstance().getRoute().getPoints().get(i).setAlt(
						recalculateAltitude(place.getAlt(), from, to, true));
			}
		}
		for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getVors().size(); i++) {
			GpsPlace place = FlightPlanBean.getInstance().getRoute().getVors().get(i);
			if (place.getAlt() != null) {
				FlightPlanBean.getInstance().getRoute().getVors().get(i).setAlt(
						recalculateAltitude(place.getAlt(), from, to, true));
			}
		}
		if (FlightPlanBean.getInstance().getRoute().getCruiseAlt() != null) {
			FlightPlanBean.getInstance().getRoute().setCruiseAlt(
					recalculateAltitude(FlightPlanBean.getInstance().getRoute().getCruiseAlt(), from, to, true));
		}
		for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getAlternateAirports().size(); i++) {
			AlternateAirport a = FlightPlanBean.getInstance().getRoute().getAlternateAirports().get(i);
			if (a.getElev() != null) {
				// Elevations are rounded to one decimal and then cast, which truncates toward
				// zero, so 1234.7 becomes 1234.
				FlightPlanBean.getInstance().getRoute().getAlternateAirports().get(i).setElev(
						(int) recalculateAltitude(a.getElev(), from, to, true));
			}
		}
		AirportFilter airportFilter = MapObjectsBean.getInstance().getAirportFilter();
		if (airportFilter.getElevationFrom() != null) {
			// Filter bounds are converted without rounding and then rounded to the nearest whole
			// number, so 1234.7 becomes 1235, unlike the truncating cast used for alternate
			// airport elevations.
			airportFilter.setElevationFrom((int) Math.round(
					recalculateAltitude(airportFilter.getElevationFrom(), from, to, false)));
		}
		if (airportFilter.getElevationTo() != null) {
			airportFilter.setElevationTo((int) Math.round(
					recalculateAltitude(airportFilter.getElevationTo(), from, to, false)));
		}
		AirspaceFilter airspaceFilter = MapObjectsBean.getInstance().getAirspaceFilter();
		if (airspaceFilter.getDrawAirspaceRangeFrom() != null) {
			airspaceFilter.setDrawAirspaceRangeFrom((int) Math.round(
					recalculateAltitude(airspaceFilter.getDrawAirspaceRangeFrom(), from, to, false)));
		}
		if (airspaceFilter.getDrawAirspaceRangeTo() != null) {
			airspaceFilter.setDrawAirspaceRangeTo((int) Math.round(
					recalculateAltitude(airspaceFilter.getDrawAirspaceRangeTo(), from, to, false)));
		}
	}
}
