/*
 * Integer input field that sets the obstacle filter's lower AMSL bound on each update that
 * suppressChanged does not block, then redraws the map.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class AmslFromTextField extends IntegerTextField {
    private static final long serialVersionUID = 5662717688844528315L;

    /**
     * The parent constructor gets a fixed 1, unlike the airport fields, which take it as an
     * argument.
     */
    public AmslFromTextField() {
        super(1);
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        if (!suppressChanged) {
            MapObjectsBean.getInstance().getObstacleFilter().setAmslFrom(value);
            MapFrame.getInstance().updateMap();
        }
    }

}
