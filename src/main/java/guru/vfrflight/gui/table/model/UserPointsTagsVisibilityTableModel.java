/*
 * Holds a two-column list of tag labels, each with a checkbox, where only the checkbox can be
 * edited. addRow copies a label and its selected state into the table, and getValueAt and getKeyAt
 * read them back by row.
 */
package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.vfrflight.gui.table.model.row.UserPointsTagsVisibilityRow;

public class UserPointsTagsVisibilityTableModel extends DataTableModel {

    private static final long serialVersionUID = 3978472074547433732L;

    public static final int COLUMN_STRING = 0;
    public static final int COLUMN_VALUE = 1;

    private static final Class[] columnTypes = new Class[] { String.class,
            Boolean.class };

    /**
     * Both headers are blank.
     */
    private final String[] columnNames = new String[] { "", "" };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    public UserPointsTagsVisibilityTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }

    public void addRow(final UserPointsTagsVisibilityRow row) {
        final Object[] rowObjects = new Object[] {
                row.getLabel(), 
                row.isSelected()
        };
        addRow(rowObjects);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        // Only the checkbox column accepts edits, so the labels stay fixed.
        return column == COLUMN_VALUE;
    }

    /**
     * An empty checkbox cell gives null rather than false.
     */
    public Boolean getValueAt(final int row) {
        Boolean value = null;
        if(getValueAt(row, COLUMN_VALUE) != null) {
            value = (Boolean) getValueAt(row, COLUMN_VALUE);
        }

        return value;
    }
    
    /**
     * Returns the label text, or null when the cell is empty.
     */
    public String getKeyAt(final int row) {
        String value = null;
        if(getValueAt(row, COLUMN_STRING) != null) {
            value = (String) getValueAt(row, COLUMN_STRING);
        }

        return value;
    }
}
