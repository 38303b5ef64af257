/*
 * Shared run control, connection state and latest-fix access for live and replayed NMEA sources.
 */
package main.java.guru.vfrflight.nmea;

import main.java.guru.vfrflight.nmea.message.GpMessage;

public interface NmeaReader {

    GpMessage getData();

    boolean isRunning();

    void setRunning(boolean run);

    boolean isConnected();
}
