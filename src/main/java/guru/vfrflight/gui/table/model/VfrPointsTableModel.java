/*
 * Holds VFR points as table rows and converts between those rows and VfrPointDTO objects, with
 * each coordinate split into degrees, minutes, seconds and a hemisphere cell. addPoint flattens a
 * DTO's GpsPlace into one nine-cell row. getPointAtRow reads a row back, parsing each cell from
 * its string form, and returns null for any row that rowHasCompleteData rejects. getData and
 * allRowsComplete both walk the rows through that same check, so allRowsComplete tells a caller
 * whether getData will drop any row.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;

public class VfrPointsTableModel extends DataTableModel {

    private static final long serialVersionUID = 1323087513289281235L;

    /**
     * Column indexes. They must match the order of columnTypes, columnNames and the row array
     * built in addPoint, because all four are read by the same index.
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

    /**
     * Per-column classes returned by getColumnClass, which a JTable uses to pick renderers and
     * editors: Integer for degrees and minutes, Double for seconds, String for the name and
     * hemisphere cells.
     */
    @SuppressWarnings("rawtypes")
    private static final Class[] columnTypes = new Class[] {String.class, Integer.class, Integer.class,
            Double.class, String.class, Integer.class, Integer.class, Double.class, String.class};
    /**
     * Header texts are looked up in Messages when each model instance is built.
     */
    private final String[] columnNames = {Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat_deg"), Messages.getInstance().get("table_lat_min"),
            Messages.getInstance().get("table_lat_sec"), "", Messages.getInstance().get("table_lon_deg"),
            Messages.getInstance().get("table_lon_min"), Messages.getInstance().get("table_lon_sec"), ""};

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        // An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return columnTypes[columnIndex];
    }

    public VfrPointsTableModel() {
        // Starts with no rows and no columns; setColumnIdentifiers then creates the nine columns
        // from columnNames.
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(columnNames);
    }

    public void addPoint(VfrPointDTO vfrPoint) {
        GpsPlace point = vfrPoint.getGpsPlace();
        // Cell order follows the COLUMN_ constants: latitude and longitude each give degrees,
        // minutes, seconds and a hemisphere from the GpsPlace.
        Object[] row =
                new Object[] {vfrPoint.getName(), point.getLat().getDeg(), point.getLat().getMin(),
                        point.getLat().getSec(), point.getLatHemisphere(), point.getLon().getDeg(),
                        point.getLon().getMin(), point.getLon().getSec(), point.getLonHemisphere()};
        this.addRow(row);
    }

    public VfrPointDTO getPointAtRow(int row) {
        if (rowHasCompleteData(row)) {
            // Each cell is parsed from its toString form, so it may hold a typed number or edited
            // text; a degree cell holding "12.5" would make Integer.valueOf throw
            // NumberFormatException.
            int latDeg = Integer.valueOf(getValueAt(row, COLUMN_LAT_DEG).toString());
            int latMin = Integer.valueOf(getValueAt(row, COLUMN_LAT_MIN).toString());
            double latSec = Double.valueOf(getValueAt(row, COLUMN_LAT_SEC).toString());

            int lonDeg = Integer.valueOf(getValueAt(row, COLUMN_LON_DEG).toString());
            int lonMin = Integer.valueOf(getValueAt(row, COLUMN_LON_MIN).toString());
            double lonSec = Double.valueOf(getValueAt(row, COLUMN_LON_SEC).toString());

            GpsPlace point = new GpsPlace(new GpsCoord(latDeg, latMin, latSec), new GpsCoord(lonDeg, lonMin, lonSec));
            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH).toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH).toString());
            point.setName(getValueAt(row, COLUMN_NAME).toString());
            return new VfrPointDTO(point);
        } else {
            return null;
        }
    }

    /**
     * A row that fails the completeness check is skipped without notice, so the list can be
     * shorter than getRowCount.
     */
    public List<VfrPointDTO> getData() {
        List<VfrPointDTO> data = new ArrayList<>();
        for (int row = 0; row < getRowCount(); row++) {
            VfrPointDTO point = getPointAtRow(row);
            if (point != null) {
                data.add(point);
            }
        }

        return data;
    }

    /**
     * Returns true for an empty table, and false as soon as one row is incomplete.
     */
    public boolean allRowsComplete() {
        for (int row = 0; row < getRowCount(); row++) {
            if (!rowHasCompleteData(row)) {
                return false;
            }
        }

        return true;
    }

}
