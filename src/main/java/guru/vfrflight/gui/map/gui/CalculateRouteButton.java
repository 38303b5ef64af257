package main.java.guru.vfrflight.gui.map.gui;

import java.awt.Color;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * Action for "calculate route" button - draw route on map - used in fullscreen map
 */
public class CalculateRouteButton extends MapTextButton {

  /**
   * create "calculate route" button
   * 
   * @param x x-axis offset
   * @param y y-axis offset
   * @param backgroundColor button background color
   */
  public CalculateRouteButton(int x, int y, Color backgroundColor) {
    // The label is looked up by key in the message bundle, so it follows the current language.
    super(Messages.getInstance().get("main_frame_tab_main_calculate"), x, y);
    this.setMargin(8);
    this.setBackgroundColor(backgroundColor);
  }

  @Override
  public void actionPerformed() {
    // Route calculation is handed to the UI panel; this button holds no route state of its own.
    MapFrame.getInstance().getUIPanel().calculateAction();
  }

}
