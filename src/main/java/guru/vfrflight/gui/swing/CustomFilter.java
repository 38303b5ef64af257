package main.java.guru.vfrflight.gui.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that lets an insert or replace through only when the text the field would then
 * hold passes {@link #doFilter(String)}. Removing text is always allowed.
 */
public abstract class CustomFilter extends DocumentFilter {

	/**
	 * @param text the whole text of the field after the edit
	 * @return true when the field may hold this text
	 */
	public abstract boolean doFilter(String text);

	@Override
	public void insertString(final FilterBypass fb, final int offset, final String string, final AttributeSet attr)
			throws BadLocationException {
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void replace(final FilterBypass fb, final int offset, final int length, final String text, final AttributeSet attrs)
			throws BadLocationException {
		String current = fb.getDocument().getText(0, fb.getDocument().getLength());
		String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
		if (doFilter(result)) {
			fb.replace(offset, length, text, attrs);
		}
	}
}
