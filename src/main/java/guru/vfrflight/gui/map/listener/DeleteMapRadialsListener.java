package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Delete selected magnetic radials" button
 */
public class DeleteMapRadialsListener implements ActionListener {

  private int mapRadialIndex;

  /**
   * create listener for "Delete selected magnetic radials" action
   * 
   * @param mapRadialIndex index of the magnetic radial
   */
  public DeleteMapRadialsListener(int mapRadialIndex) {
    this.mapRadialIndex = mapRadialIndex;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The int argument selects List.remove by index. The index is fixed at construction, so the
    // list must not have changed before the click; an out-of-range index throws.
    FlightPlanBean.getInstance().getRoute().getMapRadials().remove(mapRadialIndex);
    // recalculate routes and repaint the map
    MapFrame.getInstance().updateMap();
  }

}
