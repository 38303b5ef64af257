/*
 * Draws simulator traffic aircraft on the map. The constructor copies the traffic list and fixes a
 * display region from settings. draw keeps only aircraft inside both the passed area and that
 * region, and colours each one by its ground or air state against the user's own aircraft and by
 * altitude difference. It then draws a prediction line, the plane symbol and, when labels are
 * enabled, name, speed, altitude and vertical speed labels in the units chosen in settings.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectTraffic;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class SimConnectTrafficPainter extends VfrPainter {

    private SimConnectTraffic[] trafficList;
    private static final Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 10);
    private GpsArea mapDisplayArea;

    public SimConnectTrafficPainter(GpsArea visibleArea, List<SimConnectTraffic> trafficList) {
        this.visibleArea = visibleArea;
        // toArray copies the element references, so adding to or removing from the source list
        // later does not change what is drawn.
        this.trafficList = trafficList.toArray(new SimConnectTraffic[trafficList.size()]);
        mapDisplayArea = null;
        // Index 1 takes the user-defined region from settings, and any other index is looked up in
        // Constants.REGIONS. A null result turns off the region check in draw.
        int region = SettingsBean.getInstance().getParamMapRegionSelected();
        // Region 1 is the user-defined region
        if (region == 1)
            mapDisplayArea = SettingsBean.getInstance().getMapObjectsUserRegion();
        else
            mapDisplayArea = Constants.REGIONS[region];
    }

    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
        g.setFont(LABEL_FONT);
        FontMetrics fm = g.getFontMetrics();
        for (SimConnectTraffic wp : trafficList) {
            if (wp.isInside(visibleArea) && (mapDisplayArea == null || wp.isInside(mapDisplayArea))) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPos(), map.getZoom());
                int x = (int) Math.round(center.getX());
                int y = (int) Math.round(center.getY());

                // The theme colour is kept only when both aircraft are airborne and the altitude
                // difference is unknown or above 2000 ft. Traced: both on ground gives red, and
                // exactly one on ground gives green. Both airborne and 800 ft apart gives red,
                // 1500 ft gives yellow, and 2500 ft gives the theme colour.
                Color color = SettingsBean.getInstance().getColorTheme().getAiTrafficColor();
                if (wp.isOnGround() && SimConnectUtil.getInstance().getExtConnectBean().isOnGround()) {
                    // Both on ground - red
                    color = Color.RED;
                } else if ((!wp.isOnGround() && SimConnectUtil.getInstance().getExtConnectBean().isOnGround()) || 
                        (wp.isOnGround() && !SimConnectUtil.getInstance().getExtConnectBean().isOnGround())) {
                    // One on ground, one in air - green
                    color = Color.GREEN;
                } else if (wp.getAltDiffFt() != null && wp.getAltDiffFt() <= 1000.0) {
                    // Both in air, close altitude - red
                    color = Color.RED;
                } else if (wp.getAltDiffFt() != null && wp.getAltDiffFt() <= 2000.0) {
                    // Both in air, medium altitude - yellow
                    color = Color.YELLOW;
                }

                // Draw a line to the predicted position in 10 seconds
                if (wp.getNextPositionIn10Sec() != null) {
                    g.setColor(Color.BLACK);
                    // The 1 px black stroke set here stays on the Graphics2D for the drawing that
                    // follows.
                    g.setStroke(new BasicStroke(1.0F));
        
                    Point2D nextPos = map.getTileFactory().geoToPixel(wp.getNextPositionIn10Sec(), map.getZoom());
                    g.drawLine(x, y, (int) Math.round(nextPos.getX()), (int) Math.round(nextPos.getY()));
                }

                // Draw a nice plane...
                GraphicsUtil.drawUserPlaneTop(g, x, y, (float) wp.getTrueHeading(), 2, false, 
                        color, SettingsBean.getInstance().getColorTheme().getAiTrafficStrokeColor());

                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    applyTextLabelsRotation(g, x, y);

                    // Draw name
                    GraphicsUtil.drawBoxedString(g, (int) (x - fm.getStringBounds(wp.getName(), g).getWidth() / 2.0), y + 30, 
                            wp.getName(), LABEL_FONT, Color.BLACK, 
                            SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 2);

                    // Draw second name
                    GraphicsUtil.drawBoxedString(g, (int) (x - fm.getStringBounds(wp.getSecondName(), g).getWidth() / 2.0), y + 45, 
                            wp.getSecondName(), LABEL_FONT, Color.BLACK, 
                            SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 2);

                    // Altitude in selected units
                    double alt = wp.getAlt();
                    // getAlt is treated as feet and getGs as knots. Each is converted only when
                    // the chosen unit differs, and the unit name is appended to the rounded value,
                    // as in 120kt.
                    if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                        alt = UnitUtil.recalculateAltitude(alt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
                    }

                    // Speed in selected units
                    double gs = wp.getGs();
                    if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                        gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
                    }
                    // Speed, altitude and vertical speed are stacked 30 px right of the plane at
                    // y-8, y+4 and y+16.
                    GraphicsUtil.drawBoxedString(g, x + 30, y - 8, 
                            Math.round(gs) + SettingsBean.getInstance().getParamUnitsSpeed(), LABEL_FONT, Color.BLACK, 
                            SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 2);
                    GraphicsUtil.drawBoxedString(g, x + 30, y + 4, 
                            Math.round(alt) + SettingsBean.getInstance().getParamUnitsAltitude(), LABEL_FONT, Color.BLACK, 
                            SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 2);

                    // Draw vertical speed
                    double vs = 0.0;
                    String vsUnit = null;
                    int vsRounded = 0;
                    // Metric altitude units show vertical speed in m/s rounded to a whole number.
                    // Otherwise feet per minute are rounded to the nearest 100, so 1240 fpm gives
                    // round(12.4) = 12, that is 1200.
                    if ("m".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                        vs = UnitUtil.recalculateVerticalSpeed(wp.getVerticalSpeed(), "fpm", "m/s", false);
                        vsUnit = "m/s";
                        vsRounded = (int) Math.round(vs);
                    } else {
                        vs = wp.getVerticalSpeed();
                        vsUnit = "fpm";
                        // Math.round rounds halves up, so -350 fpm gives round(-3.5) = -3 and
                        // shows as -300fpm, while 40 fpm rounds to 0.
                        vsRounded = (int) Math.round(vs / 100.0) * 100;
                    }
                    // A zero result draws no vertical speed label, which leaves only speed and
                    // altitude.
                    if (vsRounded != 0) {
                        // The sign is written explicitly before the magnitude, so a climb shows as
                        // +500fpm.
                        String sign = vsRounded > 0 ? "+" : "-";
                        GraphicsUtil.drawBoxedString(g, x + 30, y + 16, sign + Math.abs(vsRounded) + vsUnit, LABEL_FONT, Color.BLACK, 
                                SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 2);
                    }

                    // Undoes the label rotation about the same point it was applied around.
                    removeTextLabelsRotation(g, x, y);
                }
            }
        }
    }

}
