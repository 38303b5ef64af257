/*
 * Lets callers get the project's GeoPosition from a library waypoint.
 */
package main.java.org.jdesktop.swingx.mapviewer;

/**
 * jxmapviewer2's DefaultWaypoint that hands out the project's GeoPosition.
 */
public class DefaultWaypoint extends org.jdesktop.swingx.mapviewer.DefaultWaypoint implements Waypoint {

	public DefaultWaypoint() {
		this(new GeoPosition(0, 0));
	}

	public DefaultWaypoint(double latitude, double longitude) {
		this(new GeoPosition(latitude, longitude));
	}

	public DefaultWaypoint(GeoPosition coord) {
		super(coord);
	}

	@Override
	public GeoPosition getPosition() {
		// The position is copied only when the stored one is not already the project's type.
		return GeoPosition.of(super.getPosition());
	}
}
