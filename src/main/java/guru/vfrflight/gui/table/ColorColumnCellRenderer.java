package main.java.guru.vfrflight.gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that writes the values of its column in one color, e.g. red for a warning.
 */
public class ColorColumnCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final Color color;

	public ColorColumnCellRenderer(Color color) {
		this.color = color;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		c.setForeground(color);
		return c;
	}
}
