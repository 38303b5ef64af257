package main.java.guru.vfrflight.gui.map.gui;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.UrlUtil;

/**
 * Action after clicking on "Leave fullscreen mode" button - return to normal mode - used in
 * fullscreen map
 */
public class FullscreenButton extends MapImageButton {

  /**
   * create "leave fullscreen mode" button
   * 
   * @param x x-axis offset
   * @param y y-axis offset
   */
  public FullscreenButton(int x, int y) {
    super(UrlUtil.readImageFromDisk("img/gui/leave_fullscreen.png"), x, y);
    // Right-aligned, so x is measured from the right edge of the map view and the button stays in
    // that corner when the view is resized.
    this.setHorizontalAlign(RIGHT);
  }

  @Override
  public void actionPerformed() {
    // leave fullscreen mode
    MapFrame.getInstance().leaveFullscreenMode();
  }
}
