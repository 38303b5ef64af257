/*
 * Draws radials from VORs in five passes so that important lines end up on top. Minor unselected
 * radials are drawn first at 1 px. Major unselected ones follow, each as a 5 px translucent black
 * halo under a 3 px line in its own color. Selected radials come last, as a 7 px black outline
 * under a 5 px line. Each pass is a call to doDraw with a stroke set beforehand.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.dto.RadialFromVorDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting radials from vors on map
 */
public class MapRadialsFromVorsPainter extends VfrPainter {
    private RadialFromVorDTO[] radials;

    /**
     * Constructor for MapRadialsFromVorsPainter
     *
     * @param visibleArea visible part of map
     * @param radials radials from vor to paint
     */
    public MapRadialsFromVorsPainter(final GpsArea visibleArea, final RadialFromVorDTO[] radials) {
        this.visibleArea = visibleArea;
        this.radials = radials;
    }

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        g.setStroke(new BasicStroke(1f));
        doDraw(g, map, visibleArea, false, false, null);

        g.setStroke(new BasicStroke(5f));
        // The alpha of 0.2 makes this wide black line a soft shadow under the 3 px pass that
        // follows.
        doDraw(g, map, visibleArea, true, false, new Color(0f, 0f, 0f, 0.2f));

        g.setStroke(new BasicStroke(3f));
        doDraw(g, map, visibleArea, true, false, null);

        g.setStroke(new BasicStroke(7f));
        doDraw(g, map, visibleArea, true, true, Color.BLACK);

        g.setStroke(new BasicStroke(5f));
        doDraw(g, map, visibleArea, true, true, null);
    }

    public void doDraw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea,
                       final boolean major, final boolean selected, final Color color) {
        for (RadialFromVorDTO wp : radials) {
            // In selected passes, every selected radial is drawn whatever its major flag or
            // visibility. In other passes, only radials that are unselected, match the major flag
            // and lie inside the visible area are drawn.
            if ((selected && wp.isSelected()) || ((wp.isMajor() == major) && (wp.isSelected() == selected)
                    && wp.isInside(visibleArea))) {
                Point2D from = map.getTileFactory().geoToPixel(wp.getFrom(), map.getZoom());
                Point2D to = map.getTileFactory().geoToPixel(wp.getTo(), map.getZoom());
                final int fx = (int) Math.round(from.getX());
                final int fy = (int) Math.round(from.getY());
                final int tx = (int) Math.round(to.getX());
                final int ty = (int) Math.round(to.getY());
                // A non-null color overrides the radial's own color. Null keeps each radial's
                // color.
                g.setColor(color != null ? color : wp.getColor());
                g.drawLine(fx, fy, tx, ty);
            }
        }
    }
}
