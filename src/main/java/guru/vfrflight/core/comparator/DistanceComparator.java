/*
 * Orders GPS places by distance from a fixed reference point, farthest first, because a larger
 * distance returns -1. Null places sort first, and equal distances are ordered by place name.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GpsUtil;

public class DistanceComparator implements Comparator<GpsPlace> {
    private final GpsPlace point;
    
    public DistanceComparator(GpsPlace point) {
        super();
        this.point = point;
    }
    
    @Override
    public int compare(GpsPlace p1, GpsPlace p2) {
        if (p1 == null && p2 == null) {
            return 0;
        }
        if (p1 == null && p2 != null) {
            return -1;
        }
        if (p1 != null && p2 == null) {
            return 1;
        }
        double dist1 = GpsUtil.getDistance(point, p1);
        double dist2 = GpsUtil.getDistance(point, p2);
        if (dist1 == dist2) {
            return p1.getName().compareTo(p2.getName());
        }
        // For places 8 and 3 away, compare returns -1, so the place 8 away is put ahead of the
        // place 3 away.
        if (dist1 > dist2) {
            return -1;
        }
        return 1;
    }
}
