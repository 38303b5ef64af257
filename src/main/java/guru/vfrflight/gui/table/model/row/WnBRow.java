package main.java.guru.vfrflight.gui.table.model.row;

/**
 * One row of the weight and balance table: an item with its quantity, arm and torque. Any value
 * may be null while the row is being filled in.
 */
public class WnBRow {

	private String name;
	private Double quantity;
	private String quantityUnit;
	private Double arm;
	private Double torque;

	public WnBRow() {
	}

	public WnBRow(String name, Double quantity, String quantityUnit, Double arm, Double torque) {
		this.name = name;
		this.quantity = quantity;
		this.quantityUnit = quantityUnit;
		this.arm = arm;
		this.torque = torque;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	public Double getArm() {
		return arm;
	}

	public void setArm(Double arm) {
		this.arm = arm;
	}

	public Double getTorque() {
		return torque;
	}

	public void setTorque(Double torque) {
		this.torque = torque;
	}
}
