/*
 * Integer input field inside the reserved-airspaces dialog. After each update that suppressChanged
 * does not block, it asks that dialog to rerun its filtering.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.reservations;

import main.java.guru.vfrflight.gui.flightplan.ReservedAirspacesDialog;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;

public class AirspaceReservationTextField extends IntegerTextField {
    private static final long serialVersionUID = 497331864266348675L;

    /**
     * Dialog given at construction and reused for every filter call.
     */
    private final ReservedAirspacesDialog mainDialog;

    public AirspaceReservationTextField(ReservedAirspacesDialog mainDialog) {
        super(1);
        this.mainDialog = mainDialog;
    }

    @Override
    protected void updateValue() {
        super.updateValue();
        // Suppressed updates leave the dialog's current filtering in place.
        if (!suppressChanged) {
            mainDialog.filterAction();
        }
    }

}
