/*
 * Integer input field that feeds the airport filter's upper runway-length bound. Each update that
 * suppressChanged does not block stores value there and then asks the shared map frame to redraw.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class RunwayLengthToTextField extends IntegerTextField {
    private static final long serialVersionUID = -7423747045219731880L;

    public RunwayLengthToTextField(int labelPercentageSpace) {
        super(labelPercentageSpace);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        if (!suppressChanged) {
            // The filter is set before updateMap, so the redraw uses the new bound.
            MapObjectsBean.getInstance().getAirportFilter().setRunwayLengthTo(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
