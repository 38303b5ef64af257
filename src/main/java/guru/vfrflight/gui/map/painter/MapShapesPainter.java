package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting map shape area on map
 */
public class MapShapesPainter extends VfrPainter {
    private MapShape[] shapes;
    private static final Color SHAPE_COLOR = Color.MAGENTA;
    /**
     * The fill is magenta with alpha 0.3, under a 1 px opaque magenta edge.
     */
    private static final Color SHAPE_BACKGROUND_COLOR = new Color(1f, 0f, 1f, 0.3f);
    private static final BasicStroke SHAPE_STROKE = new BasicStroke(1f);

    /**
     * Constructor for MapShapesPainter
     *
     * @param visibleArea visible part of map
     * @param shapes array of shapes to paint
     */
    public MapShapesPainter(final GpsArea visibleArea, final MapShape[] shapes) {
        this.visibleArea = visibleArea;
        this.shapes = shapes;
    }

    /**
     * Constructor for MapShapesPainter
     *
     * @param visibleArea visible part of map
     * @param shape single shape to paint
     */
    public MapShapesPainter(final GpsArea visibleArea, final MapShape shape) {
        this.visibleArea = visibleArea;
        // A single shape is wrapped in a one-element array so draw handles both constructors
        // alike. A null shape throws in draw.
        this.shapes = new MapShape[1];
        this.shapes[0] = shape;
    }

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        for (MapShape shape : shapes) {
            // Shapes for which isInside(visibleArea) is false are skipped.
            if (shape.isInside(visibleArea)) {
                GraphicsUtil.drawMapShape(g, map, shape, false, SHAPE_COLOR, SHAPE_BACKGROUND_COLOR, SHAPE_STROKE, visibleArea);
            }
        }
    }
}
