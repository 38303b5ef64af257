package flightsim.simconnect.recv;

import flightsim.simconnect.SimConnect;

/**
 * Stand-in for the SimConnect client library: receives the packets of
 * {@link SimConnect#callDispatch(AbstractDispatcher)}.
 */
public abstract class AbstractDispatcher {

	public abstract void onDispatch(SimConnect simConnect, RecvPacket recv);
}
