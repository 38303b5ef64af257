/*
 * Shows SceneryConfigEntry objects in a table whose model holds both the rows and a separate
 * entries list. Edits in column 2 make the ImportDataStepDialog refresh its selection status.
 * selectAll and deselectAll set the active flag on every stored entry and then rebuild the rows
 * through setData.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.gui.flightplan.ImportDataStepDialog;
import main.java.guru.vfrflight.gui.table.model.SceneryConfigTableModel;

public class SceneryConfigDataTable extends StrippedDataTable implements TableModelListener {

	private static final long serialVersionUID = 4437684045056012116L;

	private boolean suppressValueChanged = false;

	private final ImportDataStepDialog dialog;


	public SceneryConfigDataTable(ImportDataStepDialog dialog) {
		super(new SceneryConfigTableModel());

		this.dialog = dialog;

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		getTable().getColumnModel().getColumn(2).setMaxWidth(50);
		getTable().getColumnModel().getColumn(1).setCellRenderer(renderer);
		getTable().getColumnModel().getColumn(1).setMinWidth(120);
		getTable().getColumnModel().getColumn(1).setMaxWidth(200);

		getModel().addTableModelListener(this);
	}

	public void setData(List<SceneryConfigEntry> entries) {
		suppressValueChanged = true;
		// clearData sets suppressValueChanged back to false when it returns, so the flag set above
		// is not in force while the rows below are added.
		clearData();
		// The model gets its own list, so later changes to which entries the caller's list holds
		// do not reach it; the entry objects themselves are shared.
		getModel().setEntries(new ArrayList<SceneryConfigEntry>(entries)); // Make a copy using new()!
		// Rows are added from the last entry to the first.
		for (int i = entries.size()-1; i >= 0; i--) {
			SceneryConfigEntry entry = entries.get(i);
			addEntry(entry);
		}
		suppressValueChanged = false;
	}

	public List<SceneryConfigEntry> getData() {
		return getModel().getData();
	}

	@Override
	public SceneryConfigTableModel getModel() {
		return (SceneryConfigTableModel) table.getModel();
	}

	public void addEntry(SceneryConfigEntry entry) {
		getModel().addEntry(entry);
	}

	public boolean isAllUnchecked() {
		// True only when getData returns an empty list.
		return (getData().size() == 0);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		if (!suppressValueChanged) {
			// Only edits in column 2 notify the dialog; inserts and removals report all columns
			// and are ignored.
			if (2 == e.getColumn())
				dialog.updateSelectionStatus();
		}
	}

	@Override
	public void clearData() {
		suppressValueChanged = true;
		super.clearData();
		// Drops the model's entries list, so anySelected reports false until setData runs again.
		if (getModel().getEntries() != null) 
			getModel().setEntries(null);
		suppressValueChanged = false;
	}

	public boolean anySelected() {
		if (getModel().getEntries() == null)
			return false;

		// Checks the entries' active flags, not the table cells.
		for (SceneryConfigEntry entry : getModel().getEntries()) {
			if (entry.isActive())
				return true;
		}
		return false;
	}

	public void deselectAll() {
		// The entries list must be set, since a null list would throw here.
		for (SceneryConfigEntry entry : getModel().getEntries())
			entry.setActive(false);

		// Passing the model's own list works because setData keeps it in its parameter while
		// clearData nulls the model's reference, and then copies it back.
		setData(getModel().getEntries());
	}

	public void selectAll() {
		for (SceneryConfigEntry entry : getModel().getEntries())
			entry.setActive(true);

		setData(getModel().getEntries());
	}
}
