/*
 * Tests FlightgearConnectUtil.parseBean on semicolon-separated lines. A full 23-field line fills
 * each bean getter in field order. A line with only 22 fields yields null. A line with empty or
 * unreadable fields leaves just those getters null, and a 24th field is tolerated.
 */
package main.java.guru.vfrflight.gui.task.extconnect.flightgear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * FlightGear generic-protocol lines as FlightgearConnectUtil reads them.
 */
public class FlightgearConnectUtilTest {

    /**
     * Field 12 is a time of day and the line ends with a newline, as a received line would.
     */
    private static final String LINE = "52.1657;20.9671;1500;1620;95;98;270;265;2;-1.5;300;12:00:00;1620;120;250;10;100;10;0.1;0.2;0.3;1.05;30\n";

    @Test
    public void readsAllTwentyThreeFields() {
        FlightgearConnectBean bean = FlightgearConnectUtil.parseBean(LINE);

        assertNotNull(bean);
        assertEquals(52.1657f, bean.getUserLat(), 0.00001);
        assertEquals(20.9671f, bean.getUserLon(), 0.00001);
        assertEquals(1500f, bean.getUserAltAboveTerrain(), 0.001);
        assertEquals(1620f, bean.getUserIndicatedAlt(), 0.001);
        assertEquals(95f, bean.getUserIndicatedSpeed(), 0.001);
        assertEquals(98f, bean.getUserGs(), 0.001);
        assertEquals(270f, bean.getUserTrueHeading(), 0.001);
        assertEquals(265f, bean.getUserMagHeading(), 0.001);
        assertEquals(2f, bean.getUserPitch(), 0.001);
        assertEquals(-1.5f, bean.getUserBank(), 0.001);
        assertEquals(300f, bean.getUserVerticalSpeed(), 0.001);
        assertNotNull(bean.getTimestamp());
        assertEquals(1620f, bean.getUserAlt(), 0.001);
        assertEquals(120f, bean.getGroundLevel(), 0.001);
        assertEquals(250f, bean.getWindDirection(), 0.001);
        assertEquals(10f, bean.getWindVelocity(), 0.001);
        assertEquals(100f, bean.getUserTas(), 0.001);
        // Flaps are read into a Short, so the expected value is boxed as one.
        assertEquals(Short.valueOf((short) 10), bean.getFlapsHandle());
        assertEquals(0.1f, bean.getYokeXPosition(), 0.0001);
        assertEquals(0.2f, bean.getYokeYPosition(), 0.0001);
        assertEquals(0.3f, bean.getRudderPeddalsPosition(), 0.0001);
        assertEquals(1.05f, bean.getgForce(), 0.0001);
        // the line end does not spoil the last field
        assertEquals(30f, bean.getFps(), 0.001);
    }

    @Test
    public void refusesShortLines() {
        // This line stops before the fps field, 22 fields in all.
        assertNull(FlightgearConnectUtil.parseBean("52.1657;20.9671;1500;1620;95;98;270;265;2;-1.5;300;12:00:00;1620;120;250;10;100;10;0.1;0.2;0.3;1.05"));
    }

    @Test
    public void skipsEmptyAndUnreadableFieldsAndReadsTheRest() {
        // Longitude is empty, speed reads "fast", the time reads "noon", flaps read 12.5 (not a
        // whole number), and a 24th field follows.
        FlightgearConnectBean bean = FlightgearConnectUtil.parseBean(
                "52.1657;;1500;1620;fast;98;270;265;2;-1.5;300;noon;1620;120;250;10;100;12.5;0.1;0.2;0.3;1.05;30;extra");

        assertNotNull(bean);
        assertEquals(52.1657f, bean.getUserLat(), 0.00001);
        assertNull(bean.getUserLon());
        assertNull(bean.getUserIndicatedSpeed());
        assertNull(bean.getTimestamp());
        // flaps are whole numbers
        assertNull(bean.getFlapsHandle());
        assertEquals(98f, bean.getUserGs(), 0.001);
        assertEquals(30f, bean.getFps(), 0.001);
    }
}
