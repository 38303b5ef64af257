package main.java.guru.vfrflight.gui.table.model;

import javax.swing.table.DefaultTableModel;

import main.java.guru.vfrflight.util.StringUtil;

/**
 * Extended {@link DefaultTableModel} class to add new methods.
 * 
 */
public class DataTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 994582827617296295L;

	/**
	 * Creates {@link DataTableModel}.
	 */
	public DataTableModel() {
		super();
	}

	/**
	 * Creates {@link DataTableModel}.
	 * 
	 * @param data        Data to be inserted.
	 * @param columnNames Column names.
	 */
	public DataTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * Moves {@code selectedRow} row up one row (up means that its index is
	 * decreased by one).
	 * 
	 * @param selectedRow Selected index.
	 */
	public void moveRowUp(int selectedRow) {
		// moveRow(i - 1, i - 1, i) moves the row above to index i, which swaps the two. For
		// example, 3 swaps rows 2 and 3. Index 0 and negative indexes are ignored.
		if (selectedRow > 0)
			moveRow(selectedRow - 1, selectedRow - 1, selectedRow);
	}

	/**
	 * Moves {@code selectedRow} row down one row (down means that its index is
	 * increased by one).
	 * 
	 * @param selectedRow Selected index.
	 */
	public void moveRowDown(int selectedRow) {
		// moveRow(i, i, i + 1) moves the row to index i + 1, swapping it with the next one. The
		// last row and negative indexes are ignored.
		if (selectedRow >= 0 && selectedRow < getRowCount() - 1)
			moveRow(selectedRow, selectedRow, selectedRow + 1);
	}

	/**
	 * Checks if row {@code row} has all cells fulfilled with data different than
	 * {@code null} or empty {@link String}.
	 * 
	 * @param row Row index to check.
	 * @return true if row is ok, false if not ok.
	 */
	protected boolean rowHasCompleteData(int row) {
		for (int i = 0; i < getColumnCount(); i++) {
			// Null cells and strings that StringUtil.isEmpty rejects count as missing. Other
			// values, such as Boolean false or 0, count as filled.
			if (getValueAt(row, i) == null
					|| (getValueAt(row, i) instanceof String && StringUtil.isEmpty((String) getValueAt(row, i)))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks whether all rows in this model contains all data fulfilled.
	 * 
	 * @return true if data is ok, false if not ok.
	 */
	public boolean hasCompleteRows() {
		// A model with no rows counts as complete.
		for (int i = 0; i < getRowCount(); i++) {
			if (!rowHasCompleteData(i))
				return false;
		}

		return true;
	}

	/**
	 * Checks whether this {@link DataTableModel} is empty (has rowCount == 0).
	 * 
	 * @return true if model is empty, false if model has one or more rows.
	 */
	public boolean isEmpty() {
		return getRowCount() == 0;
	}
}
