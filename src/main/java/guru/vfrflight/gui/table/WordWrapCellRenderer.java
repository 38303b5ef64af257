package main.java.guru.vfrflight.gui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer that wraps long text at word boundaries and makes the row tall enough to show it.
 */
public class WordWrapCellRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public WordWrapCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setText(value == null ? "" : value.toString());
		setFont(table.getFont());
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		// The text area wraps at the column's width; the row then takes the wrapped height.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = Math.max(getPreferredSize().height, 16);
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
