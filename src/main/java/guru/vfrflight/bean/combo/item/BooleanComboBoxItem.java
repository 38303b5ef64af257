package main.java.guru.vfrflight.bean.combo.item;

/**
 * Combo box entry carrying a Boolean value.
 */
public class BooleanComboBoxItem extends ComboBoxItem<Boolean> {

    public BooleanComboBoxItem(String label, Boolean value) {
        super(label, value);
    }
}
