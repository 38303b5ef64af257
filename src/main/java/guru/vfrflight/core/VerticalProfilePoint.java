package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;

/**
 * A route point drawn on the vertical profile: its x/y position on the profile image, its
 * altitude, name and position, and the climb rate and angle of the leg that ends at it.
 */
public class VerticalProfilePoint {

	private int x;

	private int y;

	private Integer alt;

	private String name;

	private double lat;

	private double lon;

	private Double climbRate;

	private Integer climbAngle;

	private boolean newlyAdded = false;

	public VerticalProfilePoint() {
		super();
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Integer getAlt() {
		return alt;
	}

	public void setAlt(Integer alt) {
		this.alt = alt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public Double getClimbRate() {
		return climbRate;
	}

	public void setClimbRate(Double climbRate) {
		this.climbRate = climbRate;
	}

	public Integer getClimbAngle() {
		return climbAngle;
	}

	public void setClimbAngle(Integer climbAngle) {
		this.climbAngle = climbAngle;
	}

	public boolean isNewlyAdded() {
		return newlyAdded;
	}

	public void setNewlyAdded(boolean newlyAdded) {
		this.newlyAdded = newlyAdded;
	}

	/**
	 * A new point at (x, y); changing it leaves this point as it is.
	 */
	public GpsPoint getPoint() {
		return new GpsPoint(x, y);
	}

	public GpsPlace getGpsPlace() {
		GpsPlace place = new GpsPlace(lat, lon);
		place.setName(name);
		return place;
	}

	/**
	 * The same route point: equal name and position. Altitude and drawing position may differ,
	 * so a point that was only moved or zoomed stays equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		VerticalProfilePoint other = (VerticalProfilePoint) obj;
		return Double.compare(lat, other.lat) == 0 && Double.compare(lon, other.lon) == 0
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		int result = Double.hashCode(lat);
		result = 31 * result + Double.hashCode(lon);
		result = 31 * result + (name == null ? 0 : name.hashCode());
		return result;
	}
}
