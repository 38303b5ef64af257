/*
 * Supplies G and H coefficient tables, their delta tables, and a base time.
 */
package main.java.guru.vfrflight.util.geo;

public interface WmmCoeff
{
	float[][] getGCoeff();
	float[][] getHCoeff();
	float[][] getDeltaG();
	float[][] getDeltaH();
	long getBaseTime();
}
