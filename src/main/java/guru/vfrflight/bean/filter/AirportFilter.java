/*
 * Holds the user's optional airport criteria and tests airports against them for map display. Each
 * Boolean criterion and each range bound is null until set, and null means that criterion accepts
 * every airport. clear returns every field to that state and turns zoom restriction back on. check
 * combines all criteria with AND, and checkDisplayAirport adds a map zoom test on top of it.
 * Elevation bounds are converted to feet when set, so the altitude-unit setting in force at that
 * moment decides what a value means.
 */
package main.java.guru.vfrflight.bean.filter;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Filter for airports.
 */
public class AirportFilter {

	/**
	 * Tri-state flags: null ignores the criterion, TRUE keeps only airports whose matching flag is
	 * true, and FALSE keeps only those whose flag is false.
	 */
	private volatile Boolean mountainous = null;
	private volatile Boolean withVor = null;
	private volatile Boolean hardened = null;
	private volatile Boolean withNdb = null;
	private volatile Boolean withIls = null;
	private volatile Boolean heli = null;
	private volatile Boolean withSkewedIls = null;
	/**
	 * Runway bounds are stored as given, with no unit conversion, and are compared inclusively
	 * against the airport's main runway length.
	 */
	private volatile Integer runwayLengthFrom = null;
	private volatile Integer runwayLengthTo = null;
	/**
	 * Elevation bounds are held in feet, because the setters convert into that unit before
	 * storing.
	 */
	private volatile Integer elevationFrom = null;
	private volatile Integer elevationTo = null;
	/**
	 * When true, airports are shown only while the map zoom is 11 or less. It starts true, so
	 * setting it to false counts as a selection in anySelected.
	 */
	private volatile boolean restrictToZoom = true;

	/**
	 * Clear all selected filters
	 */
	public void clear() {
		heli = null;
		mountainous = null;
		withVor = null;
		withNdb = null;
		withIls = null;
		hardened = null;
		withSkewedIls = null;
		runwayLengthFrom = null;
		runwayLengthTo = null;
		elevationFrom = null;
		elevationTo = null;
		restrictToZoom = true;
	}

	public Integer getRunwayLengthFrom() {
		return runwayLengthFrom;
	}

	public void setRunwayLengthFrom(Integer runwayLengthFrom) {
		this.runwayLengthFrom = runwayLengthFrom;
	}

	public Integer getRunwayLengthTo() {
		return runwayLengthTo;
	}

	public void setRunwayLengthTo(Integer runwayLengthTo) {
		this.runwayLengthTo = runwayLengthTo;
	}

	public Integer getElevationFrom() {
		return elevationFrom;
	}

	public void setElevationFrom(Integer elevationFrom) {
		if (elevationFrom != null) {
			// Converts from the altitude unit chosen in settings to feet and rounds to the nearest
			// whole number, so the getter returns feet rather than the value passed in.
			elevationFrom = (int) Math.round(UnitUtil.recalculateAltitude(elevationFrom,
					SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
		}
		this.elevationFrom = elevationFrom;
	}

	public Integer getElevationTo() {
		return elevationTo;
	}

	public void setElevationTo(Integer elevationTo) {
		if (elevationTo != null) {
			// Same conversion as setElevationFrom; a null argument skips it and clears the bound.
			elevationTo = (int) Math.round(UnitUtil.recalculateAltitude(elevationTo,
					SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
		}
		this.elevationTo = elevationTo;
	}
	
	public Boolean getMountainous() {
		return mountainous;
	}

	public void setMountainous(Boolean mountainous) {
		this.mountainous = mountainous;
	}

	public Boolean getHeli() {
		return heli;
	}

	public void setHeli(Boolean heli) {
		this.heli = heli;
	}

	public Boolean getHardened() {
		return hardened;
	}

	public void setHardened(Boolean hardened) {
		this.hardened = hardened;
	}

	public Boolean getWithVor() {
		return withVor;
	}

	public void setWithVor(Boolean withVor) {
		this.withVor = withVor;
	}

	public Boolean getWithNdb() {
		return withNdb;
	}

	public void setWithNdb(Boolean withNdb) {
		this.withNdb = withNdb;
	}

	public Boolean getWithIls() {
		return withIls;
	}

	public void setWithIls(Boolean withIls) {
		this.withIls = withIls;
	}

	public boolean isRestrictToZoom() {
		return restrictToZoom;
	}

	public void setRestrictToZoom(boolean restrictToZoom) {
		this.restrictToZoom = restrictToZoom;
	}

	public Boolean getWithSkewedIls() {
		return withSkewedIls;
	}

	public void setWithSkewedIls(Boolean withSkewedIls) {
		this.withSkewedIls = withSkewedIls;
	}

	/**
	 * Each flag check below passes every airport when its flag is null; otherwise the airport's
	 * flag must equal the selected value.
	 */
	private boolean checkHeli(AirportDTO airport) {
		if (heli == null) {
			return true;
		}
		return heli == airport.hasHeli();
	}

	private boolean checkMountainous(AirportDTO airport) {
		if (mountainous == null) {
			return true;
		}
		return mountainous == airport.isMountainous();
	}

	private boolean checkSkewedIls(AirportDTO airport) {
		if (withSkewedIls == null) {
			return true;
		}
		return withSkewedIls == airport.isSkewedIls();
	}

	
	private boolean checkWithVor(AirportDTO airport) {
		if (withVor == null) {
			return true;
		}
		return withVor == airport.isVor();
	}

	private boolean checkWithNdb(AirportDTO airport) {
		if (withNdb == null) {
			return true;
		}
		return withNdb == airport.isNdb();
	}

	private boolean checkWithIls(AirportDTO airport) {
		if (withIls == null) {
			return true;
		}
		return withIls == airport.isIls();
	}

	private boolean checkHardened(AirportDTO airport) {
		if (hardened == null) {
			return true;
		}
		return hardened == airport.isHardened();
	}

	/**
	 * An airport with no main length passes whatever the bounds. Bounds are inclusive: with from
	 * 800 and to 2000, a length of 600 fails, while 800, 1500 and 2000 pass. A single bound on its
	 * own limits only its side.
	 */
	private boolean checkRunwayLength(AirportDTO airport) {
		if (airport.getMainLength() == null || (runwayLengthFrom == null && runwayLengthTo == null)) {
			return true;
		} 
		if ((runwayLengthFrom != null && (runwayLengthFrom == null || airport.getMainLength() < runwayLengthFrom)) ||
				(runwayLengthTo != null && (runwayLengthTo == null || airport.getMainLength() > runwayLengthTo))) {
			return false;
		}
		return true;
	}

	/**
	 * Same rule as runway length, applied to the airport's elevation against the bounds in feet.
	 * An airport with no elevation passes.
	 */
	private boolean checkRunwayElevation(AirportDTO airport) {
		if (airport.getElevation() == null || (elevationFrom == null && elevationTo == null)) {
			return true;
		}
		if ((elevationFrom != null && (elevationFrom == null || airport.getElevation() < elevationFrom)) ||
				(elevationTo != null && (elevationTo == null || airport.getElevation() > elevationTo))) {
			return false;
		}
		return true;
	}

	/**
	 * Check if airport matches criteria.
	 * @param airport
	 * @return true if it matched, false otherwise.
	 */
	public boolean check(AirportDTO airport) {
		// Every check only reads fields, so the AND order changes nothing except how early a
		// failing airport stops being tested.
		return checkMountainous(airport) && checkHeli(airport) && checkWithIls(airport)
				&& checkWithNdb(airport) && checkWithVor(airport) && checkRunwayLength(airport)
				&& checkRunwayElevation(airport) && checkSkewedIls(airport) && checkHardened(airport);
	}

	/**
	 * Check if airport should be displayed on the map
	 * @param airport
	 * @return true if it should be, false otherwise.
	 */
	public boolean checkDisplayAirport(AirportDTO airport) {
		// The zoom is read from the map viewer on each call, so the same airport can switch
		// between shown and hidden as the user zooms.
		return (check(airport) && (!restrictToZoom || MapFrame.getInstance().getMapViewer().getZoom() <= 11));
	}
	
	/**
	 * Return true if any filter is selected
	 * @return true if any filter is selected
	 */
	synchronized public boolean anySelected() {
		// True as soon as any criterion differs from the state that clear leaves behind.
		return mountainous != null || withIls != null || 
				withVor != null || withNdb != null || heli != null
				|| runwayLengthFrom != null || runwayLengthTo != null || 
				elevationFrom != null || elevationTo != null
				|| hardened != null || withSkewedIls != null || !restrictToZoom;
	}

}
