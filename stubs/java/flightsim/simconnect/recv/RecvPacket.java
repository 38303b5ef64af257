package flightsim.simconnect.recv;

/**
 * Stand-in for the SimConnect client library: one packet received from the simulator. Plain
 * packets (such as the reply to opening a connection) carry only their kind.
 */
public class RecvPacket {

	private final String kind;

	public RecvPacket(String kind) {
		this.kind = kind;
	}

	/**
	 * @return packet kind as the simulator names it (OPEN, DATA, EVENT, ...)
	 */
	public String getKind() {
		return kind;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + kind + "]";
	}
}
