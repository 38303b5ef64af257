/*
 * Builds a read-only matrix of desired vectors from each route point to each alternate airport.
 * The constructor that takes a route first adds a point-name column and one column per alternate.
 * It then reads cruise speed and wind, converts them to knots, and fills one row per route point
 * with VfrUtil.getDesiredVector results. The no-argument constructor leaves the model with no
 * columns and no rows.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.DesiredVector;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * {@link DataTableModel} data model for alternates result table.
 * 
 */
public class AlternatesResultTableModel extends DataTableModel {

	private static final long serialVersionUID = 2591241220729900861L;

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Column types are per instance. Only the names are static; they are read only inside the
	 * route constructor.
	 */
	private Class[] columnTypes;

	/**
	 * Because this field is static, all instances share it, and each route constructor replaces
	 * the array.
	 */
	private static String[] columnNames;

	/**
	 * Creates {@link AlternatesResultTableModel} for given {@code route}.
	 * 
	 * @param route Route to be displayed.
	 */
	public AlternatesResultTableModel(Route route) {
		super();

		List<AlternateAirport> airportsList = route.getAlternateAirports();

		// The arrays hold the point-name column plus one column per alternate; with 3 alternates
		// they have 4 slots.
		columnTypes = new Class[airportsList.size() + 1];
		columnNames = new String[airportsList.size() + 1];

		int column = 0;

		columnTypes[column] = String.class;
		columnNames[column] = Messages.getInstance().get("table_point");
		// Columns are added before any row, so each rowData array below has one cell per column.
		addColumn(columnNames[column]);
		column++;

		for (AlternateAirport alternate : airportsList) {
			columnTypes[column] = String.class;
			columnNames[column] = alternate.getIdent();
			addColumn(columnNames[column]);

			column++;
		}

		// Wind and cruise speed come from the FlightPlanBean route; the route argument supplies
		// only the points and the alternates.
		double windHdg = FlightPlanBean.getInstance().getRoute().getWindDirection();
		double windSpd = FlightPlanBean.getInstance().getRoute().getWindSpeed();

		// Values set in other units are converted to knots before the vector calculation; when the
		// setting is already "kt", they are used as they are.
		if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed()))
			windSpd = UnitUtil.recalculateWindSpeed(windSpd, SettingsBean.getInstance().getParamUnitsWindSpeed(),
					"kt", false);

		double speed = FlightPlanBean.getInstance().getRoute().getCruiseSpeed();

		if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed()))
			speed = UnitUtil.recalculateSpeed(speed, SettingsBean.getInstance().getParamUnitsSpeed(), "kt",
					false);

		for (int row = 0; row < route.getPoints().size(); row++) {
			GpsPlace point = route.getPoints().get(row);

			Object[] rowData = new Object[airportsList.size() + 1];

			rowData[0] = point.getName();

			for (int i = 0; i < airportsList.size(); i++) {
				GpsPlace airport = airportsList.get(i).getGpsPlace();
				DesiredVector v = VfrUtil.getDesiredVector(point, airport, speed, windSpd, windHdg);

				// A null vector is shown as "--" instead of leaving the cell empty.
				if (v != null)
					rowData[i + 1] = v.getInfo();
				else
					rowData[i + 1] = "--";
			}

			addRow(rowData);
		}
	}

	/**
	 * Creates empty {@link AlternatesResultTableModel} - without data.
	 */
	public AlternatesResultTableModel() {
		super();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
