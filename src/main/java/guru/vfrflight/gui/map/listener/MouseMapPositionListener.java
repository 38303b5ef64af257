package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionListener;

/**
 * A popup menu action that works at the map position (in component pixels) where the menu was
 * opened.
 */
public abstract class MouseMapPositionListener implements ActionListener {

  // x-axis position
  private final int mouseX;
  // y-axis position
  private final int mouseY;

  /**
   * @param mouseX x-axis position
   * @param mouseY y-axis position
   */
  public MouseMapPositionListener(int mouseX, int mouseY) {
    this.mouseX = mouseX;
    this.mouseY = mouseY;
  }

  /**
   * @return x-axis position
   */
  public int getMouseX() {
    return mouseX;
  }

  /**
   * @return y-axis position
   */
  public int getMouseY() {
    return mouseY;
  }

}
