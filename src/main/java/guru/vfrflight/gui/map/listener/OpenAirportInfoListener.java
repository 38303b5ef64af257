/*
 * Looks up airports by the stored identifier when the action fires and opens an info dialog for
 * the first match; a null or empty result shows nothing.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.gui.flightplan.AirportInfoDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.util.DBUtil;

/**
 * action after clicking on "Open airport info" button
 */
public class OpenAirportInfoListener implements ActionListener {
  
  private String icaoCode;

  public OpenAirportInfoListener(String icaoCode) {
    this.icaoCode = icaoCode;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // open airport dialog info
    AirportFilter criteria = new AirportFilter();
    // Only the ident criterion is set on the filter before the lookup.
    criteria.setIdent(icaoCode);
    AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
    List<Airport> airports = airportFacade.findAirportsByCriteria(criteria, true);
    // With several matches only the first list entry is shown; with none, no dialog and no message
    // appear.
    if (airports != null && !airports.isEmpty()) {
      AirportInfoDialog dialog = new AirportInfoDialog(MapFrame.getInstance(), airports.get(0));
      dialog.setVisible(true);
    }
  }

}
