/*
 * Ranks GPS places by how well their names match a search string, highest VfrUtil.calculateScore
 * first. When neither name scores above zero, or the scores tie, names are compared alphabetically
 * ignoring case. The search string can be changed through the setter, so one comparator can serve
 * a new query between sorts.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.VfrUtil;

public class MatchComparator implements Comparator<GpsPlace> {
    /**
     * Changing this while a sort is running would make its comparisons inconsistent, so set it
     * only between sorts.
     */
    private String match;
    
    public MatchComparator(String searchString) {
        super();
        this.match = searchString;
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
        
        double s1 = VfrUtil.calculateScore(p1.getName(), match);
        double s2 = VfrUtil.calculateScore(p2.getName(), match);
        // A score of zero or below counts as no match. With two non-matches and a null name, the
        // places count as equal instead of failing.
        if (!(s1 > 0) && !(s2 > 0)) {
            if ((p1.getName() != null) && (p2.getName() != null)) {
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
            return 0;
        }

        // Tied positive scores reach this point, and both names must then be non-null for
        // compareToIgnoreCase.
        if (s1 == s2) {
            return p1.getName().compareToIgnoreCase(p2.getName());
        }
        if (s1 > s2) {
            return -1;
        }
        return 1;
    }
    
    public String getSearchString() {
        return match;
    }

    public void setSearchString(String searchString) {
        this.match = searchString;
    }
}
