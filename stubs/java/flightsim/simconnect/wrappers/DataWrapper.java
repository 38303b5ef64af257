package flightsim.simconnect.wrappers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the SimConnect client library: a buffer of field values in data definition order
 * (little-endian, as the simulator reads them).
 */
public class DataWrapper {

	private final ByteBuffer buffer;

	public DataWrapper(int size) {
		buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	public void putFloat32(float value) {
		buffer.putFloat(value);
	}

	/**
	 * @return the bytes written so far
	 */
	public byte[] getBytes() {
		return Arrays.copyOf(buffer.array(), buffer.position());
	}
}
