package main.java.guru.vfrflight.core.gps;

import java.util.HashMap;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * A named position: signed latitude and longitude in decimal degrees (each with its degree,
 * minute and second split), an optional altitude, a description, a type and a per-key data map
 * (for example "freq" and "magvar" of a VOR, "dist" along a route).
 */
public class GpsPlace implements GpsVertex, Cloneable {

	protected GpsCoord lat;

	protected GpsCoord lon;

	protected String name;

	protected Double alt;

	protected String desc;

	protected String type;

	protected HashMap<String, Object> data;

	public GpsPlace() {
		super();
	}

	public GpsPlace(double lat, double lon) {
		this(new GpsCoord(lat), new GpsCoord(lon));
	}

	public GpsPlace(double lat, double lon, double alt) {
		this(new GpsCoord(lat), new GpsCoord(lon), null, alt);
	}

	public GpsPlace(double lat, double lon, String name, Double alt) {
		this(new GpsCoord(lat), new GpsCoord(lon), name, alt);
	}

	public GpsPlace(GpsCoord lat, GpsCoord lon) {
		this(lat, lon, null, null, null);
	}

	public GpsPlace(GpsCoord lat, GpsCoord lon, String name) {
		this(lat, lon, name, null, null);
	}

	public GpsPlace(GpsCoord lat, GpsCoord lon, String name, Double alt) {
		this(lat, lon, name, alt, null);
	}

	public GpsPlace(GpsCoord lat, GpsCoord lon, String name, Double alt, String type) {
		super();
		this.lat = lat;
		this.lon = lon;
		this.name = name;
		this.alt = alt;
		this.type = type;
	}

	@Override
	public GpsCoord getLat() {
		return lat;
	}

	public void setLat(GpsCoord lat) {
		this.lat = lat;
	}

	@Override
	public GpsCoord getLon() {
		return lon;
	}

	public void setLon(GpsCoord lon) {
		this.lon = lon;
	}

	public double getLatVal() {
		return lat.getValue();
	}

	public double getLonVal() {
		return lon.getValue();
	}

	/**
	 * "S" for a negative latitude, else "N".
	 */
	public String getLatHemisphere() {
		return lat.isMinusValue() ? Constants.HEMISPHERE_SOUTH : Constants.HEMISPHERE_NORTH;
	}

	/**
	 * "S" makes the latitude negative, any other value positive.
	 */
	public void setLatHemisphere(String hemisphere) {
		lat.setMinusValue(Constants.HEMISPHERE_SOUTH.equalsIgnoreCase(hemisphere));
	}

	/**
	 * "W" for a negative longitude, else "E".
	 */
	public String getLonHemisphere() {
		return lon.isMinusValue() ? Constants.HEMISPHERE_WEST : Constants.HEMISPHERE_EAST;
	}

	/**
	 * "W" makes the longitude negative, any other value positive.
	 */
	public void setLonHemisphere(String hemisphere) {
		lon.setMinusValue(Constants.HEMISPHERE_WEST.equalsIgnoreCase(hemisphere));
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getAlt() {
		return alt;
	}

	public void setAlt(Double alt) {
		this.alt = alt;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Created on first access, so never null.
	 */
	public HashMap<String, Object> getData() {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		return data;
	}

	public void setData(HashMap<String, Object> data) {
		this.data = data;
	}

	public Integer getDataInt(String key) {
		return data != null ? (Integer) data.get(key) : null;
	}

	public void setDataInt(String key, Integer value) {
		getData().put(key, value);
	}

	public Double getDataDouble(String key) {
		return data != null ? (Double) data.get(key) : null;
	}

	public void setDataDouble(String key, Double value) {
		getData().put(key, value);
	}

	public String getDataString(String key) {
		return data != null ? (String) data.get(key) : null;
	}

	public void setDataString(String key, String value) {
		getData().put(key, value);
	}

	/**
	 * True for a place of type "NDB".
	 */
	public boolean isNdb() {
		return "NDB".equals(type);
	}

	/**
	 * The magnetic variation kept under "magvar" (navaids carry it), or null.
	 */
	public Double getMagvar() {
		return getDataDouble("magvar");
	}

	/**
	 * A new user point with this place's name and position.
	 */
	public UserPoint getUserPoint() {
		return new UserPoint(this);
	}

	/**
	 * @return the project's map position of this place
	 */
	public GeoPosition geoPosition() {
		return new GeoPosition(lat.getValue(), lon.getValue());
	}

	@Override
	public GpsPlace getPoint() {
		return this;
	}

	@Override
	public boolean isArc() {
		return false;
	}

	@Override
	public boolean isVertex() {
		return true;
	}

	/**
	 * Edges count as inside.
	 */
	@Override
	public boolean isInside(GpsArea area) {
		return area.contains(this);
	}

	/**
	 * A copy of the same class; coordinates and the data map are copied too.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public GpsPlace clone() {
		try {
			GpsPlace clone = (GpsPlace) super.clone();
			clone.lat = lat != null ? lat.clone() : null;
			clone.lon = lon != null ? lon.clone() : null;
			clone.data = data != null ? (HashMap<String, Object>) data.clone() : null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Places are equal when position, name and altitude are.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((lat == null) ? 0 : lat.hashCode());
		result = prime * result + ((lon == null) ? 0 : lon.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((alt == null) ? 0 : alt.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		GpsPlace other = (GpsPlace) obj;
		return equal(lat, other.lat) && equal(lon, other.lon) && equal(name, other.name) && equal(alt, other.alt);
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Degrees, minutes and seconds with hemispheres, for example 50°5'0.0"N 14°25'0.0"E.
	 */
	@Override
	public String toString() {
		return FormatUtil.formatGps(this);
	}
}
