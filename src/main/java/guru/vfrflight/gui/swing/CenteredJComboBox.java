/*
 * Combo box whose list items and selected value are drawn by a DefaultListCellRenderer set to
 * centre alignment, replacing the look and feel's renderer.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;

/**
 * JComboBox with centred elements
 */
public class CenteredJComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = -7315341097120304365L;
	
	public CenteredJComboBox() {
		super();
		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(DefaultListCellRenderer.CENTER);
		setRenderer(dlcr);
	}
}
