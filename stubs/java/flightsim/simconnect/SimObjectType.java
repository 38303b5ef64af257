package flightsim.simconnect;

/**
 * Stand-in for the SimConnect client library: kinds of simulation objects.
 */
public enum SimObjectType {
	AIRCRAFT
}
