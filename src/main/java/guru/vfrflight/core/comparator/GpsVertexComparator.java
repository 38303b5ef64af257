/*
 * Orders GPS vertices north to south by latitude, then west to east by longitude, comparing the
 * numbers returned by each coordinate's getValue. A vertex that is null or lacks either coordinate
 * counts as null and sorts first.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsVertex;

public class GpsVertexComparator implements Comparator<GpsVertex> {
    
    @Override
    public int compare(GpsVertex p1, GpsVertex p2) {
        // Because missing coordinates are folded into the null flag, getValue below is only called
        // when both latitude and longitude are present.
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
        if (p1.getLat().getValue() > p2.getLat().getValue()) {
            return -1;
        }
        if (p1.getLat().getValue() < p2.getLat().getValue()) {
            return 1;
        }
        if (p1.getLon().getValue() < p2.getLon().getValue()) {
            return -1;
        }
        if (p1.getLon().getValue() > p2.getLon().getValue()) {
            return 1;
        }
        return 0;
    }
}
