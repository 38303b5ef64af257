/*
 * Latitude/longitude rectangle stored as four bounds in decimal degrees. Constructors build it
 * from explicit corners, from two places in either order, from two map GeoPositions, or from a
 * center and a distance along two diagonal bearings. Corner getters build new GpsPlace objects
 * from the bounds, and Area.getSize measures the rectangle through them. Containment, overlap
 * testing, growth by a margin and the string key all read the same four fields, which the setters
 * can change directly.
 */
package main.java.guru.vfrflight.core.gps;

import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class GpsArea extends Area {

	public static int VERTEX_TOP_LEFT = 0;
	public static int VERTEX_TOP_RIGHT = 1;
	public static int VERTEX_BOTTOM_LEFT = 2;
	public static int VERTEX_BOTTOM_RIGHT = 3;
	
	private Double minLat;
	private Double maxLat;
	private Double minLon;
	private Double maxLon;
	
	/**
	 * Projects one corner toward bearing 315 and the other toward 135, both radiusNm from the
	 * center, then lets the two-place constructor sort them into bounds.
	 */
	public GpsArea(GpsPlace center, double radiusNm) {
		
		this(
			GpsUtil.getPointPositionByDistanceAndBearing(center, 315, radiusNm), 
			GpsUtil.getPointPositionByDistanceAndBearing(center, 135, radiusNm));
	}
	
	/**
	 * Stores the bounds as given, without sorting, so the top-left latitude must be the larger one
	 * and its longitude the smaller. clone relies on this order.
	 */
	public GpsArea(double topLeftLat, double topLeftLon, double bottomRightLat, double bottomRightLon) {
		
		this.maxLat = topLeftLat;
		this.minLon = topLeftLon;
		this.minLat = bottomRightLat;
		this.maxLon = bottomRightLon;
	}
	
	public GpsArea(GpsPlace tl, GpsPlace br) {
		
		calculateCorners(tl, br);
	}

	public GpsArea(GeoPosition lastGp, GeoPosition gp) {
		
		this(lastGp.gpsPlace(), gp.gpsPlace());
	}

	/**
	 * Takes the minimum and maximum on each axis, so any two opposite corners give the same
	 * rectangle. For example, (10, 20) and (5, 25) give lat 5..10 and lon 20..25.
	 */
	private void calculateCorners(GpsPlace tl, GpsPlace br) {
		
		minLat = ((tl.getLat().getValue() <= br.getLat().getValue()) ? tl.getLat().getValue() : br.getLat().getValue());
		minLon = ((tl.getLon().getValue() <= br.getLon().getValue()) ? tl.getLon().getValue() : br.getLon().getValue());
		
		maxLat = ((tl.getLat().getValue() >= br.getLat().getValue()) ? tl.getLat().getValue() : br.getLat().getValue());
		maxLon = ((tl.getLon().getValue() >= br.getLon().getValue()) ? tl.getLon().getValue() : br.getLon().getValue());
	}
	
	
	@Override
	public GpsPlace getTopLeft() {
		return new GpsPlace(new GpsCoord(maxLat), new GpsCoord(minLon));
	}

	@Override
	public GpsPlace getBottomRight() {
		return new GpsPlace(new GpsCoord(minLat), new GpsCoord(maxLon));
	}

	@Override
	public GpsPlace getTopRight() {
		return new GpsPlace(new GpsCoord(maxLat), new GpsCoord(maxLon));
	}

	@Override
	public GpsPlace getBottomLeft() {
		return new GpsPlace(new GpsCoord(minLat), new GpsCoord(minLon));
	}

	/**
	 * Despite its name, this tests overlap. First it checks whether any corner of this rectangle
	 * lies in area. Then it checks for a crossing where area spans this rectangle's whole latitude
	 * range but lies within its longitude range. LineSegment.isInside calls it both ways round,
	 * which also catches the mirrored crossing and full containment.
	 */
	public boolean isInside(GpsArea area) {
		
		if (area.contains(maxLat, minLon) ||
			area.contains(maxLat, maxLon) ||
			area.contains(minLat, minLon) ||
			area.contains(minLat, maxLon))
		{
			return true;
		}
		
		if (area.getMaxLat() >= maxLat &&
			area.getMinLat() <= minLat &&
			area.getMinLon() >= minLon &&
			area.getMaxLon() <= maxLon)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Midpoint found by averaging the bounds, e.g. lat 5..10 and lon 20..25 give (7.5, 22.5).
	 */
	public GpsPlace getCenter() {

		return new GpsPlace(
			(minLat + maxLat) / 2, 
			(minLon + maxLon) / 2);		
	}
	
	public boolean contains(GpsPlace place) {
		
		return contains(place.getLat().getValue(), place.getLon().getValue());
	}

	public boolean contains(GeoPosition geo) {
		return contains(geo.getLatitude(), geo.getLongitude());
	}
	
	/**
	 * Inclusive on all four edges, so a point exactly on a border counts as inside.
	 */
	public boolean contains(double lat, double lon) {
		
		if (lat <= maxLat &&
			lat >= minLat &&
			lon >= minLon &&
			lon <= maxLon)
		{
			return true ;
		}
		else
			return false;
	}

	/**
	 * Moves each side outward by the same number of degrees, then clamps longitude to -180..180
	 * and latitude to -90..90. For example, lon 179..179.5 expanded by 1 becomes 178..180.
	 */
	public void expand(double degrees) {

		this.minLon -= degrees;
		
		if (minLon < -180) 
			minLon = -180d;
		
		this.maxLon += degrees;
		
		if (maxLon > 180) 
			maxLon = 180d;
		
		this.minLat -= degrees;
		
		if (minLat < -90) 
			minLat = -90d;
		
		this.maxLat += degrees;
		
		if (maxLat > 90) 
			maxLat = 90d;
		
	}

	@Override
	public String toString() {
		
		StringBuilder builder = new StringBuilder();
		builder.append("GpsArea [minLat=");
		builder.append(minLat);
		builder.append(", maxLat=");
		builder.append(maxLat);
		builder.append(", minLon=");
		builder.append(minLon);
		builder.append(", maxLon=");
		builder.append(maxLon);
		builder.append("]");
		
		return builder.toString();
	}
	
	/**
	 * Passes the bounds in the top-left/bottom-right order the four-double constructor expects.
	 */
	@Override
	public GpsArea clone() {
		
		return new GpsArea(maxLat, minLon, minLat, maxLon);
	}

	public Double getMinLat() {
		return minLat;
	}

	public void setMinLat(Double minLat) {
		this.minLat = minLat;
	}

	public Double getMaxLat() {
		return maxLat;
	}

	public void setMaxLat(Double maxLat) {
		this.maxLat = maxLat;
	}

	public Double getMinLon() {
		return minLon;
	}

	public void setMinLon(Double minLon) {
		this.minLon = minLon;
	}

	public Double getMaxLon() {
		return maxLon;
	}

	public void setMaxLon(Double maxLon) {
		this.maxLon = maxLon;
	}
	
	/**
	 * Joins the four rounded bounds with no separator, in the order min lat, max lat, min lon, max
	 * lon.
	 */
	public String getKey() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(NumberUtil.roundDouble(minLat));
		sb.append(NumberUtil.roundDouble(maxLat));
		sb.append(NumberUtil.roundDouble(minLon));
		sb.append(NumberUtil.roundDouble(maxLon));
		
		return sb.toString();
	}
}
