package main.java.guru.vfrflight.core;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.gui.table.model.row.WnBRow;

/**
 * A saved weight and balance profile of an aircraft: its rows (items with quantity and arm), the
 * arm unit, the maximum take-off weight with its unit and remarks. EMPTY is the placeholder shown
 * before a profile is chosen.
 */
public class WnBProfile {

	public static final WnBProfile EMPTY = new WnBProfile();

	private String name;

	private String remarks;

	private String armUnit;

	private Double mtow;

	private String mtowUnit;

	private List<WnBRow> rows;

	public WnBProfile() {
		super();
	}

	public WnBProfile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getArmUnit() {
		return armUnit;
	}

	public void setArmUnit(String armUnit) {
		this.armUnit = armUnit;
	}

	public Double getMtow() {
		return mtow;
	}

	public void setMtow(Double mtow) {
		this.mtow = mtow;
	}

	public String getMtowUnit() {
		return mtowUnit;
	}

	public void setMtowUnit(String mtowUnit) {
		this.mtowUnit = mtowUnit;
	}

	/**
	 * Created on first access, so never null.
	 */
	public List<WnBRow> getRows() {
		if (rows == null) {
			rows = new ArrayList<WnBRow>();
		}
		return rows;
	}

	public void setRows(List<WnBRow> rows) {
		this.rows = rows;
	}

	/**
	 * A copy with its own row list (the rows themselves are shared).
	 */
	@Override
	public WnBProfile clone() {
		WnBProfile copy = new WnBProfile(name);
		copy.setRemarks(remarks);
		copy.setArmUnit(armUnit);
		copy.setMtow(mtow);
		copy.setMtowUnit(mtowUnit);
		copy.setRows(new ArrayList<WnBRow>(getRows()));
		return copy;
	}

	@Override
	public String toString() {
		return name;
	}
}
