package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.panel.vertical.profile.VerticalProfilePanel;

/**
 * action after clicking on "Add new point" button
 */
public class AddNewPointListener extends MouseMapPositionListener {

  // elevation profile panel
  private VerticalProfilePanel panel = null;
  // altitude
  private Double altitude = null;
  // point in particular index of route
  private Integer index = null;
  // add point from other places in the map
  private GpsPlace place = null;

  /**
   * Place-based variant: when place is non-null, the -1 mouse coordinates are never read, because
   * actionPerformed takes the place branch.
   */
  public AddNewPointListener(GpsPlace place) {
    super(-1, -1);
    this.place = place;
  }

  public AddNewPointListener(int mouseX, int mouseY) {
    super(mouseX, mouseY);
  }

  /**
   * Used from the vertical profile; altitude and index may be null, and a non-null panel makes the
   * viewer call pass true as its last flag.
   */
  public AddNewPointListener(int mouseX, int mouseY, Double altitude, VerticalProfilePanel panel, Integer index) {
    this(mouseX, mouseY);
    this.panel = panel;
    this.altitude = altitude;
    this.index = index;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // add new point
    if (place == null) {
      MapFrame.getInstance().getMapViewer().addNewPointAtPosition(getMouseX(), getMouseY(), altitude, index, panel != null);
    } else {
      MapFrame.getInstance().getUIPanel().addNewPoint(place, null);
    }
    // Profile positions are recalculated before the repaint so the new point is drawn in place;
    // updateMap runs only on this path.
    if (panel != null) {
      // recalculate new positions of points on vertical profile panel
      panel.calculatePointsPositions();
      // repaint vertical profile panel
      panel.repaint();
      // recalculate routes and repaint the map
      MapFrame.getInstance().updateMap();
    }
  }

}
