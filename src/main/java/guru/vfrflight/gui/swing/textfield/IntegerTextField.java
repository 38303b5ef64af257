/*
 * A text field for whole numbers that keeps an Integer value in step with its text, with optional
 * null handling and min/max clamping. The value is re-derived after every setText, on focus loss
 * and on Enter, unless suppressChanged is set, in which case the text changes but value stays as
 * it was. Empty text gives null when nullable, and otherwise minValue or 0. Out-of-range numbers
 * are clamped with the text rewritten, and unparsable text is restored from the last value.
 */
package main.java.guru.vfrflight.gui.swing.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import main.java.guru.vfrflight.gui.swing.DigitsFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;

import org.hsqldb.lib.StringUtil;

public class IntegerTextField extends JTextField implements FocusListener, KeyListener {

	private static final long serialVersionUID = 3343430496534657546L;

	public static final int POSITIVE_AND_NEGATIVE_VALUES = 0;

	public static final int POSITIVE_VALUES_ONLY = 1;

	/**
	 * While true, updateValue does nothing, so setText leaves value untouched.
	 */
	protected boolean suppressChanged = false;

	protected Integer value;

	private boolean nullable = true;

	private Integer minValue;

	private Integer maxValue;

	public IntegerTextField() {
		this(POSITIVE_AND_NEGATIVE_VALUES);
	}

	public IntegerTextField(final int type) {
		// Alignment is set here, so fields built with either constructor are centred.
		setHorizontalAlignment(SwingConstants.CENTER);
		if(type == POSITIVE_AND_NEGATIVE_VALUES) {
			((AbstractDocument) getDocument()).setDocumentFilter(new DigitsFilter());
		} else {
			((AbstractDocument) getDocument()).setDocumentFilter(new PositiveDigitsFilter());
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

	public Integer getValue() {
		return value;
	}

	public void setValue(final Integer value) {
		// value is assigned before setText, so it holds even when suppressChanged blocks
		// re-parsing.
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

	public boolean hasValue() {
		return getValue() != null;
	}

	/**
	 * Text rewrites go through super.setText so updateValue is not re-entered; the minimum branch
	 * uses setText and re-parses the minimum's text once. For example, with min 10, the text "3"
	 * gives value 10 and text "10"; with max 100, "250" gives 100.
	 */
	protected void updateValue() {
		if(!suppressChanged) {
			if(StringUtil.isEmpty(getText())) {
				if(nullable) {
					value = null;
					super.setText("");
				} else {
					// With nullable off and no minimum, empty text becomes 0; with minimum 5, it
					// becomes 5.
					if(minValue != null) {
						value = minValue;
					} else {
						value = 0;
					}
					super.setText(String.valueOf(value));
				}
			} else {
				try {
					// A number beyond the int range makes Integer.valueOf throw and lands in the
					// catch below.
					value = Integer.valueOf(getText());
					if(minValue != null && value < minValue) {
						value = minValue;
						setText(String.valueOf(minValue));
					} else if(maxValue != null && value > maxValue) {
						value = maxValue;
						super.setText(String.valueOf(maxValue));
					}
				} catch(final NumberFormatException ex) {
					// On a parse failure, value keeps its previous content and the text is rebuilt
					// from it, or emptied if it was null.
					if(value == null) {
						super.setText("");
					} else {
						super.setText(String.valueOf(value));
					}
				}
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

	public boolean isSuppressChanged() {
		return suppressChanged;
	}

	public void setSuppressChanged(final boolean suppressChanged) {
		this.suppressChanged = suppressChanged;
	}

	public boolean isNullable() {
		return nullable;
	}

	/**
	 * Takes effect on the next updateValue; the current value and text are left as they are.
	 */
	public void setNullable(final boolean nullable) {
		this.nullable = nullable;
	}

	public Integer getMinValue() {
		return minValue;
	}

	/**
	 * Bounds are applied only on the next updateValue, not to the current value.
	 */
	public void setMinValue(final Integer minValue) {
		this.minValue = minValue;
	}

	public Integer getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(final Integer maxValue) {
		this.maxValue = maxValue;
	}

}
