/*
 * Shows airspace type keys with a visibility flag in column 2. Changes to that column arrive as
 * TableModelEvents, and tableChanged forwards the row's key and new value to
 * mainPanel.visibilityTableAction. setValue, toggleValue, selectAll and deselectAll all write
 * through the model's setValueAt, so the panel hears about them as far as the model fires events
 * for those writes. getData, isAllUnchecked and isAnySelected read the flags back in row order.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Dimension;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.gui.flightplan.panel.AirspacesFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.table.model.AirspaceTypeVisibilityTableModel;
import main.java.guru.vfrflight.gui.table.model.row.AirspaceTypeVisibilityRow;

/**
 * Table with a list of airspaces, with checkboxes determining the visibility
 */
public class AirspaceTypeVisibilityDataTable extends StrippedDataTable
    implements TableModelListener {

    private static final long serialVersionUID = 503952890508425457L;

    private boolean suppressValueChanged = false;

    private final AirspacesFilterCollapsablePanel mainPanel;

    public AirspaceTypeVisibilityDataTable(
        AirspacesFilterCollapsablePanel mainPanel,
        List<AirspaceTypeVisibilityRow> values
    ) {
        super(new AirspaceTypeVisibilityTableModel());

        // Removing the header leaves only the rows visible.
        getTable().setTableHeader(null);
        getTable().getColumnModel().getColumn(2).setMaxWidth(40);
        getTable().getColumnModel().getColumn(1).setMaxWidth(55);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        getTable().getColumnModel().getColumn(0).setCellRenderer(renderer);
        getTable().getColumnModel().getColumn(0).setMinWidth(100);
        // A null list leaves the table empty. setData has no such guard.
        if (values != null) {
            addRows(values);
        }
        disableMouseWheel();
        this.mainPanel = mainPanel;
        setPreferredSize(new Dimension(270, 170));
        // The listener is registered after the initial rows are added and after mainPanel is
        // assigned. Constructor rows therefore never reach the panel.
        getModel().addTableModelListener(this);
    }

    /** Clears the list and sets new data */
    public void setData(List<AirspaceTypeVisibilityRow> values) {
        clear();
        addRows(values);
    }

    public void clear() {
        // Removes row 0 repeatedly until the model is empty.
        while (getModel().getRowCount() > 0) {
            getModel().removeRow(0);
        }
    }

    public void addRows(List<AirspaceTypeVisibilityRow> values) {
        AirspaceTypeVisibilityTableModel model = getModel();
        // Sorts the caller's list in place, so the list must be mutable. The rows are appended
        // after any existing ones.
        Collections.sort(values);
        for (AirspaceTypeVisibilityRow row : values) {
            model.addRow(row);
        }
    }

    public void setValue(String key, Boolean value) {
        for (int i = 0; i < getModel().getRowCount(); i++) {
            // key must not be null, because equals is called on it. Only the first matching row is
            // changed, and an unknown key changes nothing.
            if (key.equals(getModel().getKeyAt(i))) {
                getModel().setValueAt(value, i, 2);
                break;
            }
        }
    }

    public void toggleValue(String key) {
        for (int i = 0; i < getModel().getRowCount(); i++) {
            if (key.equals(getModel().getKeyAt(i))) {
                // The current value is unboxed before it is negated, so a null flag would throw
                // here.
                getModel().setValueAt(!(Boolean)getModel().getValueAt(i, 2), i, 2);
                break;
            }
        }
    }

    public Map<String, Boolean> getData() {
        AirspaceTypeVisibilityTableModel model = getModel();
        // LinkedHashMap keeps the table's row order. With duplicate keys, the later row's value
        // wins but the key keeps its first position.
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            result.put(model.getKeyAt(row), model.getValueAt(row));
        }
        return result;
    }

    public boolean deselectAll() {
        AirspaceTypeVisibilityTableModel model = getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            getModel().setValueAt(false, row, 2);
        }
        // Always returns true, even for an empty table.
        return true;
    }

    public boolean selectAll() {
        AirspaceTypeVisibilityTableModel model = getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            getModel().setValueAt(true, row, 2);
        }
        return true;
    }

    public boolean isAllUnchecked() {
        AirspaceTypeVisibilityTableModel model = getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            // A null flag counts as unchecked. An empty table returns true here and false from
            // isAnySelected.
            if (Boolean.TRUE.equals(model.getValueAt(row))) {
                return false;
            }
        }
        return true;
    }

    public boolean isAnySelected() {
        AirspaceTypeVisibilityTableModel model = getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (Boolean.TRUE.equals(model.getValueAt(row))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AirspaceTypeVisibilityTableModel getModel() {
        return (AirspaceTypeVisibilityTableModel) table.getModel();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Row inserts and removals report every column rather than column 2, so clear and addRows
        // do not reach the panel. Only the first row of each event is forwarded.
        if (!suppressValueChanged && 2 == e.getColumn()) {
            mainPanel.visibilityTableAction(getModel().getKeyAt(e.getFirstRow()),
                getModel().getValueAt(e.getFirstRow()));
        }
    }

}
