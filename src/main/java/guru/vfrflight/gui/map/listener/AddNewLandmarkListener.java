/*
 * Keeps the mouse position given at construction and, when the action fires, asks the map viewer
 * to add a landmark at that stored position.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Add new lanmark" button
 */
public class AddNewLandmarkListener extends MouseMapPositionListener {
  
  public AddNewLandmarkListener(int mouseX, int mouseY) {
    super(mouseX, mouseY);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MapFrame.getInstance().getMapViewer().addLandmarkAtPosition(getMouseX(), getMouseY());
  }

}
