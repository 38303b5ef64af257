/*
 * Draws IFR route legs as lines between each leg's previous and next positions. When labels are
 * on, it writes the leg name in a box at the leg's midpoint, turned to follow the line. Colors
 * come from the current theme once per draw. An optional wider stroke-colored line is drawn under
 * a 1 px line in the main color. The rotation used for each label is undone before moving on to
 * the next leg.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IfrRouteDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting ifr routes on map
 */
public class MapIfrRoutesPainter extends VfrPainter {
    /**
     * Each entry is one leg, skipped unless it lies inside the visible area.
     */
    private IfrRouteDTO[] routes;

    /**
     * Constructor for MapIfrRoutesPainter
     *
     * @param visibleArea visible part of map
     * @param routes list of routes to paint
     */
    public MapIfrRoutesPainter(final GpsArea visibleArea, final IfrRouteDTO[] routes) {
        this.visibleArea = visibleArea;
        this.routes = routes;
    }

    private static final Font LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        final Color color = SettingsBean.getInstance().getColorTheme().getIfrRouteColor();
        final Color strokeColor = SettingsBean.getInstance().getColorTheme().getIfrRouteStrokeColor();

        // The font is set once before the loop, so the single FontMetrics measures every label in
        // LABEL_FONT.
        g.setFont(LABEL_FONT);
        FontMetrics fm = g.getFontMetrics();
        for (IfrRouteDTO wp : routes) {
            if (wp.isInside(visibleArea)) {
                Point2D prev = map.getTileFactory().geoToPixel(wp.getPrevious(), map.getZoom());
                Point2D next = map.getTileFactory().geoToPixel(wp.getNext(), map.getZoom());
                final int x = (int) Math.round(prev.getX());
                final int y = (int) Math.round(prev.getY());
                final int tx = (int) Math.round(next.getX());
                final int ty = (int) Math.round(next.getY());

                // A 3 px line in the stroke color forms a halo under the 1 px line that follows.
                // With a null stroke color only the thin line is drawn.
                if (strokeColor != null) {
                    g.setColor(strokeColor);
                    g.setStroke(new BasicStroke(3f));
                    g.drawLine(x, y, tx, ty);
                }

                g.setColor(color);
                g.setStroke(new BasicStroke(1f));
                g.drawLine(x, y, tx, ty);

                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    // The label angle is the leg heading plus 90, normalized. Angles in (90, 270]
                    // are turned by 180 so text never reads upside down. Heading 90 gives 180,
                    // then 360, which is level text. Heading 0 gives 90 and is kept.
                    double heading = GpsUtil.normalizeCourse(wp.getHeading() + 90d);
                    if (heading > 90d && heading <= 270d) {
                        heading += 180d;
                    }
                    final double rotation = Math.toRadians(heading);
                    final double rotation2 = Math.toRadians(-heading);

                    // A NaN heading makes both angles NaN. The label is then skipped so a NaN
                    // rotation never reaches the transform.
                    if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
                        final int cx = (int) Math.round((x + tx) / 2d);
                        final int cy = (int) Math.round((y + ty) / 2d);
                        // Translating to the midpoint, rotating and translating back turns the
                        // label about the leg's midpoint instead of the origin.
                        g.translate(cx, cy);
                        g.rotate(rotation);
                        g.translate(-cx, -cy);

                        final String txt = wp.getName();
                        Rectangle2D rect = fm.getStringBounds(txt, g);
                        // The boxed label is centred on the midpoint by half its measured width
                        // and sits 5 px below it in the rotated frame.
                        GraphicsUtil.drawBoxedString(g, cx - (int) Math.round(rect.getWidth() / 2d), cy + 5, txt, LABEL_FONT,
                                Color.WHITE, color, 2);

                        // The same translate pattern with the negated angle restores the transform
                        // that was in place before this label.
                        g.translate(cx, cy);
                        g.rotate(rotation2);
                        g.translate(-cx, -cy);
                    }
                }
            }
        }
    }
}
