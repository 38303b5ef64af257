package main.java.guru.vfrflight.gui.map.gui;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Interface for map button action - used in fullscreen map
 */
public interface MapButton {
    
  /**
   * In MapImageButton only LEFT and TOP are tested; any other value measures the offset from the
   * right or bottom edge instead.
   */
  public static final int LEFT = 0;
  public static final int RIGHT = 1;
  public static final int TOP = 2;
  public static final int BOTTOM = 3;

  /**
   * paint the button
   * 
   * @param g2d graphics
   * @param wrapperDim dimensions of the wrapper (our map view)
   */
  void paint(Graphics2D g2d, Dimension wrapperDim);

  /**
   * check whether the given mouse position lies within the button
   * 
   * @param mouseX mouse x-axis position
   * @param mouseY mouse y-axis position
   * @param wrapperDim dimensions of the wrapper (our map view)
   * @return true if the position is inside the button
   */
  boolean contains(int mouseX, int mouseY, Dimension wrapperDim);

  /**
   * action after clicking on button
   */
  void actionPerformed();

}
