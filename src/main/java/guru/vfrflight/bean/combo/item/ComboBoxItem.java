package main.java.guru.vfrflight.bean.combo.item;

/**
 * Combo box entry: a label shown to the user and the value it stands for.
 */
public class ComboBoxItem<T> {

    private String label;
    private T value;

    public ComboBoxItem(String label, T value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * JComboBox's default renderer shows each item through toString, so the label is the text the
     * user sees.
     */
    @Override
    public String toString() {
        return label;
    }
}
