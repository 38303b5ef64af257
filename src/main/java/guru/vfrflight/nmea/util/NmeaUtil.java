/*
 * Turns NMEA 0183 sentence lines into message beans and merges them into a shared GpMessage.
 * parseNmea picks GGA, RMC or GSA by prefix, stamps the receipt time and stores the parser result
 * only when it is not null. Each parser splits on commas and checks a minimum field count. It
 * returns null on a short or unparsable line, and logs an error for a wrong prefix or a bad
 * number. Coordinates from GGA and RMC go through parseNmeaCoord, which expects the hemisphere
 * letter placed before the number. getPrecision and parseTimestamp stand alone, banding a dilution
 * value and joining RMC time and date.
 */
package main.java.guru.vfrflight.nmea.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.nmea.message.GpggaMessage;
import main.java.guru.vfrflight.nmea.message.GpgsaMessage;
import main.java.guru.vfrflight.nmea.message.GprmcMessage;
import main.java.guru.vfrflight.util.StringUtil;

import org.apache.log4j.Logger;

/**
 * This class parses various NMEA formats/messages.
 * <p>
 */
public class NmeaUtil {

    private static final Logger log = Logger.getLogger(NmeaUtil.class);

    /**
     * Parse NMEA GPS fix details message into internal data structure.
     */
    public static GpggaMessage parseGpgga(String msg) {
        if (!StringUtil.isEmpty(msg) && msg.startsWith("$GPGGA")) {
            // String.split drops trailing empty fields, so a line ending in empty fields can fall
            // below the minimum and is rejected.
            String[] tokens = msg.split(",");
            // Indexes up to 11 are read unconditionally; index 12 only after its own length check.
            if (tokens.length < 12) {
                return null;
            }
            try {
                GpggaMessage result = new GpggaMessage();
                result.setTimeUtc(tokens[1]);

                // parse coordinates
                if (!StringUtil.isEmpty(tokens[2]) && !StringUtil.isEmpty(tokens[3])) {
                    // Hemisphere goes first to match parseNmeaCoord, e.g. "4807.03800","N" becomes
                    // "N4807.03800".
                    result.setLat(parseNmeaCoord(tokens[3] + tokens[2]));
                }
                if (!StringUtil.isEmpty(tokens[4]) && !StringUtil.isEmpty(tokens[5])) {
                    result.setLon(parseNmeaCoord(tokens[5] + tokens[4]));
                }

                // Fix quality, satellite count and HDOP are required: an empty field makes valueOf
                // throw NumberFormatException, which is caught below and yields null.
                result.setFixQuality(Integer.valueOf(tokens[6]));
                result.setNumberOfSatellites(Integer.valueOf(tokens[7]));
                result.setHorizontalDillution(Float.valueOf(tokens[8]));
                // Altitude is kept only when its unit field is M; any other unit leaves it unset.
                if ("M".equals(tokens[10])) {
                    result.setAltitudeAmslInMeters(Float.valueOf(tokens[9]));
                }
                if (tokens.length > 12 && "M".equals(tokens[12])) {
                    result.setHeightOfGeoidAboveWgs84Ellipsoid(Float.valueOf(tokens[11]));
                }
                return result;
            } catch (NumberFormatException e) {
                log.error("Invalid GPGAA message: " + msg, e);
                return null;
            }
        } else {
            log.error("Not a GPGAA message: " + msg);
            return null;
        }
    }

    /**
     * Parse NMEA GPS fix data message into internal data structure.
     */
    public static GprmcMessage parseGprmc(String msg) {
        if (!StringUtil.isEmpty(msg) && msg.startsWith("$GPRMC")) {
            String[] tokens = msg.split(",");
            if (tokens.length < 12) {
                return null;
            }
            try {
                GprmcMessage result = new GprmcMessage();
                result.setTimeUtc(tokens[1]);
                // Status and date stay raw strings; the ddmmyy date is the form parseTimestamp
                // accepts.
                result.setStatus(tokens[2]);

                // parse coordinates
                if (!StringUtil.isEmpty(tokens[3]) && !StringUtil.isEmpty(tokens[4])) {
                    result.setLat(parseNmeaCoord(tokens[4] + tokens[3]));
                }
                if (!StringUtil.isEmpty(tokens[5]) && !StringUtil.isEmpty(tokens[6])) {
                    result.setLon(parseNmeaCoord(tokens[6] + tokens[5]));
                }

                // Speed and track may be empty and are then left unset, unlike the required GGA
                // numbers.
                if (!StringUtil.isEmpty(tokens[7])) {
                    result.setGroundSpeedInKt(Float.valueOf(tokens[7]));
                }
                if (!StringUtil.isEmpty(tokens[8])) {
                    result.setTrueTrackAngle(Float.valueOf(tokens[8]));
                }
                result.setDate(tokens[9]);

                if (!StringUtil.isEmpty(tokens[10])) {
                    // West is stored as negative, e.g. "3.1","W" gives -3.1. Without the mode field
                    // (NMEA 2.1) the checksum follows the hemisphere: "W*6A".
                    float magvar = Float.valueOf(tokens[10]);
                    if (tokens[11].startsWith("W")) {
                        magvar = -magvar;
                    }
                    result.setMagneticVariation(magvar);
                }

                return result;
            } catch (NumberFormatException e) {
                log.error("Invalid GPRMC message: " + msg, e);
                return null;
            }
        } else {
            log.error("Not a GPRMC message: " + msg);
            return null;
        }
    }

    /**
     * Parse NMEA DOP and active satellites data message into internal data structure.
     */
    public static GpgsaMessage parseGpgsa(String msg) {
        if (!StringUtil.isEmpty(msg) && msg.startsWith("$GPGSA")) {
            String[] tokens = msg.split(",");
            // Fields 1 to 16 are read directly; VDOP at index 17 is optional.
            if (tokens.length < 17) {
                return null;
            }

            try {
                GpgsaMessage result = new GpgsaMessage();

                result.setAutoSelectionFix(tokens[1]);
                result.setThreeDFix(Integer.valueOf(tokens[2]));

                Set<String> prns = new HashSet<String>();
                // Indexes 3 to 14 are the twelve satellite slots; empty slots are skipped and a
                // PRN listed twice is kept once by the set.
                for (int i = 3; i < 15; i++) {
                    if (!StringUtil.isEmpty(tokens[i])) {
                        prns.add(tokens[i]);
                    }
                }
                result.setSatellitePrns(prns);

                result.setDilutionOfPrecision(Float.valueOf(tokens[15]));
                result.setHorizontalDilutionOfPrecision(Float.valueOf(tokens[16]));
                if (tokens.length > 17 && !StringUtil.isEmpty(tokens[17])) {
                    // The last field carries the checksum, e.g. "2.1*39" yields 2.1.
                    String[] tkns = tokens[17].split("\\*");
                    result.setVerticalDilutionOfPrecision(Float.valueOf(tkns[0]));
                }
                return result;
            } catch (NumberFormatException e) {
                log.error("Invalid GPGSA message: " + msg, e);
                return null;
            }
        } else {
            log.error("Not a GPGSA message: " + msg);
            return null;
        }
    }

    /**
     * Parse the NMEA coordinate.
     */
    public static GpsCoord parseNmeaCoord(String coord) {
        // Accepts only a hemisphere letter, four or five integer digits and exactly five decimals;
        // anything else logs and returns null.
        if (StringUtil.isEmpty(coord) || !coord.matches("^((N|S|E|W){1}[0-9]{4,5}(\\.)[0-9]{5})$")) {
            log.error("Invalid NMEA coord: " + coord);
            return null;
        }

        // Latitude has two degree digits and longitude three, so E and W shift the degree and
        // minute slices by one.
        int offset = 1;
        if (coord.startsWith("N") || coord.startsWith("S")) {
            offset = 0;
        }
        // N4807.03800 gives deg 48, min 7 and sec about 2.28; E01131.00000 gives 11, 31 and 0.
        int deg = Integer.valueOf(coord.substring(1, 3 + offset));
        int min = Integer.valueOf(coord.substring(3 + offset, 5 + offset));
        String[] tokens = coord.split("\\.");
        // The decimal part is a fraction of a minute, so it is scaled by 60 into seconds: .03800 ×
        // 60 ≈ 2.28.
        double sec = Float.valueOf("." + tokens[1]) * 60.0;
        GpsCoord result = new GpsCoord(deg, min, sec);
        if (coord.startsWith("S") || coord.startsWith("W")) {
            // The whole value takes the sign, as zero degrees can't carry it.
            result.setValue(-result.getValue());
        }
        return result;
    }

    public static GpMessage.Precision getPrecision(Float value) {
        if (value == null) {
            return GpMessage.Precision.UNKNOWN;
        }
        // Bands are half-open: 0.99 is IDEAL, 1.0 EXCELLENT, 4.99 GOOD, 5.0 MODERATE, 19.99 FAIR
        // and 20 or more POOR; NaN fails every test and lands on POOR.
        if (value < 1) {
            return GpMessage.Precision.IDEAL;
        }
        if (value < 2) {
            return GpMessage.Precision.EXCELLENT;
        }
        if (value < 5) {
            return GpMessage.Precision.GOOD;
        }
        if (value < 10) {
            return GpMessage.Precision.MODERATE;
        }
        if (value < 20) {
            return GpMessage.Precision.FAIR;
        }
        return GpMessage.Precision.POOR;
    }

    /**
     * The z pattern lets the appended "UTC" set the zone, so the result does not depend on the
     * default time zone.
     */
    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("ddMMyy HHmmss z");

    public static Long parseTimestamp(String timeUtc, String date) {
        // Time must be hhmmss with exactly two fraction digits and the date exactly six digits;
        // otherwise null.
        if (timeUtc != null && timeUtc.matches("^([0-9]{6}(\\.)[0-9]{2})$") && date != null && date.matches("^([0-9]{6})$")) {
            String[] timeSplit = timeUtc.split("\\.");
            // The two fraction digits are hundredths, so .25 adds 250 ms.
            long miliseconds = Long.valueOf(timeSplit[1]) * 10;

            Calendar cal = Calendar.getInstance();
            try {
                // The two-digit year is resolved by SimpleDateFormat to within 80 years before and
                // 20 after the current time.
                cal.setTime(DATE_TIME_FORMAT.parse(date + " " + timeSplit[0] + " UTC"));
                return cal.getTimeInMillis() + miliseconds;
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * currLine must not be null, as startsWith is called on it; lines of other sentence types are
     * ignored and leave the timestamp unchanged.
     */
    public static void parseNmea(String currLine, GpMessage message) {        
    	log.debug("MSG = [" + currLine + "]");
    	 
        if (currLine.startsWith("$GPGGA") || currLine.startsWith("$GPRMC") || currLine.startsWith("$GPGSA")) {
            // update timestamp
            message.setLastMessageTimestamp(System.currentTimeMillis());            

            // parse and update data
            if (currLine.startsWith("$GPGGA")) {            	
                // A failed parse (null) still updates the timestamp but leaves the data as it was.
                GpggaMessage gga = parseGpgga(currLine);
                if (gga != null) {
                    message.setGpggaMessage(gga);
                }
            } else if (currLine.startsWith("$GPRMC")) {
                GprmcMessage rmc = parseGprmc(currLine);
                if (rmc != null) {
                    message.setGprmcMessage(rmc);
                }
            } else {
                GpgsaMessage gsa = parseGpgsa(currLine);
                if (gsa != null) {
                    message.setGpgsaMessage(gsa);
                }
            }
        }
    }

}
