/*
 * Integer text field for the altitude at which airspaces are drawn. Each updateValue pushes the
 * value into the shared airspace filter, redraws the map and moves the owning dialog's slider to
 * match.
 */
package main.java.guru.vfrflight.gui.flightplan.filter;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.DrawAirspacesAtAltitudeDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class DrawAtAltitudeTextField extends IntegerTextField {

    private static final long serialVersionUID = 8703355676487948967L;

    private DrawAirspacesAtAltitudeDialog mainDialog;

    public DrawAtAltitudeTextField(DrawAirspacesAtAltitudeDialog mainDialog) {
        super(1);
        this.mainDialog = mainDialog;
    }

    @Override
    public void updateValue() {
        // The inherited value is read only after super.updateValue() returns, and the map is
        // redrawn only after the filter has the new value.
        super.updateValue();
        MapObjectsBean.getInstance().getAirspaceFilter().setDrawAtAltitude(value);
        MapFrame.getInstance().updateMap();

        mainDialog.setSliderValue(value);
    }

}
