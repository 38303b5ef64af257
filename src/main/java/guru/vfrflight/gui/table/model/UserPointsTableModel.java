/*
 * Displays saved user points in a read-only table, with each latitude and longitude split into
 * degree, minute, second and hemisphere columns, plus the point's name and its tags. addPoint
 * reads the coordinates from the point's GpsPlace and appends or inserts one row. Nothing in this
 * model reads a row back into a UserPoint.
 */
package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;

public class UserPointsTableModel extends DataTableModel {

    private static final long serialVersionUID = 7973315057837987349L;

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT_DEG = 1;
    public static final int COLUMN_LAT_MIN = 2;
    public static final int COLUMN_LAT_SEC = 3;
    public static final int COLUMN_LAT_HEMISPH = 4;
    public static final int COLUMN_LON_DEG = 5;
    public static final int COLUMN_LON_MIN = 6;
    public static final int COLUMN_LON_SEC = 7;
    public static final int COLUMN_LON_HEMISPH = 8;
    public static final int COLUMN_TAGS = 9;

    /**
     * Column classes follow the COLUMN_ order; the tags column is declared as text.
     */
    private static final Class[] columnTypes = new Class[] { String.class,
            Integer.class, Integer.class, Double.class, String.class,
            Integer.class, Integer.class, Double.class, String.class,
            String.class };

    /**
     * The hemisphere columns have blank headers, and all names are looked up once, when the model
     * is created.
     */
    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_name"),
            Messages.getInstance().get("table_lat_deg"),
            Messages.getInstance().get("table_lat_min"),
            Messages.getInstance().get("table_lat_sec"), "",
            Messages.getInstance().get("table_lon_deg"),
            Messages.getInstance().get("table_lon_min"),
            Messages.getInstance().get("table_lon_sec"), "",
            Messages.getInstance().get("table_tags") };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return this.columnTypes[columnIndex];
    }

    public UserPointsTableModel() {
        super(new Object[][] {}, new String[] {});
        // Identifiers are set after super because the header field is not yet initialized while
        // super runs.
        this.setColumnIdentifiers(this.columnNames);
    }

    public void addPoint(final UserPoint point) {
        addPoint(point, null);
    }

    public void addPoint(final UserPoint point, final Integer index) {
        // The coordinates come from the GpsPlace, while the name and tags come from the UserPoint
        // itself.
        final GpsPlace p = point.getGpsPlace();
        final Object[] row = new Object[] { point.getName(),
                p.getLat().getDeg(), p.getLat().getMin(), p.getLat().getSec(),
                p.getLatHemisphere(), p.getLon().getDeg(), p.getLon().getMin(),
                p.getLon().getSec(), p.getLonHemisphere(), 
                point.getParsedTags()};
        // A null index appends; any other value inserts before that row and must lie between 0 and
        // the row count.
        if (index == null) {
            addRow(row);
        } else {
            insertRow(index, row);
        }
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
