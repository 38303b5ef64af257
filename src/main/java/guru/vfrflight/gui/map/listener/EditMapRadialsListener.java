package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.gui.flightplan.AddMapRadialsDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

/**
 * action after clicking on "Edit selected magnetic radials" button
 */
public class EditMapRadialsListener implements ActionListener {

  private int mapRadialIndex;

  /**
   * create listener for "Edit selected magnetic radials" action
   * 
   * @param mapRadialIndex index of the magnetic radial
   */
  public EditMapRadialsListener(int mapRadialIndex) {
    this.mapRadialIndex = mapRadialIndex;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The dialog gets both the radial and its index. The index must still be valid when clicked.
    AddMapRadialsDialog mapRadialsDialog = new AddMapRadialsDialog(MapFrame.getInstance(), 
        FlightPlanBean.getInstance().getRoute().getMapRadials().get(mapRadialIndex), mapRadialIndex);
    mapRadialsDialog.setVisible(true);
  }

}
