/*
 * Holds the computed legs of a route as a read-only table, one row per RouteSegment: true and
 * magnetic track, Kz, Km, distance, W, T and ETA. addSegment formats each value once, on
 * insertion, rounding the numbers and turning courses and times into strings. A parallel toolTips
 * array, indexed like the columns, supplies a hint text for each column in the same order.
 */
package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.util.FormatUtil;

public class ResultTableModel extends DataTableModel {

    private static final long serialVersionUID = -4153607732063378581L;

    public static final int COLUMN_SEGMENT = 0;
    public static final int COLUMN_TR_TRK = 1;
    public static final int COLUMN_MG_TRK = 2;
    public static final int COLUMN_KZ = 3;
    public static final int COLUMN_KM = 4;
    public static final int COLUMN_DISTANCE = 5;
    public static final int COLUMN_W = 6;
    public static final int COLUMN_T = 7;
    public static final int COLUMN_ETA = 8;

    /**
     * Must keep the same length and order as columnNames; setToolTips replaces the whole array.
     */
    private String[] toolTips = new String[] {
            Messages.getInstance().get("table_segment_tooltip"),
            Messages.getInstance().get("table_nkdg_tooltip"),
            Messages.getInstance().get("table_nkdm_tooltip"),
            Messages.getInstance().get("table_kz_tooltip"),
            Messages.getInstance().get("table_km_tooltip"),
            Messages.getInstance().get("table_distance_tooltip"),
            Messages.getInstance().get("table_speed_tooltip"),
            Messages.getInstance().get("table_duration_tooltip"),
            Messages.getInstance().get("table_eta_tooltip") };

    /**
     * Courses, Km and times are already-formatted strings, Kz and W are integers, and distance is
     * a Double.
     */
    private static final Class[] columnTypes = new Class[] { String.class,
            String.class, String.class, Integer.class, String.class, Double.class,
            Integer.class, String.class, String.class };

    /**
     * The distance and speed headers take their units from the settings when the model is created.
     */
    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_segment"),
            Messages.getInstance().get("table_nkdg"),
            Messages.getInstance().get("table_nkdm"),
            Messages.getInstance().get("table_kz"),
            Messages.getInstance().get("table_km"),
            Messages.getInstance().get(
                    "table_distance",
                    SettingsBean.getInstance().getParamUnitsDistance()),
            Messages.getInstance().get(
                    "table_speed",
                    SettingsBean.getInstance().getParamUnitsSpeed()),
            Messages.getInstance().get("table_duration"),
            Messages.getInstance().get("table_eta") };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return this.columnTypes[columnIndex];
    }

    public ResultTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }

    public void addSegment(final RouteSegment segment) {
        final Object[] row = new Object[] {
                segment.getSegmentName(),
                FormatUtil.formattedCourse(segment.getCourse(), false),
                FormatUtil.formattedCourse(segment.getMagneticCourse(), false),
                Integer.valueOf((int) Math.round(segment.getKz())),
                FormatUtil.formattedCourse(segment.getKm(), false),
                Double.valueOf(Math.round(segment.getDistance().doubleValue() * 10.0) / 10.0),
                Integer.valueOf((int) Math.round(segment.getW())),
                FormatUtil.formatTimeLandmark(segment.getT()),
                FormatUtil.formatTime(segment.getEta()) };
        addRow(row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String[] getToolTips() {
        return toolTips;
    }

    public void setToolTips(String[] toolTips) {
        this.toolTips = toolTips;
    }
}
