/*
 * Gives each header column its own tooltip. getToolTipText maps the mouse x to a view column,
 * turns that into the model column and looks the model index up in the array set by
 * setToolTipStrings. Because the model index is used, tooltips stay with their columns after
 * columns are dragged.
 */
package main.java.guru.vfrflight.gui.table.header;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows a tooltip per column, taken from an array indexed by model column.
 */
public class DataTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	private String[] toolTipStrings;

	public DataTableHeader(TableColumnModel columnModel) {
		super(columnModel);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		int viewColumn = columnModel.getColumnIndexAtX(e.getPoint().x);
		if (viewColumn < 0 || toolTipStrings == null) {
			return null;
		}
		int modelColumn = columnModel.getColumn(viewColumn).getModelIndex();
		// A model index past the end of the array shows no tooltip.
		return modelColumn < toolTipStrings.length ? toolTipStrings[modelColumn] : null;
	}

	public String[] getToolTipStrings() {
		return toolTipStrings;
	}

	public void setToolTipStrings(String[] toolTipStrings) {
		this.toolTipStrings = toolTipStrings;
	}
}
