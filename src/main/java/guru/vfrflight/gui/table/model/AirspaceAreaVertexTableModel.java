/*
 * Holds the vertices of a user-drawn airspace area as editable table rows and turns them back into
 * MapShapeVertex objects. addVertex splits each GpsPlace into degree, minute, second and
 * hemisphere cells plus a localized type label, and arc rows also carry a radius and a rotation.
 * isCellEditable limits editing, rowHasCompleteData decides which rows are finished, and
 * getPointAtRow and getData parse the cells back. The type label that addVertex writes must
 * therefore match the text that isVertex compares against.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * {@link DataTableModel} data model for table with coordinates and type of
 * vertices that makes user-defined airspace area.
 */
public class AirspaceAreaVertexTableModel extends DataTableModel {

	private static final long serialVersionUID = 1116329110497806822L;

	/**
	 * Index column.
	 */
	public static final int COLUMN_INDEX = 0;

	/**
	 * Degrees (latitude) column.
	 */
	public static final int COLUMN_LAT_DEG = 1;

	/**
	 * Minutes (latitude) column.
	 */
	public static final int COLUMN_LAT_MIN = 2;

	/**
	 * Seconds (latitude) column.
	 */
	public static final int COLUMN_LAT_SEC = 3;

	/**
	 * Latitude hemisphere column.
	 */
	public static final int COLUMN_LAT_HEMISPH = 4;

	/**
	 * Degrees (longitude) column.
	 */
	public static final int COLUMN_LON_DEG = 5;

	/**
	 * Minutes (longitude) column.
	 */
	public static final int COLUMN_LON_MIN = 6;

	/**
	 * Seconds (longitude) column.
	 */
	public static final int COLUMN_LON_SEC = 7;

	/**
	 * Longitude hemisphere column.
	 */
	public static final int COLUMN_LON_HEMISPH = 8;

	/**
	 * Type column.
	 */
	public static final int COLUMN_TYPE = 9;

	/**
	 * Radius column.
	 */
	public static final int COLUMN_RADIUS = 10;

	/**
	 * Rotation column.
	 */
	public static final int COLUMN_CLOCKWISE = 11;

	/**
	 * One entry per COLUMN_* constant, index 0 to 11: seconds and radius are Double, the
	 * hemisphere and type cells are String, and rotation is Boolean.
	 */
	private static final Class[] columnTypes = new Class[] { Integer.class, Integer.class, Integer.class, Double.class,
			String.class, Integer.class, Integer.class, Double.class, String.class, String.class, Double.class,
			Boolean.class };

	/**
	 * The hemisphere columns have empty headers. The radius header includes the distance unit read
	 * from settings when the model is created.
	 */
	private final String[] columnNames = new String[] { Messages.getInstance().get("table_index"),
			Messages.getInstance().get("table_lat_deg"), Messages.getInstance().get("table_lat_min"),
			Messages.getInstance().get("table_lat_sec"), "", Messages.getInstance().get("table_lon_deg"),
			Messages.getInstance().get("table_lon_min"), Messages.getInstance().get("table_lon_sec"), "",
			Messages.getInstance().get("table_type"),
			Messages.getInstance().get("table_radius", SettingsBean.getInstance().getParamUnitsDistance()),
			Messages.getInstance().get("table_clockwise") };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link AirspaceAreaVertexTableModel} with column headers and no data.
	 */
	public AirspaceAreaVertexTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Adds new row to the model.
	 * 
	 * @param index  Vertex index.
	 * @param vertex {@link MapShapeVertex} representing the row.
	 */
	public void addVertex(int index, MapShapeVertex vertex) {
		GpsPlace v = vertex.getGpsPlace();

		// Hemisphere comes from the sign of each coordinate, e.g. a negative latitude gives "S"
		// and a non-negative longitude gives "E". Plain vertices store a null radius and rotation.
		Object[] row = new Object[] { index, v.getLat().getDeg(), v.getLat().getMin(), v.getLat().getSec(),
				(v.getLat().isMinusValue() ? "S" : "N"), v.getLon().getDeg(), v.getLon().getMin(), v.getLon().getSec(),
				(v.getLon().isMinusValue() ? "W" : "E"),
				(vertex.isVertex() ? Messages.getInstance().get("table_vertex_type")
						: Messages.getInstance().get("table_arc_type")),
				vertex.isVertex() ? null : vertex.getRadius(), vertex.isVertex() ? null : vertex.isClockwise() };

		addRow(row);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		if (column == COLUMN_INDEX)
			return false;
		// Coordinates, hemispheres and type are always editable; radius and rotation are editable
		// only when the type cell does not hold the vertex label.
		if (column > COLUMN_INDEX && column <= COLUMN_TYPE)
			return true;
		return !Messages.getInstance().get("table_vertex_type").equals(getValueAt(row, COLUMN_TYPE).toString());
	}

	@Override
	protected boolean rowHasCompleteData(int row) {
		// Boolean.TRUE.equals treats a missing type (isVertex returns null) as an arc, so every
		// column must then be filled, and the empty type cell makes the row incomplete.
		boolean vertex = Boolean.TRUE.equals(isVertex(row));
		for (int i = 0; i < getColumnCount(); i++) {
			// For vertex rows, columns 10 and 11 are skipped because addVertex leaves them null.
			if (i < COLUMN_RADIUS || !vertex) {
				if (getValueAt(row, i) == null
						|| (getValueAt(row, i) instanceof String && StringUtil.isEmpty((String) getValueAt(row, i)))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Gets value of {@link MapShapeVertex} at selected {@code row}.
	 * 
	 * @param row Row number.
	 * @return {@link MapShapeVertex} at selected {@code row}.
	 */
	public MapShapeVertex getPointAtRow(int row) {
		if (rowHasCompleteData(row)) {
			// Cells are read through toString, so numbers set by addVertex and text typed into the
			// editor parse the same way. Non-numeric text makes valueOf throw
			// NumberFormatException.
			int latDeg = Integer.valueOf(getValueAt(row, COLUMN_LAT_DEG).toString()), latMin = Integer
					.valueOf(getValueAt(row, COLUMN_LAT_MIN).toString());
			double latSec = Double.valueOf(getValueAt(row, COLUMN_LAT_SEC).toString());
			int lonDeg = Integer.valueOf(getValueAt(row, COLUMN_LON_DEG).toString()), lonMin = Integer
					.valueOf(getValueAt(row, COLUMN_LON_MIN).toString());
			double lonSec = Double.valueOf(getValueAt(row, COLUMN_LON_SEC).toString());

			GpsPlace point = new GpsPlace(new GpsCoord(latDeg, latMin, latSec), new GpsCoord(lonDeg, lonMin, lonSec));
			point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH).toString());
			point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH).toString());

			MapShapeVertex vertex = new MapShapeVertex(point);

			// A complete row has a non-null type, so isVertex returns a value here that can be
			// unboxed.
			if (!isVertex(row)) {
				double radius = Double.valueOf(getValueAt(row, COLUMN_RADIUS).toString());
				// The rotation cell must hold a Boolean object, as its column class declares.
				boolean clockwise = (Boolean) getValueAt(row, COLUMN_CLOCKWISE);

				vertex.setRadius(radius);
				vertex.setClockwise(clockwise);
			}

			return vertex;
		}

		return null;
	}

	/**
	 * Returns true for the vertex label, false for any other text, and null when the type cell is
	 * empty. The comparison uses the current Messages text.
	 */
	public Boolean isVertex(int row) {
		if (getValueAt(row, COLUMN_TYPE) != null) {
			String value = (String) getValueAt(row, COLUMN_TYPE);
			if (Messages.getInstance().get("table_vertex_type").equals(value))
				return true;
			else
				return false;
		} else
			return null;
	}

	/**
	 * Gets all data contained in model (every row).
	 * 
	 * @return List of {@link MapShapeVertex}s.
	 */
	public List<MapShapeVertex> getData() {
		List<MapShapeVertex> data = new ArrayList<>();

		// Incomplete rows are skipped, so the list can be shorter than getRowCount() and its
		// indices need not match table rows.
		for (int row = 0; row < getRowCount(); row++) {
			MapShapeVertex point = getPointAtRow(row);

			if (point != null)
				data.add(point);
		}

		return data;
	}
}
