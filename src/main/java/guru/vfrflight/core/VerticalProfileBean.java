/*
 * Keeps the vertical profile view settings as independent fields with getters and setters and no
 * validation. Most settings have defaults, e.g. optimalDistance 50.0, samplesNum 1500 and height
 * 250, but climbSpeed and descentSpeed are boxed and start as null until set.
 */
package main.java.guru.vfrflight.core;

/**
 * Vertical profile view settings holder bean class.
 *
 */
public class VerticalProfileBean {

	private double optimalDistance = 50.0;
	/**
	 * Null until setClimbSpeed is called; code that unboxes the getter's result before then gets a
	 * NullPointerException.
	 */
	private Double climbSpeed;
	private Double descentSpeed;
	private int samplesNum = 1500;
	private int height = 250;
	/**
	 * Stays 0 by default while autoSetScale is true; setting either one leaves the other
	 * unchanged.
	 */
	private int scaleValue = 0;
	private boolean findMaxValue = false;
	private boolean autoSetScale = true;
	private boolean withTerrain = false;

	public double getOptimalDistance() {
		return optimalDistance;
	}

	public void setOptimalDistance(double optimalDistance) {
		this.optimalDistance = optimalDistance;
	}

	public int getSamplesNum() {
		return samplesNum;
	}

	public void setSamplesNum(int samplesNum) {
		this.samplesNum = samplesNum;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Double getClimbSpeed() {
		return climbSpeed;
	}

	public void setClimbSpeed(Double climbSpeed) {
		this.climbSpeed = climbSpeed;
	}

	public Double getDescentSpeed() {
		return descentSpeed;
	}

	public void setDescentSpeed(Double descentSpeed) {
		this.descentSpeed = descentSpeed;
	}

	public boolean isFindMaxValue() {
		return findMaxValue;
	}

	public void setFindMaxValue(boolean findMaxValue) {
		this.findMaxValue = findMaxValue;
	}

	public boolean isAutoSetScale() {
		return autoSetScale;
	}

	public void setAutoSetScale(boolean autoSetScale) {
		this.autoSetScale = autoSetScale;
	}

	public int getScaleValue() {
		return scaleValue;
	}

	public void setScaleValue(int scaleValue) {
		this.scaleValue = scaleValue;
	}

	public boolean isWithTerrain() {
		return withTerrain;
	}

	public void setWithTerrain(boolean withTerrain) {
		this.withTerrain = withTerrain;
	}
}
