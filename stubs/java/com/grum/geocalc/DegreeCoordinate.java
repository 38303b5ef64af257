/*
 * Stand-in for com.grum.geocalc.DegreeCoordinate (geocalc library, not served by a registry):
 * only the members this project calls, written from its callers.
 */
package com.grum.geocalc;

/**
 * An angle in decimal degrees.
 */
public class DegreeCoordinate {

	private final double decimalDegrees;

	public DegreeCoordinate(double decimalDegrees) {
		this.decimalDegrees = decimalDegrees;
	}

	public double getDecimalDegrees() {
		return decimalDegrees;
	}
}
