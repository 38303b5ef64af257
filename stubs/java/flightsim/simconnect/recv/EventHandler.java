package flightsim.simconnect.recv;

import flightsim.simconnect.SimConnect;

/**
 * Stand-in for the SimConnect client library: handler of events, see {@link DispatcherTask}.
 */
public interface EventHandler {

	void handleEvent(SimConnect sender, RecvEvent e);
}
