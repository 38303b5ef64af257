/*
 * Cell editor offering the hemisphere letters E and W in a centred combo box.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

public class LongitudeComboBoxEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 535653712135991355L;

	/**
	 * Initialized after super(...) returns, so getComponent() is the combo passed there.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public LongitudeComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement("E");
		model.addElement("W");
	}
}
