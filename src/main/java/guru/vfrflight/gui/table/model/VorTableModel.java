/*
 * Edits navaids as RoutePlace rows, with coordinates split into degrees, minutes, seconds and
 * hemisphere, followed by altitude, frequency, magnetic variation and type. addPoint flattens a
 * RoutePlace into a thirteen-cell row and either appends it or inserts it at an index.
 * getPointAtRow parses a row back into a RoutePlace, and getData gathers every row that passes the
 * overridden rowHasCompleteData, which treats altitude, frequency and magvar as optional. The
 * frequency is kept on the RoutePlace as a scaled integer under the "freq" data key but shown as a
 * Double, so formatVorNdbFrequency and the scaling in getPointAtRow convert in opposite directions
 * and must agree.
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

public class VorTableModel extends WaypointsTableModel {

    private static final long serialVersionUID = -4855547890601577382L;

    /**
     * Indexes must match columnTypes, columnNames and the row array in addPoint.
     * rowHasCompleteData uses COLUMN_ALT, COLUMN_FREQ and COLUMN_MAGVAR to decide which cells may
     * be left blank.
     */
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
    public static final int COLUMN_FREQ = 10;
    public static final int COLUMN_MAGVAR = 11;
    public static final int COLUMN_TYPE = 12;

    @SuppressWarnings("rawtypes")
    private static final Class[] columnTypes = new Class[] {String.class, Integer.class, Integer.class,
            Double.class, String.class, Integer.class, Integer.class, Double.class, String.class, Double.class,
            Double.class, Double.class, String.class};

    /**
     * The altitude header is given the altitude unit read from SettingsBean when the model is
     * built.
     */
    private final String[] columnNames = {Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat_deg"), Messages.getInstance().get("table_lat_min"),
            Messages.getInstance().get("table_lat_sec"), "", Messages.getInstance().get("table_lon_deg"),
            Messages.getInstance().get("table_lon_min"), Messages.getInstance().get("table_lon_sec"), "",
            Messages.getInstance().get("table_alt", SettingsBean.getInstance().getParamUnitsAltitude()),
            Messages.getInstance().get("table_freq"), Messages.getInstance().get("table_magvar"), ""};

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public VorTableModel() {
        // Starts empty; setColumnIdentifiers then creates the thirteen columns.
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(columnNames);
    }

    @Override
    public void addPoint(RoutePlace point, Integer index) {
        // Cells follow the COLUMN_ order. A missing altitude, frequency or magvar leaves its cell
        // null, which rowHasCompleteData accepts.
        Object[] row =
                new Object[] {point.getName(), point.getLat().getDeg(), point.getLat().getMin(),
                        point.getLat().getSec(), point.getLatHemisphere(), point.getLon().getDeg(),
                        point.getLon().getMin(), point.getLon().getSec(), point.getLonHemisphere(), point.getAlt(),
                        formatVorNdbFrequency(point), (point.getDataDouble("magvar") != null ? point
                                .getDataDouble("magvar") : null), point.getType()};
        // A null index appends the row; any other index uses insertRow, which shifts the later
        // rows down.
        if (index == null) {
            this.addRow(row);
        } else {
            this.insertRow(index, row);
        }
    }

    /**
     * Turns the stored integer "freq" into the displayed number. isNdb picks the NDB or VOR
     * formatter, and Double.valueOf parses its text, so the formatter must return plain numeric
     * text or a NumberFormatException follows. Returns null when no frequency is stored.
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
     * Every column except altitude, frequency and magvar must be non-null, and string cells must
     * also not be empty according to StringUtil.isEmpty. Numeric cells only need to be non-null.
     * The type column is checked too.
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
            // Cells are parsed from toString, so typed numbers and edited text both work; a minute
            // cell holding "30.5" would throw NumberFormatException.
            int latDeg = Integer.valueOf(getValueAt(row, COLUMN_LAT_DEG).toString());
            int latMin = Integer.valueOf(getValueAt(row, COLUMN_LAT_MIN).toString());
            double latSec = Double.valueOf(getValueAt(row, COLUMN_LAT_SEC).toString());

            int lonDeg = Integer.valueOf(getValueAt(row, COLUMN_LON_DEG).toString());
            int lonMin = Integer.valueOf(getValueAt(row, COLUMN_LON_MIN).toString());
            double lonSec = Double.valueOf(getValueAt(row, COLUMN_LON_SEC).toString());

            String name = getValueAt(row, COLUMN_NAME).toString();

            // Optional cell: null or empty text gives null instead of a parse error. Frequency and
            // magvar below follow the same pattern.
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

            RoutePlace point =
                    new RoutePlace(new GpsCoord(latDeg, latMin, latSec), new GpsCoord(lonDeg, lonMin, lonSec), name,
                            alt);
            // The type is set before isNdb is called below, so the frequency scaling depends on
            // this row's type cell.
            point.setType(type);
            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH).toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH).toString());
            if (freq != null) {
                // Reverses formatVorNdbFrequency: an NDB value of 345.5 becomes 3455 and a VOR
                // value of 112.35 becomes 112350. Math.round absorbs a floating-point product that
                // lands just short of the whole number.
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
     * Rows that fail rowHasCompleteData give null and are skipped, so the list may be shorter than
     * the table.
     */
    @Override
    public List<RoutePlace> getData() {
        List<RoutePlace> data = new ArrayList<>();
        for (int row = 0; row < getRowCount(); row++) {
            RoutePlace place = getPointAtRow(row);
            if (place != null) {
                data.add(place);
            }
        }

        return data;
    }

    /**
     * Appends to the end by passing a null index.
     */
    @Override
    public void addPoint(RoutePlace point) {
        addPoint(point, null);
    }

}
