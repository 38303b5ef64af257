/*
 * Computes a terrain height for each point of a list by blending the two nearest elevation samples
 * found within the grid size. It runs as a fork/join task but works sequentially in one compute
 * call without forking subtasks. The result array matches the point order, and the task index is
 * returned with it.
 */
package main.java.guru.vfrflight.gui.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.concurrent.bean.VerticalProfileResultBean;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Calculate vertical profile for list of points
 */
public class CalculateVerticalProfileForSegmentTask extends RecursiveTask<VerticalProfileResultBean> {

    private static final long serialVersionUID = -1729707443425844470L;

    private final int index;

    private final GpsPlace[] points;

    private final double elevationMaxGridSize;

    private Elevation[] elevations;

    public CalculateVerticalProfileForSegmentTask(int index, List<GpsPlace> points, Elevation[] elevations, double elevationMaxGridSize) {
        this.index = index;
        this.points = points.toArray(new GpsPlace[points.size()]);
        this.elevations = elevations;
        this.elevationMaxGridSize = elevationMaxGridSize;
    }

    @Override
    public VerticalProfileResultBean compute() {

        Elevation resultElev1;
        Elevation resultElev2;

        double dist1;
        double dist2;
        double sum;
        short elev;

        Elevation[] result = new Elevation[points.length];

        for (int i = 0; i < points.length; i++) {

            // A fresh exclude list per point means the second search only ever skips the first
            // sample found for this same point.
            List<Elevation> excludeList = new ArrayList<>();
            resultElev1 = VfrUtil.findNearestElevation(points[i], elevations, elevationMaxGridSize, excludeList);

            if (resultElev1 != null) {
                dist1 = GpsUtil.getDistance(points[i], resultElev1.getGpsPlace());
                excludeList.add(resultElev1);

                // Searching again with the first sample excluded yields the second nearest sample
                // within the grid size.
                resultElev2 = VfrUtil.findNearestElevation(points[i], elevations, elevationMaxGridSize, excludeList);

                // If fewer than two samples lie within the grid size, this slot stays null in the
                // result array.
                if (resultElev2 != null) {
                    dist2 = GpsUtil.getDistance(points[i], resultElev2.getGpsPlace());

                    // Example: distances 100 and 300 give a sum of 400 and weights 0.75 and 0.25;
                    // heights 200 and 400 then blend to 150 + 100 = 250, so the closer sample
                    // counts more.
                    sum = dist1 + dist2;

                    // distance-weighted blend of the two nearest elevation points
                    elev = (short) Math.round((1.0 - dist1 / sum) * resultElev1.getElev() + (1.0 - dist2 / sum) * resultElev2.getElev());

                    result[i] = new Elevation(points[i].getLat().getValue(), points[i].getLon().getValue(), elev);
                }
            }
        }

        // The index goes back with the array so a caller merging several tasks can put each result
        // in its place.
        return new VerticalProfileResultBean(index, result);
    }
}
