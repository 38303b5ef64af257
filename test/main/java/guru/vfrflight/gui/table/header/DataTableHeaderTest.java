package main.java.guru.vfrflight.gui.table.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The results and fuel tables' header shows the tooltip of the model column under the mouse, also
 * after the user has dragged the columns into another order.
 */
public class DataTableHeaderTest {

	private static String tipAt(DataTableHeader header, int x) {
		return header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, x, 5, 0, false));
	}

	@Test
	public void tooltipFollowsTheModelColumnUnderTheMouse() {
		JTable table = new JTable(1, 3);
		DataTableHeader header = new DataTableHeader(table.getColumnModel());
		header.setToolTipStrings(new String[] { "course", "distance" });
		table.setTableHeader(header);
		int width = table.getColumnModel().getColumn(0).getWidth();

		assertEquals("course", tipAt(header, 1));
		assertEquals("distance", tipAt(header, width + 1));
		// a column without a tooltip string, and a point right of the last column
		assertNull(tipAt(header, 2 * width + 1));
		assertNull(tipAt(header, 10 * width));

		table.getColumnModel().moveColumn(1, 0);
		assertEquals("distance", tipAt(header, 1));
		assertEquals("course", tipAt(header, width + 1));
	}
}
