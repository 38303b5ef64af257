package flightsim.simconnect.recv;

import flightsim.simconnect.SimConnect;

/**
 * Stand-in for the SimConnect client library: handler of "frame" events, see {@link DispatcherTask}.
 */
public interface EventFrameHandler {

	void handleEventFrame(SimConnect sender, RecvEventFrame e);
}
