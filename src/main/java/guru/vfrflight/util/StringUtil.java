package main.java.guru.vfrflight.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Small string helpers: empty and null conversions, cutting to a column width, path endings,
 * CSV splitting, the system clipboard and a few formats.
 */
public class StringUtil {

	private static final Logger log = Logger.getLogger(StringUtil.class);

	private static final Pattern IPV4_PATTERN = Pattern.compile(
			"^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

	/**
	 * Null, "" and text of spaces only are empty.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Empty text (see isEmpty) gives null, other text is returned as it is.
	 */
	public static String emptyToNull(String s) {
		return isEmpty(s) ? null : s;
	}

	/**
	 * Empty text (see isEmpty) gives "0", so it can be parsed as a number.
	 */
	public static String emptyToZero(String s) {
		return isEmpty(s) ? "0" : s;
	}

	/**
	 * Cuts the text to at most maxLength characters; null stays null.
	 */
	public static String shortenString(String s, int maxLength) {
		if (s != null && s.length() > maxLength) {
			return s.substring(0, maxLength);
		}
		return s;
	}

	/**
	 * Adds "/" unless the path already ends with a slash or a backslash; null stays null.
	 */
	public static String finishWithSlash(String path) {
		if (path == null || path.endsWith("/") || path.endsWith("\\")) {
			return path;
		}
		return path + "/";
	}

	/**
	 * Splits one CSV line at the separator, except inside double quotes. The quotes themselves are
	 * dropped and empty fields are kept, trailing ones too: "a,\"b,c\",,d," gives
	 * [a, b,c, , d, ].
	 */
	public static String[] splitCsvLine(char separator, String line) {
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean inQuotes = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				inQuotes = !inQuotes;
			} else if (c == separator && !inQuotes) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields.toArray(new String[fields.size()]);
	}

	/**
	 * Wind as direction/speed, for example "Wind: 270°/15"; a missing value shows as "---".
	 */
	public static String formatWind(Double direction, Double speed) {
		return "Wind: " + FormatUtil.formattedCourse(direction, true) + "/"
				+ (speed != null ? String.valueOf(Math.round(speed)) : "---");
	}

	/**
	 * Dotted IPv4 address with four numbers 0 to 255, for example 192.168.1.10.
	 */
	public static boolean isValidIpAddress(String ip) {
		return ip != null && IPV4_PATTERN.matcher(ip.trim()).matches();
	}

	public static void copyToClipboard(String text) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection(text), null);
	}

	/**
	 * @return the clipboard's text, or null when it holds none
	 */
	public static String pasteFromClipboard() {
		try {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
				return (String) clipboard.getData(DataFlavor.stringFlavor);
			}
		} catch (Exception e) {
			log.error("Couldn't read the clipboard", e);
		}
		return null;
	}
}
