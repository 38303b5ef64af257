package main.java.guru.vfrflight.gui.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/**
 * The number fields' document filters judge the whole text a field would hold after an edit, and
 * JTextFieldLimit refuses an insert that would pass its limit.
 */
public class DocumentFilterTest {

	private static AbstractDocument document(DocumentFilter filter) {
		PlainDocument doc = new PlainDocument();
		doc.setDocumentFilter(filter);
		return doc;
	}

	private static String text(AbstractDocument doc) throws BadLocationException {
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void decimalFilterJudgesTheWholeResultingText() throws Exception {
		AbstractDocument doc = document(new DecimalFilter());
		doc.insertString(0, "-12", null);
		doc.insertString(3, ".5", null);
		assertEquals("-12.5", text(doc));
		// a second dot, a letter and a sign in the middle are refused, the text stays
		doc.insertString(5, ".", null);
		doc.insertString(0, "x", null);
		doc.insertString(2, "-", null);
		assertEquals("-12.5", text(doc));
		// replacing a selection is judged on the text it leaves
		doc.replace(1, 2, "7", null);
		assertEquals("-7.5", text(doc));
		doc.replace(0, 1, "+", null);
		assertEquals("-7.5", text(doc));
		// removing is always allowed
		doc.remove(0, doc.getLength());
		assertEquals("", text(doc));
	}

	@Test
	public void digitsFiltersCountTheLimitOnTheWholeText() throws Exception {
		AbstractDocument doc = document(new PositiveDigitsFilter(2));
		doc.insertString(0, "1", null);
		doc.insertString(1, "2", null);
		doc.insertString(2, "3", null);
		assertEquals("12", text(doc));
		doc.insertString(0, "-", null);
		assertEquals("12", text(doc));

		AbstractDocument signed = document(new DigitsFilter(3));
		signed.insertString(0, "12", null);
		signed.insertString(0, "-", null);
		signed.insertString(3, "4", null);
		assertEquals("-12", text(signed));

		AbstractDocument numeric = document(new NumericFilter());
		numeric.insertString(0, "+5", null);
		numeric.insertString(2, ".", null);
		assertEquals("+5", text(numeric));
	}

	@Test
	public void textFieldLimitRefusesAnInsertPastTheLimitWhole() throws Exception {
		JTextFieldLimit doc = new JTextFieldLimit(4);
		doc.insertString(0, "EP", null);
		doc.insertString(2, "WAW", null);
		assertEquals("EP", text(doc));
		doc.insertString(2, "WA", null);
		assertEquals("EPWA", text(doc));
		doc.insertString(4, "X", null);
		assertEquals("EPWA", text(doc));
		// as JTextField.setText does: remove then insert
		doc.replace(0, 4, "LKPR", null);
		assertEquals("LKPR", text(doc));
	}
}
