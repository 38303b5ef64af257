/*
 * Replaces the base table's JTable with a StrippedJTable, shows it in the scroll pane and attaches
 * the same model passed to the superclass.
 */
package main.java.guru.vfrflight.gui.table;

import main.java.guru.vfrflight.gui.table.model.DataTableModel;

public class StrippedDataTable extends DataTable {

    private static final long serialVersionUID = 4773004331236550689L;

    public StrippedDataTable(DataTableModel tableModel) {
        super(tableModel);
        table = new StrippedJTable();
        tableScroll.setViewportView(table);
        // A freshly built JTable has its own default model, so the given model must be set again.
        table.setModel(tableModel);
    }

}
