package main.java.guru.vfrflight.bean.combo.item;

/**
 * Combo box entry carrying a String value.
 */
public class StringComboBoxItem extends ComboBoxItem<String> {

    public StringComboBoxItem(String label, String value) {
        super(label, value);
    }
}
