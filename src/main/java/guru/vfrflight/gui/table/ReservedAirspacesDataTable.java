/*
 * Lists AirspaceReservation objects one per row through a ReservedAirspacesTableModel. All columns
 * except the last are centered, and columns 0, 1 and 7 get preferred widths. Reservations passed
 * to the constructor are sorted first, while setData and addRow keep the order they are given.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.gui.table.model.ReservedAirspacesTableModel;

public class ReservedAirspacesDataTable extends StrippedDataTable {

	private static final long serialVersionUID = 329266425091635824L;


	public ReservedAirspacesDataTable(List<AirspaceReservation> reservations) {
		super(new ReservedAirspacesTableModel());

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 0; i < getModel().getColumnCount()-1; i++) {
			getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		getTable().getColumnModel().getColumn(0).setPreferredWidth(50);
		getTable().getColumnModel().getColumn(1).setPreferredWidth(100);
		getTable().getColumnModel().getColumn(7).setPreferredWidth(200);

		// A null list leaves the table empty.
		if (reservations != null) {
			// Sorts the caller's list in place by the reservations' natural ordering, so the
			// caller sees the new order too.
			Collections.sort(reservations);
			setData(reservations);
		}
	}

	public void setData(List<AirspaceReservation> reservations) {
		// Existing rows are removed before the new list is added, so repeated calls do not
		// accumulate rows.
		clearData();
		for (AirspaceReservation r : reservations) 
			addRow(r);
	}

	@Override
	public ReservedAirspacesTableModel getModel() {
		return (ReservedAirspacesTableModel) table.getModel();
	}

	public void addRow(AirspaceReservation r) {
		getModel().addRow(r);
	}
}
