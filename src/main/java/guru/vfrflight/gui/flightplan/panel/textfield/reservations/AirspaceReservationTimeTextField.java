/*
 * Time field inside the reserved-airspaces dialog that reruns the dialog's filtering after each
 * decrement or increment. The parent's step always runs before the filter call.
 */
package main.java.guru.vfrflight.gui.flightplan.panel.textfield.reservations;

import main.java.guru.vfrflight.gui.flightplan.ReservedAirspacesDialog;
import main.java.guru.vfrflight.gui.swing.panel.TimeTextField;

public class AirspaceReservationTimeTextField extends TimeTextField {
    private static final long serialVersionUID = -7394306747614822594L;

    private final ReservedAirspacesDialog mainDialog;

    /**
     * hour and enabled pass straight to the parent; mainDialog is kept for the filter calls.
     */
    public AirspaceReservationTimeTextField(ReservedAirspacesDialog mainDialog, double hour,
            boolean enabled) {
        super(hour, enabled);
        this.mainDialog = mainDialog;
    }

    @Override
    protected void decAction() {
        super.decAction();
        // Filtering runs on every step, with no suppressChanged check like the integer fields
        // have.
        mainDialog.filterAction();
    }

    @Override
    protected void incAction() {
        super.incAction();
        mainDialog.filterAction();
    }

}
