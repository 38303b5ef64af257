/*
 * Edits navaids as RoutePlace rows, with each coordinate as one unsigned decimal-degree cell plus
 * a hemisphere cell, followed by altitude, frequency, magnetic variation and type. addPoint writes
 * the absolute coordinate values and either appends or inserts the row. getPointAtRow rebuilds a
 * RoutePlace from those values and the hemisphere strings, and returns null for a row that the
 * overridden rowHasCompleteData rejects. The frequency moves between the integer "freq" data entry
 * and a displayed Double through formatVorNdbFrequency one way and the scaling in getPointAtRow
 * the other.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsTableModel;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;

public class VorValTableModel extends WaypointsTableModel {

    private static final long serialVersionUID = -4855547890601577382L;

    /**
     * Indexes must match columnTypes, columnNames and the row array in addPoint. COLUMN_ALT,
     * COLUMN_FREQ and COLUMN_MAGVAR mark the cells that may stay blank.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT = 1;
    public static final int COLUMN_LAT_HEMISPH = 2;
    public static final int COLUMN_LON = 3;
    public static final int COLUMN_LON_HEMISPH = 4;
    public static final int COLUMN_ALT = 5;
    public static final int COLUMN_FREQ = 6;
    public static final int COLUMN_MAGVAR = 7;
    public static final int COLUMN_TYPE = 8;

    @SuppressWarnings("rawtypes")
    private static final Class[] columnTypes = new Class[] {String.class, Double.class, String.class, Double.class,
            String.class, Double.class, Double.class, Double.class, String.class};

    /**
     * The altitude header includes the altitude unit read from SettingsBean when the model is
     * built.
     */
    private final String[] columnNames = {Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat"), "", Messages.getInstance().get("table_lon"), "",
            Messages.getInstance().get("table_alt", SettingsBean.getInstance().getParamUnitsAltitude()),
            Messages.getInstance().get("table_freq"), Messages.getInstance().get("table_magvar"), ""};

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public VorValTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(columnNames);
    }

    @Override
    public void addPoint(RoutePlace point, Integer index) {
        // Math.abs drops the sign, so a longitude value of -0.45 is shown as 0.45 and only the
        // hemisphere cell carries the direction.
        Object[] row =
                new Object[] {point.getName(), Math.abs(point.getLat().getValue()), point.getLatHemisphere(),
                        Math.abs(point.getLon().getValue()), point.getLonHemisphere(), point.getAlt(),
                        formatVorNdbFrequency(point), (point.getDataDouble("magvar") != null ? point
                                .getDataDouble("magvar") : null), point.getType()};

        // A null index appends the row; any other index inserts it at that position.
        if (index == null) {
            this.addRow(row);
        } else {
            this.insertRow(index, row);
        }
    }

    /**
     * isNdb picks the NDB or VOR formatter, and Double.valueOf parses its text. Returns null when
     * the place has no "freq" entry.
     */
    private Double formatVorNdbFrequency(GpsPlace navaid) {
        Integer freq = navaid.getDataInt("freq");
        if (freq == null) {
            return null;
        } else {
            return navaid.isNdb() ? Double.valueOf(FormatUtil.formatNdbFrequency(freq))
                    : Double.valueOf(FormatUtil.formatVorFrequency(freq));
        }
    }

    /**
     * Name, coordinates, hemispheres and type must be non-null, and any of them holding a string
     * must not be empty. Altitude, frequency and magvar may be blank.
     */
    @Override
    protected boolean rowHasCompleteData(int row) {
        for (int i = 0; i < getColumnCount(); i++) {
            if ((i != COLUMN_ALT) && (i != COLUMN_FREQ) && (i != COLUMN_MAGVAR)) {
                if ((getValueAt(row, i) == null)
                        || ((getValueAt(row, i) instanceof String) && StringUtil.isEmpty((String) getValueAt(row, i)))) {
                    return false;
                }
            }
        }
        return true;
    }

    public RoutePlace getPointAtRow(int row) {
        if (rowHasCompleteData(row)) {
            // Parsing the toString form accepts both typed Doubles and edited text; non-numeric
            // text throws NumberFormatException.
            double lat = Double.valueOf(getValueAt(row, COLUMN_LAT).toString());
            double lon = Double.valueOf(getValueAt(row, COLUMN_LON).toString());

            String name = getValueAt(row, COLUMN_NAME).toString();

            // A blank optional cell becomes null instead of failing to parse. Frequency and magvar
            // below work the same way.
            Double alt = null;
            if ((getValueAt(row, COLUMN_ALT) != null) && !StringUtil.isEmpty(getValueAt(row, COLUMN_ALT).toString())) {
                alt = Double.valueOf(getValueAt(row, COLUMN_ALT).toString());
            }

            Double freq = null;
            if ((getValueAt(row, COLUMN_FREQ) != null)
                    && !StringUtil.isEmpty(getValueAt(row, COLUMN_FREQ).toString())) {
                freq = Double.valueOf(getValueAt(row, COLUMN_FREQ).toString());
            }

            Double magvar = null;
            if ((getValueAt(row, COLUMN_MAGVAR) != null)
                    && !StringUtil.isEmpty(getValueAt(row, COLUMN_MAGVAR).toString())) {
                magvar = Double.valueOf(getValueAt(row, COLUMN_MAGVAR).toString());
            }

            String type = "VOR";
            if (getValueAt(row, COLUMN_TYPE) != null) {
                type = (String) getValueAt(row, COLUMN_TYPE);
            }

            // Built from the unsigned cell values. The hemisphere cells set next are the only
            // record of the direction that addPoint removed.
            RoutePlace point = new RoutePlace(new GpsCoord(lat), new GpsCoord(lon), name, alt);

            // Set before isNdb is consulted below, because the frequency scale depends on the
            // type.
            point.setType(type);
            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH).toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH).toString());
            if (freq != null) {
                // Inverse of formatVorNdbFrequency: an NDB value of 345.5 is stored as 3455 and a
                // VOR value of 112.3 as 112300. Rounding guards against a product that falls just
                // short of the whole number.
                if (point.isNdb()) {
                    point.setDataInt("freq", (int) Math.round(freq * 10d)); // NDB freq display 1 decimal place
                } else {
                    point.setDataInt("freq", (int) Math.round(freq * 1000d)); // VOR freq display 3 decimal places
                }
            }
            if (magvar != null) {
                point.setDataDouble("magvar", magvar);
            }
            point.setType(type);

            return point;
        } else {
            return null;
        }
    }

    /**
     * Incomplete rows are skipped, so the result can have fewer entries than getRowCount.
     */
    @Override
    public List<RoutePlace> getData() {
        List<RoutePlace> data = new ArrayList<>();
        for (int row = 0; row < getRowCount(); row++) {
            RoutePlace point = getPointAtRow(row);
            if (point != null) {
                data.add(point);
            }
        }

        return data;
    }

    /**
     * Appends by delegating with a null index.
     */
    @Override
    public void addPoint(RoutePlace point) {
        addPoint(point, null);
    }
}
