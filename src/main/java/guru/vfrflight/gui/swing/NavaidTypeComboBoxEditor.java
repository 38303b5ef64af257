/*
 * Cell editor offering VOR, VOR-DME and NDB in a centred combo box; the selected string becomes
 * the cell value.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class NavaidTypeComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -5449573291745100113L;

	/**
	 * Assigned once super(...) has installed the combo, before the constructor adds items.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public NavaidTypeComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("VOR");
		model.addElement("VOR-DME");
		model.addElement("NDB");
	}
}
