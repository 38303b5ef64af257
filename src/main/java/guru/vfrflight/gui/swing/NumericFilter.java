/*
 * Accepts an optional + or - sign then digits, e.g. "+7"; empty text passes.
 */
package main.java.guru.vfrflight.gui.swing;

import java.util.regex.Pattern;

public class NumericFilter extends CustomFilter {

	@Override
	public boolean doFilter(String text) {
		return Pattern.compile("([+-]{0,1})?[\\d]*").matcher(text).matches();
	}
}
