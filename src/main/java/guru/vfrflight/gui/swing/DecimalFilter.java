/*
 * Accepts optionally signed decimals like "-12.5" or "3.", and empty text; ".5" fails.
 */
package main.java.guru.vfrflight.gui.swing;

import java.util.regex.Pattern;

public class DecimalFilter extends CustomFilter {

	@Override
	public boolean doFilter(String text) {
		return Pattern.compile("([-]{0,1})?(((\\d+)\\.){0,1})?[\\d]*").matcher(text).matches();
	}
}
