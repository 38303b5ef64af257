/*
 * Integer input field that sets the obstacle filter's upper height bound on each update that
 * suppressChanged does not block, then redraws the map.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class HeightToTextField extends IntegerTextField {
    private static final long serialVersionUID = 11642460047076084L;

    public HeightToTextField() {
        super(1);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // The parent's update has already run here, so value is read after it.
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getObstacleFilter().setHeightTo(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
