/*
 * Checks StringUtil helpers for CSV splitting with quotes and custom separators, null and blank
 * handling, cutting to a width, adding a trailing path separator, and dotted-quad IP validation.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void csvLineSplitsOutsideQuotesAndKeepsEmptyFields() {
		// an OurAirports row: quoted fields, a separator inside quotes, empty and trailing fields
		String line = "6523,\"00A\",\"heliport\",\"Total, Rf Heliport\",40.07,-74.93,11,,\"US\",";
		// The quotes are removed, the comma inside quotes stays in its field, the empty middle
		// field is kept, and the trailing comma yields a tenth, empty field.
		assertArrayEquals(new String[] { "6523", "00A", "heliport", "Total, Rf Heliport", "40.07", "-74.93", "11", "",
				"US", "" }, StringUtil.splitCsvLine(',', line));
		// the custom CSV import passes its own separator
		assertArrayEquals(new String[] { "a", "b,c", "" }, StringUtil.splitCsvLine(';', "a;b,c;"));
	}

	@Test
	public void emptyMeansNullOrBlank() {
		assertTrue(StringUtil.isEmpty(null));
		// Whitespace-only text counts as empty; text with any non-space character does not.
		assertTrue(StringUtil.isEmpty("  "));
		assertFalse(StringUtil.isEmpty(" x "));
		assertNull(StringUtil.emptyToNull(" "));
		assertEquals("0", StringUtil.emptyToZero(""));
		assertEquals("", StringUtil.nullToEmpty(null));
	}

	@Test
	public void shortenStringCutsToColumnWidth() {
		// Cuts to at most the given length; a shorter string comes back whole.
		assertEquals("abc", StringUtil.shortenString("abcdef", 3));
		assertEquals("ab", StringUtil.shortenString("ab", 3));
		// null passes through as null.
		assertNull(StringUtil.shortenString(null, 3));
	}

	@Test
	public void finishWithSlashAddsOneSeparator() {
		assertEquals("/x-plane/", StringUtil.finishWithSlash("/x-plane"));
		assertEquals("/x-plane/", StringUtil.finishWithSlash("/x-plane/"));
		// A path that already ends in a backslash gets no extra separator.
		assertEquals("C:\\FSX\\", StringUtil.finishWithSlash("C:\\FSX\\"));
	}

	@Test
	public void ipAddressMustBeDottedQuad() {
		assertTrue(StringUtil.isValidIpAddress("192.168.1.10"));
		// Each of the four parts must be at most 255, and all four must be present.
		assertFalse(StringUtil.isValidIpAddress("192.168.1.256"));
		assertFalse(StringUtil.isValidIpAddress("192.168.1"));
		assertFalse(StringUtil.isValidIpAddress("localhost"));
	}
}
