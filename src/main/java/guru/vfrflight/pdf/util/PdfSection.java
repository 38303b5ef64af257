package main.java.guru.vfrflight.pdf.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

import main.java.guru.vfrflight.pdf.cell.CustomBorder;
import main.java.guru.vfrflight.pdf.cell.EditableCellEvent;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

/**
 * Represents one "section" of document.
 * Section is typically a table with some defined data.
 */
public abstract class PdfSection {
	
	/**
	 * Creates this section directly to document.
	 * 
	 * @param document document
	 * @param configBean configBean
	 * @param ctx context
	 * @throws DocumentException if content cannot be added to document
	 */
	public abstract void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException;
	
	/**
	 * Creates and returns empty cell.
	 * @param height cell height
	 * @return new empty cell
	 */
	public PdfPCell getEmptyCell(float height) {
		// An empty phrase with a fixed height lets blank cells keep the same row height as filled
		// ones.
		PdfPCell cell = new PdfPCell(new Phrase());
		cell.setFixedHeight(height);
		return cell;
	}
	
	/**
	 * Creates and returns non-centered (left-aligned) cell.
	 * @param txt cell's text
	 * @param font font
	 * @param height cell height
	 * @return new cell
	 */
	public PdfPCell getLeftCell(String txt, Font font, float height) {
		PdfPCell cell = new PdfPCell(new Phrase(txt, font));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// The fixed height keeps every row of a table the same height, whatever the text length.
		cell.setFixedHeight(height);
		// Left-aligned text gets 5 points of padding so it does not touch the left border;
		// centered cells do not need it.
		cell.setPaddingLeft(5F);
		return cell;
	}
	
	/**
	 * Creates and returns centered cell.
	 * @param txt cell's text
	 * @param font font
	 * @param height cell height
	 * @return new centered cell
	 */
	public PdfPCell getCenteredCell(String txt, Font font, float height) {
		PdfPCell cell = new PdfPCell(new Phrase(txt, font));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setFixedHeight(height);
		return cell;
	}
	
	/**
	 * Creates and returns empty editable cell.
	 * @param height cell height
	 * @return empty editable cell without any text
	 */
	public PdfPCell getEmptyEditableCell(float height) {
		// This phrase has no font, so the default font applies until the field is edited.
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setFixedHeight(height);
		// Each editable cell gets a fresh random UUID, so no two cells share an identifier.
		cell.setCellEvent(new EditableCellEvent(VfrUtil.createRandomUuid()));
		return cell;
	}
	
	/**
	 * Creates and returns centered cell with custom border.
	 * @param txt cell's text
	 * @param font font
	 * @param height cell height
	 * @param border border
	 * @return new centered cell with custom border
	 */
	public PdfPCell getCenteredCellWithCustomBorder(String txt, Font font, float height, CustomBorder border) {
		PdfPCell cell = new PdfPCell(new Phrase(txt, font));
		// The given CustomBorder is attached as the cell event and is invoked when the cell is
		// rendered.
		cell.setCellEvent(border);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setFixedHeight(height);
		return cell;
	}
	
}
