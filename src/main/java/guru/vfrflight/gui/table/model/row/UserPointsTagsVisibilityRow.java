package main.java.guru.vfrflight.gui.table.model.row;

/**
 * One row of the user points tags visibility table: the tag and whether its points are drawn.
 */
public class UserPointsTagsVisibilityRow implements Comparable<UserPointsTagsVisibilityRow> {

	private String label;
	private boolean selected;

	public UserPointsTagsVisibilityRow(String label, boolean selected) {
		this.label = label;
		this.selected = selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Rows sort by label, ignoring case. */
	@Override
	public int compareTo(UserPointsTagsVisibilityRow other) {
		String a = label == null ? "" : label;
		String b = other.label == null ? "" : other.label;
		return a.compareToIgnoreCase(b);
	}
}
