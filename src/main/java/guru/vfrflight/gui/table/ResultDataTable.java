/*
 * Shows computed route segments, one per row through a ResultTableModel, with a wide first column,
 * the other columns centered and a header carrying the model's tooltips. Selecting a row passes
 * its index to FlightPlanBean.selectSegment and redraws the map. There is no suppression flag, so
 * selection changes caused while setData clears the rows are reported like user clicks.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.header.DataTableHeader;
import main.java.guru.vfrflight.gui.table.model.ResultTableModel;

public class ResultDataTable extends StrippedDataTable implements ListSelectionListener {

	private static final long serialVersionUID = 1008304705082943548L;

	/**
	 * Last row index passed to selectSegment; -1 before anything is selected.
	 */
	private int prevSelection = -1;

	public ResultDataTable() {
		super(new ResultTableModel());
		ResultTableModel model = (ResultTableModel) getTable().getModel();

		getTable().getColumnModel().getColumn(0).setPreferredWidth(250);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i = 1; i < getModel().getColumnCount(); i++) {
			getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
		}

		getTable().getSelectionModel().addListSelectionListener(this);

		DataTableHeader header = new DataTableHeader(getTable().getColumnModel());
		header.setToolTipStrings(model.getToolTips());
		getTable().setTableHeader(header);
	}

	public void setData(List<RouteSegment> segments) {
		// prevSelection is not reset here, so it still holds the index from before the reload.
		clearData();
		for (RouteSegment segment : segments) {
			addSegment(segment);
		}
	}

	public void addSegment(RouteSegment segment) {
		ResultTableModel model = (ResultTableModel) getModel();
		model.addSegment(segment);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		int row = getTable().getSelectedRow();
		// Only a change of row is reported; when the selection empties, row is -1 and that is
		// passed to selectSegment.
		if (row != prevSelection) {
			FlightPlanBean.getInstance().selectSegment(row);
			MapFrame.getInstance().updateMap();
			prevSelection = row;
		}
	}
}
