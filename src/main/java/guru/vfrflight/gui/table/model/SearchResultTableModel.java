/*
 * Shows place search results as read-only text rows of name, latitude and longitude, and turns a
 * chosen row back into a GpsPlace by parsing those texts. Coordinates are stored with a hemisphere
 * letter appended. The round trip therefore relies on GpsUtil.parseStringCoord accepting the text
 * produced by the coordinate's toString plus that letter.
 */
package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GpsUtil;

public class SearchResultTableModel extends DataTableModel {

    private static final long serialVersionUID = 953340301602162433L;

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT = 1;
    public static final int COLUMN_LON = 2;

    private static final Class[] columnTypes = new Class[] { String.class,
            String.class, String.class };

    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat"),
            Messages.getInstance().get("table_lon") };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return this.columnTypes[columnIndex];
    }

    public SearchResultTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }

    public void addRow(final GpsPlace place) {
        // Non-negative latitudes get N and negative ones get S; the longitude below gets E or W in
        // the same way.
        String lat = place.getLat().toString();
        if (!place.getLat().isMinusValue()) {
            lat += "N";
        } else {
            lat += "S";
        }

        String lon = place.getLon().toString();
        if (!place.getLon().isMinusValue()) {
            lon += "E";
        } else {
            lon += "W";
        }

        final Object[] row = new Object[] { place.getDesc(), lat, lon };
        addRow(row);
    }

    public GpsPlace getRow(final int row) {
        // Cells added through addRow hold strings, so these casts hold for such rows.
        final String lat = (String) getValueAt(row, COLUMN_LAT);
        final String lon = (String) getValueAt(row, COLUMN_LON);

        // A new GpsPlace is built on each call from the two parsed coordinates and the name cell.
        return new GpsPlace(GpsUtil.parseStringCoord(lat),
                GpsUtil.parseStringCoord(lon), (String) getValueAt(row,
                        COLUMN_NAME));
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }

}
