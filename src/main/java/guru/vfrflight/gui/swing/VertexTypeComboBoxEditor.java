/*
 * Cell editor offering two localized choices, read from Messages under table_vertex_type and
 * table_arc_type, so the edited cell receives the translated text rather than a key.
 */
package main.java.guru.vfrflight.gui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

import main.java.guru.resources.Messages;

/**
 * DefaultCellEditor for vertex type
 */
public class VertexTypeComboBoxEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 6079149716010706885L;

	/**
	 * Set once super(...) has installed the combo, before the constructor body fills it.
	 */
	private DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) ((CenteredJComboBox<String>) getComponent()).getModel();
	
	public VertexTypeComboBoxEditor() {
		super(new CenteredJComboBox<String>());
		model.addElement(Messages.getInstance().get("table_vertex_type"));
		model.addElement(Messages.getInstance().get("table_arc_type"));
	}
}
