package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Add magnetic radial" button
 */
public class AddMapRadialsListener extends MouseMapPositionListener {

  /**
   * create listener for "Add magnetic radial" action
   * 
   * @param mouseX x-axis position
   * @param mouseY y-axis position
   */
  public AddMapRadialsListener(int mouseX, int mouseY) {
    super(mouseX, mouseY);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Radials are added at the screen position passed to the constructor, then the map is redrawn
    // so they show.
    MapFrame.getInstance().addMapRadialsAtPosition(getMouseX(), getMouseY());
    MapFrame.getInstance().updateMap();
  }

}
