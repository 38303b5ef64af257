package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.table.RunwayRow;

/**
 * {@link DataTableModel} data model for airport info table.
 * 
 */
public class AirportInfoTableModel extends DataTableModel {

	private static final long serialVersionUID = 6662449331369710772L;

	/**
	 * Runway column index.
	 */
	public static final int COLUMN_RUNWAY = 0;

	/**
	 * Heading column index.
	 */
	public static final int COLUMN_HEADING = 1;

	/**
	 * Length column index.
	 */
	public static final int COLUMN_LENGTH = 2;

	/**
	 * Width column index.
	 */
	public static final int COLUMN_WIDTH = 3;

	/**
	 * Type column index.
	 */
	public static final int COLUMN_TYPE = 4;

	/**
	 * ILS column index.
	 */
	public static final int COLUMN_ILS = 5;

	/**
	 * ILS G/S column index.
	 */
	public static final int COLUMN_ILS_GS = 6;

	/**
	 * ILS DME column index.
	 */
	public static final int COLUMN_ILS_DME = 7;

	/**
	 * Holds the RunwayRow objects alongside the table cells. addRow appends to it, while setRows
	 * replaces it without touching the table data.
	 */
	private List<RunwayRow> rows;

	/**
	 * Heading, length and width are Integer, so they sort and render as numbers. G/S and DME are
	 * Boolean and show as check boxes. ILS is text.
	 */
	private static final Class[] columnTypes = new Class[] { String.class, Integer.class, Integer.class, Integer.class,
			String.class, String.class, Boolean.class, Boolean.class };

	private final String[] columnNames = new String[] { Messages.getInstance().get("table_runway"),
			Messages.getInstance().get("table_heading"), Messages.getInstance().get("table_length"),
			Messages.getInstance().get("table_width"), Messages.getInstance().get("table_type"),
			Messages.getInstance().get("table_ils"), Messages.getInstance().get("table_ils_gs"),
			Messages.getInstance().get("table_ils_dme") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AirportInfoTableModel} with column headers and no data.
	 */
	public AirportInfoTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param row {@link RunwayRow} object representing row to be added.
	 */
	public void addRow(RunwayRow row) {
		// Appended together with the table row below, so index i in getRows matches table row i as
		// long as rows are only added through this method.
		getRows().add(row);
		addRow(new Object[] { row.getName(), row.getHeading(), row.getLength(), row.getWidth(), row.getType(),
				row.getIls(), row.getGs(), row.getDme() });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * @return List of {@link RunwayRow}. If list was null, creates new list.
	 */
	public List<RunwayRow> getRows() {
		// Created on first use, so getRows never returns null, even after setRows(null).
		if (rows == null) {
			rows = new ArrayList<>();
		}

		return rows;
	}

	/**
	 * @param rows the rows to set
	 */
	public void setRows(List<RunwayRow> rows) {
		this.rows = rows;
	}
}
