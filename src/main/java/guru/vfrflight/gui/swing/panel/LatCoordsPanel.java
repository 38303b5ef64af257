/*
 * Latitude form of CoordsPanel that passes the hemisphere choices N (factor 1) and S (factor -1)
 * to the base class, along with the unchanged title, starting coordinate and decimal-mode flag.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsCoord;

public class LatCoordsPanel extends CoordsPanel {

    private static final long serialVersionUID = 6056074142351487971L;

    /** Constructor. */
    public LatCoordsPanel(String title, GpsCoord lat, boolean decimal) {
        super(title,
                new NumericComboBoxItem[] {
                    new NumericComboBoxItem("N", 1),
                    new NumericComboBoxItem("S", -1)
                },
                lat, decimal);
    } /* LatCoordsPanel(String, GpsCoord, boolean) */

}
