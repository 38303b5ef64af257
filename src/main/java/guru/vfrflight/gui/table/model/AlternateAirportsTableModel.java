package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.AlternateAirport;

/**
 * {@link DataTableModel} data model for 'Alternates' table with alternate
 * airports.
 * 
 */
public class AlternateAirportsTableModel extends DataTableModel {

	private static final long serialVersionUID = -7998970257266107742L;

	/**
	 * Ident column index.
	 */
	public static final int COLUMN_IDENT = 0;

	/**
	 * Elevation column index.
	 */
	public static final int COLUMN_ELEV = 1;

	/**
	 * Frequency column index.
	 */
	public static final int COLUMN_FREQ = 2;

	/**
	 * Elevation is Integer and frequency Double, so the table's default editors accept only
	 * numbers in those cells.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, Integer.class, Double.class };

	private final String[] columnNames = new String[] { Messages.getInstance().get("table_ident"),
			Messages.getInstance().get("table_elev"), Messages.getInstance().get("table_freq") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AlternateAirportsTableModel} with column headers and no data.
	 */
	public AlternateAirportsTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param airport {@link AlternateAirport} object representing row.
	 */
	public void addAirport(AlternateAirport airport) {
		// Cell order must follow COLUMN_IDENT, COLUMN_ELEV, COLUMN_FREQ.
		Object[] row = new Object[] { airport.getIdent(), airport.getElev(), airport.getFrequency() };

		addRow(row);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The ident is fixed; elevation and frequency can be edited in place.
		return column != COLUMN_IDENT;
	}
}
