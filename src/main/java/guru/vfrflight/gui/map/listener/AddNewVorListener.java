/*
 * Keeps the mouse position given at construction and, once the action fires, asks the map viewer
 * to add a new VOR/DME at that position.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Add VOR/DME" button
 */
public class AddNewVorListener extends MouseMapPositionListener {

  public AddNewVorListener(int mouseX, int mouseY) {
    super(mouseX, mouseY);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MapFrame.getInstance().getMapViewer().addNewVorAtPosition(getMouseX(), getMouseY());
  }

}
