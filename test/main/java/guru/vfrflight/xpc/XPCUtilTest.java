/*
 * Sends hand-built UDP packets over the loopback to the port that a connection from XPCUtil
 * listens on, and checks how getData turns data rows into bean fields and when it throws. Each
 * test gets a free port, a fresh connection and a sender, all closed after the test. readPrfConfig
 * is checked on a temporary preferences file: the two header lines are skipped, and each later
 * line is split into key and value at the first space.
 */
package main.java.guru.vfrflight.xpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * X-Plane "Data Output" packets received through XPlaneConnect and read by XPCUtil.
 */
public class XPCUtilTest {

  /**
   * The receiving connection, the port it listens on, and the socket that sends to it are all set
   * anew in setUp.
   */
  private XPlaneConnect xpc;
  private int port;
  private DatagramSocket sender;

  @Before
  public void setUp() throws IOException {
    // Binding port 0 lets the system pick a free port. The probe is closed so the connection can
    // bind that same port.
    DatagramSocket probe = new DatagramSocket(0);
    port = probe.getLocalPort();
    probe.close();
    xpc = XPCUtil.getConnection("127.0.0.1", port);
    sender = new DatagramSocket();
  }

  @After
  public void tearDown() {
    xpc.close();
    sender.close();
  }

  private void send(byte[] data) throws IOException {
    sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
  }

  /**
   * Builds the packet: "DATA" and one more byte, then for each row a little-endian int index and
   * eight floats. Each row is 4 + 8 × 4 = 36 bytes, so three rows make 5 + 108 = 113 bytes.
   */
  private static byte[] dataPacket(float[]... rows) {
    ByteBuffer b = ByteBuffer.allocate(5 + rows.length * 36).order(ByteOrder.LITTLE_ENDIAN);
    b.put("DATA".getBytes()).put((byte) '@');
    for (float[] row : rows) {
      b.putInt((int) row[0]);
      for (int i = 1; i <= 8; i++) {
        b.putFloat(row[i]);
      }
    }
    return b.array();
  }

  @Test
  public void readsRowsThreeSeventeenAndTwenty() throws IOException {
    // Row 3 carries speeds, row 17 carries pitch, bank and headings, and row 20 carries position
    // and altitudes; -999 fills the slots that are not read.
    send(dataPacket(new float[] { 3, 95, 94, 100, 98, -999, 109, 115, 113 },
        new float[] { 17, 2.5f, -10, 270, 265, -999, -999, -999, -999 },
        new float[] { 20, 52.1657f, 20.9671f, 1620, 1500, 1, 1625, 0, 0 }));

    XPCBean bean = XPCUtil.getData(xpc);

    assertTrue(bean.hasData());
    assertEquals(95f, bean.getUserIndicatedSpeed(), 0.001);
    // 98 is the fourth value of row 3 and is read as ground speed.
    assertEquals(98f, bean.getUserGs(), 0.001);
    // The row 17 values 2.5 and -10 are expected back with their signs reversed.
    assertEquals(-2.5f, bean.getUserPitch(), 0.001);
    assertEquals(10f, bean.getUserBank(), 0.001);
    // row 17 holds the true heading, then the magnetic one
    assertEquals(270f, bean.getUserTrueHeading(), 0.001);
    assertEquals(265f, bean.getUserMagHeading(), 0.001);
    // The variation is the true heading minus the magnetic one: 270 - 265 = 5.
    assertEquals(5f, bean.getMagVariation(), 0.001);
    assertEquals(52.1657f, bean.getUserLat(), 0.0001);
    assertEquals(20.9671f, bean.getUserLon(), 0.0001);
    assertEquals(1620f, bean.getUserAlt(), 0.001);
    assertEquals(1500f, bean.getUserAltAboveTerrain(), 0.001);
    assertEquals(1625f, bean.getUserIndicatedAlt(), 0.001);
  }

  @Test
  public void refusesOtherAndShortPacketsAndSilence() throws IOException {
    // A packet with a different header is refused.
    send("BECN\0something else entirely, not data".getBytes());
    assertGetDataFails();
    // only row 3: fewer values than the 26 that are read
    send(dataPacket(new float[] { 3, 95, 94, 100, 98, -999, 109, 115, 113 }));
    assertGetDataFails();
    // nothing sent: the wait ends
    assertGetDataFails();
  }

  /**
   * Passes only when getData throws IOException. A normal return fails through fail, and any other
   * exception type fails the test as an error.
   */
  private void assertGetDataFails() {
    try {
      XPCUtil.getData(xpc);
      fail("IOException expected");
    } catch (IOException expected) {
      // expected
    }
  }

  @Test
  public void readsPrfKeysAndValuesAfterTwoHeaderLines() throws IOException {
    File prf = File.createTempFile("X-Plane", ".prf");
    prf.deleteOnExit();
    PrintWriter w = new PrintWriter(prf);
    w.println("I");
    w.println("1000 Version");
    w.println("_snd_ip_str_42 127.0.0.1");
    w.println("_snd_pt_str_42 49003");
    w.println("_Binet3 1");
    w.println("_name two words");
    w.println("_empty");
    w.close();

    Map<String, String> config = XPCUtil.readPrfConfig(prf.getPath());

    // The five lines after the header give five entries, _empty among them; the first two lines
    // give no keys.
    assertEquals(5, config.size());
    assertEquals("127.0.0.1", config.get("_snd_ip_str_42"));
    assertEquals("49003", config.get("_snd_pt_str_42"));
    assertEquals("1", config.get("_Binet3"));
    assertEquals("two words", config.get("_name"));
    // A key with no value is present in the map but maps to null.
    assertEquals(null, config.get("_empty"));
    Files.delete(prf.toPath());
    // Once the file is deleted, a missing path gives null rather than an empty map.
    assertEquals(null, XPCUtil.readPrfConfig(prf.getPath()));
  }
}
