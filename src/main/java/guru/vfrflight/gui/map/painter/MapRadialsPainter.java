/*
 * Draws radials from route VORs to chosen map positions. The constructor flattens the route's map
 * radials into one RadialDTO per VOR index, computing each radial line with GpsUtil. The draw
 * method reads that fixed array, checks visibility against the chosen position and hands each
 * visible radial to GraphicsUtil.drawVorRadial. The optional size modifier is passed through to
 * that call.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.dto.RadialDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting radials on map
 */
public class MapRadialsPainter extends VfrPainter {
    /**
     * This array is built once in the constructor, and draw only reads it.
     */
    private RadialDTO[] mapRadialsList;
    private final Double sizeModificator;

    /**
     * Constructor for MapRadialsPainter
     *
     * @param visibleArea visible part of map
     * @param route route whose map radials are painted
     * @param sizeModificator size modificator for drawing, may be null
     */
    public MapRadialsPainter(final GpsArea visibleArea, final Route route, final Double sizeModificator) {
        this.visibleArea = visibleArea;
        List<RadialDTO> list = new LinkedList<>();
        // Each MapRadials entry yields one DTO per VOR index it lists. For example, two entries
        // with three and one VOR indexes give four DTOs.
        for (MapRadials mapRadials : route.getMapRadials()) {
            for (Integer vorIdx : mapRadials.getVorIdxs()) {
                GpsPlace vor = route.getVors().get(vorIdx);
                LineSegment vorRadial = GpsUtil.getVorRadial(vor, mapRadials.getPos());
                RadialDTO mapRadial = new RadialDTO(vorRadial, vor.getName(), mapRadials.isIncludeDistance(), vor.getMagvar());
                // The DTO position is the chosen map position rather than the VOR, so the
                // visibility test in draw applies to that position.
                mapRadial.setPosition(mapRadials.getPos().geoPosition());
                mapRadial.setSelected(mapRadials.isSelected());
                mapRadial.setDrawRadial(mapRadials.isDrawRadial());
                list.add(mapRadial);
            }
        }
        this.mapRadialsList = list.toArray(new RadialDTO[list.size()]);
        this.sizeModificator = sizeModificator;
    }

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        for (RadialDTO wp : mapRadialsList) {
            if (wp.isInside(visibleArea)) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
                final int x = (int) Math.round(center.getX());
                final int y = (int) Math.round(center.getY());

                Point2D vor = null;
                // The VOR pixel position is computed only for radials that draw their line.
                // Otherwise null is passed to drawVorRadial.
                if (wp.isDrawRadial()) {
                    vor = map.getTileFactory().geoToPixel(wp.getRadial().getFrom().geoPosition(), map.getZoom());
                }
                GraphicsUtil.drawVorRadial(g, x, y, wp.getRadial(), 0, wp.isIncludeDistance(), wp.getName(), true,
                        false, wp.isSelected(), vor, sizeModificator, wp.getMagvar());
            }
        }
    }
}
