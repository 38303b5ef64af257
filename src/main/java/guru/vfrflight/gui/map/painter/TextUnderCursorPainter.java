/*
 * Highlights the items under the mouse cursor. draw walks the same list twice: the first pass
 * draws every shape and the second every point marker, so all shape highlights lie beneath all
 * markers. Items outside the area passed to draw are skipped in both passes.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import main.java.guru.vfrflight.core.MouseCursorInfo;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class TextUnderCursorPainter extends VfrPainter {

    private List<MouseCursorInfo> textUnderCursor;

    public TextUnderCursorPainter(GpsArea visibleArea, List<MouseCursorInfo> textUnderCursor) {
        this.visibleArea = visibleArea;
        this.textUnderCursor = textUnderCursor;
    }

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
        Color stroke = new Color(0.0F, 0.0F, 1.0F, 0.25F);
        Color color = Color.BLUE;

        // Draw shapes, but not markers - we have to draw ALL the shapes below markers
        for (MouseCursorInfo i : textUnderCursor) {
            if (i.isShape() && i.isInside(visibleArea)) {
                // The 13 px black stroke goes down first and the 7 px stroke in the item's
                // background colour goes over it, leaving a black border of 3 px on each side.
                GraphicsUtil.drawMapShape(g, map, i.getShape(), false, Color.BLACK, null, new BasicStroke(13.0F), visibleArea);
                GraphicsUtil.drawMapShape(g, map, i.getShape(), false, i.getBackgroundColor(), null, new BasicStroke(7.0F), visibleArea);
            }
        }

        for (MouseCursorInfo i : textUnderCursor) {
            if (i.isPoint() && i.isInside(visibleArea)) {
                Point2D center = map.getTileFactory().geoToPixel(i.getPosition(), map.getZoom());
                int x = (int) Math.round(center.getX());
                int y = (int) Math.round(center.getY());
                GraphicsUtil.drawSimpleMarker(g, x, y, 7, color, stroke);
            }
        }
    }

}
