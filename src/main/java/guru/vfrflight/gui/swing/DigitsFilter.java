/*
 * Accepts an optional leading minus then digits, such as "-42", "-" or empty text.
 */
package main.java.guru.vfrflight.gui.swing;

import java.util.regex.Pattern;

public class DigitsFilter extends CustomFilter {

	Integer maxChars = null;
	
	public DigitsFilter() {
	}
	
	public DigitsFilter(final int maxChars) {
		this.maxChars = maxChars;
	}

	@Override
	public boolean doFilter(final String text) {
		// With maxChars set, trimmed text longer than it is rejected first; limit 3 rejects
		// "-123".
		if (maxChars != null && text != null && text.trim().length() > maxChars) {
			return false;
		}
		return Pattern.compile("(-){0,1}[\\d]*").matcher(text).matches();
	}
}
