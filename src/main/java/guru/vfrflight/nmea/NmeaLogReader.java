/*
 * Replays a recorded log of "millis;sentence" lines in a background thread, holding each sentence
 * back until as much time has passed since start as had passed in the recording. Each sentence is
 * parsed into one shared GpMessage, and getData hands out a copy once it is valid. running is
 * cleared when the file is done, missing or unreadable, and isConnected reports that same flag.
 */
package main.java.guru.vfrflight.nmea;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.locks.LockSupport;

import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.nmea.util.NmeaUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class NmeaLogReader implements Runnable, NmeaReader {

    private static final Logger log = Logger.getLogger(NmeaLogReader.class);

    /**
     * Divides recorded time gaps: 1.0 replays in real time, while 2.0 would halve every wait.
     */
    private static final double SPEED_CHANGE_FACTOR = 1.0;

    private volatile boolean running = true;

    private final String inputFile;

    private final GpMessage message = new GpMessage();

    public NmeaLogReader(String inputFile) {
        this.inputFile = inputFile;
    }

    @Override
    public void run() {
        running = true;
        log.info("NmeaLogReader START");
        File file = new File(inputFile);
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line = br.readLine();
                // The first timestamp is the reference; an empty file gives a null line here, and
                // the resulting exception is caught below, ending the replay.
                long startMillisFromFile = Long.valueOf(line.split(";")[0]);
                long startMillis = System.currentTimeMillis();
                while (running && (line != null)) {
                    String[] tokens = line.split(";");
                    // Example: first line at 1000, this line at 4000, factor 1.0, so it is due at
                    // startMillis + 3000.
                    long millisThresholdToWait = Math.round((Double.valueOf(tokens[0]) - startMillisFromFile) / SPEED_CHANGE_FACTOR) + startMillis;
                    String currLine = tokens[1];
                    // Short parks keep polling running, so a stop request takes effect during a
                    // long gap.
                    while (running && System.currentTimeMillis() < millisThresholdToWait) {
                        LockSupport.parkNanos(200);
                    }
                    // Each sentence is parsed once its due time is reached, and the loop then
                    // takes the next one.
                    synchronized (message) {
                        NmeaUtil.parseNmea(currLine, message);
                    }
                    line = br.readLine();
                }
            } catch (Exception e) {
                log.error(e, e);
            } finally {
                IOUtil.closeQuietly(br);
            }
        }
        log.info("NmeaLogReader STOP");
        running = false;
    }

    @Override
    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public GpMessage getData() {
        synchronized (message) {
            if (message.isValid()) {
                return message.clone();
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean isConnected() {
        return running;
    }
}
