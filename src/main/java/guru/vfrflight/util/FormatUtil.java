/*
 * Static helpers that turn flight-planning values (durations, radio frequencies, courses, radials,
 * coordinates, file sizes, timestamps) into display strings, and parse coordinate text from
 * several formats back into GpsPlace, GpsCoord, GpsArc and AirspaceArea objects. The parsers
 * chain: coordsListToGpsPlaces sends each line to stringToArc or stringToGpsPlace, the arc and
 * circle parsers reuse stringToGpsPlace for their centre, and stringToGpsPlace falls back to
 * stringToGpsCoord for free-form text. getAixmGpsFromString falls back to
 * getAixmDecimalGpsFromString when its fixed-width pattern does not match. The no-argument time
 * formatters read the seconds setting from the SettingsBean singleton. The only shared state is
 * the static constants, including one SimpleDateFormat used by every formatTimestamp call.
 */
package main.java.guru.vfrflight.util;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsArc;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;

import org.apache.log4j.Logger;

/**
 * Utility class to format different values for UI rendering and calculations.
 *
 */
public class FormatUtil {

    /**
     * Receives parse failures; every parser logs and returns null instead of throwing.
     */
    private static final Logger log = Logger.getLogger(FormatUtil.class);
    /**
     * Divisor that turns a frequency integer into its three-decimal form.
     */
    private static final BigDecimal BIGDECIMAL_1000 = new BigDecimal("1000");
    private static final String ZERO = "0";
    /**
     * Separator used when formatting positions and when splitting the six-token position string in
     * getGpsPlaceFromString.
     */
    private static final String GPS_POS_DELIMITER = " ";
    /**
     * Separates vertex lines in coordsListToGpsPlaces.
     */
    private static final String EOL = "\n";
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");


	/**
	 * Chooses the format from the user's seconds setting.
	 */
	public static String formatTime(long sec) {
		return formatTime(sec, SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations());
	}
	
	/**
	 * Negative input means unknown and gives "--". With seconds, minutes are floored and the
	 * leftover seconds are shown, so 3725 gives "1:02:05" and 125 gives "02:05" with no hour part.
	 * Without seconds, minutes are rounded and the hour is always shown, so 3725 gives "1:02" and
	 * 90 gives "0:02".
	 */
	public static String formatTime(long sec, boolean withSeconds) {
		if (sec < 0) {
			return "--";
		}
		int min = 0;
		if (withSeconds) {
			min = (int) Math.floor((double) sec / 60);
		} else {
			min = (int) Math.round((double) sec / 60);
		}
		int hr = 0;
		if (min >= 60) {
			hr = (int) Math.floor((double) min / 60);
			min = min - (hr * 60);
		}
		String result = "";
		if (withSeconds) {
			// Subtracts the whole hours and minutes already shown to get the remaining seconds.
			sec = sec - (hr * 60 * 60) - (min * 60); 
			result = (hr > 0 ? hr + ":" : "") + (min < 10 ? "0" : "") + min + ":" + (sec < 10L ? "0" : "") + sec;
		} else {
			result = hr + ":" + (min < 10 ? "0" : "") + min;
		}
		return result;
	}

	public static String formatTimeLandmark(double sec) {
		return formatTimeLandmark(sec, SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations());
	}
	
	/**
	 * Builds the compact "1h2m05s" form: 3725.4 rounds to 3725, giving 62 minutes, which split
	 * into 1 hour and 2 minutes, leaving 5 seconds. Minutes are not zero-padded, and the hour part
	 * is left out when it is zero. Negative input gives "--".
	 */
	public static String formatTimeLandmark(double sec, boolean withSeconds) {
		if (sec < 0) {
			return "--";
		}
		int min = 0;
		if (withSeconds) {
			// Rounds the fractional seconds first so the minute split and the seconds remainder
			// work from the same whole number.
			min = (int) Math.floor((double) Math.round(sec) / 60);
		} else {
			min = (int) Math.round(sec / 60);
		}
		int hr = 0;
		if (min >= 60) {
			hr = (int) Math.floor((double) min / 60);
			min = min - (hr * 60);
		}
		String result = hr > 0 ? hr + "h" + min + "m" : min + "m";
		if (withSeconds) {
			int s = (int) Math.round(sec);
			s = s - (hr * 60 * 60) - (min * 60);
			result = result + (s < 10 ? "0" : "") + s + "s";
		}
		return result;
	}
	
	/**
	 * Turns an integer frequency into a trimmed decimal, for example 113500 becomes "113.500" and
	 * then "113.5", and 108050 becomes "108.05". Null input gives null.
	 */
	public static String formatVorFrequency(Integer freq) {
		if (freq != null) {
			BigDecimal f = new BigDecimal(String.valueOf(freq)).setScale(3).divide(BIGDECIMAL_1000);
			// trim
			String res = f.toString();
			int cnt = 0;
			// Counts trailing zeros and stops at the decimal point, so at most three can be
			// counted.
			for (int i = res.length()-1; i >= 0 && res.charAt(i) == '0'; --i) {
				cnt++;
			}
			// All three decimals are zero, as in "113.000", so the point is removed too, giving
			// "113".
			if (cnt == 3) {
				cnt++;
			}
			if (cnt > 0) {
				res = res.substring(0, res.length()-cnt);
			}
			return res;
		}
		return null;
	}

	/**
	 * Values below 1000 are returned unchanged. Larger values are divided by ten: 3950 gives "395"
	 * and 3955 gives "395.5".
	 */
	public static String formatNdbFrequency(Integer freq) {
		if (freq != null) {
			if (freq < 1000) {
				return String.valueOf(freq);
			}
			if (freq % 10 == 0) {
				return String.valueOf(Math.round(freq / 10));
			}
			return String.valueOf(freq / 10.0);
		}
		return null;
	}

	/**
	 * Normalises the course through GpsUtil, rounds it and pads it to three digits, so 5 gives
	 * "005". Null gives "---".
	 */
	public static String formattedCourse(Double course, boolean degrees) {
		if (course != null) {
			int crs = (int) Math.round(GpsUtil.normalizeCourse(course));
			String out = String.valueOf(crs);
	        if (crs < 10) {
	        	out = "00" + out;
	        } else if (crs < 100) {
	        	out = "0" + out;
	        }
	        return degrees ? out + "°" : out;
		}
		return "---";
	}

	/**
	 * Produces direction/speed, for example a 270 direction and a 15.4 speed give "270/15".
	 */
	public static String formattedWindString(Route route) {
		String speed = String.valueOf(Math.round(route.getWindSpeed()));
        return formattedCourse(route.getWindDirection(), false) + "/" + speed;
	}

	public static String formatRadial(LineSegment radial) {
		return formatRadial(radial, true);
	}

	public static String formatRadial(LineSegment radial, boolean includeDistance) {
		return formatRadial(radial, includeDistance, false);
	}

	/**
	 * The full form is like "R090° / 12.3" followed by the distance unit; shortVersion drops the
	 * degree sign and slash, giving "R090 12.3". A missing magnetic course prints "---" without
	 * the R.
	 */
	public static String formatRadial(LineSegment radial, boolean includeDistance, boolean shortVersion) {
		StringBuilder result = new StringBuilder();
		if (radial.getMagneticCourse() == null) {
			result.append(FormatUtil.formattedCourse(null, false));
		} else {
			result.append("R");
			result.append(FormatUtil.formattedCourse(radial.getMagneticCourse(), false));
			if (!shortVersion) {
				result.append("°");
			}
		}
		if (includeDistance) {
			result.append(" ");
			if (!shortVersion) {
				result.append("/ ");
			}
			// The diagonal distance is used when it is set, otherwise the plain distance; both are
			// rounded to one decimal by multiplying by ten, rounding, then dividing.
			if (radial.getDiagonalDistance() == null) {
				result.append(Math.round(radial.getDistance() * 10) / 10d + SettingsBean.getInstance().getParamUnitsDistance());
			} else {
				result.append(Math.round(radial.getDiagonalDistance() * 10) / 10d + SettingsBean.getInstance().getParamUnitsDistance());
			}
		}
		return result.toString();
	}
	
	/**
	 * Decimal mode gives two five-place numbers. Otherwise each coordinate is prefixed with its
	 * hemisphere letter, and the longitude degrees get an extra zero so they fill three digits.
	 */
	public static String formatGpsPos(GpsPlace place, boolean decimalformat) {
		StringBuilder sb = new StringBuilder();
		if (decimalformat) {
			sb.append(NumberUtil.roundDouble(place.getLat().getValue(), 5));
			sb.append(GPS_POS_DELIMITER);
			sb.append(NumberUtil.roundDouble(place.getLon().getValue(), 5));
		} else {
			sb.append(place.getLatHemisphere());
			sb.append(formatGpsCoord(place.getLat(), false));
			sb.append(GPS_POS_DELIMITER);
			sb.append(place.getLonHemisphere());
			sb.append(formatGpsCoord(place.getLon(), true));
		}
		return sb.toString();
	}

	/**
	 * Gives a degrees-and-minutes string with no separators. Seconds above 30 round the minute up,
	 * and 60 minutes carry into the degrees, so 49°59'45" gives "5000". Both parts are padded to
	 * at least two digits.
	 */
	public static String formatGpsCoordFlightPlan(GpsCoord coord) {
		StringBuilder builder = new StringBuilder();
		int deg = coord.getDeg();
		int min = coord.getMin();
		if (coord.getSec() > 30 && ++min >= 60) {
			min -= 60;
			deg++;
		}
		if (deg < 10) {
			builder.append(ZERO);
		}
		builder.append(deg);
		if (min < 10) {
			builder.append(ZERO);
		}
		builder.append(min);
		return builder.toString();
	}

	public static String formatGpsPlaceFlightPlan(GpsPlace place) {
		return formatGpsCoordFlightPlan(place.getLat()) + place.getLatHemisphere() + formatGpsCoordFlightPlan(place.getLon()) + place.getLonHemisphere();
	}

	/**
	 * Defaults to the unshortened form with seconds rounded to one decimal.
	 */
	public static String formatGpsCoord(GpsCoord coord, boolean extraZero) {
		return formatGpsCoord(coord, extraZero, false, 1);
	}

	/**
	 * Defaults to whole-number seconds.
	 */
	public static String formatGpsCoord(GpsCoord coord, boolean extraZero, boolean shorten) {
		return formatGpsCoord(coord, extraZero, shorten, 0);
	}
	
	/**
	 * extraZero pads degrees to three digits for longitudes. shorten leaves out zero minutes and
	 * seconds, so an exact degree prints as just "49°". A positive roundingPrecision rounds
	 * seconds through NumberUtil; zero uses Math.round and formats with NumberUtil.doubleToString.
	 */
	public static String formatGpsCoord(GpsCoord coord, boolean extraZero, boolean shorten, int roundingPrecision) {
		StringBuilder builder = new StringBuilder();
		if (coord.getDeg() < 10) {
			builder.append(ZERO);
		}
		if (extraZero && coord.getDeg() < 100) {
			builder.append(ZERO);
		}
		builder.append(coord.getDeg());
		builder.append("°");
		if (!shorten || coord.getMin() > 0 || NumberUtil.doubleGreaterThanZero(coord.getSec())) {
			if (coord.getMin() < 10) {
				builder.append(ZERO);
			}
			builder.append(coord.getMin());
			builder.append("'");
			double roundedSec = roundingPrecision > 0 ? NumberUtil.roundDouble(coord.getSec(), roundingPrecision) : Math.round(coord.getSec());
			// Checks the rounded value, so seconds that round down to zero are also left out when
			// shortening.
			if (!shorten || roundedSec > 0) {
				if (roundedSec < 10) {
					builder.append(ZERO);
				}
				builder.append(roundingPrecision == 0 ? NumberUtil.doubleToString(roundedSec) : roundedSec);
				builder.append("\"");
			}
		}
		return builder.toString();
	}
	
	/**
	 * Expects exactly six tokens, degrees, minutes and seconds for latitude and then for
	 * longitude, with no hemisphere letters. Commas become dots so decimal seconds parse. Each run
	 * of spaces must be a single space, because extra spaces create empty tokens and break the
	 * count of six. Any failure is logged and gives null.
	 */
	public static GpsPlace getGpsPlaceFromString(String coords) {
		if (coords == null) {
			return null;
		}
		String[] split = coords.trim().replaceAll(",", ".").split(GPS_POS_DELIMITER);
		if (split.length != 6) {
			log.error("parseCoordsFromString: Illegal number of tokens for " + coords);
			return null;
		}
		try {
			GpsCoord lat = new GpsCoord(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Double.valueOf(split[2]));
			GpsCoord lon = new GpsCoord(Integer.valueOf(split[3]), Integer.valueOf(split[4]), Double.valueOf(split[5]));
			return new GpsPlace(lat, lon);
		} catch (NumberFormatException e) {
			log.error("parseCoordsFromString: " + coords, e);
		}
		return null;
	}

    /**
     * Converts a size in bytes to gigabytes, rounded to the given precision.
     */
    public static String formatFileSizeToGBs(long size, int precision) {
        // Uses binary units (1024³), so 1610612736 bytes with precision 1 gives 1.5.
        double res = NumberUtil.roundDouble((double) size / 1024 / 1024 / 1024, precision);
        // Precision zero drops the ".0" by casting to int.
        return precision == 0 ? String.valueOf((int) res) : String.valueOf(res);
    }

	/**
	 * Formats as hours:minutes:seconds in the JVM default time zone.
	 */
	public static String formatTimestamp(long timeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		return TIME_FORMAT.format(calendar.getTime());
	}

	/**
	 * Pads to three digits, so 25 gives "025".
	 */
	public static String formatClouds(short altitude) {
		if (altitude < 10) {
			return "00" + altitude;
		} else if (altitude < 100) {
			return "0" + altitude;
		} else {
			return String.valueOf(altitude);
		}
	}

	/**
	 * True only when the text is strictly longer than the limit.
	 */
	public static boolean needWrap(String txt, int length) {
		return txt.length() > length;
	}

	/**
	 * Greedy word wrap. A word joins the current line while the buffer length, which includes a
	 * trailing space, plus the word length stays below the limit. The first word of a line is
	 * always accepted even when it is too long. Every line after the first gets linePrefix.
	 * Example with limit 6: "aa bb cc" gives "aa bb" and prefix+"cc". Text made only of spaces
	 * splits into no tokens and gives null; an empty string gives an empty list.
	 */
	public static List<String> wrap(String txt, int length, String linePrefix) {
		List<String> res = new LinkedList<String>();
		String[] token = txt.split(" ");
		if (token.length > 0) {
			StringBuilder sb = new StringBuilder();
			
			for (String s : token) {
				if (sb.length() == 0 || sb.length() + s.length() < length) {
					sb.append(s).append(" ");
				} else {
					String t = sb.toString().trim();
					if (res.size() > 0) {
						t = linePrefix + t;
					}
					res.add(t);
					sb = new StringBuilder(s + " ");
				}
			}
			
			// Flushes the last partial line, skipping it when it holds only whitespace.
			if (sb.toString().trim().length() > 0) {
				String t = sb.toString().trim();
				if (res.size() > 0) {
					t = linePrefix + t;
				}
				res.add(t);
			}
			return res;
		}
		return null;
	}

	/**
	 * Parses "CIRCLE <position> RADIUS <value>". The position goes through stringToGpsPlace, and
	 * the radius is converted from km to nm before it is stored. Any malformed part gives null.
	 */
	public static AirspaceArea coordsListToCircleArea(String txt) {
		if (txt == null || !txt.trim().startsWith("CIRCLE") || txt.length() < 7) {
			return null;
		}
		// Removes the six-letter "CIRCLE" keyword; the text left starts with the centre position.
		txt = txt.trim().substring(6);
		int pos = txt.indexOf("RADIUS");
		if (pos < 0) {
			return null;
		}
		GpsPlace center = stringToGpsPlace(txt.substring(0, pos));
		if (center == null) {
			return null;
		}
		Double rad = null;
		try {
			// Everything after the six letters of "RADIUS" is the number; Double.valueOf tolerates
			// the surrounding spaces.
			rad = Double.valueOf(txt.substring(pos + 6, txt.length())); 
		} catch (NumberFormatException e) {
			return null;
		}
		AirspaceArea a = new AirspaceArea();
		a.setCenter(center.geoPosition());
		a.setRadius(UnitUtil.recalculateDistance(rad, "km", "nm", false));
		return a;
	}

	/**
	 * Each line becomes a vertex: lines starting with "ARC" become arcs and all others become
	 * points. Lines that fail are logged and skipped, so the list can be shorter than the number
	 * of lines. Null input gives null.
	 */
	public static List<GpsVertex> coordsListToGpsPlaces(String txt) {
		if (txt == null) {
			return null;
		}
		List<GpsVertex> places = new ArrayList<GpsVertex>();
		String [] split = txt.trim().split(EOL);
		for (String s : split) {
			if (s.startsWith("ARC")) {
				GpsArc arc = stringToArc(s);
				if (arc != null) {
					places.add(arc);
				} else {
					log.error("coordsListToGpsPlaces1: couldn't parse arc " + s);
				}
			} else {
				GpsPlace place = stringToGpsPlace(s);
				if (place != null) {
					places.add(place);
				} else {
					log.error("coordsListToGpsPlaces2: couldn't parse place " + s);
				}
			}
		}
		return places;
	}

	
	/**
	 * Same layout as the circle parser but with an "ARC" prefix and no trimming first, so leading
	 * spaces make it return null. The radius is converted from km to nm.
	 */
	public static GpsArc stringToArc(String txt) {
		if (txt.startsWith("ARC") && txt.length() >= 4) {
			txt = txt.substring(3);
		} else {
			return null;
		}
		int pos = txt.indexOf("RADIUS");
		if (pos < 0) {
			return null;
		}
		GpsPlace center = stringToGpsPlace(txt.substring(0, pos));
		if (center == null) {
			return null;
		}
		Double rad = null;
		try {
			rad = Double.valueOf(txt.substring(pos + 6, txt.length())); 
		} catch (NumberFormatException e) {
			return null;
		}
		return new GpsArc(center, UnitUtil.recalculateDistance(rad, "km", "nm", false));
	}
	
	/**
	 * parse GPS position from NOTAM
	 */
	public static GpsPlace stringToGpsPlace(String txt) {
		// Tries three layouts in order: a decimal pair like "48.5 -16.25", a compact NOTAM form
		// like "493015N 0163020E", and free-form degree/minute/second text with an optional
		// leading name.
		if (StringUtil.isEmpty(txt)) {
			return null;
		}
		txt = txt.trim();
		if (txt.matches("^((-){0,1}[0-9]+(\\.){1}[0-9]+(\\s)+(-){0,1}[0-9]+(\\.){1}[0-9]+)$")) {
			String[] coords = txt.split(" ");
			try {
				return new GpsPlace(Double.valueOf(coords[0]), Double.valueOf(coords[coords.length-1]));
			} catch (NumberFormatException e) {
				log.error(e, e);
				return null;
			}
		}
		// In the compact form, latitude is 6 digits, an optional decimal, then N or S; longitude
		// is 7 digits, an optional decimal, then E or W.
		if (txt.matches("^([0-9]{6}(\\.){0,1}[0-9]{0,1}(N|S){1}(\\s)+[0-9]{7}(\\.){0,1}[0-9]{0,1}(E|W){1})$")) {
			String[] coords = txt.split(" ");
			String latStr = coords[0];
			// Length 7 means no fraction and 9 means one decimal digit. The pattern also allows a
			// bare point with no digit, giving length 8, which these checks reject.
			if (latStr.length() != 7 && latStr.length() != 9) {
				log.error("Error parsing NOTAM lat " + latStr);
				return null;
			}
			String lonStr = coords[coords.length-1];
			if (lonStr.length() != 8 && lonStr.length() != 10) {
				log.error("Error parsing NOTAM lon " + lonStr);
				return null;
			}
			try {
				int latDeg = Integer.valueOf(latStr.substring(0, 2));
				int latMin = Integer.valueOf(latStr.substring(2, 4));
				double latSec = Double.valueOf(latStr.substring(4, latStr.length()-1));
				GpsCoord lat = new GpsCoord(latDeg, latMin, latSec);
				lat.setMinusValue(latStr.endsWith("S"));
				
				int lonDeg = Integer.valueOf(lonStr.substring(0, 3));
				int lonMin = Integer.valueOf(lonStr.substring(3, 5));
				double lonSec = Double.valueOf(lonStr.substring(5, lonStr.length()-1));
				GpsCoord lon = new GpsCoord(lonDeg, lonMin, lonSec);
				lon.setMinusValue(lonStr.endsWith("W"));
				return new GpsPlace(lat, lon);
			} catch (NumberFormatException e) {
				log.error(e, e);
				return null;
			}
		}
		// The free-form path works on text with all whitespace removed.
		txt = txt.replaceAll("\\s", "");
		
		// search for name
		StringBuilder sb = new StringBuilder();
		// Every character before the first digit is taken as the place name, for example a leading
		// identifier.
		char[] chars = txt.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= '0' && chars[i] <= '9') {
				break;
			}
			sb.append(chars[i]);
		}
		String name = sb.toString();
		if (name.length() > 0) {
			txt = txt.substring(name.length());
		}
		int splitNpos = txt.indexOf("N");
		int splitSpos = txt.indexOf("S");
		// A position of 0 counts as missing, since a latitude needs digits before its hemisphere
		// letter.
		if (splitNpos <= 0 && splitSpos <= 0) {
			log.error("stringToGpsPlace1");
			return null;
		}
		// N takes priority; S is used only when no N appears after the start.
		String splitChar = splitNpos > 0? "N" : "S";
		String[] coords = txt.split(splitChar);
		if (coords.length < 2) {
			log.error("stringToGpsPlace2");
			return null;
		}
		int idx = 0;
		// When the letter splits the text into more than two pieces, the second and third pieces
		// are used as latitude and longitude.
		if (coords.length > 2) {
			idx = 1;
		}
		// Splitting removed the hemisphere letter, so it is put back for stringToGpsCoord to read
		// the sign from the last character.
		coords[idx] = coords[idx] + splitChar;
		GpsCoord lat = stringToGpsCoord(coords[idx]);
		GpsCoord lon = stringToGpsCoord(coords[idx+1]);
		if (lat != null && lon != null) {
			return new GpsPlace(lat, lon, name.length() > 0? name : null);
		}
		log.error("stringToGpsPlace: lat or lon is null: " + lat + "; " + lon);
		return null;
	}
	
	/**
	 * Needs a degree, minute and second marker from the Constants character arrays. Each marker is
	 * the first array entry found anywhere in the text, not the earliest one in the text. Degrees,
	 * minutes and seconds are read between the markers. The last character must be N, S, E or W,
	 * and S or W makes the value negative; anything else gives null.
	 */
	public static GpsCoord stringToGpsCoord(String txt) {
		if (StringUtil.isEmpty(txt)) {
			return null;
		}
		txt = txt.trim();
		txt = txt.replace(",", ".");

		// search for special characters
		int degPos = -1;
		for (int i = 0; i < Constants.CHAR_ARRAY_DEGREE.length; i++) {
			degPos = txt.indexOf(Constants.CHAR_ARRAY_DEGREE[i]);
			if (degPos >= 0) {
				break;
			}
		}
		int minPos = -1;
		for (int i = 0; i < Constants.CHAR_ARRAY_MINUTE.length; i++) {
			minPos = txt.indexOf(Constants.CHAR_ARRAY_MINUTE[i]);
			if (minPos >= 0) {
				break;
			}
		}
		int secPos = -1;
		for (int i = 0; i < Constants.CHAR_ARRAY_SECOND.length; i++) {
			secPos = txt.indexOf(Constants.CHAR_ARRAY_SECOND[i]);
			if (secPos >= 0) {
				break;
			}
		}
		if (degPos >= 0 && minPos >= 0 && secPos >= 0) {
			try {
				int deg = Integer.valueOf(txt.substring(0, degPos));
				int min = Integer.valueOf(txt.substring(degPos+1, minPos));
				double sec = Double.valueOf(txt.substring(minPos+1, secPos));
				GpsCoord coord = new GpsCoord(deg, min, sec);
				String hem = txt.substring(txt.length()-1);
				if ("W".equals(hem) || "S".equals(hem)) {
					coord.setMinusValue(true);
					return coord;
				} else if ("E".equals(hem) || "N".equals(hem)) {
					coord.setMinusValue(false);
					return coord;
				} else {
					return null;
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * parse decimal GPS position from AIXM
	 */
	public static GpsPlace getAixmDecimalGpsFromString(String latString, String lonString) {
		// Accepts a decimal degree with a hemisphere suffix, like "48.5N" with one or two integer
		// digits for latitude, or "16.25E" with up to three for longitude. S and W negate the
		// value.
		if (latString == null || !latString.matches("^([0-9]{1,2}(\\.)[0-9]+{1}(N|S){1})$")) {
			log.error("Invalid format: " + latString + "; " + lonString);
			return null;
		}
		if (lonString == null || !lonString.matches("^([0-9]{1,3}(\\.)[0-9]+{1}(E|W){1})$")) {
			log.error("Invalid format: " + latString + "; " + lonString);
			return null;
		}
		try {
			double lat = Double.valueOf(latString.substring(0, latString.length()-1));
			if (latString.charAt(latString.length()-1) == 'S') {
				lat = -lat;
			}
			double lon = Double.valueOf(lonString.substring(0, lonString.length()-1));
			if (lonString.charAt(lonString.length()-1) == 'W') {
				lon = -lon;
			}
			return new GpsPlace(lat, lon);
		} catch (NumberFormatException e) {
			log.error("getAixmDecimalGpsFromString: [" + latString + "; " + lonString + "]", e);
		}
		return null;
	}
	
	/**
	 * parse GPS position from AIXM
	 */
	public static GpsPlace getAixmGpsFromString(String latString, String lonString) {
		// Accepts fixed-width DDMMSS.ssssN and DDDMMSS.ssssE. If either string does not match,
		// both are handed to the decimal parser. Example: "483015.0000N" gives 48 + 30/60 +
		// 15/3600 = 48.50417.
		if (latString == null || !latString.matches("^([0-9]{6}(\\.){1}[0-9]{4}(N|S){1})$")) {
			return getAixmDecimalGpsFromString(latString, lonString);
		}
		if (lonString == null || !lonString.matches("^([0-9]{7}(\\.){1}[0-9]{4}(E|W){1})$")) {
			return getAixmDecimalGpsFromString(latString, lonString);
		}
		try {
			int latDeg = Integer.valueOf(latString.substring(0, 2));
			int latMin = Integer.valueOf(latString.substring(2, 4));
			double latSec = Double.valueOf(latString.substring(4, latString.length()-1));
			double lat = latDeg + latMin / 60d + latSec / 3600d;
			if (latString.charAt(latString.length()-1) == 'S') {
				lat = -lat;
			}
			
			int lonDeg = Integer.valueOf(lonString.substring(0, 3));
			int lonMin = Integer.valueOf(lonString.substring(3, 5));
			double lonSec = Double.valueOf(lonString.substring(5, lonString.length()-1));
			double lon = lonDeg + lonMin / 60d + lonSec / 3600d;
			if (lonString.charAt(lonString.length()-1) == 'W') {
				lon = -lon;
			}
			
			return new GpsPlace(lat, lon);
		} catch (NumberFormatException e) {
			log.error("getAixmGpsFromString: [" + latString + "; " + lonString + "]", e);
		}
		return null;
	}
	
	/**
	 * Writes latitude in the DDMMSS.ssss form with an N or S suffix, taken from the sign of the
	 * input.
	 */
	public static String formatAixmGpsLat(Double lat) {
		if (lat == null){
			return null;
		}
		
		GpsCoord coord = new GpsCoord(lat);
		// Seconds below 10 get a leading zero so the seconds field keeps two integer digits.
		String sec = (int)Math.floor(NumberUtil.roundDouble(coord.getSec(), 4)) < 10 ? "0" : "";
		return 
			String.format("%02d", coord.getDeg()) + 
			String.format("%02d", coord.getMin()) + 
			sec +   
			String.format("%.4f", coord.getSec()).replaceAll(",", ".") + 
			(NumberUtil.doubleLessThanZero(lat) ? "S" : "N");
	}

	/**
	 * Writes longitude with three-digit degrees, the same seconds padding as latitude, and an E or
	 * W suffix.
	 */
	public static String formatAixmGpsLon(Double lon) {
		if (lon == null){
			return null;
		}
		
		GpsCoord coord = new GpsCoord(lon);
		String sec = (int)Math.floor(NumberUtil.roundDouble(coord.getSec(), 4)) < 10 ? "0" : "";
		return 
			String.format("%03d", coord.getDeg()) + 
			String.format("%02d", coord.getMin()) + 
			sec + 
			String.format("%.4f", coord.getSec()).replaceAll(",", ".") + 
			(NumberUtil.doubleLessThanZero(lon) ? "W" : "E");
	}

	/**
	 * Gives two six-place decimals separated by a space; null gives null.
	 */
	public static String formatDecimalGps(GpsPlace pos) {
		if (pos == null) {
			return null;
		} else {
			return NumberUtil.roundDouble(pos.getLat().getValue(), 6) + " " + NumberUtil.roundDouble(pos.getLon().getValue(), 6);
		}
	}
	
	/**
	 * Writes degrees, minutes and seconds without padding, with seconds rounded to one decimal.
	 */
	public static String formatCoord(GpsCoord coord) {
		StringBuilder builder = new StringBuilder();
		builder.append(coord.getDeg());
		builder.append("°");
		builder.append(coord.getMin());
		builder.append("'");
		builder.append(NumberUtil.roundDouble(coord.getSec(), 1));
		builder.append("\"");
		return builder.toString();
		
	}
	
	/**
	 * Adds the hemisphere letter after each coordinate; null gives null.
	 */
	public static String formatGps(GpsPlace pos) {
		if (pos == null) {
			return null;
		} else {
			return formatCoord(pos.getLat()) + pos.getLatHemisphere() + " " + formatCoord(pos.getLon()) + pos.getLonHemisphere();
		}
	}
	
	/**
	 * Positive values get an explicit "+", while negative values keep their own minus. Rate is a
	 * whole number in fpm, or one decimal in m/s, and the angle is whole degrees, with two spaces
	 * between them. Example: 512.4 fpm and -3.4° give "+512fpm  -3°".
	 */
	public static String formatClimbAndAngle(double climbRate, double climbAngle, boolean inFpm) {
		StringBuilder sb = new StringBuilder();
		if (NumberUtil.doubleGreaterThanZero(climbRate)) {
			sb.append("+");
		}
		if (inFpm) {
			sb.append((int) Math.round(climbRate));
			sb.append("fpm");
		} else {
			sb.append(NumberUtil.roundDouble(climbRate, 1));
			sb.append("m/s");
		}
		sb.append("  ");
		if (NumberUtil.doubleGreaterThanZero(climbAngle)) {
			sb.append("+");
		}
		sb.append((int) Math.round(climbAngle));
		sb.append("°");
		return sb.toString();
	}

	/**
	 * Names the elevation tile from the floor of each coordinate, so 48.7, 16.3 gives
	 * "N48E016.hgt". For a negative longitude of -2.3 the floor is -3, so the digits are "003".
	 */
	public static String getHgtFilename(double lat, double lon) {
		StringBuilder sb = new StringBuilder();
		sb.append(NumberUtil.doubleLessThanZero(lat) ? "S" : "N");
		sb.append(String.format("%02d", (int) Math.abs(Math.floor(lat))));
		sb.append(NumberUtil.doubleLessThanZero(lon) ? "W" : "E");
		sb.append(String.format("%03d", (int) Math.abs(Math.floor(lon))));
		sb.append(".hgt");
		return sb.toString();
	}

	/**
	 * format as ISO 8601 for XML
	 */
	public static String formatIso8601Date(long millis) {
		// Only the instant matters, because the Calendar overload formats in UTC anyway.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(millis);
		return formatIso8601Date(cal);
	}

	/**
	 * format as ISO 8601 for XML
	 */
	public static String formatIso8601Date(Calendar calendar) {
		// A new formatter is built on each call. Seconds precision with a literal "Z", because the
		// output is always UTC whatever zone the calendar has.
		TimeZone tz = TimeZone.getTimeZone("UTC");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		df.setTimeZone(tz);
		return df.format(calendar.getTime()) + "Z";
	}


}
