/*
 * Lists scenery folders with a size summary and an active checkbox, and reports which entries stay
 * active. addEntry only appends display rows; the SceneryConfigEntry objects themselves live in a
 * separate list that is handed in through setEntries. That list must be set before getEntryAtRow
 * or getData is called. getData copies each row's checkbox back into its entry and returns the
 * active entries.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.util.FormatUtil;

public class SceneryConfigTableModel extends DataTableModel {
    
    private static final long serialVersionUID = -892131551888540392L;
    
    public static final int COLUMN_PATH = 0;
    public static final int COLUMN_SIZE = 1;
    public static final int COLUMN_ACTIVE = 2;
    
    /**
     * Holds the source objects behind the rows; addEntry does not fill it, so callers supply it
     * through setEntries.
     */
    private List<SceneryConfigEntry> entries;

    /**
     * The Boolean type on the third column lets a JTable show that column as a checkbox.
     */
    private static final Class[] columnTypes = new Class[] { 
            String.class, String.class, Boolean.class
    };

    private final String[] columnNames = new String[] {
            Messages.getInstance().get("fsx_import_data_scenery_path"),
            Messages.getInstance().get("fsx_import_data_scenery_size"), ""
    };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    public SceneryConfigTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }
    
    public void addEntry(final SceneryConfigEntry entry) {
        final Object[] row = new Object[] {
                entry.getPath(), 
                FormatUtil.formatFileSizeToGBs(entry.getSize(), 3) + " GB / " + entry.getFileCount(),
                entry.isActive()
        };
        
        addRow(row);
    }
    
    public SceneryConfigEntry getEntryAtRow(final int row) {
        // The entry is taken at the given index, but its active flag comes from the table row
        // counted from the bottom: with 5 rows, entry 0 takes the checkbox of row 4 and entry 4
        // takes that of row 0.
        final SceneryConfigEntry entry = this.entries.get(row);
        // This writes into the entry object itself, so even a plain lookup changes the shared
        // entry.
        entry.setActive((Boolean) getValueAt(getRowCount() - 1 - row, COLUMN_ACTIVE));
        return entry;
    }
    
    /**
     * Reads every row, updating each entry's active flag as a side effect, and returns only the
     * active entries.
     */
    public List<SceneryConfigEntry> getData() {
        final List<SceneryConfigEntry> data = new ArrayList<SceneryConfigEntry>();
        for (int row = 0; row < getRowCount(); row++) {
            final SceneryConfigEntry entry = getEntryAtRow(row);
            
            if(entry.isActive()) {
                data.add(entry);
            }
        }
        return data;
    }

    public List<SceneryConfigEntry> getEntries() {
        return this.entries;
    }

    public void setEntries(List<SceneryConfigEntry> entries) {
        this.entries = entries;
    }
    
    
}
