/*
 * Keeps the mouse position given at construction and, when the action fires, asks the map viewer
 * for meteo at that stored position.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Get meteo" button
 */
public class GetMeteoAtPosListener extends MouseMapPositionListener {

  public GetMeteoAtPosListener(int mouseX, int mouseY) {
    super(mouseX, mouseY);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MapFrame.getInstance().getMapViewer().getMeteoAtPosition(getMouseX(), getMouseY());
  }

}
