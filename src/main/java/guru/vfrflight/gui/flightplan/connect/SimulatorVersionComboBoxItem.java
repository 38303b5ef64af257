package main.java.guru.vfrflight.gui.flightplan.connect;

/**
 * Wraps a SimulatorVersion for the combo box; toString returns the version's full name, which
 * JComboBox shows as the item's text.
 */
public class SimulatorVersionComboBoxItem {

	private final SimulatorVersion value;

	public String getLabel() {
		return value.getFullName();
	}

	public SimulatorVersionComboBoxItem(SimulatorVersion value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return getLabel();
	}

	public SimulatorVersion getValue() {
		return value;
	}
}
