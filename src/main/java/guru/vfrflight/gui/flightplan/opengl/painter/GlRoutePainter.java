/*
 * Draws the planned route as a line through its points in the 3D view, with labeled waypoint
 * circles over it. paint3D draws the segments twice, a wide border pass and then a narrower
 * colored pass, and then projects every point to window pixels stored in the point. paint2D draws
 * each waypoint at those stored pixels, so it reflects the last paint3D call. Line colors are read
 * from the theme when the painter is built, while the 2D colors are read on every paint.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.BasicStroke;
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
 * GL route painter
 *
 */
public class GlRoutePainter implements GlPainter {
  private final GlNamedPoint[] route;
  
  private final GLJPanel mainPanel;
  
  private ProjectionData projectionData;
  
  private static final Font WP_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 14);
  private static final BasicStroke BASIC_STROKE_3 = new BasicStroke(3f);
  private static final BasicStroke BASIC_STROKE_5 = new BasicStroke(5f);
  
  /**
   * Theme colors converted to GL's 0..1 range, so a component of 255 becomes 1.0 and 128 about
   * 0.502; they are fixed at construction.
   */
  private float routeBorderColorRed = SettingsBean.getInstance().getColorTheme().getRouteBorderColor().getRed() / 255f;
  private float routeBorderColorGreen = SettingsBean.getInstance().getColorTheme().getRouteBorderColor().getGreen() / 255f;
  private float routeBorderColorBlue = SettingsBean.getInstance().getColorTheme().getRouteBorderColor().getBlue() / 255f;
  
  private float routeColorRed = SettingsBean.getInstance().getColorTheme().getRouteColor(false).getRed() / 255f;
  private float routeColorGreen = SettingsBean.getInstance().getColorTheme().getRouteColor(false).getGreen() / 255f;
  private float routeColorBlue = SettingsBean.getInstance().getColorTheme().getRouteColor(false).getBlue() / 255f;
  
  /**
   * Constructor
   * @param route route
   * @param mainPanel components main panel
   * @param projectionData projection data object
   */
  public GlRoutePainter(GlNamedPoint[] route, GLJPanel mainPanel, ProjectionData projectionData) {
    this.route = route;
    this.mainPanel = mainPanel;
    this.projectionData = projectionData;
  }


  @Override
  public void paint3D(GL2 gl, float zScaleFactor) {
    // A segment needs at least two points; a single point is still projected below.
    if(route.length > 1) {
      gl.glLineWidth(4.0f);
      
      gl.glBegin(GL2.GL_LINES);
      
      // The 4 pixel border pass goes first, so the 2 pixel route pass lies over its middle and the
      // border stays visible along both edges.
      gl.glColor3f(routeBorderColorRed, routeBorderColorGreen, routeBorderColorBlue);
      
      for(int i = 1; i < route.length; i++) {
        gl.glVertex3f(route[(i - 1)].getX(), route[(i - 1)].getY(), route[(i - 1)].getZ() * zScaleFactor);
        gl.glVertex3f(route[i].getX(), route[i].getY(), route[i].getZ() * zScaleFactor);
      }
      
      gl.glEnd();
      
      gl.glLineWidth(2.0f);
      
      gl.glBegin(GL2.GL_LINES);
      
      gl.glColor3f(routeColorRed, routeColorGreen, routeColorBlue);
      
      for(int i = 1; i < route.length; i++) {
        gl.glVertex3f(route[(i - 1)].getX(), route[(i - 1)].getY(), route[(i - 1)].getZ() * zScaleFactor);
        gl.glVertex3f(route[i].getX(), route[i].getY(), route[i].getZ() * zScaleFactor);
      }
  
      gl.glEnd();
      
      // Restores the default width for painters drawn afterwards.
      gl.glLineWidth(1.0f);
    }
    
    for(int i = 0; i < route.length; i++) {
      double[] coords = projectionData.getScreenCoords(route[i].getX(), route[i].getY(), 
          route[i].getZ() * zScaleFactor);
      route[i].setScrX((int)Math.round(coords[0]));
      // Flips Y by the panel height, since the projection counts upward from the bottom.
      route[i].setScrY((int)Math.round(mainPanel.getSize().getHeight() - coords[1]));
    }
  }

  @Override
  public void paint2D(Graphics2D g2d) {
    GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());
    
    for(int i = 0; i < route.length; i++) {
      int x = route[i].getScrX();
      int y = route[i].getScrY();
 
      g2d.setColor(SettingsBean.getInstance().getColorTheme().getWpStrokeColor(false));
      g2d.setStroke(BASIC_STROKE_5);
      // The same 23 pixel circle around the point is drawn with a 5 pixel stroke color and then a
      // 3 pixel waypoint color, giving an outlined ring.
      g2d.drawOval(x - 12, y - 12, 23, 23);
      
      g2d.setColor(SettingsBean.getInstance().getColorTheme().getWpColor(false));
      g2d.setStroke(BASIC_STROKE_3);
      g2d.drawOval(x - 12, y - 12, 23, 23);
      
      g2d.setFont(WP_LABEL_FONT);

      FontMetrics fm = g2d.getFontMetrics();
      Rectangle2D rect = fm.getStringBounds(route[i].getName(), g2d);
      
      // The name is centered horizontally and placed 25 pixels below the point.
      GraphicsUtil.drawOutlinedString(g2d, (int)Math.round(x - rect.getWidth() / 2f), y + 25, route[i].getName(), WP_LABEL_FONT,
              SettingsBean.getInstance().getColorTheme().getWpColor(false), SettingsBean.getInstance().getColorTheme().getWpStrokeColor(false), 3f);

    }
  }
}
