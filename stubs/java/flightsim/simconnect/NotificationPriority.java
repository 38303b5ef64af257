package flightsim.simconnect;

/**
 * Stand-in for the SimConnect client library: notification group priorities.
 */
public enum NotificationPriority {
	HIGHEST
}
