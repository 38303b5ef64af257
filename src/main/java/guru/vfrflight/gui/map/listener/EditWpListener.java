/*
 * Holds a waypoint index and, when the action fires, opens the map viewer's waypoint info dialog
 * for that index.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Edit waypoint" button
 */
public class EditWpListener implements ActionListener {

  // waypoint index
  private int index;
  
  /**
   * The index is stored as given and used unchanged when the action fires.
   */
  public EditWpListener(int index) {
    this.index = index;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MapFrame.getInstance().getMapViewer().openWaypointInfoDialog(index);
  }

}
