/*
 * Weather choice for one end of a route in RandomRouteCriteria: ANY, VFR or IMC.
 */
package main.java.guru.vfrflight.gui.flightplan.creator;

public enum RouteConditionsType {
    ANY,
    VFR,
    IMC
}
