package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.Graphics2D;

import javax.media.opengl.GL2;

/**
 * GL painter
 * 
 */
public interface GlPainter {
  /**
   * Paints GL map (3D).
   * @param gl
   *          OpenGL object
   * @param zScaleFactor
   *          Z scale factor
   */
  void paint3D(GL2 gl, float zScaleFactor);
  
  /**
   * Paints OpenGL map (2D).
   * @param g2d
   *          2D graphics
   */
  void paint2D(Graphics2D g2d);
}
