/*
 * Swing combo box over NumericComboBoxItem entries that returns the selected item's Integer,
 * selects an item by value, and reports whether a non-null value is selected.
 */
package main.java.guru.vfrflight.bean.combo;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;

public class NumericComboBox extends JComboBox<NumericComboBoxItem> {

    private static final long serialVersionUID = -4167638603104898134L;

    public NumericComboBox(NumericComboBoxItem[] values) {
        this.setModel(new DefaultComboBoxModel<NumericComboBoxItem>(values));
    }

    public Integer getSelectedValue() {
        if (this.getSelectedItem() == null) {
            return null;
        } else {
            NumericComboBoxItem sel = (NumericComboBoxItem) this.getSelectedItem();
            return sel.getValue();
        }
    }

    public void setSelectedValue(Integer value) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).getValue() != null) {
                // Integer.equals compares values, so 12 matches an item holding 12 even through a
                // different box; a null argument matches nothing and leaves the selection as it
                // was.
                if (getItemAt(i).getValue().equals(value)) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
    }
    
    public boolean isAnySelected() {
	return getSelectedValue()!=null;
    }
}
