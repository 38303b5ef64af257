/*
 * Holds the display values of one navaid row and orders rows by their numeric distance. Callers
 * fill the fields through the setters; sorting a list of rows uses compareTo, which reads only
 * dist. The text fields and place play no part in the order.
 */
package main.java.guru.vfrflight.core.table;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * One navaid near an airport in the airport information table, ordered by distance from the
 * airport (rows without a distance last).
 */
public class NavaidsRow implements Comparable<NavaidsRow> {

	private String ident;
	private String type;
	private String radDist;
	private String freq;
	/**
	 * Nullable on purpose: a row without a known distance is still kept and sorted, see compareTo.
	 */
	private Double dist;
	private GpsPlace place;

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRadDist() {
		return radDist;
	}

	public void setRadDist(String radDist) {
		this.radDist = radDist;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public Double getDist() {
		return dist;
	}

	public void setDist(Double dist) {
		this.dist = dist;
	}

	public GpsPlace getPlace() {
		return place;
	}

	public void setPlace(GpsPlace place) {
		this.place = place;
	}

	@Override
	public int compareTo(NavaidsRow o) {
		// A null distance becomes Double.MAX_VALUE, so it sorts after every real value. For
		// example, 3.2 against null gives -1, and two nulls compare equal (0).
		double d1 = dist != null ? dist : Double.MAX_VALUE;
		double d2 = o.getDist() != null ? o.getDist() : Double.MAX_VALUE;
		return Double.compare(d1, d2);
	}
}
