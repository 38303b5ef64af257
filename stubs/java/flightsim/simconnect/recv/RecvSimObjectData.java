package flightsim.simconnect.recv;

import flightsim.simconnect.data.LatLonAlt;

/**
 * Stand-in for the SimConnect client library: the values of one data definition for one object.
 * The getData methods read the fields one after another, in definition order.
 */
public class RecvSimObjectData extends RecvPacket {

	private final int requestID;
	private final int objectID;
	private final int entryNumber;
	private final int outOf;
	private final Object[] values;
	private int next = 0;

	public RecvSimObjectData(String kind, int requestID, int objectID, int entryNumber, int outOf, Object[] values) {
		super(kind);
		this.requestID = requestID;
		this.objectID = objectID;
		this.entryNumber = entryNumber;
		this.outOf = outOf;
		this.values = values;
	}

	private Object nextValue() {
		if (next >= values.length) {
			throw new IndexOutOfBoundsException("Only " + values.length + " fields in " + getKind());
		}
		return values[next++];
	}

	public float getDataFloat32() {
		return ((Number) nextValue()).floatValue();
	}

	public String getDataString32() {
		return (String) nextValue();
	}

	public LatLonAlt getLatLonAlt() {
		return (LatLonAlt) nextValue();
	}

	public int getRequestID() {
		return requestID;
	}

	public int getObjectID() {
		return objectID;
	}

	public int getEntryNumber() {
		return entryNumber;
	}

	public int getOutOf() {
		return outOf;
	}
}
