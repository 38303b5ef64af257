/*
 * Indexes a set of map objects by the whole-degree latitude/longitude cell each one lies in, so an
 * area query visits only the cells it covers. The constructor groups the objects into a HashMap
 * keyed "lat:lon". getObjects walks every cell in the area's floored range and joins the sets it
 * finds into a new result set.
 */
package main.java.guru.vfrflight.bean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.StringUtil;

// this class keeps map elements grouped into one-degree lat/lon buckets, so only those within given bounds are returned
public class MapObjectsWrapper<T> {
	// bucket key to Set<T>
	private Map<String, Set<T>> objects;

	public MapObjectsWrapper(Set<T> objects) {
		createObjectsMap(objects);
	}
	
	/**
	 * For an area of lat 49.2–50.7 and lon 14.1–15.9 the range is lat 49..50 and lon 14..15, so
	 * the keys "49:14", "49:15", "50:14" and "50:15" are looked up. Empty cells are skipped.
	 */
	public Set<T> getObjects(GpsArea area) {
		
		Set<T> resultSet = new HashSet<T>();
		if (objects != null) {
			LatLonRange range = new LatLonRange(area);		

			// Both bounds are inclusive, because the floored maximum is the cell that holds the
			// area's top or right edge.
			for (int lat = range.getLatMin(); lat <= range.getLatMax(); lat++) {
				for (int lon = range.getLonMin(); lon <= range.getLonMax(); lon++) {
					Set<T> objs = objects.get(getBucketKey(lat, lon));
					if (objs != null)
						resultSet.addAll(objs);
				}
			}
		}
		return resultSet;
	}
	
	private void createObjectsMap(Set<T> objects) {
		// Only the constructor calls this, so a new map is built in practice; the clear branch
		// keeps the method correct if it is ever called again.
		if (this.objects == null) {
			this.objects = new HashMap<String, Set<T>>();
		} else {
			this.objects.clear();
		}

		if (objects != null) {
			for (T o : objects) {
				// Objects that are not a LatLonObject get a null key, which goes through
				// StringUtil.nullToEmpty before it is used in the map.
				String key = StringUtil.nullToEmpty(getBucketKey(o));
				if (this.objects.get(key) == null) {
					Set<T> objectsSet = new HashSet<T>();
					this.objects.put(key, objectsSet);
				}
				this.objects.get(key).add(o);
			}
		}
	}
	
	private String getBucketKey(T obj) {
		if (!(obj instanceof LatLonObject)) 
			return null;
		
		LatLonObject o = (LatLonObject)obj;
		return getBucketKey(o.getLat().doubleValue(), o.getLon().doubleValue());
	}
	
	/**
	 * floor rather than an int cast puts negative coordinates in the cell below, so lat -12.3 goes
	 * to -13, not -12. Coordinates are normalized first, so the same point gives the same key at
	 * store time and at query time.
	 */
	private String getBucketKey(double lat, double lon) {
		return String.valueOf((int)Math.floor(GpsUtil.normalizeLatitude(lat))) + 
				":" + 
				String.valueOf((int)Math.floor(GpsUtil.normalizeLongitude(lon)));
	}
	
	/**
	 * Turns an area into inclusive whole-degree cell bounds; a null area covers the whole globe,
	 * -90..90 by -180..180.
	 */
	private class LatLonRange {
		final int latMin, latMax, lonMin, lonMax;
		
		LatLonRange(GpsArea area) {
			if (area != null) {
				latMin = (int)Math.floor(area.getMinLat());
				latMax = (int)Math.floor(area.getMaxLat());
				lonMin = (int)Math.floor(area.getMinLon());
				lonMax = (int)Math.floor(area.getMaxLon());
			} else {
				latMin = -90;
				latMax = +90;
				lonMin = -180;
				lonMax = +180;				
			}
		}
		
		int getLatMin() {
			return latMin;
		}

		int getLatMax() {
			return latMax;
		}

		int getLonMin() {
			return lonMin;
		}

		int getLonMax() {
			return lonMax;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("[latMin=");
			builder.append(latMin);
			builder.append(", latMax=");
			builder.append(latMax);
			builder.append(", lonMin=");
			builder.append(lonMin);
			builder.append(", lonMax=");
			builder.append(lonMax);
			builder.append("]");
			return builder.toString();
		}
		
	}
}
