package main.java.org.jdesktop.swingx.mapviewer;

/**
 * A point on the map whose position is the project's GeoPosition.
 */
public interface Waypoint extends org.jdesktop.swingx.mapviewer.Waypoint {

	@Override
	GeoPosition getPosition();
}
