/*
 * Accepts only digits, or empty text; no sign is allowed.
 */
package main.java.guru.vfrflight.gui.swing;

import java.util.regex.Pattern;

public class PositiveDigitsFilter extends CustomFilter {

	Integer maxChars = null;
	
	public PositiveDigitsFilter() {
	}
	
	public PositiveDigitsFilter(final int maxChars) {
		this.maxChars = maxChars;
	}

	@Override
	public boolean doFilter(final String text) {
		// A maxChars limit is checked on the trimmed length first; limit 2 rejects "123".
		if (maxChars != null && text != null && text.trim().length() > maxChars) {
			return false;
		}
		return Pattern.compile("[\\d]*").matcher(text).matches();
	}
}
