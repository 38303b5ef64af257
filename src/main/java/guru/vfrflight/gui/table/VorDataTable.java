/*
 * Edits VOR entries, held as RoutePlace objects in a VorTableModel. Column 0 is right-aligned,
 * columns 4 and 8 get latitude and longitude combo editors, and column 12 gets a navaid-type
 * editor. When the user picks a different row, it is sent to FlightPlanBean.selectVor and MapFrame
 * redraws the map. Any model change writes the table back through the UI panel's saveBeanVorData.
 * setData and selectRow set suppressValueChanged while they run, so bulk loading and selection
 * made by code trigger neither the bean update nor the save.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Font;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.LatitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.swing.LongitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.swing.NavaidTypeComboBoxEditor;
import main.java.guru.vfrflight.gui.table.model.VorTableModel;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;

public class VorDataTable extends WaypointsDataTable implements
															ListSelectionListener, TableModelListener {

private static final long serialVersionUID = 3372638922392346977L;

/**
 * The row last sent to FlightPlanBean. It starts at -1, which is what JTable.getSelectedRow
 * reports when nothing is selected, so the first real selection always passes the check in
 * valueChanged.
 */
private int prevSelection = -1; 

protected boolean suppressValueChanged = false;

public VorDataTable() {
	this(false);
}
public VorDataTable(boolean enableMouseWheel) {

	super(new VorTableModel());

	// The mouse wheel is turned off through the superclass unless true is passed.
	if(!enableMouseWheel) {
		disableMouseWheel();
	}
	
	DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
	rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
	
	getTable().getColumnModel().getColumn(0).setCellRenderer(rightRenderer);
	
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	renderer.setHorizontalAlignment(SwingConstants.CENTER);

	getTable().getColumnModel().getColumn(1).setPreferredWidth(60);
	getTable().getColumnModel().getColumn(2).setPreferredWidth(60);
	getTable().getColumnModel().getColumn(3).setPreferredWidth(60);
	getTable().getColumnModel().getColumn(5).setPreferredWidth(60);
	getTable().getColumnModel().getColumn(6).setPreferredWidth(60);
	getTable().getColumnModel().getColumn(7).setPreferredWidth(60);

	getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(4).setCellEditor(new LatitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(4).setResizable(false);
	
	getTable().getColumnModel().getColumn(8).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(8).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(8).setCellEditor(new LongitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(8).setResizable(false);
	
	getTable().getColumnModel().getColumn(10).setPreferredWidth(100);

	getTable().getColumnModel().getColumn(12).setCellEditor(new NavaidTypeComboBoxEditor());
	getTable().getColumnModel().getColumn(12).setPreferredWidth(75);

	getTable().getTableHeader().setFont(new Font("SansSerif", Font.BOLD, 9));
	getTable().setFont(new Font("SansSerif", Font.PLAIN, 9));

	getTable().getSelectionModel().addListSelectionListener(this);
	getModel().addTableModelListener(this);
}

@Override
public void setData(List<RoutePlace> points) {
	
	// Suppression also covers clearData, so any model events from removing the old rows do not
	// save a half-loaded table.
	suppressValueChanged = true;
	
	clearData();
	for(RoutePlace point : points) {
		addPoint(point);
	}
	
	suppressValueChanged = false;

}

@Override
public void addPoint(RoutePlace point) {
	// Passes a null index, so VorTableModel.addPoint decides where the point goes.
	addPoint(point, null);
}

@Override
public List<RoutePlace> getData() {
	return getModel().getData();
}

@Override
public void addPoint(RoutePlace point, Integer index) {
	
	getModel().addPoint(point, index);
}

@Override
public void valueChanged(ListSelectionEvent e) {
	
	if(!suppressValueChanged) {
		// Selection events can repeat for the same row, and this check sends each new row only
		// once. For example, moving from -1 to row 2 calls selectVor(2), redraws the map and
		// stores 2; a second event for row 2 then does nothing.
		if(getTable().getSelectedRow() != prevSelection) {
			FlightPlanBean.getInstance().selectVor(getTable().getSelectedRow());
			MapFrame.getInstance().updateMap();
			prevSelection = getTable().getSelectedRow();
		}
	}
	
}
@Override
public void selectRow(int row) {
	suppressValueChanged = true;
	
	// prevSelection is not updated here, so it still holds the last row the user chose.
	super.selectRow(row);
	
	suppressValueChanged = false;
}
@Override
public void tableChanged(TableModelEvent event) {
	if(!suppressValueChanged) {
		// Every model change made outside setData and selectRow, including a single cell edit,
		// calls saveBeanVorData(true).
		MapFrame.getInstance().getUIPanel().saveBeanVorData(true);
	}
}

@Override
public VorTableModel getModel() {
	return (VorTableModel) table.getModel();
}

@Override
public RoutePlace getPointAtRow(int row) {
	return  getModel().getPointAtRow(row);
}

}
