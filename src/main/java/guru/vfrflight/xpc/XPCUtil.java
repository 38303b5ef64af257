/*
 * Opens simulator connections and turns one data read into an XPCBean, and separately parses a prf
 * text file into key/value pairs. getConnection builds the XPlaneConnect that getData then polls
 * for the player aircraft. readPrfConfig is independent of the connection and returns null when
 * the file cannot be read.
 */
package main.java.guru.vfrflight.xpc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.NumberUtil;

import org.apache.log4j.Logger;

public class XPCUtil {

  private static final Logger log            = Logger.getLogger(XPCUtil.class);
  private static final String LOCALHOST      = "127.0.0.1";
  private static final int    CLIENT_TO_XP_PORT = 49002;
  private static final int    PLAYER_AIRCRAFT_NUMBER = 0;

  /**
   * The fixed port 49002 is always passed, and only the second port comes from the caller.
   */
  public static XPlaneConnect getConnection(String ip, int port) throws IOException {
    return new XPlaneConnect(ip, CLIENT_TO_XP_PORT, port);
  }

  public static XPlaneConnect getConnection(int port) throws IOException {
    return new XPlaneConnect(LOCALHOST, CLIENT_TO_XP_PORT, port);
  }

  public static XPCBean getData(XPlaneConnect xpc) throws IOException {
    // The fixed array positions below map the returned floats onto the bean fields.
    float[] values = xpc.getData(PLAYER_AIRCRAFT_NUMBER, 26);
    XPCBean bean = new XPCBean();

    bean.setVindInKt(values[0]);
    bean.setGsInKt(values[3]);
    // Pitch and roll are stored with their signs flipped.
    bean.setPitch(-values[9]);
    bean.setRoll(-values[10]);
    bean.setMagHeading(values[12]);
    bean.setTrueHeading(values[11]);
    bean.setLat(values[18]);
    bean.setLon(values[19]);
    bean.setAltMslInFt(values[20]);
    bean.setAltAglInFt(values[21]);
    // Any non-zero value at index 22 marks the aircraft as on the runway.
    bean.setOnRunway(!NumberUtil.floatEqualsZero(values[22]));
    bean.setAltIndInFt(values[23]);
    return bean;
  }

  public static Map<String, String> readPrfConfig(String filename) {
    Map<String, String> results = new HashMap<String, String>();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(filename));

      String line = null;
      // skip the first two lines
      br.readLine();
      // A file with fewer than two lines leaves the loop empty and yields an empty map.
      br.readLine();
      while ((line = br.readLine()) != null) {
        // A key that appears again overwrites the earlier value.
        results.put(getPrfKey(line), getPrfValue(line));
      }
    } catch (FileNotFoundException e) {
      log.error("Couldn't load prf file " + filename, e);
      // Callers get null on a read failure but an empty map for a file with no entries.
      return null;
    } catch (IOException e) {
      log.error("Couldn't load prf file " + filename, e);
      return null;
    } finally {
      IOUtil.closeQuietly(br);
    }
    return results;
  }

  private static String getPrfValue(String line) {
    if (line == null)
      return null;

    // The key is the text before the first space and the value is the trimmed rest. "a b c" gives
    // value "b c", and a line with no space gives null.
    String[] split = line.split(" ");
    if (split.length <= 1)
      return null;

    return line.substring(split[0].length()).trim();
  }

  private static String getPrfKey(String line) {
    if (line == null)
      return null;

    String[] split = line.split(" ");
    return split[0];
  }

}
