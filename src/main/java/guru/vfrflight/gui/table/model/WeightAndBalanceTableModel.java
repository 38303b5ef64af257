/*
 * Models a weight-and-balance sheet in which each row is an item with a quantity, its unit, an arm
 * and a torque, exchanged with the rest of the program as WnBRow objects. addWnbRow writes a
 * WnBRow's five fields in column order, and getWnbRowAt reads them back, keeping empty cells as
 * null. getData returns every row with no completeness filter.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.table.model.row.WnBRow;

public class WeightAndBalanceTableModel extends DataTableModel {

    private static final long serialVersionUID = 3142587258560417772L;

    /**
     * Indexes must match columnTypes, columnNames and the array built in addWnbRow.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_QUANTITY = 1;
    public static final int COLUMN_QUANTITY_UNIT = 2;
    public static final int COLUMN_ARM = 3;
    public static final int COLUMN_TORQUE = 4;

    @SuppressWarnings("rawtypes")
    private static final Class[] columnTypes = new Class[] {String.class, Double.class, String.class, Double.class,
            Double.class};
    private final String[] columnNames = {Messages.getInstance().get("wnb_table_name"),
            Messages.getInstance().get("wnb_table_quantity"), "", Messages.getInstance().get("wnb_table_arm"),
            Messages.getInstance().get("wnb_table_torque")};

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public WeightAndBalanceTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(columnNames);
    }

    public void addWnbRow(WnBRow row) {
        Object[] r =
                new Object[] {row.getName(), row.getQuantity(), row.getQuantityUnit(), row.getArm(), row.getTorque()};
        this.addRow(r);
    }

    public WnBRow getWnbRowAt(int row) {
        // Each cell is checked for null on its own, so a partly filled row still gives a WnBRow
        // with null fields. Numbers go through toString and Double.valueOf, so non-numeric text
        // throws NumberFormatException.
        String name = null;
        if (getValueAt(row, COLUMN_NAME) != null) {
            name = getValueAt(row, COLUMN_NAME).toString();
        }
        Double quantity = null;
        if (getValueAt(row, COLUMN_QUANTITY) != null) {
            quantity = Double.valueOf(getValueAt(row, COLUMN_QUANTITY).toString());
        }
        String quantityUnit = null;
        if (getValueAt(row, COLUMN_QUANTITY_UNIT) != null) {
            quantityUnit = getValueAt(row, COLUMN_QUANTITY_UNIT).toString();
        }
        Double arm = null;
        if (getValueAt(row, COLUMN_ARM) != null) {
            arm = Double.valueOf(getValueAt(row, COLUMN_ARM).toString());
        }
        Double torque = null;
        if (getValueAt(row, COLUMN_TORQUE) != null) {
            torque = Double.valueOf(getValueAt(row, COLUMN_TORQUE).toString());
        }

        return new WnBRow(name, quantity, quantityUnit, arm, torque);
    }

    public List<WnBRow> getData() {
        // Every row is included, blank ones too, so the list size always equals getRowCount.
        List<WnBRow> data = new ArrayList<WnBRow>();
        for (int i = 0; i < getRowCount(); i++) {
            data.add(getWnbRowAt(i));
        }
        return data;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every column except torque can be edited.
        return column != COLUMN_TORQUE;
    }
}
