/*
 * Draws table cells carrying the cell events into an in-memory PDF and reads the PDF back to check
 * what the events produced. render() gives each event its own cell on one row. The CustomBorder
 * test counts line-width operators in the page content, and the EditableCellEvent test reads the
 * form fields.
 */
package main.java.guru.vfrflight.pdf.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The flight plan PDF's cell events: a custom border strokes only the sides it is given, each in
 * its own style, and an editable cell becomes a named form field.
 */
public class PdfCellEventsTest {

	private static PdfReader render(PdfPCellEvent... events) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		// One column per event keeps all the cells on a single row.
		PdfPTable table = new PdfPTable(events.length);
		for (PdfPCellEvent event : events) {
			PdfPCell cell = new PdfPCell(new Phrase("x"));
			cell.setCellEvent(event);
			table.addCell(cell);
		}
		document.add(table);
		document.close();
		return new PdfReader(out.toByteArray());
	}

	private static int count(String text, String part) {
		int n = 0;
		// Restarting the search at i + 1 also counts overlapping matches.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	@Test
	public void customBorderStrokesOnlyTheGivenSides() throws Exception {
		LineDash thick = new SolidLine(1.75f);
		PdfReader reader = render(new CustomBorder(thick, null, thick, null));
		// ISO-8859-1 maps every byte to one char, so the raw content stream can be read as text.
		String content = new String(reader.getPageContent(1), "ISO-8859-1");
		// "1.75 w" sets the line width to 1.75, and the test expects it once for each of the two
		// non-null sides.
		assertEquals(2, count(content, "1.75 w"));
	}

	@Test
	public void editableCellsBecomeFormFieldsByTheirNames() throws Exception {
		PdfReader reader = render(new EditableCellEvent("ata1"), new EditableCellEvent("ata2"));
		assertEquals(2, reader.getAcroFields().getFields().size());
		assertTrue(reader.getAcroFields().getFields().containsKey("ata1"));
		assertTrue(reader.getAcroFields().getFields().containsKey("ata2"));
	}
}
