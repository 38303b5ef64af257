/*
 * Integer input field that sets the obstacle filter's lower height bound on each update that
 * suppressChanged does not block, then redraws the map.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class HeightFromTextField extends IntegerTextField {
    private static final long serialVersionUID = 7994986861852631437L;

    public HeightFromTextField() {
        super(1);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // Suppressed updates leave the filter and the map as they were.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getObstacleFilter().setHeightFrom(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
