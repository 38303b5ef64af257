/*
 * Holds the minimum, maximum, average, median and standard deviation of frame rates as nullable
 * fields with plain getters and setters; it computes nothing, so each value stays null until a
 * caller sets it.
 */
package main.java.guru.vfrflight.bean;

/**
 * Frame rate statistics of a recorded user track.
 */
public class FpsStats {

	private Float min;

	private Float max;

	private Float average;

	private Float median;

	private Float stdDev;

	public Float getMin() {
		return min;
	}

	public void setMin(Float min) {
		this.min = min;
	}

	public Float getMax() {
		return max;
	}

	public void setMax(Float max) {
		this.max = max;
	}

	public Float getAverage() {
		return average;
	}

	public void setAverage(Float average) {
		this.average = average;
	}

	public Float getMedian() {
		return median;
	}

	public void setMedian(Float median) {
		this.median = median;
	}

	public Float getStdDev() {
		return stdDev;
	}

	public void setStdDev(Float stdDev) {
		this.stdDev = stdDev;
	}
}
