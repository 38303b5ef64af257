/*
 * Runway surface choice held by RandomRouteCriteria: ANY, HARDENED or SOFT.
 */
package main.java.guru.vfrflight.gui.flightplan.creator;

public enum RouteSurfaceType {
    ANY,
    HARDENED,
    SOFT
}
