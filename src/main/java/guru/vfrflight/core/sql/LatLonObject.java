/*
 * A contract for objects that give latitude and longitude as boxed Doubles, so null is a possible
 * value.
 */
package main.java.guru.vfrflight.core.sql;

public interface LatLonObject {
	public Double getLat();
	public Double getLon();
}
