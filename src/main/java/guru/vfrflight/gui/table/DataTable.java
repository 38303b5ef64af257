/*
 * Wraps a JTable in a scroll pane and runs all row operations through the DataTableModel set as
 * the table's model, which getModel casts back on every call. Subclasses pass in their own model
 * and reach the table and scroll pane through the protected fields.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import main.java.guru.vfrflight.gui.table.model.DataTableModel;

public class DataTable extends JPanel {

	private static final long serialVersionUID = 6482286730999742709L;

	protected JTable table;
	protected JScrollPane tableScroll;

	public DataTable(DataTableModel tableModel) {
		setLayout(new BorderLayout(0, 0));

		tableScroll = new JScrollPane();
		add(tableScroll);

		table = new JTable();
		tableScroll.setViewportView(table);
		table.setModel(tableModel);
	}

	public void addRow() {
		// Appends a row of nulls sized to the column count, then selects it.
		getModel().addRow(new String[getModel().getColumnCount()]);
		selectRow(getModel().getRowCount()-1);
	}

	public void duplicateRow(int rowNum) {
		getModel().addRow(this.getRow(rowNum));
		// The copy is appended at the end and then moved to just below its source; with three
		// rows, duplicating row 0 appends at index 3 and moves it to index 1.
		getModel().moveRow(getModel().getRowCount()-1, getModel().getRowCount()-1, rowNum+1);
	}

	public Object[] getRow(int rowNum) {
		Object[] data = new Object[getModel().getColumnCount()];

		for (int i = 0; i < getModel().getColumnCount(); i++)
			data[i] = getModel().getValueAt(rowNum, i);

		return data;
	}

	public void addRow(Object[] row) {
		getModel().addRow(row);
	}

	public void removeRow(int row) {
		getModel().removeRow(row);
	}

	public void selectRow(int row) {
		ListSelectionModel selectionModel = table.getSelectionModel();
		// A one-row interval replaces any earlier selection and notifies the selection listeners.
		selectionModel.setSelectionInterval(row, row);
	}

	public void scrollToBottom() {
		JScrollBar vertical = tableScroll.getVerticalScrollBar();
		// The scroll bar's model clamps the value, so setting the maximum shows the last page.
		vertical.setValue(vertical.getMaximum());
	}

	public DataTableModel getModel() {
		return (DataTableModel) table.getModel();
	}

	public JTable getTable() {
		return table;
	}

	public void clearData() {
		while (getModel().getRowCount() > 0)
			getModel().removeRow(0);
	}

	public boolean hasCompleteRows() {
		return getModel().hasCompleteRows();
	}

	public boolean isEmpty() {
		return getModel().isEmpty();
	}

	public int getRowCount() {
		return getModel().getRowCount();
	}

	public void disableMouseWheel() {
		// Removes only the first registered wheel listener, and at least one must be present.
		tableScroll.removeMouseWheelListener(tableScroll.getMouseWheelListeners()[0]);
	}
}
