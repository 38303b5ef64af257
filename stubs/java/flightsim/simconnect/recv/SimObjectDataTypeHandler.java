package flightsim.simconnect.recv;

import flightsim.simconnect.SimConnect;

/**
 * Stand-in for the SimConnect client library: handler of data-by-type replies, see
 * {@link DispatcherTask}.
 */
public interface SimObjectDataTypeHandler {

	void handleSimObjectType(SimConnect sender, RecvSimObjectDataByType e);
}
