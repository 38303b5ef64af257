/*
 * Holds the display values of one runway row and orders rows by name. Callers fill the fields
 * through the setters. compareTo reads only name; headings, sizes and the flags play no part in
 * the order.
 */
package main.java.guru.vfrflight.core.table;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * One runway end in the airport information table, ordered by runway name.
 */
public class RunwayRow implements Comparable<RunwayRow> {

	private String name;
	private Integer heading;
	private Integer length;
	private Integer width;
	private String type;
	private String ils;
	private boolean gs;
	private boolean dme;
	private GpsPlace place;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getHeading() {
		return heading;
	}

	public void setHeading(Integer heading) {
		this.heading = heading;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIls() {
		return ils;
	}

	public void setIls(String ils) {
		this.ils = ils;
	}

	public boolean isGs() {
		return gs;
	}

	/**
	 * Boxed form of the same gs flag that isGs returns. It is built from a primitive, so it is
	 * never null.
	 */
	public Boolean getGs() {
		return gs;
	}

	public void setGs(boolean gs) {
		this.gs = gs;
	}

	public boolean isDme() {
		return dme;
	}

	/**
	 * Boxed form of the same dme flag that isDme returns. It is never null.
	 */
	public Boolean getDme() {
		return dme;
	}

	public void setDme(boolean dme) {
		this.dme = dme;
	}

	public GpsPlace getPlace() {
		return place;
	}

	public void setPlace(GpsPlace place) {
		this.place = place;
	}

	@Override
	public int compareTo(RunwayRow o) {
		// A null name becomes the empty string, so it sorts before any named runway. The order is
		// character by character, not numeric: "09" comes before "27", but "9" comes after "27"
		// because '9' > '2'.
		String n1 = name != null ? name : "";
		String n2 = o.getName() != null ? o.getName() : "";
		return n1.compareTo(n2);
	}
}
