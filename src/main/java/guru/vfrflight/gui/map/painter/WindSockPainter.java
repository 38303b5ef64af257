/*
 * Draws one wind arrow with a direction/speed label at a fixed map position. The constructor packs
 * the given wind direction, speed and the sock's computed radius into a WindSockDTO placed at the
 * sock's latitude and longitude. draw then projects that position to pixels at the current zoom
 * and rotates the graphics about that pixel. It paints an outlined arrow and label and rotates
 * back, and it skips all of this when the sock is outside the visible area or the direction gives
 * NaN.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.WindSock;
import main.java.guru.vfrflight.core.dto.WindSockDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 *  Painter class that paints the wind sock arrow with its wind direction/speed label to the map.
 *
 */
public class WindSockPainter extends VfrPainter {

    private WindSockDTO windSock = null;
    /**
     * Optional scale for the arrow length; null means the DTO radius is used unchanged.
     */
    private final Double sizeModificator;
    
    public WindSockPainter(GpsArea visibleArea, WindSock wSock, Double windDirection, Double windSpeed, 
            Double sizeModificator) {        
        this.visibleArea = visibleArea;
        windSock = new WindSockDTO(
                windDirection,
                windSpeed,
                wSock.getCalcRadius());
        windSock.setPosition(new GeoPosition(wSock.getLat(), wSock.getLon()));
        
        this.sizeModificator = sizeModificator;
    }

    @Override
    public void draw(final Graphics2D g, final JXMapViewer map, final GpsArea visibleArea) {
        // Tests against the area passed to draw, not the one stored by the constructor.
        if(windSock.isInside(visibleArea)) {
            Point2D center = map.getTileFactory().geoToPixel(windSock.getPosition(), map.getZoom());
            int cx = (int) Math.round(center.getX());
            int cy = (int) Math.round(center.getY());
            
            int r = 0;
            
            // Arrow length in pixels is the DTO radius times sizeModificator when one is given,
            // rounded to an int; radius 12 with modificator 1.5 gives 18.
            if(sizeModificator == null) {
                r = (int) Math.round(windSock.getRadius());
            } else {
                r = (int) Math.round(windSock.getRadius() * sizeModificator);
            }
                        
            // r / 3 is integer division before rounding, so r = 20 gives a 6-point font.
            Font windSockFont = new Font("Monospaced", Font.BOLD, Math.round(r / 3));
            
            Graphics2D g2d = g;
            
            double navDir = GpsUtil.getNavigationalWindDir(windSock.getWindDir());
            
            // The two angles are the same turn with opposite signs: the first aligns the arrow
            // with the wind, the second undoes it at the end. A navigational direction of 90 gives
            // no turn.
            Double rotation = Math.toRadians(navDir - 90);
            Double rotation2 = Math.toRadians(-navDir + 90);
            
            // Math.toRadians keeps NaN, so a NaN direction skips all drawing instead of applying
            // an undefined transform.
            if(!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
                // Translate, rotate, translate back turns the graphics about the sock's pixel
                // rather than the origin.
                g2d.translate(cx, cy);
                g2d.rotate(rotation);
                g2d.translate(-cx, -cy); 
                
                // draw wind socks
                g2d.setColor(SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor()); 
                // The wider, longer arrow in the stroke color goes first and the narrower one on
                // top, leaving a border about one pixel wide on each side.
                g2d.setStroke(new BasicStroke(5f));
                GraphicsUtil.drawArrow(g, cx, cy, r + 3);
                
                g2d.setColor(SettingsBean.getInstance().getColorTheme().getWindSockColor());
                g2d.setStroke(new BasicStroke(3f));
                GraphicsUtil.drawArrow(g, cx, cy, r);
                
                g2d.setFont(windSockFont);
                FontMetrics fm = g2d.getFontMetrics();
                
                StringBuilder txt = new StringBuilder();
                txt.append(FormatUtil.formattedCourse(windSock.getWindDir(), false));
                txt.append("/");
                txt.append(Math.round(windSock.getWindSpeed()));
                String str = txt.toString();
                
                Rectangle2D rect = fm.getStringBounds(str, g2d);
                
                // draw the label; for directions from 180 deg on it is turned by 180 deg
                // so that it is not painted upside down
                if(navDir >= 0.0 && navDir < 180.0) {
                    GraphicsUtil.drawOutlinedString(g, cx - (int)Math.round(rect.getWidth()/1.5), cy - 5, str,
                            windSockFont, SettingsBean.getInstance().getColorTheme().getWindSockColor(),
                            SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor(), 3f);
                } else {
                    // The extra half turn makes the total navDir - 90 + 180; for 270 that is a
                    // full 360, so the text stands upright. Here the label shifts left by a third
                    // of its width instead of two thirds.
                    g2d.translate(cx, cy);
                    g2d.rotate((Math.toRadians(180)));
                    g2d.translate(-cx, -cy);
                                                
                    GraphicsUtil.drawOutlinedString(g, cx - (int)Math.round(rect.getWidth()/3), cy - 5, str,
                            windSockFont, SettingsBean.getInstance().getColorTheme().getWindSockColor(),
                            SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor(), 3f);
                    
                    // Removes the half turn so that the restore below only has to reverse the
                    // first rotation.
                    g2d.translate(cx, cy);
                    g2d.rotate((Math.toRadians(-180)));
                    g2d.translate(-cx, -cy);
                }
                
                g2d.translate(cx, cy);
                g2d.rotate(rotation2);
                g2d.translate(-cx, -cy);
            }
            
            //dispose the graphics context
            g2d.dispose();
        }
    }
    
}
