package flightsim.simconnect;

/**
 * Stand-in for the SimConnect client library: how a text is shown in the simulator.
 */
public enum TextType {
	SCROLL_RED
}
