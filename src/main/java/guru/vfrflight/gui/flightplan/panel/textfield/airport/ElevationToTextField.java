/*
 * Integer input field that feeds the airport filter's upper elevation bound. Each update that
 * suppressChanged does not block stores value there and then redraws the map through the shared
 * map frame.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class ElevationToTextField extends IntegerTextField {
    private static final long serialVersionUID = -1486544000263580278L;

    public ElevationToTextField(int labelPercentageSpace) {
        super(labelPercentageSpace);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // The parent's update runs first, so value is read only after it has finished.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getAirportFilter().setElevationTo(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
