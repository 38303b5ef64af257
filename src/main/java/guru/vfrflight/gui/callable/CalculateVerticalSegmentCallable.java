/*
 * Builds the elevation profile of one route segment as a list, meant to run on an executor. It
 * loads elevation samples for the rectangle covering the segment, cuts the segment into areas of
 * the given width, keeps the samples inside those areas and passes them on for the profile
 * calculation. All inputs are fixed at construction.
 */
package main.java.guru.vfrflight.gui.callable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

/**
 * Calculate vertical profile for one segment
 */
public class CalculateVerticalSegmentCallable implements Callable<List<Elevation>> {

    private static final Logger log = Logger.getLogger(CalculateVerticalSegmentCallable.class);

    private final LineSegment segment;
    private final int scale;
    private final int width;
    private final int index;
    private final String pathToDir;
    private final boolean findMaxValue;
    private final double elevationMaxGridSize;

    public CalculateVerticalSegmentCallable(LineSegment segment, int index, String pathToDir, double elevationMaxGridSize, boolean findMaxValue, int width, int scale) {
        this.segment = segment;
        this.width = width;
        this.scale = scale;
        this.index = index;
        this.pathToDir = pathToDir;
        this.findMaxValue = findMaxValue;
        this.elevationMaxGridSize = elevationMaxGridSize;
    }

    @Override
    public List<Elevation> call() throws Exception {

        log.debug("Working on segment " + index);
        // The margin added around the areas grows in direct proportion to scale, so doubling scale
        // doubles it.
        double expandValue = 0.0008326394671107411 * scale;
        List<GpsArea> areas = null;
        Elevation[] elevations = null;

        elevations = ElevationsUtil.loadElevationsFromHgtFiles(pathToDir, scale, findMaxValue, segment.getRectangleOver(), true);

        // When the loaded array is empty, the area split and profile steps are skipped and an
        // empty, mutable list is returned instead of null.
        if (elevations.length > 0) {

            areas = GpsUtil.divideSegmentToAreas(segment, width, expandValue);
            // The samples are first narrowed to those inside the segment's areas, then the
            // segment, grid size, width and scale produce the result.
            return VfrUtil.calculateVerticalProfileForSegmentMultiCore(segment, elevationMaxGridSize, width, ElevationsUtil.getElevationsInAreasMultiCore(elevations, areas.toArray(new GpsArea[areas.size()])), scale);
        } else {
            return new ArrayList<>();
        }
    }
}
