/*
 * Orders GPS places by the "dist" value stored in each place's data, shortest first. Unlike the
 * other comparators here, null places and places without a "dist" value sort last rather than
 * first.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public class EnRouteDistanceComparator implements Comparator<GpsPlace> {
    
    @Override
    public int compare(GpsPlace p1, GpsPlace p2) {
        if (p1 == null && p2 == null) {
            return 0;
        }
        if (p1 == null && p2 != null) {
            return 1;
        }
        if (p1 != null && p2 == null) {
            return -1;
        }

        Double dist1 = p1.getDataDouble("dist");
        Double dist2 = p2.getDataDouble("dist");
        if ((dist1 == null) && (dist2 == null)) {
            return 0;
        }
        if ((dist1 == null) && (dist2 != null)) {
            return 1;
        }
        if ((dist1 != null) && (dist2 == null)) {
            return -1;
        }
        // Using equals on the boxed Doubles avoids comparing references. Unboxing for > then
        // decides the order, so 4.0 sorts after 2.5.
        if (dist1.equals(dist2)) {
            return 0;
        }
        if (dist1 > dist2) {
            return 1;
        }
        return -1;
    }
}
