/*
 * Edits route points in a table backed by PointsTableModel, with LatitudeComboBoxEditor and
 * LongitudeComboBoxEditor in columns 4 and 8. Changes flow outward in two ways. A user's row
 * selection goes to FlightPlanBean.selectPoint and is followed by a map redraw, and any model
 * change calls saveBeanPointsData on the MapFrame's UI panel. The suppressValueChanged flag
 * silences both listeners while setData rebuilds the rows and while selectRow changes the
 * selection from code, so neither change is echoed back.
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
import main.java.guru.vfrflight.gui.table.model.PointsTableModel;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;

public class PointsDataTable extends WaypointsDataTable
		implements ListSelectionListener, TableModelListener {

	private static final long serialVersionUID = 1008304705082943548L;

	/**
	 * Last row index passed to FlightPlanBean; -1 means none yet.
	 */
	private int prevSelection = -1;
	protected boolean suppressValueChanged = false;

	public PointsDataTable() {
		// The no-argument form turns the mouse wheel off.
		this(false);
	}

	public PointsDataTable(boolean enableMouseWheel) {
		super(new PointsTableModel());

		if (!enableMouseWheel)
			disableMouseWheel();

		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
		getTable().getColumnModel().getColumn(0).setCellRenderer(rightRenderer);

		getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
		getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
		getTable().getColumnModel().getColumn(4).setCellEditor(new LatitudeComboBoxEditor());
		// The editor columns are narrow and fixed in width.
		getTable().getColumnModel().getColumn(4).setResizable(false);

		getTable().getColumnModel().getColumn(8).setPreferredWidth(25);
		getTable().getColumnModel().getColumn(8).setCellRenderer(renderer);
		getTable().getColumnModel().getColumn(8).setCellEditor(new LongitudeComboBoxEditor());
		getTable().getColumnModel().getColumn(8).setResizable(false);

		getTable().getSelectionModel().addListSelectionListener(this);

		getTable().getColumnModel().getColumn(9).setPreferredWidth(100);
		getTable().getTableHeader().setFont(new java.awt.Font("SansSerif", Font.BOLD, 9));
		getTable().setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));

		getModel().addTableModelListener(this);
	}

	@Override
	public void setData(List<RoutePlace> points) {
		suppressValueChanged = true;
		clearData();
		// Reset so that the first user selection after a reload is reported even when it hits the
		// same row index as before.
		prevSelection = -1;
		for (RoutePlace point : points)
			addPoint(point);
		// Cleared only after the whole reload, so the row inserts trigger no save calls.
		suppressValueChanged = false;
	}

	@Override
	public PointsTableModel getModel() {
		return (PointsTableModel) table.getModel();
	}

	@Override
	public RoutePlace getPointAtRow(int row) {
		return getModel().getPointAtRow(row);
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
	public void addPoint(RoutePlace point) {
		// A null index leaves the placement to PointsTableModel.addPoint.
		addPoint(point, null);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Repeated events for an unchanged row are dropped; getSelectedRow gives -1 when nothing
		// is selected, and that value is passed on too.
		if (!suppressValueChanged && (getTable().getSelectedRow() != prevSelection)) {
			FlightPlanBean.getInstance().selectPoint(getTable().getSelectedRow());
			MapFrame.getInstance().updateMap();
			prevSelection = getTable().getSelectedRow();
		}
	}

	@Override
	public void selectRow(int row) {
		suppressValueChanged = true;
		// prevSelection is not updated here, so a later user click on this same row is still
		// reported.
		super.selectRow(row);
		suppressValueChanged = false;
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		// Any edit, insert or removal outside setData and selectRow saves the points back, passing
		// true.
		if (!suppressValueChanged)
			MapFrame.getInstance().getUIPanel().saveBeanPointsData(true);
	}
}
