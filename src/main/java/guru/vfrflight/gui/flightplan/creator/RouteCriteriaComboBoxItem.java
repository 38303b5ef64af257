/*
 * Pairs a display label with a RandomRouteCriteria so that a combo box can list criteria presets.
 * toString returns the label, which the default JComboBox renderer shows, and getValue gives the
 * selected criteria back. Both fields can still be changed after construction.
 */
package main.java.guru.vfrflight.gui.flightplan.creator;

public class RouteCriteriaComboBoxItem {

    private String label;
    private RandomRouteCriteria value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public RouteCriteriaComboBoxItem(String label, RandomRouteCriteria value) {
        this.label = label;
        this.value = value;
    }

    public String toString() {
        return label;
    }

    public RandomRouteCriteria getValue() {
        return value;
    }

    public void setValue(RandomRouteCriteria value) {
        this.value = value;
    }
}
