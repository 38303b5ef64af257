package main.java.guru.vfrflight.bean.combo.item;

/**
 * Combo box entry carrying a Integer value.
 */
public class NumericComboBoxItem extends ComboBoxItem<Integer> {

    public NumericComboBoxItem(String label, Integer value) {
        super(label, value);
    }
}
