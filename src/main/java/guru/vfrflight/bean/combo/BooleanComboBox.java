/*
 * Swing combo box over BooleanComboBoxItem entries that reads and writes the selection as a
 * Boolean; items holding a null value can be picked by the user but are never chosen by
 * setSelectedValue.
 */
package main.java.guru.vfrflight.bean.combo;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import main.java.guru.vfrflight.bean.combo.item.BooleanComboBoxItem;

public class BooleanComboBox extends JComboBox<BooleanComboBoxItem> {
    
    private static final long serialVersionUID = 8001789550380352219L;

    public BooleanComboBox(BooleanComboBoxItem[] values) {
	this.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(values));
    }
    
    public Boolean getSelectedValue() {
        if (this.getSelectedItem() == null) {
            return null;
        } else {
            BooleanComboBoxItem sel = (BooleanComboBoxItem) this.getSelectedItem();
            return sel.getValue();
        }
    }
    
    public void setSelectedValue(Integer value) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).getValue() != null) {
        	// A non-zero Integer means true and zero means false, so 5 selects the first TRUE
        	// item; a null argument selects nothing and keeps the current choice.
        	if (value != null && getItemAt(i).getValue().equals(value.intValue() != 0)) {
        	    setSelectedIndex(i);
        	    break;
        	}
            }
        }
    }
}
