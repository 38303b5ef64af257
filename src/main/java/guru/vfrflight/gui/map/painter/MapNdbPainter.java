/*
 * Draws NDB beacons that fall inside the visible area. Each beacon gets an icon and, when text
 * labels are on, two lines of text to its right: the name and the frequency. Colors come from the
 * theme on every beacon, and a null stroke color switches the text to plain drawing. The base
 * class rotation is applied once around each beacon and removed after its icon and labels are
 * drawn.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting ndb on map
 */
public class MapNdbPainter extends VfrPainter {
    private Set<NavaidDTO> ndbsList;

    /**
     * Constructor for MapNdbPainter
     *
     * @param visibleArea visible part of map
     * @param ndbsList list of ndb to paint
     */
    public MapNdbPainter(final GpsArea visibleArea, final Set<NavaidDTO> ndbsList) {
        this.visibleArea = visibleArea;
        this.ndbsList = ndbsList;
    }

    private static final Font NDB_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        for (NavaidDTO wp : ndbsList) {
            if (wp.isInside(visibleArea)) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                final int x = (int) Math.round(center.getX());
                final int y = (int) Math.round(center.getY());
                Color ndbColor = SettingsBean.getInstance().getColorTheme().getNdbColorOnMap();
                Color ndbStrokeColor = SettingsBean.getInstance().getColorTheme().getNdbStrokeColorOnMap();
                // The rotation is applied before the icon, so the icon and both labels share it.
                // It is removed only after the labels are drawn.
                applyTextLabelsRotation(g, x, y);
                GraphicsUtil.drawNdb(g, x, y, ndbColor, ndbStrokeColor);

                // Text starts 20 px right of the beacon. The name's baseline is 2 px above the
                // centre and the frequency's is 12 px below it.
                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    // Without a stroke color, the font is set and plain text is drawn in the color
                    // left by drawNdb. Otherwise both lines are outlined with a width of 3.
                    if (ndbStrokeColor == null) {
                        g.setFont(NDB_LABEL_FONT);
                        g.drawString(wp.getInfoName(), x + 20, y - 2);
                        g.drawString(wp.getInfoFrequency(), x + 20, y + 12);
                    } else {
                        GraphicsUtil.drawOutlinedString(g, x + 20, y - 2, wp.getInfoName(), NDB_LABEL_FONT, ndbColor, ndbStrokeColor, 3);
                        GraphicsUtil.drawOutlinedString(g, x + 20, y + 12, wp.getInfoFrequency(), NDB_LABEL_FONT, ndbColor, ndbStrokeColor, 3);
                    }
                }
                removeTextLabelsRotation(g, x, y);
            }
        }
    }
}
