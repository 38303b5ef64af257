/*
 * Integer input field that feeds the airport filter's lower runway-length bound. Each update that
 * suppressChanged does not block stores value there and then asks the shared map frame to redraw.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class RunwayLengthFromTextField extends IntegerTextField {
    private static final long serialVersionUID = -8008960855196635396L;

    public RunwayLengthFromTextField(int labelPercentageSpace) {
        super(labelPercentageSpace);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // When suppressed, the filter keeps its previous bound and no redraw happens.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getAirportFilter().setRunwayLengthFrom(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
