/*
 * Turns one semicolon-separated text row of flight-simulator readings into a
 * FlightgearConnectBean. Columns are read strictly by position, from latitude at column 0 to frame
 * rate at column 22. An empty column is skipped and a malformed one is logged; either way the
 * setter is not called and parsing carries on. A row with too few columns yields null instead of a
 * bean, so callers must handle a null result.
 */
package main.java.guru.vfrflight.gui.task.extconnect.flightgear;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import main.java.guru.vfrflight.util.StringUtil;

import org.apache.log4j.Logger;

public class FlightgearConnectUtil {

    private static final Logger log = Logger.getLogger(FlightgearConnectUtil.class);

    /**
     * The pattern holds only a clock time, so parsed timestamps carry no calendar day; getTime()
     * then gives milliseconds from the epoch for that clock time in the JVM's default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");

    /**
     * Returns a bean filled from the row, or null when the row has fewer than 23 columns; columns
     * past index 22 are ignored, and a null row throws from split.
     */
    public static FlightgearConnectBean parseBean(final String row) {
        FlightgearConnectBean result = null;
        // The -1 limit keeps trailing empty strings, so "1;;" splits into three columns ("1", "",
        // "") rather than one, and an all-empty tail still counts toward the length check.
        String[] data = row.split(";", -1);
        // Exactly 23 columns (22 semicolons) are needed for indexes 0 to 22 below; a row "1;2"
        // gives length 2, is logged and returns null.
        if (data.length >= 23) {
            result = new FlightgearConnectBean();
            int i = 0;
            // An empty column leaves the matching bean property at whatever the bean holds by
            // default, so absent readings are distinguishable only by that default value.
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserLat(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    // A bad number is logged and only this property is left unset; the remaining
                    // columns are still parsed, so one corrupt value does not discard the whole
                    // row.
                    log.error(e, e);
                }
            }
            // The index advances after every column whether or not it was set, so each setter
            // stays bound to a fixed column and reordering these blocks changes the row format.
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserLon(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserAltAboveTerrain(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserIndicatedAlt(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserIndicatedSpeed(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserGs(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserTrueHeading(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserMagHeading(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserPitch(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserBank(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserVerticalSpeed(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    // Column 11 must match HH:mm:ss; a ParseException, not a
                    // NumberFormatException, is caught here.
                    result.setTimestamp(DATE_FORMAT.parse(data[i]).getTime());
                } catch (ParseException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserAlt(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setGroundLevel(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setWindDirection(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setWindVelocity(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setUserTas(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    // Column 17 goes through Short.valueOf, so a decimal such as "0.5" throws and
                    // leaves the flaps handle unset, unlike the float columns.
                    result.setFlapsHandle(Short.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setYokeXPosition(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setYokeYPosition(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setRudderPedalsPosition(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    result.setgForce(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    // Column 22 is the last one read; index 22 is why the length check needs at
                    // least 23.
                    result.setFps(Float.valueOf(data[i]));
                } catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;

        } else {
            // Nothing else is reported to the caller; the null return is the only failure signal.
            log.error("Invalid data length: " + data.length);
        }
        return result;
    }
}
