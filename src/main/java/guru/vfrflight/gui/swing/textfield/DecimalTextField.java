/*
 * A text field for decimal numbers that keeps a Double value in step with its text. A document
 * filter picked by the type constant restricts input, and the value is re-parsed after every
 * setText, on focus loss and on Enter. Text that does not parse is replaced by the last parsed
 * value's text.
 */
package main.java.guru.vfrflight.gui.swing.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import main.java.guru.vfrflight.gui.swing.DecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;

import org.hsqldb.lib.StringUtil;

public class DecimalTextField extends JTextField implements FocusListener, KeyListener {

	private static final long serialVersionUID = 4119088604217775855L;

	public static final int POSITIVE_AND_NEGATIVE_VALUES = 0;

	public static final int POSITIVE_VALUES_ONLY = 1;

	private Double value;

	public DecimalTextField() {
		// Only this constructor centres the text; a field built with an explicit type keeps the
		// default alignment.
		this(POSITIVE_AND_NEGATIVE_VALUES);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public DecimalTextField(final int type) {
		super();
		// Any type other than POSITIVE_AND_NEGATIVE_VALUES selects the positive-only filter.
		if(type == POSITIVE_AND_NEGATIVE_VALUES) {
			((AbstractDocument) getDocument()).setDocumentFilter(new DecimalFilter());
		} else {
			((AbstractDocument) getDocument()).setDocumentFilter(new PositiveDecimalFilter());
		}
		addFocusListener(this);
		addKeyListener(this);
	}

	public void focusGained(final FocusEvent e) {
		// Do nothing
	}

	public void focusLost(final FocusEvent e) {
		updateValue();
	}

	public Double getValue() {
		return value;
	}

	public boolean hasValue() {
		return getValue() != null;
	}

	public void setValue(final Double value) {
		// setText re-parses the new text, so value ends up as parsed from String.valueOf; for
		// example, 2.5 becomes "2.5" and parses back to 2.5.
		this.value = value;
		if(value == null) {
			setText("");
		} else {
			setText(String.valueOf(value));
		}
	}

	@Override
	public void setText(final String text) {
		super.setText(text);
		updateValue();
	}

	/**
	 * Empty text clears value. On a parse failure, setValue(value) rewrites the text from the
	 * previous value, which parses on the nested call, or empties the field if the previous value
	 * was null.
	 */
	private void updateValue() {
		if(StringUtil.isEmpty(getText())) {
			value = null;
		} else {
			try {
				value = Double.valueOf(getText());
			} catch(final NumberFormatException ex) {
				setValue(value);
			}
		}
	}

	public void keyPressed(final KeyEvent e) {
		if(KeyEvent.VK_ENTER == e.getKeyCode()) {
			updateValue();
		}
	}

	public void keyReleased(final KeyEvent e) {
		// Do nothing.
	}

	public void keyTyped(final KeyEvent e) {
		// Do nothing.
	}

}
