/*
 * Draws user points that are inside the area passed to draw and accepted by the user points filter
 * from MapObjectsBean. Each point is drawn as a marker coloured from its tags, with an optional
 * bold name label centred 25 px below the point inside the label rotation.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.filter.UserPointsFilter;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.ColorUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class UserPointsPainter extends VfrPainter {

    private Set<UserPointDTO> pointsList;
    private static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);

    public UserPointsPainter(GpsArea visibleArea, Set<UserPointDTO> pointsList) {
        this.visibleArea = visibleArea;
        this.pointsList = pointsList;
    }

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
        UserPointsFilter filter = MapObjectsBean.getInstance().getUserPointsFilter();
        for (UserPointDTO wp : pointsList) {
            if (wp.isInside(visibleArea) && filter.checkDisplayUserPoint(wp)) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                int x = (int) Math.round(center.getX());
                int y = (int) Math.round(center.getY());

                // The palette index is the abs of the tags string's hashCode modulo the palette
                // size, so points with equal tags always share a colour. Tags go through
                // nullToEmpty first, so points without tags also share one.
                Color color = ColorUtil.COLOR_SET[Math.abs(StringUtil.nullToEmpty(wp.getTags()).hashCode()) % ColorUtil.COLOR_SET.length];
                // The outline is the inverted fill colour at 30% opacity.
                Color strokeColor = ColorUtil.newColorWithOpacity(ColorUtil.newColorInverted(color), 0.3f);
                GraphicsUtil.drawUserPoint(g, x, y, color, strokeColor);

                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    g.setFont(LABEL_FONT);
                    FontMetrics fm = g.getFontMetrics();
                    // The width is measured with the label font before rotation and used to centre
                    // the text horizontally on x.
                    Rectangle2D rect = fm.getStringBounds(wp.getName(), g);

                    applyTextLabelsRotation(g, x, y);

                    if (strokeColor == null) {
                        g.drawString(wp.getName(), (int) Math.round(x - rect.getWidth() / 2.0), y + 25);
                    } else {
                        // The label's fill and stroke come from the colour theme, not from the
                        // point's tag colour.
                        GraphicsUtil.drawBoxedString(g, (int) Math.round(x - rect.getWidth() / 2.0), y + 25, wp.getName(), LABEL_FONT,
                                SettingsBean.getInstance().getColorTheme().getUserPointColorOnMap(), SettingsBean.getInstance().getColorTheme().getUserPointStrokeColorOnMap(), 2);
                    }

                    removeTextLabelsRotation(g, x, y);
                }
            }
        }
    }

}
