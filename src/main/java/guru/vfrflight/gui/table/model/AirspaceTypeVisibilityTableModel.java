package main.java.guru.vfrflight.gui.table.model;

import javax.swing.ImageIcon;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.table.model.bean.AirspaceTypeVisibilityIconFactory;
import main.java.guru.vfrflight.gui.table.model.row.AirspaceTypeVisibilityRow;

/**
 * {@link DataTableModel} data model for table with user settings for airspace
 * types visibility.
 * 
 */
public class AirspaceTypeVisibilityTableModel extends DataTableModel {

	private static final long serialVersionUID = 8016268174765283922L;

	/**
	 * String column index.
	 */
	public static final int COLUMN_STRING = 0;

	/**
	 * Icon column index.
	 */
	public static final int COLUMN_ICON = 1;

	/**
	 * Value column index.
	 */
	public static final int COLUMN_VALUE = 2;

	/**
	 * The Boolean column shows as a check box and is the only editable one.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, ImageIcon.class, Boolean.class };

	private final String[] columnNames = new String[] { "", "", "" };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AirspaceTypeVisibilityTableModel} with column headers and no
	 * data.
	 */
	public AirspaceTypeVisibilityTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param row {@link AirspaceTypeVisibilityRow} object.
	 */
	public void addRow(AirspaceTypeVisibilityRow row) {
		// The icon uses the colour theme current when the row is added. Rows already in the model
		// keep their icon if the theme changes later.
		addRow(new Object[] { row.getLabel(),
				AirspaceTypeVisibilityIconFactory.createIcon(SettingsBean.getInstance().getAirspacesColorTheme(),
						row.getType()),
				row.isSelected() });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == COLUMN_VALUE;
	}

	/**
	 * Gets value of selected row in boolean.
	 * 
	 * @param row Row index.
	 * @return value of selected row in boolean.
	 */
	public Boolean getValueAt(int row) {
		Boolean value = null;

		// Null for an empty cell. Otherwise the cell must hold a Boolean, or the cast fails.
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

		// Returns the label text shown in column 0.
		if (getValueAt(row, COLUMN_STRING) != null)
			value = (String) getValueAt(row, COLUMN_STRING);

		return value;
	}
}
