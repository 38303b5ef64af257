/*
 * Shows airspace reservations as a read-only table of eight text columns: number, designator,
 * lower and upper flight level, start and end time, responsible unit and remarks. Each
 * AirspaceReservation is turned into display strings once, when its row is added, so later changes
 * to the reservation object do not reach the table.
 */
package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.AirspaceReservation;

public class ReservedAirspacesTableModel extends DataTableModel {

    private static final long serialVersionUID = 1323087513289281235L;
    
    public static final int COLUMN_NUMBER = 0;
    public static final int COLUMN_NAME = 1;
    public static final int COLUMN_ALT_FROM = 2;
    public static final int COLUMN_ALT_TO = 3;
    public static final int COLUMN_TIME_FROM = 4;
    public static final int COLUMN_TIME_TO = 5;
    public static final int COLUMN_RESPONSIBLE = 6;
    public static final int COLUMN_REMARKS = 7;
    
    /**
     * All eight columns are text; levels and times arrive already formatted by the reservation's
     * string getters.
     */
    private static final Class[] columnTypes = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };

    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_airspace_reservation_number"),
            Messages.getInstance().get("table_airspace_reservation_designator"),
            Messages.getInstance().get("table_airspace_reservation_flight_level_from"),
            Messages.getInstance().get("table_airspace_reservation_flight_level_to"),
            Messages.getInstance().get("table_airspace_reservation_time_from"),
            Messages.getInstance().get("table_airspace_reservation_time_to"),
            Messages.getInstance().get("table_airspace_reservation_responsible_unit"),
            Messages.getInstance().get("table_airspace_reservation_remarks")
    };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    public ReservedAirspacesTableModel() {
        // The header field is only initialized after super returns, which is why the identifiers
        // are applied here rather than passed to super.
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }
    
    /**
     * Overloads addRow for a reservation, filling cells in the COLUMN_ order.
     */
    public void addRow(final AirspaceReservation r) {
        final Object[] row = new Object[] {
                r.getNumber(),
                r.getAirspaceName(),
                r.getAltitudeFromString(),
                r.getAltitudeToString(),
                r.getTimeFromString(),
                r.getTimeToString(),
                r.getResponsibleUnit(),
                r.getRemarks()
        };
        
        addRow(row);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
