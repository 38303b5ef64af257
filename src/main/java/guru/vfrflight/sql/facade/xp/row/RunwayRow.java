/*
 * Common view of land and water runway rows, exposing both ends' numbers and coordinates plus
 * width and surface.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

public interface RunwayRow {

	public boolean isValid();

	public Double getPriLat();

	public Double getPriLon();

	public Double getSecLat();

	public Double getSecLon();

	public Double getWidth();

	public Integer getSurfaceType();

	public String getPriNumber();

	public String getSecNumber();

}
