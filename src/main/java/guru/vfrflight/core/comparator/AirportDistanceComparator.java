/*
 * Orders airports by their distance from a fixed reference point, nearest first, using
 * GpsUtil.getDistance on each airport's GPS place. Null airports sort ahead of non-null ones, and
 * equal distances fall back to comparing airport names.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.util.GpsUtil;

public class AirportDistanceComparator implements Comparator<Airport> {
    private final GpsPlace point;
    
    public AirportDistanceComparator(GpsPlace point) {
        super();
        this.point = point;
    }

    @Override
    public int compare(Airport p1, Airport p2) {
        if (p1 == null && p2 == null) {
            return 0;
        }
        if (p1 == null && p2 != null) {
            return -1;
        }
        if (p1 != null && p2 == null) {
            return 1;
        }
        // Distances are recomputed on every comparison. A tie, such as two airports both 12.5 from
        // the point, is settled by name, so names must then be non-null.
        double dist1 = GpsUtil.getDistance(point, p1.getGpsPlace());
        double dist2 = GpsUtil.getDistance(point, p2.getGpsPlace());
        if (dist1 == dist2) {
            return p1.getName().compareTo(p2.getName());
        }
        if (dist1 > dist2) {
            return 1;
        }
        return -1;
    }
}
