/*
 * Draws ILS symbols, optionally limited to airports that appear on the current route. The
 * constructor joins the upper-cased route point names into one string when the show-only-enroute
 * setting is on. The draw method then keeps an ILS only if it is visible, passes the airport
 * filter and, under that setting, has its airport code found in the joined names. Each kept ILS is
 * drawn with its heading, width and a pixel length scaled to the zoom. A short info label is added
 * when text labels are on.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting ils on map
 */
public class MapIlsPainter extends VfrPainter {
    /**
     * Despite the name, this holds the ILS entries to draw.
     */
    private IlsDTO[] vorsList;
    /**
     * Holds the joined route names, or null when the enroute-only setting was off at construction.
     */
    private final String pointsNames;
    private static final String SEPARATOR = "|";

    /**
     * Matching is by substring of the joined names. It is called only when isShowOnlyEnrouteIls is
     * true; no name matches if pointsNames was not built at construction.
     */
    private boolean pointsCointainsName(final String name) {
        if (name != null && pointsNames != null) {
            return pointsNames.indexOf(name) >= 0;
        }
        return false;
    }

    /**
     * Constructor for MapIlsPainter
     *
     * @param visibleArea visible part of map
     * @param vorsList array of Ils to paint
     * @param points used route points
     */
    public MapIlsPainter(final GpsArea visibleArea, final IlsDTO[] vorsList, final List<RoutePlace> points) {
        this.visibleArea = visibleArea;
        this.vorsList = vorsList;
        // For example, the points EPWA and EPKK give "EPWA|EPKK|". Points without a name are left
        // out.
        if (SettingsBean.getInstance().isShowOnlyEnrouteIls()) {
            StringBuilder sb = new StringBuilder();
            for (GpsPlace place : points) {
                if (place.getName() != null) {
                    sb.append(place.getName().toUpperCase());
                    sb.append(SEPARATOR);
                }
            }
            pointsNames = sb.toString();
        } else {
            pointsNames = null;
        }
    }

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        for (IlsDTO wp : vorsList) {
            // An ILS with no airport skips the airport filter. The airport code is compared as is
            // against the upper-cased names, so the match is case-sensitive.
            if (wp.isInside(visibleArea) && (wp.getAirport() == null ||
                    MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(wp.getAirport()))
                    && (!SettingsBean.getInstance().isShowOnlyEnrouteIls() || pointsCointainsName(wp.getAirportCode()))) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                final int x = (int) Math.round(center.getX());
                final int y = (int) Math.round(center.getY());

                Color ilsColor = SettingsBean.getInstance().getColorTheme().getIlsColorOnMap();
                final double heading = wp.getHeading();
                final double width = wp.getWidth();
                // The beam length is a fixed radius of 15, converted to pixels at the ILS position
                // for the current zoom.
                final int length = (int) Math.round(MapUtil.calculateRadiusToPixels(map, wp.getPosition().gpsPlace(), 15));

                // The label variant also passes the short info text and the theme stroke color.
                // The other variant draws only the symbol.
                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    GraphicsUtil.drawIls(g, x, y, 2f, heading, width, length, ilsColor,
                            SettingsBean.getInstance().getColorTheme().getIlsBackgroundColorOnMap(), wp.getShortInfo(),
                            SettingsBean.getInstance().getColorTheme().getIlsStrokeColorOnMap());
                } else {
                    GraphicsUtil.drawIls(g, x, y, 2f, heading, width, length, ilsColor,
                            SettingsBean.getInstance().getColorTheme().getIlsBackgroundColorOnMap());
                }
            }
        }
    }
}
