/*
 * Holds mutable settings with defaults: a best-glide speed of 60, a lift-to-drag ratio of 10, 100
 * samples and an amsl value of 1500. The setters do no validation, so null or zero values are
 * stored unchanged.
 */
package main.java.guru.vfrflight.core;

public class EngineLossBean {

	private Double speedOfBestGlide = 60d;
	private Double liftToDragRatio = 10d;
	private Integer samplesNum = 100;
	private Integer amsl = 1500;

	public Double getSpeedOfBestGlide() {
		return speedOfBestGlide;
	}

	public void setSpeedOfBestGlide(Double speedOfBestGlide) {
		this.speedOfBestGlide = speedOfBestGlide;
	}

	public Double getLiftToDragRatio() {
		return liftToDragRatio;
	}

	public void setLiftToDragRatio(Double liftToDragRatio) {
		this.liftToDragRatio = liftToDragRatio;
	}

	public Integer getSamplesNum() {
		return samplesNum;
	}

	public void setSamplesNum(Integer samplesNum) {
		this.samplesNum = samplesNum;
	}

	public Integer getAmsl() {
		return amsl;
	}

	public void setAmsl(Integer amsl) {
		this.amsl = amsl;
	}
	
}
