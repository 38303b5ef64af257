/*
 * A serializable aircraft profile identified by name. It holds cruise, climb and descent speeds,
 * cruise altitude, the navigation fuel reserve in minutes, fuel burn and two fuel quantities. Only
 * the name is set at construction; the other fields stay null until their setters are called, and
 * no values are checked.
 */
package main.java.guru.vfrflight.core;

import java.io.Serializable;

public class PlaneProfile  implements Serializable{
	
	/**
	 * Fixes the serialized form's version, so renaming or retyping fields affects reading
	 * previously serialized profiles.
	 */
	private static final long serialVersionUID = 8857298356208741904L;
	/**
	 * A public, non-final static that starts as null and is not assigned anywhere in this class.
	 */
	public static PlaneProfile EMPTY = null;
	
	private String name;
	private Double cruiseSpeed;
	private Double climbingSpeed;
	private Double descendingSpeed;
	private Double cruiseAlt;
	private Integer navFuelReserveMin;
	private Double fuelBurn;
	private Double fuelQmax;
	private Double fuelQm;
	
	public PlaneProfile(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getCruiseSpeed() {
		return cruiseSpeed;
	}
	public void setCruiseSpeed(Double cruiseSpeed) {
		this.cruiseSpeed = cruiseSpeed;
	}
	public Double getCruiseAlt() {
		return cruiseAlt;
	}
	public void setCruiseAlt(Double cruiseAlt) {
		this.cruiseAlt = cruiseAlt;
	}
	public Integer getNavFuelReserveMin() {
		return navFuelReserveMin;
	}
	public void setNavFuelReserveMin(Integer navFuelReserveMin) {
		this.navFuelReserveMin = navFuelReserveMin;
	}
	public Double getFuelBurn() {
		return fuelBurn;
	}
	public void setFuelBurn(Double fuelBurn) {
		this.fuelBurn = fuelBurn;
	}
	public Double getFuelQmax() {
		return fuelQmax;
	}
	public void setFuelQmax(Double fuelQmax) {
		this.fuelQmax = fuelQmax;
	}
	public Double getFuelQm() {
		return fuelQm;
	}
	public void setFuelQm(Double fuelQm) {
		this.fuelQm = fuelQm;
	}

	public Double getClimbingSpeed() {
		return climbingSpeed;
	}

	public void setClimbingSpeed(Double climbingSpeed) {
		this.climbingSpeed = climbingSpeed;
	}

	public Double getDescendingSpeed() {
		return descendingSpeed;
	}

	public void setDescendingSpeed(Double descendingSpeed) {
		this.descendingSpeed = descendingSpeed;
	}

}
