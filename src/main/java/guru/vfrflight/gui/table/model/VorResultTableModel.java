/*
 * Builds a read-only cross table for a route, with one row per route point and one column per VOR
 * returned by getOnlyVors. Each cell holds the radial from that point to that VOR, formatted by
 * FormatUtil.formatRadial. Columns and their classes are all created in the constructor, so the
 * shape of the table is set by the route passed in.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.List;
import java.util.Map;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.util.FormatUtil;

public class VorResultTableModel extends DataTableModel {

    private static final long serialVersionUID = 5706965270327187265L;

    @SuppressWarnings("rawtypes")
    private Class[] columnTypes;
    /**
     * Static, so it is shared by every instance and refilled each time the route constructor runs.
     */
    private static String[] columnNames;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public VorResultTableModel(Route route) {
        List<GpsPlace> vorsList = route.getOnlyVors();

        // One extra slot at index 0 for the point-name column ahead of the VOR columns.
        columnTypes = new Class[vorsList.size() + 1];
        columnNames = new String[vorsList.size() + 1];

        columnTypes[0] = String.class;
        columnNames[0] = Messages.getInstance().get("table_point");
        addColumn(columnNames[0]);

        // addColumn is called in the same order that columnTypes is filled, so getColumnClass
        // stays aligned with the headers.
        int col = 1;
        for (GpsPlace vor : vorsList) {
            columnTypes[col] = String.class;
            columnNames[col] = vor.getName();
            addColumn(columnNames[col]);
            col++;
        }

        for (int pointIndex = 0; pointIndex < route.getPoints().size(); pointIndex++) {
            GpsPlace point = route.getPoints().get(pointIndex);
            Object[] row = new Object[vorsList.size() + 1];
            row[0] = point.getName();

            Map<String, LineSegment> radials = route.getVorRadials(point);

            for (int i = 1; i < vorsList.size() + 1; i++) {
                // Radials are looked up by VOR name, so two VORs with the same name share one
                // entry. A name missing from the map passes null to formatRadial.
                LineSegment radial = radials.get(vorsList.get(i - 1).getName());
                row[i] = FormatUtil.formatRadial(radial);
            }

            addRow(row);
        }
    }

    public VorResultTableModel() {}

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is derived from the route, so no cell can be edited.
        return false;
    }
}
