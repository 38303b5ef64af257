package main.java.guru.vfrflight.xpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * Receives X-Plane's "Data Output" UDP packets on a local port.
 * <p>
 * A packet is "DATA", one byte, then for each row selected in X-Plane (in row order) an int32 row
 * index and 8 float32 values, all little-endian. With rows 3 (speeds), 17 (pitch, roll,
 * headings) and 20 (position) selected, the words after the first row index are row 3 at 0..7,
 * the index of row 17 at 8, row 17 at 9..16, the index of row 20 at 17 and row 20 at 18..25.
 */
public class XPlaneConnect {

  private static final Logger log = Logger.getLogger(XPlaneConnect.class);

  /** Wait for one packet; X-Plane sends many a second, so a hundred misses mean it stopped */
  private static final int RECEIVE_TIMEOUT_MS = 150;

  private static final String HEADER = "DATA";

  /** "DATA", one byte, then the first row index */
  private static final int FIRST_VALUE_OFFSET = 9;

  private final DatagramSocket socket;

  private final byte[] buffer = new byte[4096];

  /**
   * @param ip address of the computer running X-Plane
   * @param xpPort port X-Plane receives on
   * @param localPort port X-Plane sends its data output to
   * @throws IOException when the address is unknown or the local port can't be opened
   */
  public XPlaneConnect(String ip, int xpPort, int localPort) throws IOException {
    InetAddress xpAddress = InetAddress.getByName(ip);
    socket = new DatagramSocket(localPort);
    socket.setSoTimeout(RECEIVE_TIMEOUT_MS);
    log.info("Waiting for X-Plane (" + xpAddress.getHostAddress() + ":" + xpPort + ") data on port " + localPort);
  }

  /**
   * Waits for the next data packet.
   *
   * @param aircraft aircraft number (data output holds the user aircraft, 0)
   * @param count number of values to read
   * @return the first count words after the first row index
   * @throws IOException on timeout, or when the packet is no data packet or too short
   */
  public float[] getData(int aircraft, int count) throws IOException {
    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
    socket.receive(packet);
    int length = packet.getLength();
    if (length < FIRST_VALUE_OFFSET || !HEADER.equals(new String(buffer, 0, HEADER.length(), StandardCharsets.US_ASCII))) {
      throw new IOException("Not an X-Plane data packet");
    }
    if (length < FIRST_VALUE_OFFSET + 4 * count) {
      throw new IOException("X-Plane data packet holds " + (length - FIRST_VALUE_OFFSET) / 4 + " values, " + count + " expected");
    }
    ByteBuffer data = ByteBuffer.wrap(buffer, 0, length).order(ByteOrder.LITTLE_ENDIAN);
    float[] values = new float[count];
    for (int i = 0; i < count; i++) {
      values[i] = data.getFloat(FIRST_VALUE_OFFSET + 4 * i);
    }
    return values;
  }

  public void close() {
    socket.close();
  }
}
