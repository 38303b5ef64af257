/*
 * Shows VfrPointDTO rows in a VfrPointsValTableModel and gives columns 2 and 4 centred,
 * fixed-width latitude and longitude combo-box editors. Reading, adding and looking up points is
 * passed to the model, which getModel casts to its own type. setData and selectRow raise the
 * protected suppressValueChanged flag while they run, so code that reads the flag can tell their
 * events apart from user edits.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.gui.swing.LatitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.swing.LongitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.table.model.VfrPointsValTableModel;
import main.java.guru.vfrflight.gui.table.vfr.VfrDataTable;

public class VfrPointsValDataTable extends VfrDataTable implements
																ListSelectionListener, TableModelListener {

private static final long serialVersionUID = 4542418712910153614L;

/**
 * True only while setData or selectRow is running. It is reset after the loop ends, so if addPoint
 * throws partway through setData, the flag stays true.
 */
protected boolean suppressValueChanged = false;

public VfrPointsValDataTable(List<VfrPointDTO> points) {

	super(new VfrPointsValTableModel());

	// Columns 2 and 4 share this one renderer instance, so both are centred.
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	renderer.setHorizontalAlignment(SwingConstants.CENTER);

	getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
	getTable().getColumnModel().getColumn(2).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(2).setCellEditor(new LatitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(2).setResizable(false);
		
	getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
	getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(4).setCellEditor(new LongitudeComboBoxEditor());
	getTable().getColumnModel().getColumn(4).setResizable(false);
	
	// Listeners are attached before setData runs, so the rows loaded below already fire events to
	// this table.
	getTable().getSelectionModel().addListSelectionListener(this);
	getModel().addTableModelListener(this);

	// A null list leaves the table empty, because setData would fail when it loops over null.
	if(points != null) {
		setData(points);
	}
}

@Override
public void setData(List<VfrPointDTO> points) {
	suppressValueChanged = true;	
	clearData();
	for(VfrPointDTO point : points) {
		addPoint(point);
	}
	suppressValueChanged = false;
}

@Override
public VfrPointsValTableModel getModel() {
	return (VfrPointsValTableModel) table.getModel();
}

@Override
public VfrPointDTO getPointAtRow(int row) {
	return  getModel().getPointAtRow(row);
}

@Override
public List<VfrPointDTO> getData() {
	return getModel().getData();
}

@Override
public void addPoint(VfrPointDTO point) {
	getModel().addPoint(point);
}

@Override
public void valueChanged(ListSelectionEvent e) {
}

@Override
public void selectRow(int row) {
	suppressValueChanged = true;	
	super.selectRow(row);
	suppressValueChanged = false;
}

@Override
public void tableChanged(TableModelEvent event) {
}

@Override
public boolean allRowsComplete() {
	return getModel().allRowsComplete();
}
}
