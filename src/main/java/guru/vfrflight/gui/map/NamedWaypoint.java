/*
 * A map marker that pairs a geographic position with a display label. Its constructors turn
 * database entities, alternate airports or plain coordinates into markers, copying latitude and
 * longitude and picking one field as the name. It also turns back into a GpsPlace and tests itself
 * against a GpsArea.
 */
package main.java.guru.vfrflight.gui.map;

import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

public class NamedWaypoint extends DefaultWaypoint implements Waypoint, LatLonObject {

    /**
     * The label shown for the point; left null by the no-argument constructor until setName is
     * called.
     */
    private String name;

    public NamedWaypoint() {
	super();
    }

    public NamedWaypoint(
	main.java.guru.vfrflight.core.sql.entity.Waypoint w) {
	// The entity's ident becomes the label.
	this(new GeoPosition(w.getLat(), w.getLon()), w.getIdent());
    }

    public NamedWaypoint(Double lat, Double lon, String name) {
	this.setPosition(new GeoPosition(lat, lon));
	this.name = name;
    }

    public NamedWaypoint(GeoPosition position, String name) {
	this.setPosition(position);
	this.name = name;
    }

    public NamedWaypoint(Elevation el) {
	this.setPosition(new GeoPosition(el.getLat(), el.getLon()));
	// Elevation points use the elevation value as text as their label, so an elevation of 350 is
	// shown as "350".
	this.setName(String.valueOf(el.getElev()));
    }

    public NamedWaypoint(TaxiName t) {
	this.setPosition(new GeoPosition(t.getLat(), t.getLon()));
	this.setName(t.getName());
    }

    public NamedWaypoint(AirportStart s) {
	this.setPosition(new GeoPosition(s.getLat(), s.getLon()));
	this.setName(s.getName());
    }

    public NamedWaypoint(City city) {
	this.setPosition(new GeoPosition(city.getLat(), city.getLon()));
	this.setName(city.getName());
    }

    public NamedWaypoint(AlternateAirport a) {
	this.setPosition(new GeoPosition(a.getLat(), a.getLon()));
	// Alternate airports are labelled by ident, not by name.
	this.setName(a.getIdent());
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public Double getLat() {
	return getPosition().getLatitude();
    }

    public Double getLon() {
	return getPosition().getLongitude();
    }

    /**
     * Builds a new GpsPlace from the current position on each call, so later position changes are
     * not reflected in earlier results.
     */
    public GpsPlace getGpsPlace() {
	return new GpsPlace(new GpsCoord(getPosition().getLatitude()),
	    new GpsCoord(getPosition().getLongitude()), name);
    }

    /**
     * All four bounds are inclusive: with latitude 45 to 47 and longitude 5 to 7, a point at
     * (47.0, 6.0) is inside while (47.1, 6.0) is not.
     */
    public boolean isInside(GpsArea area) {
	if ((getPosition().getLatitude() <= area.getMaxLat())
	    && (getPosition().getLatitude() >= area.getMinLat())
	    && (getPosition().getLongitude() >= area.getMinLon())
	    && (getPosition().getLongitude() <= area.getMaxLon())) {
	    return true;
	}
	return false;
    }
}
