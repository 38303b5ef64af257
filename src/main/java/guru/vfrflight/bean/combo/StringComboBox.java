/*
 * Swing combo box over StringComboBoxItem entries that can put a blank placeholder with a null
 * value first, so choosing it makes getSelectedValue return null and isAnySelected return false.
 */
package main.java.guru.vfrflight.bean.combo;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;

public class StringComboBox extends JComboBox<StringComboBoxItem> {

    private static final long serialVersionUID = -280720689234142833L;

    /**
     * One placeholder instance is shared by every box built with withNotSelectedItem set.
     */
    private static final StringComboBoxItem NOT_SELECTED_ITEM = new StringComboBoxItem("", null);

    public StringComboBox(StringComboBoxItem[] values) {
	this(values, false);
    }

    public StringComboBox(StringComboBoxItem[] values, boolean withNotSelectedItem) {
	if (withNotSelectedItem) {
	    // Three given items become a four-slot array with the placeholder at index 0;
	    // DefaultComboBoxModel selects its first entry, so such a box starts on the placeholder.
	    StringComboBoxItem[] newValues = new StringComboBoxItem[values.length + 1];
	    newValues[0] = NOT_SELECTED_ITEM;
	    int i = 1;
	    for (StringComboBoxItem item : values) {
		newValues[i++] = item;
	    }
	    this.setModel(new DefaultComboBoxModel<StringComboBoxItem>(newValues));
	} else {
	    this.setModel(new DefaultComboBoxModel<StringComboBoxItem>(values));
	}
    }

    public String getSelectedValue() {
	if (this.getSelectedItem() == null) {
	    return null;
	} else {
	    StringComboBoxItem sel = (StringComboBoxItem) this.getSelectedItem();
	    return sel.getValue();
	}
    }

    public void setSelectedValue(Integer value) {
	for (int i = 0; i < getItemCount(); i++) {
	    if (getItemAt(i).getValue() != null) {
		// The Integer is compared as text, so 7 selects the first item whose value is "7".
		if (getItemAt(i).getValue().equals(String.valueOf(value))) {
		    setSelectedIndex(i);
		    break;
		}
	    }
	}
    }

    public boolean isAnySelected() {
	return getSelectedValue() != null;
    }
}
