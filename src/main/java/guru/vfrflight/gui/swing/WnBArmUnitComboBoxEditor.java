/*
 * Cell editor choosing the arm unit, cm or in, from a centred combo box.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class WnBArmUnitComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -5163492211084202509L;
	
	/**
	 * Initialized after super(...), so getComponent() returns that combo.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public WnBArmUnitComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("cm");
		model.addElement("in");
	}
}
