/*
 * Holds a headerless two-column table of tag keys and Boolean visibility flags for a
 * UserPointsFilterCollapsablePanel. Rows are sorted before they are added. setValue, toggleValue,
 * selectAll and deselectAll write column 1 through the model. The table listens to its own model
 * and forwards every column-1 change to mainPanel.visibilityTableAction with that row's key and
 * value. getData returns the rows as an ordered key-to-value map.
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

import main.java.guru.vfrflight.gui.flightplan.panel.UserPointsFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.table.model.UserPointsTagsVisibilityTableModel;
import main.java.guru.vfrflight.gui.table.model.row.UserPointsTagsVisibilityRow;

public class UserPointsTagsVisibilityDataTable extends StrippedDataTable implements TableModelListener {

	private static final long serialVersionUID = 2704197328950979380L;

	/**
	 * When true, tableChanged skips notifying mainPanel.
	 */
	private boolean suppressValueChanged=false;
	
	private final UserPointsFilterCollapsablePanel mainPanel;

	public UserPointsTagsVisibilityDataTable(UserPointsFilterCollapsablePanel mainPanel, List<UserPointsTagsVisibilityRow> values) {
       super(new UserPointsTagsVisibilityTableModel());
       
       getTable().setTableHeader(null);
       getTable().getColumnModel().getColumn(1).setMaxWidth(40);
       
       DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
       renderer.setHorizontalAlignment(SwingConstants.LEFT);
       getTable().getColumnModel().getColumn(0).setCellRenderer(renderer);
       getTable().getColumnModel().getColumn(0).setMinWidth(100);
       
       // Initial rows are added before the model listener is registered at the end of the
       // constructor, so they produce no callbacks; mainPanel is also still unset at this point.
       if(values!=null) {
     	  addRows(values);
       }
       
       disableMouseWheel();
       
       this.mainPanel=mainPanel;
       
       setPreferredSize(new Dimension(270,170));
       
       getModel().addTableModelListener(this);
	}
	
	public void setData(List<UserPointsTagsVisibilityRow> values) {
		clear();
		addRows(values);
    }
	
	public void clear() {
		// Removes row 0 repeatedly until the model is empty.
		while(getModel().getRowCount()>0) {
			getModel().removeRow(0);
		}
	}
	
	public void addRows(List<UserPointsTagsVisibilityRow> values) {
		UserPointsTagsVisibilityTableModel model = getModel();
		// Sorts the caller's list in place by the rows' natural order before adding them.
		Collections.sort(values);
		for(UserPointsTagsVisibilityRow row: values) {
			model.addRow(row);
		}
	}

	/**
	 * Linear search by key; only the first matching row is changed, and an unknown key changes
	 * nothing.
	 */
	public void setValue(String key, Boolean value) {
		for(int i=0;i<getModel().getRowCount();i++) {
			if(key.equals(getModel().getKeyAt(i))) {
				getModel().setValueAt(value, i, 1);
				break;
			}
		}
	}
	
	public void toggleValue(String key) {
		for(int i=0;i<getModel().getRowCount();i++) {
			if(key.equals(getModel().getKeyAt(i))) {
				// Flips the Boolean in column 1 of the first row whose key matches.
				getModel().setValueAt(!((Boolean)getModel().getValueAt(i, 1)), i, 1);
				break;
			}
		}
	}

	@Override
	public int getRowCount() {
		return getModel().getRowCount();
	}
	
	public Map<String,Boolean> getData() {
		UserPointsTagsVisibilityTableModel model = getModel();
		// A LinkedHashMap keeps the row order; if a key repeats, the later value replaces the
		// earlier one at the first position.
		Map<String,Boolean> result = new LinkedHashMap<String, Boolean>();
		for(int row=0;row<model.getRowCount();row++) {
			result.put(model.getKeyAt(row), model.getValueAt(row));
		}
		return result;
	}
	
	public boolean deselectAll() {
		UserPointsTagsVisibilityTableModel model = getModel();
		for(int row=0;row<model.getRowCount();row++) {
			getModel().setValueAt(Boolean.FALSE, row, 1);
		}
		// Returns true regardless of the row count.
		return true;
	}
	
	public boolean selectAll() {
		UserPointsTagsVisibilityTableModel model = getModel();
		for(int row=0;row<model.getRowCount();row++) {
			getModel().setValueAt(Boolean.TRUE, row, 1);
		}
		return true;
	}
	
	public boolean isAllUnchecked() {
		UserPointsTagsVisibilityTableModel model = getModel();
		for(int row=0;row<model.getRowCount();row++) {
			// A null value counts as unchecked, and an empty table reports all unchecked.
			if(Boolean.TRUE.equals(model.getValueAt(row))) {
				return false;
			}
		}
		return true;
	}
	
	public boolean isAnySelected() {
		UserPointsTagsVisibilityTableModel model = getModel();
		for(int row=0;row<model.getRowCount();row++) {
			if(Boolean.TRUE.equals(model.getValueAt(row))) {
				return true;
			}
		}
		return false;		
	}
	
    @Override
    public UserPointsTagsVisibilityTableModel getModel() {
    	return (UserPointsTagsVisibilityTableModel)table.getModel();
    }

	@Override
	public void tableChanged(TableModelEvent e) {
		// Only events for column 1 are forwarded, and only for the event's first row.
		if(!suppressValueChanged && 1==e.getColumn()) {
			mainPanel.visibilityTableAction(getModel().getKeyAt(e.getFirstRow()), getModel().getValueAt(e.getFirstRow()));
		}
	}
}
