package main.java.guru.vfrflight.core;

import java.io.Serializable;

/**
 * Wind sock position representation: a calculated position plus an offset.
 *
 */
public class WindSock implements Serializable {

	/**
	 * Keep this value fixed. Changing it makes previously serialized wind socks fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -5606828435696283731L;

	// calculated WS latitude
	private double calcLat = 0.0;
	// calculated WS longitude
	private double calcLon = 0.0;
	// calculated radius
	private double calcRadius = 0.0;
	// latitude offset from the calculated latitude
	private double diffLat = 0.0;
	// longitude offset from the calculated longitude
	private double diffLon = 0.0;

	public double getDiffLat() {
		return diffLat;
	}

	public void setDiffLat(double diffLat) {
		this.diffLat = diffLat;
	}

	public double getDiffLon() {
		return diffLon;
	}

	public void setDiffLon(double diffLon) {
		this.diffLon = diffLon;
	}

	public double getCalcRadius() {
		return calcRadius;
	}

	public void setCalcRadius(double curRadius) {
		this.calcRadius = curRadius;
	}

	public double getCalcLat() {
		return calcLat;
	}

	public void setCalcLat(double curLat) {
		this.calcLat = curLat;
	}

	public double getCalcLon() {
		return calcLon;
	}

	public void setCalcLon(double curLon) {
		this.calcLon = curLon;
	}

	/**
	 * The reported position is the calculated value plus the offset. For example, calcLat 50.00
	 * with diffLat 0.02 gives 50.02.
	 */
	public double getLat() {
		return calcLat + diffLat;
	}

	public double getLon() {
		return calcLon + diffLon;
	}

	@Override
	public WindSock clone() {
		WindSock windSock = new WindSock();
		windSock.setCalcLat(this.calcLat);
		windSock.setCalcLon(this.calcLon);
		windSock.setCalcRadius(this.calcRadius);
		windSock.setDiffLat(this.diffLat);
		windSock.setDiffLon(this.diffLon);
		return windSock;
	}
}
