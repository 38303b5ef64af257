package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;

/**
 * {@link DataTableModel} data model for tables storing boolean values as the
 * last column (for example map layers visibility / app flags).
 * 
 */
public class BooleanTableModel extends DataTableModel {

	private static final long serialVersionUID = 4824482099189471243L;

	/**
	 * String column index.
	 */
	public static final int COLUMN_STRING = 0;

	/**
	 * Value column index.
	 */
	public static final int COLUMN_VALUE = 1;

	/**
	 * Fixed at construction. It decides whether addRow stores the label as given or its Messages
	 * translation.
	 */
	private final boolean useMessages;

	private static final Class[] columnTypes = new Class[] { String.class, Boolean.class };

	private final String[] columnNames = new String[] { "", "" };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link BooleanTableModel} with column headers and no data.
	 * 
	 * @param useMessages If set to {@code true}, {@link Messages} resource bundle
	 *                    will be read to translate the string column to
	 *                    language-aware string. Turn this on if providing bundle
	 *                    keys in string column.
	 */
	public BooleanTableModel(boolean useMessages) {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);

		this.useMessages = useMessages;
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param label String column value.
	 * @param value Boolean column value.
	 */
	public void addRow(String label, Boolean value) {
		// With useMessages on, column 0 holds the translated text, not the key, so getKeyAt then
		// returns the translation.
		addRow(new Object[] { useMessages ? Messages.getInstance().get(label) : label, value });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the Boolean value column can be edited.
		return column != COLUMN_STRING;
	}

	/**
	 * Gets value of selected row in boolean.
	 * 
	 * @param row Row index.
	 * @return value of selected row in boolean.
	 */
	public Boolean getValueAt(int row) {
		Boolean value = null;

		// Returns null for an empty cell.
		if (getValueAt(row, COLUMN_VALUE) != null)
			value = (Boolean) getValueAt(row, COLUMN_VALUE);

		return value;
	}

	/**
	 * Gets key of selected row.
	 * 
	 * @param row Row index.
	 * @return key of selected row.
	 */
	public String getKeyAt(int row) {
		String value = null;

		if (getValueAt(row, COLUMN_STRING) != null)
			value = (String) getValueAt(row, COLUMN_STRING);

		return value;
	}
}
