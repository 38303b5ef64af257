/*
 * Holds the route creator's state between uses: the airport ident set, the chosen preset index and
 * criteria, the last departure and arrival airport arrays and the last route index. Every setter
 * stores the reference it is given, and every getter hands that same object back, so changes made
 * through a returned set or array show up here. The only logic is anyCreatedRoutes, which reads
 * the two airport arrays.
 */
package main.java.guru.vfrflight.core;

import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.creator.RandomRouteCriteria;

/**
 * Route creator interface parameters keeper bean class.
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class RouteCreatorBean {

	/**
	 * Null until a set is assigned; unlike the other fields it has no default.
	 */
	private Set<String> airportsIdents;

	// selected preset index
	private int selectedPresetIndex = 0;

	// defined random criteria
	private RandomRouteCriteria selectedCriteria = RandomRouteCriteria.builder().create();
	// set of departure airports only if any created
	private GpsPlace[] departureAirports;
	// set of destination airports only if any created
	private GpsPlace[] arrivalAirports;

	// index of the last route
	private int lastRouteIndex = 0;

	public Set<String> getAirportsIdents() {
		return airportsIdents;
	}

	public void setAirportsIdents(Set<String> airportsIdents) {
		this.airportsIdents = airportsIdents;
	}

	public int getSelectedPresetIndex() {
		return selectedPresetIndex;
	}

	public void setSelectedPresetIndex(int randomRouteCriteriaPresetIndex) {
		this.selectedPresetIndex = randomRouteCriteriaPresetIndex;
	}

	public RandomRouteCriteria getSelectedCriteria() {
		return selectedCriteria;
	}

	public void setSelectedCriteria(RandomRouteCriteria randomRouteCriteria) {
		this.selectedCriteria = randomRouteCriteria;
	}

	public GpsPlace[] getDepartureAirports() {
		return departureAirports;
	}

	public void setDepartureAirports(GpsPlace[] randomRouteCriteriaDepartureAirports) {
		this.departureAirports = randomRouteCriteriaDepartureAirports;
	}

	public GpsPlace[] getArrivalAirports() {
		return arrivalAirports;
	}

	public void setArrivalAirports(GpsPlace[] randomRouteCriteriaArrivalAirports) {
		this.arrivalAirports = randomRouteCriteriaArrivalAirports;
	}

	public int getLastRouteIndex() {
		return lastRouteIndex;
	}

	public void setLastRouteIndex(int lastRouteIndex) {
		this.lastRouteIndex = lastRouteIndex;
	}

	/**
	 * True only when both arrays have been assigned; an empty array still counts, so two
	 * zero-length arrays give true.
	 */
	public boolean anyCreatedRoutes() {
		return arrivalAirports != null && departureAirports != null;
	}

}
