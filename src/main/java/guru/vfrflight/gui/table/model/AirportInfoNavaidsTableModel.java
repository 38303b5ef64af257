package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.table.NavaidsRow;

/**
 * {@link DataTableModel} data model for airport navigation aids table.
 * 
 */
public class AirportInfoNavaidsTableModel extends DataTableModel {

	private static final long serialVersionUID = -3863906252748068178L;

	/**
	 * Ident column index.
	 */
	public static final int COLUMN_IDENT = 0;

	/**
	 * Type column index.
	 */
	public static final int COLUMN_TYPE = 1;

	/**
	 * Rad/Dist column index.
	 */
	public static final int COLUMN_RAD_DIST = 2;

	public static final int COLUMN_FREQ = 3;

	/**
	 * All four columns are text, including radial/distance and frequency, so cells are shown as
	 * the row object returns them.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, String.class, String.class, String.class };

	private final String[] columnNames = new String[] { Messages.getInstance().get("table_ident"),
			Messages.getInstance().get("table_type"), Messages.getInstance().get("table_rad_dist"),
			Messages.getInstance().get("table_frequency") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AirportInfoNavaidsTableModel} with column headers and no data.
	 */
	public AirportInfoNavaidsTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param row {@link NavaidsRow} object (airport's navigation aid) representing
	 *            row to be added.
	 */
	public void addRow(NavaidsRow row) {
		// Cell order must follow columnNames: ident, type, radial/distance, frequency.
		addRow(new Object[] { row.getIdent(), row.getType(), row.getRadDist(), row.getFreq() });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
