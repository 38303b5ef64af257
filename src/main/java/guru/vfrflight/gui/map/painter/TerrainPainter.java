package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.filter.TerrainLayerFilter;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Custom painter class that can draw {@link TerrainMesh} descriptors.
 */
public class TerrainPainter implements PriorityPainter<JXMapViewer> {

    /**
     * Terrain areas.
     */
    private TerrainMesh[] terrainMesh;

    /**
     * Priority determines in what order this painter will be called.
     */
    private int priority = 0;

    /**
     * When this is null, draw uses the map frame's current visible area instead.
     */
    private GpsArea visibleArea;

    /**
     * Creates new instance for terrain mesh descriptors.
     * @param visibleArea visible area as set of four points
     * @param terrainMesh list of terrain mesh object
     */
    public TerrainPainter(GpsArea visibleArea, TerrainMesh[] terrainMesh) {
        this.visibleArea = visibleArea;
        this.terrainMesh = terrainMesh;
    }

    /**
     * Painting works on a copy of the Graphics, so the rendering hints and translation do not
     * change the caller's context.
     */
    @Override
    public void paint(Graphics2D g, JXMapViewer map, int w, int h) {
        // Create the instance
        g = (Graphics2D) g.create();

        // Turn on or off anti-aliasing
        GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());

        // Offset the painting so we start out at the origin of the viewport
        Rectangle rect = map.getViewportBounds();
        // geoToPixel returns world pixel coordinates, and this shift turns them into viewport
        // coordinates.
        g.translate(-rect.x, -rect.y);

        draw(g, map);
        g.dispose();
    }

    private void draw(Graphics2D g2d, JXMapViewer map) {
        // A null area passed to the constructor falls back to the map frame's area at draw time.
        GpsArea visibleArea = this.visibleArea == null ? MapFrame.getInstance().getVisibleArea() : this.visibleArea;

        int i;
        // Get filter
        TerrainLayerFilter filter = MapObjectsBean.getInstance().getTerrainLayerFilter();
        // In solid-colour mode red is set once here and every cell uses it. The per-cell colour
        // below is skipped in that mode.
        if (filter.isSolidColor()) {
            g2d.setColor(Color.RED);
        }

        // A mesh cell must be both visible and accepted by the terrain layer filter.
        for (i = 0; i < terrainMesh.length; i++) {
            // First check is it in a visible area
            if (terrainMesh[i].isInside(visibleArea) && filter.checkDisplayTerrainMesh(terrainMesh[i])) {
                // Convert terrain mesh corners to pixels
                Point2D ptTopLeft = map.getTileFactory().geoToPixel(terrainMesh[i].getTopLeftCorner(), map.getZoom());
                // Corners are truncated to int before they are subtracted. A cell narrower than
                // one pixel can then get a width or height of 0 and is skipped.
                Point2D ptBottomRight = map.getTileFactory().geoToPixel(terrainMesh[i].getBottomRightCorner(), map.getZoom());

                // Calculate the height and width
                int w = Math.abs((int) ptTopLeft.getX() - (int) ptBottomRight.getX());
                int h = Math.abs((int) ptTopLeft.getY() - (int) ptBottomRight.getY());

                // If size > 0, we can draw the point - we have to make a fill because there can be thousands of points
                if (w > 0 && h > 0) {
                    if (!filter.isSolidColor()) {
                        g2d.setColor(terrainMesh[i].getColor());
                    }
                    // A 1x1 cell is drawn as a zero-length line, which plots a single pixel.
                    if (w <= 1 && h <= 1) {
                        // If it's less then 1px, we can just draw a dot and skip the rest
                        g2d.drawLine((int) ptTopLeft.getX(), (int) ptTopLeft.getY(), (int) ptTopLeft.getX(), (int) ptTopLeft.getY());
                    }
                    else {
                        g2d.fillRect((int) ptTopLeft.getX(), (int) ptTopLeft.getY(), w, h);
                    }
                }
            }
        }
    }

    /**
     * This returns the same array the painter draws from, not a copy.
     */
    public TerrainMesh[] getTerrainMesh() {
        return terrainMesh;
    }

    /**
     * The new array is used from the next paint onward.
     */
    public void setTerrainMesh(TerrainMesh[] terrainMesh) {
        this.terrainMesh = terrainMesh;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

}
