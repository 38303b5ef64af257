/*
 * Cell editor choosing the torque unit string, kg*mm/1000 or lbs*in/1000, from a centred combo
 * box.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class WnBTorqueUnitComboBoxEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 7491871570657226975L;
	
	/**
	 * Assigned after super(...) installs the combo, so items can be added.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public WnBTorqueUnitComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("kg*mm/1000");
		model.addElement("lbs*in/1000");
	}
}
