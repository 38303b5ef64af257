/*
 * Starts NMEA readers on background threads and hands them back as NmeaReader sources. The GPS
 * path starts a GPSReader that writes to the given output file. It then blocks the caller, polling
 * every 250 ms until the reader reports valid data, stops running, or the timeout passes. The
 * log-file path starts an NmeaLogReader and returns at once, without waiting for data.
 */
package main.java.guru.vfrflight.nmea.util;

import main.java.guru.vfrflight.nmea.GPSReader;
import main.java.guru.vfrflight.nmea.NmeaLogReader;
import main.java.guru.vfrflight.nmea.NmeaReader;

import org.apache.log4j.Logger;

public class NmeaReaderFactory {

    private final static Logger log = Logger.getLogger(NmeaReaderFactory.class);

    public static NmeaReader initGpsConnection(long timeoutInMs, String outputFile) {
        log.info("Creating connection for NMEA GPS");

        GPSReader gpsReader = new GPSReader();
        gpsReader.setOutputFilename(outputFile);
        new Thread(gpsReader).start();

        // wait for valid GPS data to be received
        boolean timeout = false;
        long millis = System.currentTimeMillis();
        do {
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
            }
            // Timeout is only checked after each sleep, so even a zero timeout waits 250 ms; with
            // 1000 ms the loop polls about four times.
            timeout = (System.currentTimeMillis() - millis) >= timeoutInMs;
        } while (gpsReader.isRunning() && !gpsReader.isValidData() && !timeout);

        // Timeout wins: if the limit passed on the same poll that data became valid, the reader is
        // stopped and null is returned.
        if (timeout) {
            gpsReader.setRunning(false);
            return null;
        } else {
            // Also reached when the reader stopped running before valid data arrived, as long as
            // the time had not run out.
            return gpsReader;
        }
    }

    public static NmeaReader initNmeaLogConnection(String inputFile) {
        log.info("Creating connection for NMEA LOG FILE " + inputFile);

        NmeaLogReader reader = new NmeaLogReader(inputFile);
        new Thread(reader).start();
        return reader;
    }

}
