/*
 * Marks one airport, picked by the ID given when the listener is built, as an alternate through
 * the main frame's alternate airports panel once the action fires.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;

public class AddNewAlternateAirportListener implements ActionListener {

  /**
   * Set once at construction, so the listener always acts on that same airport.
   */
  private final int airportId;

  /**
   * create listener for "Add new alternate airport" action
   * 
   * @param airportId airport ID
   */
  public AddNewAlternateAirportListener(int airportId) {
    this.airportId = airportId;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    MapFrame.getInstance().getUIPanel().getAlternateAirportsCollapsablePanel().markAirportAsAlternate(airportId);
  }

}
