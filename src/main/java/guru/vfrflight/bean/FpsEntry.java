package main.java.guru.vfrflight.bean;

/**
 * One frame rate reading of the simulator: when it came (milliseconds since the epoch) and the
 * frames per second.
 */
public class FpsEntry {

	private Long time;

	private Float fps;

	public FpsEntry(Long time, Float fps) {
		this.time = time;
		this.fps = fps;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Float getFps() {
		return fps;
	}

	public void setFps(Float fps) {
		this.fps = fps;
	}
}
