/*
 * Draws airport symbols and optional name labels over the 3D view in two steps that share the
 * airport points. paint3D issues no GL drawing: it projects each airport, with its height scaled
 * by the current factor, to window pixels and stores them in the point. paint2D then draws symbols
 * and labels at those stored pixels, so it shows the positions from the last paint3D call.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.media.opengl.GL2;
import javax.media.opengl.awt.GLJPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gl.GlNamedPoint;
import main.java.guru.vfrflight.gui.flightplan.opengl.bean.ProjectionData;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * GL airports painter
 */
public class GlAirportsPainter implements GlPainter {
  private final GlNamedPoint[] airports;
  
  private final GLJPanel mainPanel;
  
  private ProjectionData projectionData;
  
  private static final Font LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);
  
  /**
   * Constructor
   * @param airports airports
   * @param mainPanel components main panel
   * @param projectionData projection data object
   */
  public GlAirportsPainter(GlNamedPoint[] airports, GLJPanel mainPanel, ProjectionData projectionData) {
    this.airports = airports;
    this.mainPanel = mainPanel;
    this.projectionData = projectionData;
  }
  
  @Override
  public void paint3D(GL2 gl, float zScaleFactor) {
    if(airports != null) {
      for(int i = 0; i < airports.length; i++) {
        double[] coords = projectionData.getScreenCoords(airports[i].getX(), airports[i].getY(), 
            airports[i].getZ() * zScaleFactor);
        airports[i].setScrX((int)Math.round(coords[0]));
        // The projection's Y grows upward from the bottom while AWT's grows downward, so it is
        // flipped by the panel height: with height 600, a projected 100 becomes 500.
        airports[i].setScrY((int)Math.round(mainPanel.getSize().getHeight() - coords[1]));
      }
    }
  }

  @Override
  public void paint2D(Graphics2D g2d) {
    GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());
    
    if(airports != null) {
      for(int i = 0; i < airports.length; i++) {
        int x = airports[i].getScrX();
        int y = airports[i].getScrY();
        
        Color vorColor = SettingsBean.getInstance().getColorTheme().getAirportColorOnMap(true);
        Color vorStrokeColor = SettingsBean.getInstance().getColorTheme().getAirportStrokeColorOnMap();
        
        GraphicsUtil.drawAirport(g2d, x, y, 9, null, vorColor, vorStrokeColor);
        
        if(SettingsBean.getInstance().isDrawTextLabels() && airports[i].getName() != null) {
          g2d.setFont(LABEL_FONT);

          FontMetrics fm = g2d.getFontMetrics();
          Rectangle2D rect = fm.getStringBounds(airports[i].getName(), g2d);
          
          // Labels are centered under the symbol, 25 pixels below it; with no stroke color in the
          // theme, a plain string is drawn instead of an outlined one.
          if(vorStrokeColor == null) {
            g2d.drawString(airports[i].getName(), (int)Math.round(x - rect.getWidth() / 2f), y + 25);
          } else {
            GraphicsUtil.drawOutlinedString(g2d, (int)Math.round(x - rect.getWidth() / 2f), y + 25, airports[i].getName(), LABEL_FONT,
                    vorColor, vorStrokeColor, 3f);
          }
        }
      }
    }
    

  }
  
}
