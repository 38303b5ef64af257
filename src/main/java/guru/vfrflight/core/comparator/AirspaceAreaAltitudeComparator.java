/*
 * Orders airspace areas by bottom altitude, lowest first, and by top altitude when the bottoms are
 * equal. Null areas and null altitudes sort before present ones, and present altitudes are ordered
 * by their own compareTo.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;

public class AirspaceAreaAltitudeComparator implements Comparator<AirspaceAreaDTO> {
    
    @Override
    public int compare(AirspaceAreaDTO a1, AirspaceAreaDTO a2) {
        if (a1 == null && a2 == null) {
            return 0;
        }
        if (a1 == null && a2 != null) {
            return -1;
        }
        if (a1 != null && a2 == null) {
            return 1;
        }
        if ((a1.getBottomAltitude() == null) && (a2.getBottomAltitude() == null) && (a1.getTopAltitude() == null) && (a2.getTopAltitude() == null)) {
            return 0;
        }
        // When both bottoms are null the areas count as equal at once, so top altitudes are not
        // consulted even if only one of them is set.
        if ((a1.getBottomAltitude() == null) && (a2.getBottomAltitude() == null)) {
            return 0;
        }
        if ((a1.getBottomAltitude() == null) && (a2.getBottomAltitude() != null)) {
            return -1;
        }
        if ((a1.getBottomAltitude() != null) && (a2.getBottomAltitude() == null)) {
            return 1;
        }
        // Only a real difference in bottoms decides here. With bottoms 1000 and 1000 the
        // comparison moves on to the tops, so a top of 3000 sorts before 5000.
        if (!a1.getBottomAltitude().equals(a2.getBottomAltitude())) {
            return a1.getBottomAltitude().compareTo(a2.getBottomAltitude());
        }
        if ((a1.getTopAltitude() == null) && (a2.getTopAltitude() == null)) {
            return 0;
        }
        if ((a1.getTopAltitude() == null) && (a2.getTopAltitude() != null)) {
            return -1;
        }
        if ((a1.getTopAltitude() != null) && (a2.getTopAltitude() == null)) {
            return 1;
        }
        return a1.getTopAltitude().compareTo(a2.getTopAltitude());
    }
}
