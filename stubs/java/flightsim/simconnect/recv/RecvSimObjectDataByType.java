package flightsim.simconnect.recv;

/**
 * Stand-in for the SimConnect client library: one of the objects of a kind within a radius
 * (entry {@link #getEntryNumber()} of {@link #getOutOf()}).
 */
public class RecvSimObjectDataByType extends RecvSimObjectData {

	public RecvSimObjectDataByType(int requestID, int objectID, int entryNumber, int outOf, Object[] values) {
		super("DATA_BY_TYPE", requestID, objectID, entryNumber, outOf, values);
	}
}
