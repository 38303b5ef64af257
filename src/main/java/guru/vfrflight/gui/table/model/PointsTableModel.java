/*
 * Backs an editable grid of route points in which each latitude and longitude is split into
 * degree, minute, second and hemisphere columns, alongside a name and an altitude. addPoint
 * flattens a RoutePlace into one row, which it appends or inserts at a given index. getPointAtRow
 * parses a row's cells back into a new RoutePlace, and getData collects, in row order, every row
 * that converts. The COLUMN_ constants, columnTypes and columnNames share one index order, so
 * adding or moving a column means changing all three together.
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

public class PointsTableModel extends WaypointsTableModel {

    private static final long serialVersionUID = -4153607732063378581L;

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT_DEG = 1;
    public static final int COLUMN_LAT_MIN = 2;
    public static final int COLUMN_LAT_SEC = 3;
    public static final int COLUMN_LAT_HEMISPH = 4;
    public static final int COLUMN_LON_DEG = 5;
    public static final int COLUMN_LON_MIN = 6;
    public static final int COLUMN_LON_SEC = 7;
    public static final int COLUMN_LON_HEMISPH = 8;
    public static final int COLUMN_ALT = 9;

    /**
     * Column classes handed to the table by getColumnClass, indexed by the COLUMN_ constants;
     * degrees and minutes are whole numbers, while seconds and altitude allow fractions.
     */
    private static final Class[] columnTypes = new Class[] { String.class,
            Integer.class, Integer.class, Double.class, String.class,
            Integer.class, Integer.class, Double.class, String.class,
            Double.class };

    /**
     * Header texts are looked up once per instance, and both hemisphere columns get empty headers.
     * The altitude header takes the altitude unit from the settings at creation time, so a later
     * unit change does not reach a model that already exists.
     */
    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat_deg"),
            Messages.getInstance().get("table_lat_min"),
            Messages.getInstance().get("table_lat_sec"), "",
            Messages.getInstance().get("table_lon_deg"),
            Messages.getInstance().get("table_lon_min"),
            Messages.getInstance().get("table_lon_sec"), "",
            Messages.getInstance().get(
                    "table_alt",
                    SettingsBean.getInstance()
                            .getParamUnitsAltitude()) };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return this.columnTypes[columnIndex];
    }

    public PointsTableModel() {
        // The header array is a field initializer, which runs only after the superclass
        // constructor returns, so the model starts empty and the real identifiers are applied on
        // the next line.
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }

    @Override
    public void addPoint(final RoutePlace point) {
        addPoint(point, null);
    }

    @Override
    public void addPoint(final RoutePlace point, final Integer index) {
        // Cell order must match the COLUMN_ constants, because getPointAtRow reads these same
        // positions back.
        final Object[] row = new Object[] { point.getName(),
                point.getLat().getDeg(), point.getLat().getMin(),
                point.getLat().getSec(), point.getLatHemisphere(),
                point.getLon().getDeg(), point.getLon().getMin(),
                point.getLon().getSec(), point.getLonHemisphere(),
                point.getAlt() };
        // A null index appends the row at the end; any other value inserts it before that
        // position, which must lie between 0 and the row count.
        if (index == null) {
            addRow(row);
        } else {
            insertRow(index, row);
        }
    }

    public RoutePlace getPointAtRow(final int row) {
        // Rows that fail rowHasCompleteData give null, and getData skips them.
        if (rowHasCompleteData(row)) {
            // Cells are parsed from their text, so the same code works whether a cell holds a
            // number or an edited string; a degree cell reading 12.5 makes Integer.valueOf throw
            // NumberFormatException.
            final int latDeg = Integer.valueOf(
                    getValueAt(row, COLUMN_LAT_DEG).toString()).intValue();
            final int latMin = Integer.valueOf(
                    getValueAt(row, COLUMN_LAT_MIN).toString()).intValue();
            final double latSec = Double.valueOf(
                    getValueAt(row, COLUMN_LAT_SEC).toString()).doubleValue();

            final int lonDeg = Integer.valueOf(
                    getValueAt(row, COLUMN_LON_DEG).toString()).intValue();
            final int lonMin = Integer.valueOf(
                    getValueAt(row, COLUMN_LON_MIN).toString()).intValue();
            final double lonSec = Double.valueOf(
                    getValueAt(row, COLUMN_LON_SEC).toString()).doubleValue();

            final String name = getValueAt(row, COLUMN_NAME).toString();
            Double alt = null;
            // An empty altitude cell leaves alt null rather than zero.
            if (!StringUtil.isEmpty(getValueAt(row, COLUMN_ALT).toString())) {
                alt = Double.valueOf(getValueAt(row, COLUMN_ALT).toString())
                        .doubleValue();
            }

            final RoutePlace point = new RoutePlace(new GpsCoord(latDeg,
                    latMin, latSec), new GpsCoord(lonDeg, lonMin, lonSec),
                    name, alt);

            // Hemispheres are set after construction because the RoutePlace constructor takes only
            // the two coordinates, the name and the altitude.
            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH)
                    .toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH)
                    .toString());

            // Every point read from this grid is tagged with type PT, whatever type the RoutePlace
            // given to addPoint had.
            point.setType("PT");
            return point;
        }
        return null;
    }

    @Override
    public List<RoutePlace> getData() {
        // Builds new RoutePlace objects on each call; an empty table, or one with no complete
        // rows, returns an empty list.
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
