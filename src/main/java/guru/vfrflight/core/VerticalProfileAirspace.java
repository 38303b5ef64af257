/*
 * Describes one airspace as a rectangle in the vertical profile: an altitude band from bottomAlt
 * to topAlt and a horizontal span from fromX to toX, plus name, type and origAirspaceIdx. clone
 * makes a separate instance, so one copy can be changed through its setters without touching the
 * other.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.sql.type.AirspaceType;

/**
 * Single airspace representation in the Vertical profile view.
 *
 */
public class VerticalProfileAirspace {

	private int bottomAlt;
	private int topAlt;
	private int fromX;
	private int toX;
	private String name;
	private AirspaceType type;
	private Integer origAirspaceIdx;

	@Override
	public VerticalProfileAirspace clone() {
		VerticalProfileAirspace airspace = new VerticalProfileAirspace();
		airspace.setBottomAlt(this.bottomAlt);
		airspace.setFromX(this.fromX);
		airspace.setName(this.name);
		airspace.setTopAlt(this.topAlt);
		airspace.setToX(this.toX);
		airspace.setType(this.type);
		airspace.setOrigAirspaceIdx(this.origAirspaceIdx);

		return airspace;
	}

	public int getBottomAlt() {
		return bottomAlt;
	}

	public void setBottomAlt(int bottomAlt) {
		this.bottomAlt = bottomAlt;
	}

	public int getTopAlt() {
		return topAlt;
	}

	public void setTopAlt(int topAlt) {
		this.topAlt = topAlt;
	}

	public int getFromX() {
		return fromX;
	}

	public void setFromX(int fromX) {
		this.fromX = fromX;
	}

	public int getToX() {
		return toX;
	}

	public void setToX(int toX) {
		this.toX = toX;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AirspaceType getType() {
		return type;
	}

	public void setType(AirspaceType type) {
		this.type = type;
	}

	public Integer getOrigAirspaceIdx() {
		return origAirspaceIdx;
	}

	public void setOrigAirspaceIdx(Integer origAirspaceIdx) {
		this.origAirspaceIdx = origAirspaceIdx;
	}
}
