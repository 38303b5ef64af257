/*
 * Longitude form of CoordsPanel that passes the hemisphere choices E (factor 1) and W (factor -1)
 * to the base class, along with the unchanged title, starting coordinate and decimal-mode flag.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsCoord;

public class LonCoordsPanel extends CoordsPanel {

    private static final long serialVersionUID = -1976740762404663132L;

    /** Constructor. */
    public LonCoordsPanel(String title, GpsCoord lon, boolean decimal) {
        super(title, 
                new NumericComboBoxItem[] {
                    new NumericComboBoxItem("E", 1),
                    new NumericComboBoxItem("W", -1)
                },
                lon, decimal);
    } /* LonCoordsPanel(String, GpsCoord, boolean) */

}
