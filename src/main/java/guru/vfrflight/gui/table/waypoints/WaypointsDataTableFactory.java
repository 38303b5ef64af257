/*
 * Picks the concrete waypoint table for a coordinate display type. TYPE_DECIMAL gets the Val
 * variant of the points or VOR table; any other value, TYPE_DEG_MIN_SEC included, gets the plain
 * variant.
 */
package main.java.guru.vfrflight.gui.table.waypoints;

import main.java.guru.vfrflight.gui.table.PointsDataTable;
import main.java.guru.vfrflight.gui.table.PointsValDataTable;
import main.java.guru.vfrflight.gui.table.VorDataTable;
import main.java.guru.vfrflight.gui.table.VorValDataTable;

public class WaypointsDataTableFactory {
	
	public static WaypointsDataTable newPointsTable(int type) {
		if (type == WaypointsDataTable.TYPE_DECIMAL) {
			return new PointsValDataTable();
		}
		else {
			return new PointsDataTable();
		}
	}
	
	public static WaypointsDataTable newVorTable(int type) {
		if (type == WaypointsDataTable.TYPE_DECIMAL) {
			return new VorValDataTable();
		}
		else {
			return new VorDataTable();
		}
	}
}
