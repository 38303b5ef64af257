/*
 * Abstract base for waypoint tables holding RoutePlace rows. It defines two coordinate display
 * types, degrees-minutes-seconds and decimal, as int codes that WaypointsDataTableFactory uses to
 * choose a subclass.
 */
package main.java.guru.vfrflight.gui.table.waypoints;

import java.util.List;

import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.table.StrippedDataTable;
import main.java.guru.vfrflight.gui.table.model.DataTableModel;

public abstract class WaypointsDataTable extends StrippedDataTable {
	private static final long serialVersionUID = 428728522795431023L;
	
	public static int TYPE_DEG_MIN_SEC = 0;
	public static int TYPE_DECIMAL = 1;
	
	
	public WaypointsDataTable(final DataTableModel tableModel) {
		super(tableModel);
	}
	
	
	public abstract void setData(List<RoutePlace> points);
	public abstract List<RoutePlace> getData();
	public abstract void addPoint(RoutePlace point);
	/**
	 * Variant that takes a row index saying where the point goes.
	 */
	public abstract void addPoint(RoutePlace point, Integer index);
	public abstract RoutePlace getPointAtRow(int row);
}
