/*
 * Abstract table model for waypoints. It hands the initial row array and column names to
 * DataTableModel and leaves subclasses to append or insert RoutePlace rows and return them as a
 * list.
 */
package main.java.guru.vfrflight.gui.table.waypoints;

import java.util.List;

import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.table.model.DataTableModel;

public abstract class WaypointsTableModel extends DataTableModel {
	private static final long serialVersionUID = -7814673262075198160L;
	
	
	public WaypointsTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}
	
	
	public abstract void addPoint(RoutePlace point);
	public abstract void addPoint(RoutePlace point, Integer index);
	public abstract List<RoutePlace> getData();
}
