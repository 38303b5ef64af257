/*
 * Point of an outline, either a plain vertex or an arc, exposing its coordinates, name and
 * area-overlap test.
 */
package main.java.guru.vfrflight.core.gps;

public interface GpsVertex {

	public GpsPlace getPoint();
	
	public GpsCoord getLat();

	public GpsCoord getLon();

	public boolean isArc();
	
	public boolean isVertex();
	
	public boolean isInside(GpsArea area);
	
	public String getName();
}
