package flightsim.simconnect.recv;

/**
 * Stand-in for the SimConnect client library: the "frame" system event, with the frame rate.
 */
public class RecvEventFrame extends RecvEvent {

	private final float frameRate;

	public RecvEventFrame(int eventID, float frameRate) {
		super("FRAME", eventID, 0);
		this.frameRate = frameRate;
	}

	public float getFrameRate() {
		return frameRate;
	}
}
