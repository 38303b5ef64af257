package main.java.guru.vfrflight.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Date text conversions between UTC and the local time zone.
 */
public class DateUtil {

	private static final Logger log = Logger.getLogger(DateUtil.class);

	/**
	 * Reads the text as a UTC time in the given SimpleDateFormat pattern and writes it in the same
	 * pattern in the default (local) time zone; text that doesn't fit the pattern is returned as
	 * it is. Example in Central European summer time: "2017-06-01 12:00" gives "2017-06-01 14:00".
	 */
	public static String formatUTCToLocal(String utcText, String format) {
		DateFormat utc = new SimpleDateFormat(format);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		DateFormat local = new SimpleDateFormat(format);
		try {
			return local.format(utc.parse(utcText));
		} catch (ParseException e) {
			log.error("Couldn't parse UTC date " + utcText, e);
			return utcText;
		}
	}
}
