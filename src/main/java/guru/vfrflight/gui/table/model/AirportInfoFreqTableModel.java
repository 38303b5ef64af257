package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;

/**
 * {@link DataTableModel} data model for airport frequencies table.
 */
public class AirportInfoFreqTableModel extends DataTableModel {

	private static final long serialVersionUID = 6662449331369710772L;

	/**
	 * Name column index.
	 */
	public static final int COLUMN_NAME = 0;

	/**
	 * Type column index
	 */
	public static final int COLUMN_TYPE = 1;

	/**
	 * Frequency column index
	 */
	public static final int COLUMN_FREQ = 2;

	/**
	 * Column classes by index. The Double frequency column gets the table's numeric renderer and
	 * sorts by number, not as text.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, String.class, Double.class };

	private final String[] columnNames = new String[] { Messages.getInstance().get("table_name"),
			Messages.getInstance().get("table_type"), Messages.getInstance().get("table_frequency") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AirportInfoFreqTableModel} with column headers and no data.
	 */
	public AirportInfoFreqTableModel() {
		// Starts with no columns. setColumnIdentifiers below then creates the three localized
		// columns.
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param row {@link AirportFreq} object (airport's frequency) representing row
	 *            to be added.
	 */
	public void addRow(AirportFreq row) {
		// A null type becomes an empty string, so the type column never holds null.
		addRow(new Object[] { row.getName(), row.getType() != null ? row.getType().toString() : "",
				row.getFrequency() });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
