package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.AddUserPointDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Add new user point" button
 */
public class AddNewUserPointListener implements ActionListener {

  // place of the new user point
  private final GpsPlace place;

  /**
   * create listener for "Add new user point" action
   * 
   * @param place place of the new user point
   */
  public AddNewUserPointListener(GpsPlace place) {
    this.place = place;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // A new UserPoint is built from the place on every click, so the dialog never reuses a point
    // from an earlier click.
    AddUserPointDialog userPointDialog = new AddUserPointDialog(MapFrame.getInstance(), new UserPoint(place));
    userPointDialog.setVisible(true);
  }

}
