/*
 * Sorts terrain cells by GpsUtil.getDistance from one fixed place to the centre of each cell's
 * enclosing rectangle.
 */
package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.util.GpsUtil;

/**
 * Orders terrain cells by the distance of their centre from the reference point, nearest first.
 */
public class TerrainMeshDistanceComparator implements Comparator<TerrainMesh> {
    /**
     * The place every distance is measured from, fixed for this comparator's life.
     */
    private final GpsPlace point;

    public TerrainMeshDistanceComparator(GpsPlace point) {
        super();
        this.point = point;
    }

    @Override
    public int compare(TerrainMesh m1, TerrainMesh m2) {
        // Both distances are computed again on every comparison, not cached; equal distances give
        // 0.
        double dist1 = GpsUtil.getDistance(point, m1.getRectangleOver().getCenter());
        double dist2 = GpsUtil.getDistance(point, m2.getRectangleOver().getCenter());
        return Double.compare(dist1, dist2);
    }
}
