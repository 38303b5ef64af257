/*
 * Edits RoutePlace rows in a VorValTableModel, all shown in 9-point SansSerif. Column 0 is
 * right-aligned and 175 pixels wide, columns 2 and 4 get latitude and longitude combo editors, and
 * column 8 gets a navaid-type editor. A new user selection calls FlightPlanBean.selectVor and
 * redraws MapFrame, and every model change saves the table through saveBeanVorData(true). setData
 * and selectRow raise suppressValueChanged, so neither reacts to the events it causes.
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
import main.java.guru.vfrflight.gui.table.model.VorValTableModel;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;

public class VorValDataTable extends WaypointsDataTable implements
															ListSelectionListener, TableModelListener {

private static final long serialVersionUID = 3372638922392346977L;

/**
 * The last selected row sent to the bean; it stays -1 until the user first selects a row.
 */
private int prevSelection = -1; 

protected boolean suppressValueChanged = false;

public VorValDataTable() {
	this(false);
}
public VorValDataTable(boolean enableMouseWheel) {

	super(new VorValTableModel());

	// Mouse-wheel handling is disabled unless true is passed.
	if(!enableMouseWheel) {
		disableMouseWheel();
	}
	
	DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
	rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
	
	getTable().getColumnModel().getColumn(0).setCellRenderer(rightRenderer);
	getTable().getColumnModel().getColumn(0).setPreferredWidth(175);
	
	// Columns 2 and 4 reuse this single centred renderer.
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	renderer.setHorizontalAlignment(SwingConstants.CENTER);

	getTable().getColumnModel().getColumn(2).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(2).setCellEditor(new LatitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(2).setResizable(false);
		
	getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(4).setCellEditor(new LongitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(4).setResizable(false);
	
	getTable().getColumnModel().getColumn(8).setCellEditor(new NavaidTypeComboBoxEditor());
	getTable().getColumnModel().getColumn(8).setPreferredWidth(75);

	getTable().getTableHeader().setFont(new Font("SansSerif", Font.BOLD, 9));
	getTable().setFont(new Font("SansSerif", Font.PLAIN, 9));

	// Row picks go to valueChanged and cell edits go to tableChanged.
	getTable().getSelectionModel().addListSelectionListener(this);
	getModel().addTableModelListener(this);
}

@Override
public void setData(List<RoutePlace> points) {
	
	// Suppression also covers clearData, so any events from removing the old rows do not save an
	// empty table before the new rows arrive.
	suppressValueChanged = true;
	
	clearData();
	for(RoutePlace point : points) {
		addPoint(point);
	}
	
	suppressValueChanged = false;

}

@Override
public void addPoint(RoutePlace point) {
	// The null index is handed to the model, which decides where the point goes.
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
		// Only a change of row is acted on. For example, selecting row 3 when prevSelection is 1
		// selects VOR 3, refreshes the map and then stores 3.
		if(getTable().getSelectedRow() != prevSelection) {
			FlightPlanBean.getInstance().selectVor(getTable().getSelectedRow());
			MapFrame.getInstance().updateMap();
			prevSelection = getTable().getSelectedRow();
		}
	}
	
}
@Override
public void selectRow(int row) {
	// Keeps a selection made by code from reaching FlightPlanBean and MapFrame as if the user had
	// made it.
	suppressValueChanged = true;
	
	super.selectRow(row);
	
	suppressValueChanged = false;
}
@Override
public void tableChanged(TableModelEvent event) {
	if(!suppressValueChanged) {
		// Any edit made outside setData and selectRow saves the whole table back through the UI
		// panel.
		MapFrame.getInstance().getUIPanel().saveBeanVorData(true);
	}
}

@Override
public VorValTableModel getModel() {
	return (VorValTableModel) table.getModel();
}

@Override
public RoutePlace getPointAtRow(int row) {
	return  getModel().getPointAtRow(row);
}

}
