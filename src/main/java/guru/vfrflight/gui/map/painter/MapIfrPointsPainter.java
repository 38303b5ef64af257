/*
 * Draws IFR points that fall inside the visible area, each as a symbol with an optional name label
 * under it. Colors, the label switch and the theme are read from SettingsBean for every point on
 * every draw. Route-type points use their own symbol, and all other points are drawn as triangles.
 * When the theme gives a stroke color, a backdrop symbol is drawn first and the label is outlined.
 * Label drawing is bracketed by the base class's rotation apply and remove calls.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting ifr points on map
 */
public class MapIfrPointsPainter extends VfrPainter {
    /**
     * The set passed to the constructor is kept by reference and iterated on every draw.
     */
    private Set<IfrPointDTO> pointsList;

    /**
     * Constructor for MapIfrPointsPainter
     *
     * @param visibleArea visible part of map
     * @param pointsList list of points to paint
     */
    public MapIfrPointsPainter(final GpsArea visibleArea, final Set<IfrPointDTO> pointsList) {
        this.visibleArea = visibleArea;
        this.pointsList = pointsList;
    }

    private static final Font IFR_POINT_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        for (IfrPointDTO wp : pointsList) {
            // Points outside the visible area are skipped before any pixel conversion.
            if (wp.isInside(visibleArea)) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                final int x = (int) Math.round(center.getX());
                final int y = (int) Math.round(center.getY());
                Color color = SettingsBean.getInstance().getColorTheme().getIfrPointColor();
                Color strokeColor = SettingsBean.getInstance().getColorTheme().getIfrPointStrokeColor();

                // The outline color is drawn first so the main-color symbol lands on top of it. A
                // null stroke color skips this backdrop, and the label then falls back to a plain
                // drawString.
                if (strokeColor != null) {
                    g.setColor(strokeColor);
                    if (wp.isRouteType()) {
                        GraphicsUtil.drawIfrRoutePoint(g, x, y, 5);
                    } else {
                        // Non-route points get a filled triangle of size 7 behind the size-5
                        // outline triangle drawn below.
                        GraphicsUtil.fillTriangle(g, x, y, 7);
                    }
                }

                g.setColor(color);
                g.setStroke(new BasicStroke(2f));
                if (wp.isRouteType()) {
                    GraphicsUtil.drawIfrRoutePoint(g, x, y, 5);
                } else {
                    GraphicsUtil.drawTriangle(g, x, y, 5);
                }

                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    g.setFont(IFR_POINT_LABEL_FONT);
                    FontMetrics fm = g.getFontMetrics();
                    String txt = wp.getName();
                    Rectangle2D rect = fm.getStringBounds(txt, g);
                    // The label is centred horizontally on the point and placed 25 px below it.
                    // For example, x = 100 and a string width of 40 give px = 80.
                    final int px = (int) Math.round(x - rect.getWidth() / 2d);
                    final int py = y + 25;
                    // The rotation is applied around the point only for the label. It is removed
                    // right after drawing so the next point starts untransformed.
                    applyTextLabelsRotation(g, x, y);

                    if (strokeColor == null) {
                        g.drawString(txt, px, py);
                    } else {
                        GraphicsUtil.drawOutlinedString(g, px, py, txt, IFR_POINT_LABEL_FONT, color, strokeColor, 3);
                    }

                    removeTextLabelsRotation(g, x, y);
                }
            }
        }

    }
}
