package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;

/**
 * {@link DataTableModel} data model for alternates search table.
 * 
 */
public class AlternatesSearchResultTableModel extends DataTableModel {

	private static final long serialVersionUID = -3437213456458223223L;

	/**
	 * Name column.
	 */
	public static final int COLUMN_NAME = 0;

	/**
	 * Latitude column.
	 */
	public static final int COLUMN_LAT = 1;

	/**
	 * Longitude column.
	 */
	public static final int COLUMN_LON = 2;

	/**
	 * Latitude and longitude are stored as text with a hemisphere letter appended.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, String.class, String.class };

	private final String[] columnNames = new String[] { Messages.getInstance().get("table_name"),
			Messages.getInstance().get("table_lat"), Messages.getInstance().get("table_lon") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AlternatesSearchResultTableModel} with column headers and no
	 * data.
	 */
	public AlternatesSearchResultTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param airport {@link Airport} object representing row.
	 */
	public void addRow(Airport airport) {
		GpsPlace place = airport.getGpsPlace();
		// The letter is added after the coordinate's own text form: "N" or "E" for non-negative
		// values, "S" or "W" for negative ones.
		String lat = place.getLat().toString(), lon = place.getLon().toString();

		if (!place.getLat().isMinusValue())
			lat = lat + "N";
		else
			lat = lat + "S";

		if (!place.getLon().isMinusValue())
			lon = lon + "E";
		else
			lon = lon + "W";

		// The first column shows ident and name combined.
		addRow(new Object[] { airport.getIdentAndName(), lat, lon });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
