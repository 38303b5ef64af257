/*
 * Draws the recorded user track as a 3 pixel polyline with Z scaled by the factor. Each segment
 * takes the color of its end point, and a track of fewer than two points draws nothing.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.Graphics2D;

import javax.media.opengl.GL2;

import main.java.guru.vfrflight.core.gl.GlColorPoint;

/**
 * GL user track painter
 */
public class GlUserTrackPainter implements GlPainter {
  private final GlColorPoint[] userTrack;
  
  /**
   * Constructor
   * @param userTrack user track
   */
  public GlUserTrackPainter(GlColorPoint[] userTrack) {
    this.userTrack = userTrack;
  }
  
  @Override
  public void paint3D(GL2 gl, float zScaleFactor) {
    if(userTrack.length > 1) {
      gl.glLineWidth(3.0f);
      
      gl.glBegin(GL2.GL_LINES);
      
      for(int i = 1; i < userTrack.length; i++) {
	      gl.glColor3f(userTrack[i].getR(), userTrack[i].getG(), userTrack[i].getB());
	
	      gl.glVertex3f(userTrack[(i - 1)].getX(), userTrack[(i - 1)].getY(), userTrack[(i - 1)].getZ() * zScaleFactor);
	      gl.glVertex3f(userTrack[i].getX(), userTrack[i].getY(), userTrack[i].getZ() * zScaleFactor);
      }
      
      gl.glEnd();
      
      // Restores the default width for later drawing.
      gl.glLineWidth(1.0f);
    }
  }
  
  @Override
  public void paint2D(Graphics2D g2d) {
    
  }
}
