/*
 * Integer input field that sets the terrain layer filter's AMSL value on each update that
 * suppressChanged does not block, then redraws the map through the shared map frame.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.terrain;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class AmslTextField extends IntegerTextField {
    private static final long serialVersionUID = -2787668918873061760L;

    public AmslTextField() {
        super(1);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // Suppressed updates leave the terrain filter and the map untouched.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getTerrainLayerFilter().setAmsl(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
