/*
 * Shows a map of string keys to Boolean flags as a headerless table backed by a BooleanTableModel,
 * with the flag held in column 1. Rows are loaded in the map's iteration order and can be changed
 * by key through setValue and toggleValue, or all at once through selectAll and deselectAll.
 * getData reads them back into an insertion-ordered map. Lookups by key scan rows from the top, so
 * when keys repeat only the first matching row changes.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.gui.table.model.BooleanTableModel;

public class BooleanDataTable extends StrippedDataTable {

	private static final long serialVersionUID = 5552103606369082949L;


	public BooleanDataTable(Map<String, Boolean> values, boolean useMessages) {
		super(new BooleanTableModel(useMessages));

		getTable().setTableHeader(null);
		// Column 1 holds the flag, so it is kept at most 50 pixels wide.
		getTable().getColumnModel().getColumn(1).setMaxWidth(50);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// Centers every column except the last two; with two columns the loop runs zero times.
		for (int i = 0; i < getModel().getColumnCount()-2; i++) {
			getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		// A null map leaves the table empty; setData and addRows do not check for null.
		if (values != null)
			addRows(values);
	}

	public void setData(Map<String, Boolean> values) {
		clear();
		addRows(values);
	}

	public void clear() {
		while (getModel().getRowCount() > 0)
			getModel().removeRow(0);
	}

	public void addRows(Map<String, Boolean> values) {
		BooleanTableModel model = getModel();
		for (Entry<String, Boolean> value : values.entrySet())
			model.addRow(value.getKey(), value.getValue());
	}

	public void setValue(String key, Boolean value) {
		for (int i = 0; i < getModel().getRowCount(); i++) {
			// Only the first row whose key matches is updated; an unknown key changes nothing.
			if (key.equals(getModel().getKeyAt(i))) {
				getModel().setValueAt(value, i, 1);
				break;
			}
		}
	}

	public void toggleValue(String key) {
		for (int i = 0; i < getModel().getRowCount(); i++) {
			if (key.equals(getModel().getKeyAt(i))) {
				// The stored value is cast and unboxed, so the cell must hold a non-null Boolean.
				getModel().setValueAt(!((boolean) getModel().getValueAt(i, 1)), i, 1);
				break;
			}
		}
	}

	public Map<String, Boolean> getData() {
		BooleanTableModel model = getModel();
		// LinkedHashMap keeps row order; if two rows share a key, the later row's value wins but
		// the key keeps the first row's position.
		Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
		for (int row = 0; row < model.getRowCount(); row++)
			result.put(model.getKeyAt(row), model.getValueAt(row));
		return result;
	}

	public boolean deselectAll() {
		BooleanTableModel model = getModel();
		for (int row = 0; row < model.getRowCount(); row++)
			getModel().setValueAt(false, row, 1);
		// Always returns true.
		return true;
	}

	public boolean selectAll() {
		BooleanTableModel model = getModel();
		for (int row = 0; row < model.getRowCount(); row++)
			getModel().setValueAt(true, row, 1);
		return true;
	}

	public boolean isAllUnchecked() {
		BooleanTableModel model = getModel();
		for (int row = 0; row < model.getRowCount(); row++)
			if (Boolean.TRUE.equals(model.getValueAt(row)))
				return false;
		return true;
	}

	public boolean isAnySelected() {
		BooleanTableModel model = getModel();
		for (int row = 0; row < model.getRowCount(); row++)
			if (Boolean.TRUE.equals(model.getValueAt(row)))
				return true;
		return false;
	}

	@Override
	public BooleanTableModel getModel() {
		return (BooleanTableModel) table.getModel();
	}
}
