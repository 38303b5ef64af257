/*
 * Shows fuel figures from a FuelValues object in a table with every column centered and a header
 * carrying the FuelTableModel's tooltips. Each setValues call rebuilds the rows and then picks the
 * renderer for column 4. It uses a red ColorColumnCellRenderer when getQlft is zero or negative,
 * and otherwise the plain centered renderer.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.FuelValues;
import main.java.guru.vfrflight.gui.table.header.DataTableHeader;
import main.java.guru.vfrflight.gui.table.model.FuelTableModel;

public class FuelDataTable extends DataTable {

	private static final long serialVersionUID = 2735098483902162147L;


	public FuelDataTable() {
		super(new FuelTableModel());

		FuelTableModel model = (FuelTableModel) getTable().getModel();
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 0; i < getModel().getColumnCount(); i++) {
			getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		DataTableHeader header = new DataTableHeader(getTable().getColumnModel());
		header.setToolTipStrings(model.getToolTips());
		getTable().setTableHeader(header);
	}

	public void setValues(FuelValues values) {
		clearData();
		FuelTableModel model = (FuelTableModel) getModel();
		model.setValues(values);

		// A null getQlft skips the warning. For example, -3 turns column 4 red, and a later call
		// with 10 takes the else branch.
		if (values.getQlft() != null && values.getQlft() <= 0)
			showFuelWarning();
		else {
			// The renderer must be reset here, because a red renderer set by an earlier call would
			// otherwise stay on column 4.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
		}
	}

	public void showFuelWarning() {
		ColorColumnCellRenderer colorRenderer = new ColorColumnCellRenderer(Color.RED);
		colorRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		getTable().getColumnModel().getColumn(4).setCellRenderer(colorRenderer);
	}
}
