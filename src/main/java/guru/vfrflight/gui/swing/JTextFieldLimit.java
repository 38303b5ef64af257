package main.java.guru.vfrflight.gui.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that holds at most {@code limit} characters; an insert that would pass the
 * limit is refused whole.
 */
public class JTextFieldLimit extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private final int limit;

	public JTextFieldLimit(final int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(final int offset, final String str, final AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		if (getLength() + str.length() <= limit) {
			super.insertString(offset, str, attr);
		}
	}
}
