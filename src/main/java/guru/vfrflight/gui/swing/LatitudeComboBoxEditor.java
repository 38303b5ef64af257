/*
 * Cell editor offering the hemisphere letters N and S in a centred combo box.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class LatitudeComboBoxEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 6414178881439082390L;

	/**
	 * Initialized after super(...) returns, so getComponent() is the combo passed there.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public LatitudeComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("N");
		model.addElement("S");
	}
}
