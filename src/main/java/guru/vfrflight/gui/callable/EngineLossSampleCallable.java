/*
 * Wraps the building of one engine-loss height sample between two places as a Callable, so many
 * samples can run in parallel. It stores the map, the two places, the terrain meshes and a
 * position index.
 */
package main.java.guru.vfrflight.gui.callable;

import java.util.concurrent.Callable;

import main.java.guru.vfrflight.core.LineSegmentWithIndex;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.util.EngineLoss;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Engine loss sample height line segment callable
 */
public class EngineLossSampleCallable implements Callable<LineSegmentWithIndex> {

    private final GpsPlace from;
    private final GpsPlace to;
    private final TerrainMesh[] terrainMesh;
    private final JXMapViewer map;
    private final int index;

    public EngineLossSampleCallable(int index, JXMapViewer map, GpsPlace from, GpsPlace to, TerrainMesh[] terrainMesh) {
        this.map = map;
        this.from = from;
        this.to = to;
        this.terrainMesh = terrainMesh;
        this.index = index;
    }

    @Override
    public LineSegmentWithIndex call() throws Exception {
        // The index is kept with the sample, so a caller collecting several of these results can
        // tell which pair of places each finished sample belongs to.
        return new LineSegmentWithIndex(EngineLoss.createLineSegmentSample(map, from, to, terrainMesh), index);
    }
}
