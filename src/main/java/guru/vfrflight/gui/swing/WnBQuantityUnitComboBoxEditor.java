/*
 * Cell editor choosing one of six quantity units, from kg to impgal, in a centred combo box; the
 * chosen string itself becomes the cell value.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class WnBQuantityUnitComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -2320809924859353555L;
	
	/**
	 * Ready before the constructor body, since field initializers run after super(...).
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public WnBQuantityUnitComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("kg");
		model.addElement("lbs");
		model.addElement("l");
		model.addElement("gal");
		model.addElement("qt");
		model.addElement("impgal");
	}
}
