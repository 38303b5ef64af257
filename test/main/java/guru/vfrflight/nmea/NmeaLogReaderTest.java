/*
 * Replays a recorded NMEA log through NmeaLogReader on the test thread and checks the GpMessage it
 * builds. Each test writes "millis;sentence" lines to a temporary file with log(), passes the
 * file's path to the reader and calls run() directly, so the call returns once the file has been
 * read. The test then inspects getData().
 */
package main.java.guru.vfrflight.nmea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import main.java.guru.vfrflight.nmea.message.GpMessage;

import org.junit.Test;

/**
 * Replay of a recorded NMEA log ("millis;sentence" lines), the GPS job without a device.
 */
public class NmeaLogReaderTest {

    /**
     * Writes each line, with a line terminator, to a new temporary file that is removed when the
     * JVM exits, and returns that file.
     */
    private static File log(String... lines) throws IOException {
        File file = File.createTempFile("nmea-out-", ".log");
        file.deleteOnExit();
        PrintWriter w = new PrintWriter(file);
        for (String line : lines) {
            w.println(line);
        }
        // Closing flushes the writer, so the reader sees every line.
        w.close();
        return file;
    }

    @Test
    public void replaysPositionSpeedAndAltitude() throws IOException {
        File file = log("1000;$GPRMC,120000.00,A,5209.94200,N,02058.02600,E,095.0,270.0,171226,005.0,E,A*00",
                "1010;$GPGGA,120000.00,5209.94200,N,02058.02600,E,1,08,0.9,500.0,M,40.0,M,,*00",
                "1020;$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*00");
        NmeaLogReader reader = new NmeaLogReader(file.getPath());

        reader.run();

        // run() has returned at the end of the file, so the reader reports that it is no longer
        // running.
        assertFalse(reader.isRunning());
        GpMessage message = reader.getData();
        assertNotNull(message);
        // 5209.94200 is 52 degrees plus 9.942 minutes, and 9.942 / 60 = 0.1657, giving 52.1657.
        // The longitude 02058.02600 likewise gives 20 + 58.026 / 60 = 20.9671.
        assertEquals(52.1657f, message.getUserLat(), 0.00001);
        assertEquals(20.9671f, message.getUserLon(), 0.00001);
        assertEquals(95f, message.getGroundSpeedInKt(), 0.001);
        // The GGA altitude is 500.0 M, and 500 m × 3.28084 ft per metre ≈ 1640.4 ft.
        assertEquals(1640.4f, message.getAmslInFt(), 0.1);
        assertEquals(GpMessage.Precision.GOOD, message.getPrecision());
    }

    @Test
    public void givesNoDataWithoutValidFix() throws IOException {
        // Status V in the RMC marks a fix that is not valid.
        NmeaLogReader reader = new NmeaLogReader(log(
                "1000;$GPRMC,120000.00,V,5209.94200,N,02058.02600,E,095.0,270.0,171226,005.0,E,A*00").getPath());

        reader.run();

        assertNull(reader.getData());
    }

    @Test
    public void replaysPastTruncatedSentences() throws IOException {
        NmeaLogReader reader = new NmeaLogReader(log(
                "1000;$GPRMC,120000.00,A,5209.94200,N,02058.02600,E,095.0,270.0,171226,005.0,E,A*00",
                "1010;$GPGGA,120000.00,5209.94200,N,02058.02600,E,1,08,0.9,500.0,M,40.0,M,,*00",
                // cut off where a dropped link leaves it
                "1020;$GPRMC,120001.00,A,5209.9",
                "1030;$GPGGA,120001.00,5209",
                "1040;$GPGSA,A,3",
                "1050;$GPRMC,120002.00,A,5210.00000,N,02058.00000,E,096.0,271.0,171226,005.0,E,A*00").getPath());

        reader.run();

        GpMessage message = reader.getData();
        assertNotNull(message);
        // the fix after the broken sentences is read; the altitude of the last whole GGA stays
        assertEquals(52.166667f, message.getUserLat(), 0.00001);
        assertEquals(96f, message.getGroundSpeedInKt(), 0.001);
        assertEquals(1640.4f, message.getAmslInFt(), 0.1);
    }
}
