package flightsim.simconnect.recv;

/**
 * Stand-in for the SimConnect client library: the simulator refused a request.
 */
public class RecvException extends RecvPacket {

	private final String exception;

	public RecvException(String exception) {
		super("EXCEPTION");
		this.exception = exception;
	}

	/**
	 * @return what the simulator refused, e.g. "NAME_UNRECOGNIZED PLANE FOO"
	 */
	public String getException() {
		return exception;
	}
}
