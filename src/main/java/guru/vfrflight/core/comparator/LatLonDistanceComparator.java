/*
 * Orders objects that carry a latitude and longitude by their distance from a fixed reference
 * point, farthest first. Objects that are null or lack a coordinate sort first. Equal distances
 * compare as equal, with no name tie-break.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.util.GpsUtil;

public class LatLonDistanceComparator implements Comparator<LatLonObject> {
    private final GpsPlace point;
    
    public LatLonDistanceComparator(GpsPlace point) {
        super();
        this.point = point;
    }
    
    @Override
    public int compare(LatLonObject p1, LatLonObject p2) {
        boolean p1IsNull = p1 == null || p1.getLat() == null || p1.getLon() == null;
        boolean p2IsNull = p2 == null || p2.getLat() == null || p2.getLon() == null;
        
        if (p1IsNull && p2IsNull) {
            return 0;
        }
        if (p1IsNull) {
            return -1;
        }
        if (p2IsNull) {
            return 1;
        }
        
        // Each comparison builds short-lived GpsPlace objects from the numeric coordinates so that
        // GpsUtil.getDistance can be used, which means two allocations per comparison during a
        // sort.
        GpsPlace place1 = new GpsPlace(p1.getLat().doubleValue(), p1.getLon().doubleValue());
        GpsPlace place2 = new GpsPlace(p2.getLat().doubleValue(), p2.getLon().doubleValue());
        double dist1 = GpsUtil.getDistance(point, place1);
        double dist2 = GpsUtil.getDistance(point, place2);
        if (dist1 == dist2) {
            return 0;
        }
        // A place 20 away returns -1 against one 5 away, so it is put ahead.
        if (dist1 > dist2) {
            return -1;
        }
        return 1;
    }
}
