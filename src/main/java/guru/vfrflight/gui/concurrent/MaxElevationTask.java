/*
 * Finds the single elevation sample nearest to one point, ignoring samples in the exclude list and
 * any farther than the grid size. Despite the class name, it picks by distance, not by height, and
 * returns null when no sample qualifies.
 */
package main.java.guru.vfrflight.gui.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.util.GpsUtil;

/**
 * Calculate height of one point
 */
public class MaxElevationTask extends RecursiveTask<Elevation> {

    private static final long serialVersionUID = 902544942485405735L;

    private final GpsPlace point;

    private final Elevation[] elevations;

    private final double elevationMaxGridSize;

    private List<Elevation> excludeList;

    public MaxElevationTask(GpsPlace point, Elevation[] elevations, double elevationMaxGridSize, List<Elevation> excludeList) {
        this.point = point;
        this.elevations = elevations;
        this.elevationMaxGridSize = elevationMaxGridSize;
        this.excludeList = excludeList;
    }

    @Override
    public Elevation compute() {

        // A null exclude list is treated as empty, so nothing is skipped.
        if (excludeList == null) {
            excludeList = new ArrayList<>();
        }

        Elevation resultElev = null;

        double d = 0.0;
        // Starting at the largest double lets the first sample within range win the first
        // comparison.
        double dist = Double.MAX_VALUE;

        for (int i = 0; i < elevations.length; i++) {
            // The exclude check is a linear contains on the list for every sample, so cost grows
            // with both sizes.
            if (!excludeList.contains(elevations[i])) {
                d = GpsUtil.getDistance(point, elevations[i].getGpsPlace());
                // Example: grid size 90 and distances 120, 50, 50 skip the first sample and keep
                // the second; the strict comparison below keeps the earlier sample on a tie.
                if (d <= elevationMaxGridSize) {
                    if (d < dist) {
                        dist = d;
                        resultElev = elevations[i];
                    }
                }
            }
        }

        return resultElev;
    }
}
