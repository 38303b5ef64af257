/*
 * Draws navaid symbols, with optional name and frequency labels, for each navaid in a set that
 * lies inside the visible area. The draw method converts each position to world pixels at the
 * current zoom. It works out the VOR and DME parts of the symbol from the type string. It then
 * draws the symbol and labels between the applyTextLabelsRotation and removeTextLabelsRotation
 * calls for that point. Theme colours and the label switch are read from SettingsBean again for
 * each navaid drawn.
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
 * Painting VORs and DMEs on the map
 * 
 */
public class MapVorPainter extends VfrPainter {


    /**
     * VOR/DME list (set of objects)
     */
    private Set<NavaidDTO> vorsList;


    /**
     * The set is stored by reference, not copied.
     */
    public MapVorPainter(GpsArea visibleArea, Set<NavaidDTO> vorsList) {
        super();
        super.visibleArea = visibleArea;
        this.vorsList = vorsList;
    }


    private static final Font VOR_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
    
    @Override
    public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
        // do the drawing
        for (NavaidDTO wp : vorsList) {
            if (wp.isInside(visibleArea)) {
                Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());

                // convert to screen
                int x = (int) Math.round(center.getX());
                int y = (int) Math.round(center.getY());

                Color vorColor = SettingsBean.getInstance().getColorTheme().getVorColorOnMap();
                Color vorStrokeColor = SettingsBean.getInstance().getColorTheme().getVorStrokeColorOnMap();

                // A VOR-DME sets both flags and any type outside the three checked strings sets
                // neither. For example, "DME" gives nav=false and dme=true.
                boolean nav = "VOR".equals(wp.getType()) || "VOR-DME".equals(wp.getType());
                boolean dme = "DME".equals(wp.getType()) || "VOR-DME".equals(wp.getType());
                
                // draw identifier labels
                applyTextLabelsRotation(g, x, y);

                GraphicsUtil.drawVorDme(g, x, y, 6, nav, dme, vorColor, vorStrokeColor);
                if (SettingsBean.getInstance().isDrawTextLabels()) {
                    // A null stroke colour selects plain text in the bold 12-point font; otherwise
                    // each label is outlined in the stroke colour with the fill colour inside.
                    if (vorStrokeColor == null) {
                        // simple text
                        g.setFont(VOR_LABEL_FONT);
                        // The name goes 20 px right of the symbol, just above its centre; the
                        // frequency sits 14 px lower, at y+12.
                        g.drawString(wp.getInfoName(), x + 20, y - 2);
                        g.drawString(wp.getInfoFrequency(), x + 20, y + 12);
                    } else {
                        GraphicsUtil.drawOutlinedString(g, x + 20, y - 2, wp.getInfoName(), VOR_LABEL_FONT, vorColor, vorStrokeColor, 3);
                        GraphicsUtil.drawOutlinedString(g, x + 20, y + 12, wp.getInfoFrequency(), VOR_LABEL_FONT, vorColor,
                                vorStrokeColor, 3);
                    }
                }

                // This is paired with the apply call above and takes the same point, so each
                // navaid's rotation is undone before the next one is placed.
                removeTextLabelsRotation(g, x, y);
            }
        }
    }
    
}
