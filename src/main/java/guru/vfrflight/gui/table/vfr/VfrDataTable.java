/*
 * Abstract base for tables that list VFR points. It passes the model up to StrippedDataTable and
 * leaves subclasses to load, read and append VfrPointDTO rows, fetch the point at a row, and
 * report whether every row is complete.
 */
package main.java.guru.vfrflight.gui.table.vfr;

import java.util.List;

import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.gui.table.StrippedDataTable;
import main.java.guru.vfrflight.gui.table.model.DataTableModel;

public abstract class VfrDataTable extends StrippedDataTable {
	private static final long serialVersionUID = 1126891879010754940L;
	
	
	public VfrDataTable(final DataTableModel tableModel) {
		super(tableModel);
	}
	
	
	public abstract void setData(List<VfrPointDTO> points);
	
	public abstract List<VfrPointDTO> getData();
	
	public abstract void addPoint(VfrPointDTO point);
	
	public abstract VfrPointDTO getPointAtRow(int row);
	
	public abstract boolean allRowsComplete();
}
