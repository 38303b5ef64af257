/*
 * Sorts airports alphabetically by ident-or-name with String.compareTo, so the order is
 * case-sensitive. Null airports sort first, then airports whose ident-or-name is null, then all
 * others.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.sql.entity.Airport;

public class AirportNameComparator implements Comparator<Airport> {
    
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
        // Both values are checked for null before the final compareTo, so that comparison never
        // dereferences a null string.
        if ((p1.getIdentOrName() == null) && (p2.getIdentOrName() == null)) {
            return 0;
        }
        if ((p1.getIdentOrName() == null) && (p2.getIdentOrName() != null)) {
            return -1;
        }
        if ((p1.getIdentOrName() != null) && (p2.getIdentOrName() == null)) {
            return 1;
        }
        return p1.getIdentOrName().compareTo(p2.getIdentOrName());
    }
}
