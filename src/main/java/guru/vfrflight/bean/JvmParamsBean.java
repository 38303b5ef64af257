package main.java.guru.vfrflight.bean;

/**
 * Java heap sizes in megabytes that the launcher configuration and the start scripts pass to the
 * JVM (-Xms and -Xmx).
 */
public class JvmParamsBean {

	private int xms = 512;

	private int xmx = 1024;

	public int getXms() {
		return xms;
	}

	public void setXms(int xms) {
		this.xms = xms;
	}

	public int getXmx() {
		return xmx;
	}

	public void setXmx(int xmx) {
		this.xmx = xmx;
	}
}
