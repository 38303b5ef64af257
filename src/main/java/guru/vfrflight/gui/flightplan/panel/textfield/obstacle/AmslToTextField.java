/*
 * Integer input field that sets the obstacle filter's upper AMSL bound on each update that
 * suppressChanged does not block, then redraws the map.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class AmslToTextField extends IntegerTextField {
    private static final long serialVersionUID = 5662717688844528315L;

    public AmslToTextField() {
        super(1);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        if (!suppressChanged) {
            // The filter is written first, so updateMap sees the new bound.
            MapObjectsBean.getInstance().getObstacleFilter().setAmslTo(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
