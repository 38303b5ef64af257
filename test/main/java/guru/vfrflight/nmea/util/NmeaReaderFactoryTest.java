/*
 * Runs NmeaReaderFactory against a pseudo-terminal pair made by socat, with a feeder thread
 * writing NMEA sentences into one end. The RXTX port property limits the scan to the other end,
 * and initGpsConnection returns a reader that already holds the fix. After the reader is stopped,
 * the test waits for its log file and checks the last line. The test is skipped when
 * /usr/bin/socat is not executable, and the finally block stops the reader, the feeder and socat
 * whatever the outcome.
 */
package main.java.guru.vfrflight.nmea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import main.java.guru.vfrflight.nmea.NmeaReader;
import main.java.guru.vfrflight.nmea.message.GpMessage;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The serial GPS job: the port scan finds a receiver on a pseudo-terminal (socat stands in for
 * the device), reads its fix and logs what it received for a later replay.
 */
public class NmeaReaderFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One RMC, one GGA and one GSA sentence, each ended by CR LF, written as one block on each
     * round of the feeder.
     */
    private static final String FIX = "$GPRMC,120000.00,A,5209.94200,N,02058.02600,E,095.0,270.0,171226,005.0,E,A*00\r\n"
            + "$GPGGA,120000.00,5209.94200,N,02058.02600,E,1,08,0.9,500.0,M,40.0,M,,*00\r\n"
            + "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*00\r\n";

    @Test
    public void findsReceiverReadsFixAndLogsSentences() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/socat").canExecute());
        File port = new File(folder.getRoot(), "ttyGPS0");
        File feed = new File(folder.getRoot(), "ttyGPSfeed");
        // socat links two raw pseudo-terminals with echo off, so bytes written to feed come out of
        // port.
        Process socat = new ProcessBuilder("/usr/bin/socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + feed).start();
        Thread feeder = null;
        NmeaReader reader = null;
        try {
            // Waits up to 50 × 100 ms = 5 s for socat to create the feed link before the test
            // opens it.
            for (int i = 0; i < 50 && !feed.exists(); i++) {
                Thread.sleep(100);
            }
            // the only port the scan looks at
            System.setProperty("gnu.io.rxtx.SerialPorts", port.getPath());
            final OutputStream out = new FileOutputStream(feed);
            // Repeats the block every 300 ms until interrupted, so sentences are arriving whenever
            // the scan opens the port; an IOException or an interrupt ends the loop.
            feeder = new Thread(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        out.write(FIX.getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        Thread.sleep(300);
                    }
                } catch (IOException | InterruptedException e) {
                    // stopped
                }
            });
            // As a daemon, a feeder still blocked in a write does not keep the JVM alive.
            feeder.setDaemon(true);
            feeder.start();
            File log = new File(folder.getRoot(), "nmea-out.log");

            reader = NmeaReaderFactory.initGpsConnection(15000L, log.getPath());

            assertNotNull(reader);
            GpMessage message = (GpMessage) reader.getData();
            assertEquals(52.1657f, message.getUserLat(), 0.00001);
            assertEquals(20.9671f, message.getUserLon(), 0.00001);
            assertEquals(95f, message.getGroundSpeedInKt(), 0.001);

            // The reader is stopped before the log is checked; the loop then polls for up to 5 s
            // until the file exists and is not empty.
            reader.setRunning(false);
            long end = System.currentTimeMillis() + 5000;
            while ((!log.exists() || log.length() == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            List<String> lines = Files.readAllLines(log.toPath());
            assertTrue(lines.size() > 0);
            // The last logged line must be digits, a semicolon and a GP RMC, GGA or GSA sentence,
            // which is the "millis;sentence" format that NmeaLogReader replays.
            assertTrue(lines.get(lines.size() - 1).matches("\\d+;\\$GP(RMC|GGA|GSA),.*"));
        } finally {
            if (reader != null) {
                reader.setRunning(false);
            }
            if (feeder != null) {
                feeder.interrupt();
            }
            socat.destroy();
        }
    }
}
