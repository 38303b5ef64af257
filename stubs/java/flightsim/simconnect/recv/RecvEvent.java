package flightsim.simconnect.recv;

/**
 * Stand-in for the SimConnect client library: an event the client subscribed to or sent.
 */
public class RecvEvent extends RecvPacket {

	private final int eventID;
	private final int data;

	public RecvEvent(String kind, int eventID, int data) {
		super(kind);
		this.eventID = eventID;
		this.data = data;
	}

	public int getEventID() {
		return eventID;
	}

	public int getData() {
		return data;
	}
}
