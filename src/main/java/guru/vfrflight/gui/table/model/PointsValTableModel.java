/*
 * Backs an editable grid of route points in decimal-degree form: a name, unsigned latitude and
 * longitude values, their hemisphere letters and an altitude. addPoint writes a RoutePlace as one
 * row, getPointAtRow rebuilds a RoutePlace from a row, and getData gathers every row that
 * converts. The column constants, columnTypes and columnNames share one index order.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsTableModel;
import main.java.guru.vfrflight.util.StringUtil;

public class PointsValTableModel extends WaypointsTableModel {

    private static final long serialVersionUID = -3613315162022953452L;

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT = 1;
    public static final int COLUMN_LAT_HEMISPH = 2;
    public static final int COLUMN_LON = 3;
    public static final int COLUMN_LON_HEMISPH = 4;
    public static final int COLUMN_ALT = 5;

    /**
     * Latitude, longitude and altitude are fractional numbers; the name and both hemispheres are
     * text.
     */
    private static final Class[] columnTypes = new Class[] { String.class,
            Double.class, String.class, Double.class, String.class, Double.class };

    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat"), "",
            Messages.getInstance().get("table_lon"), "",
            Messages.getInstance().get(
                    "table_alt",
                    SettingsBean.getInstance()
                            .getParamUnitsAltitude()) };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return this.columnTypes[columnIndex];
    }

    public PointsValTableModel() {
        // Identifiers are set here because the header field is only initialized after the
        // superclass constructor has run.
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }

    @Override
    public void addPoint(final RoutePlace point) {
        addPoint(point, null);
    }

    @Override
    public void addPoint(final RoutePlace point, final Integer index) {
        // Coordinates are stored as magnitudes, with the sign carried by the hemisphere column: a
        // latitude of -33.5 is shown as 33.5, next to the value from getLatHemisphere.
        final Object[] row = new Object[] { point.getName(),
                Math.abs(point.getLat().getValue()),
                point.getLatHemisphere(),
                Math.abs(point.getLon().getValue()),
                point.getLonHemisphere(), point.getAlt() };
        // A null index appends the row; any other value inserts it before that row index.
        if (index == null) {
            addRow(row);
        } else {
            insertRow(index, row);
        }
    }

    public RoutePlace getPointAtRow(final int row) {
        // Rows that fail rowHasCompleteData give null, which getData leaves out.
        if (rowHasCompleteData(row)) {
            final double lat = Double.valueOf(
                    getValueAt(row, COLUMN_LAT).toString()).doubleValue();
            final double lon = Double.valueOf(
                    getValueAt(row, COLUMN_LON).toString()).doubleValue();

            final String name = getValueAt(row, COLUMN_NAME).toString();
            Double alt = null;
            // An empty altitude cell leaves alt null instead of parsing it.
            if (!StringUtil.isEmpty(getValueAt(row, COLUMN_ALT).toString())) {
                alt = Double.valueOf(getValueAt(row, COLUMN_ALT).toString())
                        .doubleValue();
            }

            // The coordinates are built from the unsigned cell values; south or west is recorded
            // only by the hemisphere cells set on the following lines.
            final RoutePlace point = new RoutePlace(new GpsCoord(lat),
                    new GpsCoord(lon), name, alt);

            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH)
                    .toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH)
                    .toString());

            // Every point read back is typed PT, regardless of the type it was added with.
            point.setType("PT");
            return point;
        }
        return null;
    }

    @Override
    public List<RoutePlace> getData() {
        final List<RoutePlace> data = new ArrayList<RoutePlace>();
        for (int row = 0; row < getRowCount(); row++) {
            final RoutePlace point = getPointAtRow(row);
            if (point != null) {
                data.add(point);
            }
        }
        return data;
    }
}
