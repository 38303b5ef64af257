/*
 * Accepts unsigned decimals like "12.5" or "12.", and empty text; ".5" fails.
 */
package main.java.guru.vfrflight.gui.swing;

import java.util.regex.Pattern;

public class PositiveDecimalFilter extends CustomFilter {

	@Override
	public boolean doFilter(String text) {
		return Pattern.compile("(((\\d+)\\.){0,1})?[\\d]*").matcher(text).matches();
	}
}
