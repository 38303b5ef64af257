package main.java.guru.vfrflight.core;

/**
 * A mark on a route segment: the segment's index and the position along it as a fraction of its
 * length (0 at the start, 1 at the end), with an optional description. Minute-interval marks are
 * the generated time marks that Route removes and rebuilds. Landmarks sort along the route: by
 * segment, then by position on it.
 */
public class SegmentLandmark implements Comparable<SegmentLandmark> {

	private int segmentIndex;

	private double position;

	private String description;

	private boolean selected = false;

	private boolean minuteInterval = false;

	public SegmentLandmark(int segmentIndex, double position) {
		this(segmentIndex, position, null);
	}

	public SegmentLandmark(int segmentIndex, double position, String description) {
		this.segmentIndex = segmentIndex;
		this.position = position;
		this.description = description;
	}

	public int getSegmentIndex() {
		return segmentIndex;
	}

	public void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	public double getPosition() {
		return position;
	}

	public void setPosition(double position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * True when the description holds some text.
	 */
	public boolean hasDescription() {
		return description != null && description.trim().length() > 0;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isMinuteInterval() {
		return minuteInterval;
	}

	public void setMinuteInterval(boolean minuteInterval) {
		this.minuteInterval = minuteInterval;
	}

	@Override
	public int compareTo(SegmentLandmark o) {
		if (segmentIndex != o.getSegmentIndex()) {
			return Integer.compare(segmentIndex, o.getSegmentIndex());
		}
		return Double.compare(position, o.getPosition());
	}

	@Override
	public String toString() {
		return "SegmentLandmark [segmentIndex=" + segmentIndex + ", position=" + position + ", description="
				+ description + ", minuteInterval=" + minuteInterval + "]";
	}
}
