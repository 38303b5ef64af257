/*
 * Orders elevation samples in grid order: latitude descending, so northern rows come first, then
 * longitude ascending within a row. Null samples sort first, and identical coordinates compare as
 * equal.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.sql.entity.Elevation;

public class ElevationsComparator implements Comparator<Elevation> {
    
    @Override
    public int compare(Elevation el1, Elevation el2) {
        if (el1 == null && el2 == null) {
            return 0;
        }
        if (el1 == null && el2 != null) {
            return -1;
        }
        if (el1 != null && el2 == null) {
            return 1;
        }
        // For (50.0, 14.0) against (49.9, 13.0) the first sorts ahead on latitude alone; longitude
        // only matters when the latitudes are exactly equal.
        if (el1.getLat() > el2.getLat()) {
            return -1;
        }
        if (el1.getLat() < el2.getLat()) {
            return 1;
        }
        if (el1.getLon() < el2.getLon()) {
            return -1;
        }
        if (el1.getLon() > el2.getLon()) {
            return 1;
        }
        return 0;
    }
}
