package main.java.guru.vfrflight.gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * JTable whose unselected rows are painted in alternating stripes, so long tables read easily.
 */
public class StrippedJTable extends JTable {

	private static final long serialVersionUID = 1L;

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (!isRowSelected(row)) {
			Color background = getBackground();
			if (row % 2 == 1) {
				// Odd rows are a shade darker than the table's own background.
				background = new Color(Math.max(background.getRed() - 15, 0),
						Math.max(background.getGreen() - 15, 0), Math.max(background.getBlue() - 10, 0));
			}
			c.setBackground(background);
		}
		return c;
	}
}
