/*
 * Filters elevation samples down to those that fall inside at least one of the given areas. It
 * does this in one sequential pass inside compute, without forking, and keeps the samples in their
 * input order.
 */
package main.java.guru.vfrflight.gui.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Elevation;

/**
 * Calculate Elevation points in areas
 */
public class ElevationsInAreasTask extends RecursiveTask<List<Elevation>> {

    private static final long serialVersionUID = -2863332249065402300L;

    final Elevation[] elevations;
    final GpsArea[] areas;

    public ElevationsInAreasTask(Elevation[] elevations, GpsArea[] areas) {
        this.elevations = elevations;
        this.areas = areas;
    }

    @Override
    public List<Elevation> compute() {

        List<Elevation> result = new ArrayList<>();
        int i = 0;
        int j = 0;

        for (i = 0; i < elevations.length; i++) {
            for (j = 0; j < areas.length; j++) {
                if (areas[j].contains(elevations[i].getLat(), elevations[i].getLon())) {
                    result.add(elevations[i]);
                    // Stopping at the first area that matches adds each sample no more than once,
                    // even where areas overlap.
                    break;
                }
            }
        }

        return result;
    }
}
