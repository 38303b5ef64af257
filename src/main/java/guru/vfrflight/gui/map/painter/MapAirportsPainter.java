/*
 * Draws every airport and heliport in the given set that lies inside the visible area and passes
 * the airport filter, as an icon at its map pixel position. When text labels are enabled, a name
 * line and an elevation/runway-length line are centred below the icon. Theme colors are read once
 * per draw call, and each airport's fill color depends on whether it is hardened. The label
 * drawing is wrapped in applyTextLabelsRotation and removeTextLabelsRotation around the icon
 * centre, and these calls must stay paired so later painting is not left rotated.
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
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Paints airports + heliports
 *
 */
public class MapAirportsPainter extends VfrPainter {

    private Set<AirportDTO> airports;

    private static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
    private static final Font LABEL_INFO_FONT = new Font("SansSerif", Font.BOLD, 10);

    public MapAirportsPainter(GpsArea visibleArea, Set<AirportDTO> airports) {
        this.visibleArea = visibleArea;
        this.airports = airports;
    }

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {

        Color colorHard = SettingsBean.getInstance().getColorTheme().getAirportColorOnMap(true);
        Color colorSoft = SettingsBean.getInstance().getColorTheme().getAirportColorOnMap(false);
        Color colorBorder = SettingsBean.getInstance().getColorTheme().getAirportStrokeColorOnMap();

        for (AirportDTO wp : airports) {

            // The filter is consulted only for airports inside the visible area, because the &&
            // stops at the first false check.
            if (wp.isInside(visibleArea) && MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(wp)) {
                Color color = wp.isHardened() ? colorHard : colorSoft;

                // geoToPixel returns pixel coordinates for the map's current zoom; they are
                // rounded so the icon and labels share one integer anchor.
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                int x = (int) Math.round(center.getX());
                int y = (int) Math.round(center.getY());

                /* WAYPOINT ICON */
                if (wp.isHeli()) {
                    GraphicsUtil.drawHelipad(g, x, y, 9, color, colorBorder);
                } else {
                    GraphicsUtil.drawAirport(g, x, y, 9, wp.getMainRunwayDirection(), color, colorBorder);
                }

                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    /* WAYPOINT NAME */
                    g.setFont(LABEL_FONT);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(wp.getIdentOrName(), g);
                    // The name is centred on the icon, so a 40 px wide name at x=100 starts at
                    // px=80; py=y+25 places it below the 9 px icon.
                    int px = (int) Math.round(x - rect.getWidth() / 2);
                    int py = y + 25;
                    // The rotation is applied after the bounds are measured, so the centring
                    // offset is computed in unrotated coordinates around (x, y).
                    applyTextLabelsRotation(g, x, y);

                    // A null border color falls back to a plain drawString, which uses the
                    // Graphics object's current color rather than the hardened or soft color.
                    if (colorBorder == null) {
                        g.drawString(wp.getIdentOrName(), px, py);
                    } else {
                        GraphicsUtil.drawOutlinedString(g, px, py, wp.getIdentOrName(), LABEL_FONT, color, colorBorder,
                                3);
                    }

                    /* ELEVATION - LENGTH M */
                    StringBuilder sb = new StringBuilder();
                    // Elevation is treated as feet and converted only when the altitude unit
                    // setting differs from "ft". For example, 1200 ft and 800 m give "1200ft -
                    // 800m", a length alone gives "800m", and with neither value an empty string
                    // is still drawn.
                    if (wp.getElevation() != null) {
                        int elev = wp.getElevation();

                        // Recalculate
                        if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                            elev = (int) Math.round(UnitUtil.recalculateAltitude(elev, "ft",
                                    SettingsBean.getInstance().getParamUnitsAltitude(), false));
                        }
                        sb.append(elev);
                        sb.append(SettingsBean.getInstance().getParamUnitsAltitude());
                    }

                    if (wp.getMainLength() != null) {
                        if (sb.length() > 0) {
                            sb.append(" - ");
                        }
                        sb.append(wp.getMainLength() + "m");
                    }
                    String txt = sb.toString().trim();
                    g.setFont(LABEL_INFO_FONT);
                    rect = g.getFontMetrics().getStringBounds(txt, g);
                    // The info line is re-measured in the smaller font, centred the same way, and
                    // drawn 10 px below the name.
                    px = (int) Math.round(x - rect.getWidth() / 2);
                    if (colorBorder == null) {
                        g.drawString(txt, px, py + 10);
                    } else {
                        GraphicsUtil.drawOutlinedString(g, px, py + 10, txt, LABEL_INFO_FONT, color, colorBorder, 3);
                    }

                    removeTextLabelsRotation(g, x, y);
                }
            }
        }
    }
}
