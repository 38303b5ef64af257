package flightsim.simconnect;

/**
 * Stand-in for the SimConnect client library: how often requested data is sent.
 */
public enum SimConnectPeriod {
	/** a single reply */
	ONCE
}
