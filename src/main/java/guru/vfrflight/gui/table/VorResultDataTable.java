/*
 * Lays out a VorResultTableModel built from a Route. Column 0 is 200 pixels wide, each later
 * column is centred at 100 pixels, and routes with more than four VORs switch off automatic column
 * resizing.
 */
package main.java.guru.vfrflight.gui.table;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.gui.table.model.VorResultTableModel;

public class VorResultDataTable extends StrippedDataTable {
	
	private static final long serialVersionUID = 2505056218983712066L;

	public VorResultDataTable(Route route) {

		super(new VorResultTableModel(route));

		getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
		
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// The loop starts at 1, so column 0 keeps the default renderer.
		for(int i = 1; i < getModel().getColumnCount(); i++) {
			getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
			getTable().getColumnModel().getColumn(i).setPreferredWidth(100);
		}

		// Five or more VORs turn auto-resize off so the table scrolls sideways; four or fewer keep
		// the default mode.
		if(route.getVors().size() > 4 ) {
			// too many columns to fit, allow horizontal scrolling
			getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	/**
	 * Builds the model without a route and applies none of the column setup above.
	 */
	public VorResultDataTable() {
		super(new VorResultTableModel());
	}
}
