/*
 * Holds VFR points as rows and converts between those rows and VfrPointDTO, with each coordinate
 * stored as one decimal-degree cell plus a hemisphere cell. addPoint stores the absolute
 * coordinate value, so the direction is kept only in the hemisphere cell. getPointAtRow rebuilds a
 * GpsPlace from the cell values and the hemisphere strings, and returns null for a row that
 * rowHasCompleteData rejects. getData collects the non-null results, and allRowsComplete reports
 * whether any row would be dropped.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsPlace;

public class VfrPointsValTableModel extends DataTableModel {

    private static final long serialVersionUID = -924022288551764480L;

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT = 1;
    public static final int COLUMN_LAT_HEMISPH = 2;
    public static final int COLUMN_LON = 3;
    public static final int COLUMN_LON_HEMISPH = 4;

    /**
     * Latitude and longitude are Double decimal degrees; the name and both hemisphere cells are
     * strings. The order must match the COLUMN_ constants.
     */
    private static final Class[] columnTypes = new Class[] {String.class, Double.class, String.class, Double.class,
            String.class};
    private final String[] columnNames = {Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat"), "", Messages.getInstance().get("table_lon"), ""};

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public VfrPointsValTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(columnNames);
    }

    public void addPoint(VfrPointDTO vfrPoint) {
        GpsPlace point = vfrPoint.getGpsPlace();
        Object[] row =
                new Object[] {vfrPoint.getName(), Math.abs(point.getLat().getValue()), point.getLatHemisphere(),
                        Math.abs(point.getLon().getValue()), point.getLonHemisphere()};
        this.addRow(row);
    }

    public VfrPointDTO getPointAtRow(int row) {
        if (rowHasCompleteData(row)) {
            double lat = Double.valueOf(getValueAt(row, COLUMN_LAT).toString());
            double lon = Double.valueOf(getValueAt(row, COLUMN_LON).toString());

            // Built from the cell values as they stand. The hemisphere cells applied next are the
            // only place where the direction removed in addPoint was kept.
            GpsPlace point = new GpsPlace(lat, lon);
            point.setLatHemisphere(getValueAt(row, COLUMN_LAT_HEMISPH).toString());
            point.setLonHemisphere(getValueAt(row, COLUMN_LON_HEMISPH).toString());
            point.setName(getValueAt(row, COLUMN_NAME).toString());
            return new VfrPointDTO(point);
        } else {
            return null;
        }
    }

    /**
     * Incomplete rows give null and are left out, so the list may have fewer entries than the
     * table has rows.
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
     * True for an empty table; stops at the first incomplete row.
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
