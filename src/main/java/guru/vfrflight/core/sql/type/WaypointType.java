package main.java.guru.vfrflight.core.sql.type;

/**
 * Kind of waypoint: an IFR point or a route point.
 */
public enum WaypointType
{
    IFR,                // IFR waypoint
    ROUTE               // Route waypoint
}
