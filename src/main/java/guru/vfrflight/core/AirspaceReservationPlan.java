/*
 * Holds a list of reservations together with a description and three counters. The counters are
 * set from outside and are not computed from, or checked against, the list.
 */
package main.java.guru.vfrflight.core;

import java.util.List;

public class AirspaceReservationPlan {
	/**
	 * Stored and returned as given, with no copy, so callers share the same list instance.
	 */
	private List<AirspaceReservation> reservations;
	private String desc;
	private int charlieCount = 0;
	private int foxtrotCount = 0;
	private int withShapesCount = 0;

	
	public List<AirspaceReservation> getReservations() {
		return reservations;
	}
	public void setReservations(List<AirspaceReservation> reservations) {
		this.reservations = reservations;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getCharlieCount() {
		return charlieCount;
	}
	public void setCharlieCount(int charlieCount) {
		this.charlieCount = charlieCount;
	}
	public int getFoxtrotCount() {
		return foxtrotCount;
	}
	public void setFoxtrotCount(int foxtrotCount) {
		this.foxtrotCount = foxtrotCount;
	}
	public int getWithShapesCount() {
		return withShapesCount;
	}
	public void setWithShapesCount(int withShapesCount) {
		this.withShapesCount = withShapesCount;
	}
}
