/*
 * Integer input field that feeds the airport filter's lower elevation bound. Each update that
 * suppressChanged does not block stores value there and then redraws the map through the shared
 * map frame.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class ElevationFromTextField extends IntegerTextField {
    private static final long serialVersionUID = 2006122912270198971L;

    public ElevationFromTextField(int labelPercentageSpace) {
        super(labelPercentageSpace);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // Suppressed updates change only the field itself and leave the filter and map untouched.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getAirportFilter().setElevationFrom(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
