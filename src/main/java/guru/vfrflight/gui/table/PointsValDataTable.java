/*
 * Edits route points in a table backed by PointsValTableModel, with LatitudeComboBoxEditor in
 * column 2 and LongitudeComboBoxEditor in column 4. A user's row selection is sent to
 * FlightPlanBean.selectPoint, followed by a map redraw. Any model change makes the MapFrame's UI
 * panel save the points data. While setData reloads the rows or selectRow selects from code,
 * suppressValueChanged blocks both reactions, so those changes are not sent back to the bean or
 * saved.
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
import main.java.guru.vfrflight.gui.table.model.PointsValTableModel;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;

public class PointsValDataTable extends WaypointsDataTable implements ListSelectionListener, TableModelListener {

	private static final long serialVersionUID = -8814627076412548474L;

	/**
	 * Last row index sent to FlightPlanBean; starts at -1.
	 */
	private int prevSelection = -1;
	protected boolean suppressValueChanged = false;


	public PointsValDataTable() {
		// Defaults to a table that ignores the mouse wheel.
		this(false);
	}

	public PointsValDataTable(boolean enableMouseWheel) {
		super(new PointsValTableModel());

		if (!enableMouseWheel)
			disableMouseWheel();

		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

		getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
		getTable().getColumnModel().getColumn(0).setCellRenderer(rightRenderer);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		getTable().getColumnModel().getColumn(2).setPreferredWidth(25);
		getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);
		getTable().getColumnModel().getColumn(2).setCellEditor(new LatitudeComboBoxEditor());
		// Both editor columns are kept narrow and cannot be resized.
		getTable().getColumnModel().getColumn(2).setResizable(false);

		getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
		getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
		getTable().getColumnModel().getColumn(4).setCellEditor(new LongitudeComboBoxEditor());
		getTable().getColumnModel().getColumn(4).setResizable(false);

		getTable().getTableHeader().setFont(new java.awt.Font("SansSerif", Font.BOLD, 9));
		getTable().setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));

		getTable().getSelectionModel().addListSelectionListener(this);

		getModel().addTableModelListener(this);
	}

	@Override
	public void setData(List<RoutePlace> points) {
		suppressValueChanged = true;
		// prevSelection is kept across the reload, so if the user then picks the row index that
		// was selected before, valueChanged ignores it.
		clearData();
		for (RoutePlace point : points)
			addPoint(point);
		// Listeners resume only once every point has been added.
		suppressValueChanged = false;
	}

	@Override
	public List<RoutePlace> getData() {
		return getModel().getData();
	}

	@Override
	public PointsValTableModel getModel() {
		return (PointsValTableModel) table.getModel();
	}

	@Override
	public RoutePlace getPointAtRow(int row) {
		return getModel().getPointAtRow(row);
	}

	@Override
	public void addPoint(RoutePlace point, Integer index) {
		getModel().addPoint(point, index);
	}

	@Override
	public void addPoint(RoutePlace point) {
		// A null index leaves where the point goes to PointsValTableModel.addPoint.
		addPoint(point, null);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Reacts only when the selected row differs from the last one sent; an empty selection
		// gives -1, which is sent as well.
		if (!suppressValueChanged && (getTable().getSelectedRow() != prevSelection)) {
			FlightPlanBean.getInstance().selectPoint(getTable().getSelectedRow());
			MapFrame.getInstance().updateMap();
			prevSelection = getTable().getSelectedRow();
		}
	}

	@Override
	public void selectRow(int row) {
		suppressValueChanged = true;
		// The selection made here is not recorded in prevSelection, so a user click on the same
		// row still counts as new.
		super.selectRow(row);
		suppressValueChanged = false;
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		// Each model change outside the suppressed spans saves the points, passing true.
		if (!suppressValueChanged)
			MapFrame.getInstance().getUIPanel().saveBeanPointsData(true);
	}
}
