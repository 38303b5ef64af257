/*
 * Keeps the settings of the terrain drawing layer as independent fields with getters and setters
 * and no validation. The defaults favour automatic behaviour: scale, minimum elevation and maximum
 * elevation are all auto-set, while the manual scaleValue stays 0 and opacity starts at 15.
 */
package main.java.guru.vfrflight.core;

/**
 * "Draw terrain" layer bean class.
 *
 */
public class TerrainLayerBean {

	private boolean drawZeroElevations = false;
	private boolean findMaxValue = false;
	private boolean autoSetScale = true;
	private boolean autoSetMinElev = true;
	private boolean autoSetMaxElev = true;
	/**
	 * Kept at 0 while autoSetScale is true by default; the two are stored separately, so setting
	 * one does not change the other.
	 */
	private int scaleValue = 0;
	private int opacityValue = 15;
	private int optimalElevationsNum = 400;
	/**
	 * Starts as an empty string rather than null, so reading it before a path is set gives "",
	 * though setPathToHgtFiles(null) can still store null.
	 */
	private String pathToHgtFiles = "";

	public boolean isDrawZeroElevations() {
		return drawZeroElevations;
	}

	public void setDrawZeroElevations(boolean drawZeroElevations) {
		this.drawZeroElevations = drawZeroElevations;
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

	public boolean isAutoSetMinElev() {
		return autoSetMinElev;
	}

	public void setAutoSetMinElev(boolean autoSetMinElev) {
		this.autoSetMinElev = autoSetMinElev;
	}

	public boolean isAutoSetMaxElev() {
		return autoSetMaxElev;
	}

	public void setAutoSetMaxElev(boolean autoSetMaxElev) {
		this.autoSetMaxElev = autoSetMaxElev;
	}

	public int getOpacityValue() {
		return opacityValue;
	}

	public void setOpacityValue(int opacityValue) {
		this.opacityValue = opacityValue;
	}

	public int getOptimalElevationsNum() {
		return optimalElevationsNum;
	}

	public void setOptimalElevationsNum(int optimalElevationsNum) {
		this.optimalElevationsNum = optimalElevationsNum;
	}

	public String getPathToHgtFiles() {
		return pathToHgtFiles;
	}

	public void setPathToHgtFiles(String pathToHgtFiles) {
		this.pathToHgtFiles = pathToHgtFiles;
	}
}
