/*
 * Calls NmeaUtil's static parsers directly on single sentences or fields and checks the values or
 * nulls they return. Coordinates are a hemisphere letter followed by degrees and minutes, and RMC,
 * GGA and GSA sentences map to their message types. getPrecision maps a dilution value to a
 * Precision level, and parseTimestamp joins a time field with a date field.
 */
package main.java.guru.vfrflight.nmea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.nmea.message.GpggaMessage;
import main.java.guru.vfrflight.nmea.message.GpgsaMessage;
import main.java.guru.vfrflight.nmea.message.GprmcMessage;

import org.junit.Test;

/**
 * NMEA sentences as NmeaUtil reads them.
 */
public class NmeaUtilTest {

    @Test
    public void readsCoordinatesWithHemisphere() {
        assertEquals(52.1657, NmeaUtil.parseNmeaCoord("N5209.94200").getValue(), 0.000001);
        assertEquals(20.9671, NmeaUtil.parseNmeaCoord("E02058.02600").getValue(), 0.000001);
        // 33 + 52.5 / 60 = 33.875, negated for S; the W case below is 74 + 0.6 / 60 = 74.01,
        // negated for W.
        assertEquals(-33.875, NmeaUtil.parseNmeaCoord("S3352.50000").getValue(), 0.000001);
        assertEquals(-74.01, NmeaUtil.parseNmeaCoord("W07400.60000").getValue(), 0.000001);
        // under one degree south or west
        assertEquals(-0.5, NmeaUtil.parseNmeaCoord("S0030.00000").getValue(), 0.000001);
        assertEquals(-0.5, NmeaUtil.parseNmeaCoord("W00030.00000").getValue(), 0.000001);
        // exactly five decimals of a minute
        assertNull(NmeaUtil.parseNmeaCoord("N5209.942"));
        // The unknown hemisphere letter X gives null.
        assertNull(NmeaUtil.parseNmeaCoord("X5209.94200"));
    }

    @Test
    public void readsRmcStatusSpeedTrackAndVariation() {
        GprmcMessage rmc = NmeaUtil.parseGprmc("$GPRMC,123519.45,A,4807.03800,N,01131.00000,E,022.4,084.4,230394,003.1,W,A*6A");
        assertTrue(rmc.isValid());
        // 4807.03800 gives 48 + 7.038 / 60 = 48.1173, and 01131.00000 gives 11 + 31 / 60 =
        // 11.516667.
        assertEquals(48.1173, rmc.getLat().getValue(), 0.0001);
        assertEquals(11.516667, rmc.getLon().getValue(), 0.0001);
        assertEquals(22.4f, rmc.getGroundSpeedInKt(), 0.001);
        assertEquals(84.4f, rmc.getTrueTrackAngle(), 0.001);
        // A west variation comes back negative and an east one positive.
        assertEquals(-3.1f, rmc.getMagneticVariation(), 0.001);
        // NMEA 2.1 has no mode field: the checksum follows the hemisphere
        assertEquals(-3.1f, NmeaUtil.parseGprmc("$GPRMC,123519.45,A,4807.03800,N,01131.00000,E,022.4,084.4,230394,003.1,W*6A").getMagneticVariation(), 0.001);
        assertEquals(3.1f, NmeaUtil.parseGprmc("$GPRMC,123519.45,A,4807.03800,N,01131.00000,E,022.4,084.4,230394,003.1,E*6A").getMagneticVariation(), 0.001);

        // An RMC with status V still parses, into a message whose isValid() is false.
        assertFalse(NmeaUtil.parseGprmc("$GPRMC,123519.45,V,4807.03800,N,01131.00000,E,022.4,084.4,230394,003.1,E*6A").isValid());
        // A sentence cut off after the latitude, and a GGA handed to the RMC parser, both give
        // null.
        assertNull(NmeaUtil.parseGprmc("$GPRMC,123519.45,A,4807.03800,N"));
        assertNull(NmeaUtil.parseGprmc("$GPGGA,123519.45,4807.03800,N,01131.00000,E,1,08,0.9,545.4,M,46.9,M,,*47"));
    }

    @Test
    public void readsGgaAltitudeInMetresOnly() {
        GpggaMessage gga = NmeaUtil.parseGpgga("$GPGGA,123519.45,4807.03800,N,01131.00000,E,1,08,0.9,545.4,M,46.9,M,,*47");
        assertEquals(Integer.valueOf(1), gga.getFixQuality());
        assertEquals(Integer.valueOf(8), gga.getNumberOfSatellites());
        assertEquals(545.4f, gga.getAltitudeAmslInMeters(), 0.001);
        assertEquals(46.9f, gga.getHeightOfGeoidAboveWgs84Ellipsoid(), 0.001);

        // An altitude unit other than M leaves the altitude null but still returns the message. A
        // non-numeric fix quality, by contrast, makes the whole parse return null.
        assertNull(NmeaUtil.parseGpgga("$GPGGA,123519.45,4807.03800,N,01131.00000,E,1,08,0.9,545.4,F,46.9,F,,*47").getAltitudeAmslInMeters());
        assertNull(NmeaUtil.parseGpgga("$GPGGA,123519.45,4807.03800,N,01131.00000,E,x,08,0.9,545.4,M,46.9,M,,*47"));
    }

    @Test
    public void readsGsaDilutions() {
        GpgsaMessage gsa = NmeaUtil.parseGpgsa("$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39");
        // Of the twelve satellite fields, only the five filled ones (04, 05, 09, 12 and 24) become
        // PRNs.
        assertEquals(5, gsa.getSatellitePrns().size());
        // The three trailing numbers are read in order as PDOP, HDOP and VDOP.
        assertEquals(2.5f, gsa.getDilutionOfPrecision(), 0.001);
        assertEquals(1.3f, gsa.getHorizontalDilutionOfPrecision(), 0.001);
        assertEquals(2.1f, gsa.getVerticalDilutionOfPrecision(), 0.001);
        // A smaller dilution gives a better level: 1.3 is EXCELLENT, 2.0 is GOOD and 20 is POOR.
        assertEquals(GpMessage.Precision.GOOD, NmeaUtil.getPrecision(2.0f));
        assertEquals(GpMessage.Precision.EXCELLENT, NmeaUtil.getPrecision(1.3f));
        assertEquals(GpMessage.Precision.POOR, NmeaUtil.getPrecision(20f));
    }

    @Test
    public void readsUtcTimestamp() {
        // 23 March 1994 12:35:19.45 UTC
        assertEquals(Long.valueOf(764426119450L), NmeaUtil.parseTimestamp("123519.45", "230394"));
        // The time needs its fractional seconds and the date needs all six ddmmyy digits; without
        // either, the result is null.
        assertNull(NmeaUtil.parseTimestamp("123519", "230394"));
        assertNull(NmeaUtil.parseTimestamp("123519.45", "2303"));
    }
}
