package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;

/**
 * Orders airspace vertices by their index, so the border is walked in its stored order. A vertex
 * without an index sorts first.
 */
public class VertexIndexComparator implements Comparator<AirspaceAreaVertex> {

    @Override
    public int compare(AirspaceAreaVertex v1, AirspaceAreaVertex v2) {
        Integer i1 = v1.getIndex();
        Integer i2 = v2.getIndex();
        if (i1 == null || i2 == null) {
            return i1 == null ? (i2 == null ? 0 : -1) : 1;
        }
        return i1.compareTo(i2);
    }
}
