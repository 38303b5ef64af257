package main.java.guru.vfrflight.gui.table.model.row;

import main.java.guru.vfrflight.core.sql.type.AirspaceType;

/**
 * One row of the airspace types visibility table: the type, its label and whether it is drawn.
 * Rows sort by label, ignoring case.
 */
public class AirspaceTypeVisibilityRow implements Comparable<AirspaceTypeVisibilityRow> {

	private String label;
	private AirspaceType type;
	private boolean selected;

	public AirspaceTypeVisibilityRow(String label, AirspaceType type, boolean selected) {
		this.label = label;
		this.type = type;
		this.selected = selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public AirspaceType getType() {
		return type;
	}

	public void setType(AirspaceType type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Rows sort by label, ignoring case. */
	@Override
	public int compareTo(AirspaceTypeVisibilityRow other) {
		String a = label == null ? "" : label;
		String b = other.label == null ? "" : other.label;
		return a.compareToIgnoreCase(b);
	}
}
