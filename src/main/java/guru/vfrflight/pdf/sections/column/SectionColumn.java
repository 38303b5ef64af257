package main.java.guru.vfrflight.pdf.sections.column;

import com.lowagie.text.pdf.PdfPCell;

/**
 * Represents one column used in Section.
 */
public class SectionColumn {

	/**
	 * The width may be null because it is an Integer.
	 */
	private final Integer width;
	/**
	 * The cell is stored as given, so changes made to it later show up here.
	 */
	private final PdfPCell cell;
	
	/**
	 * Initializes an instance with specified parameters.
	 * @param width width of column
	 * @param cell cell content (finished)
	 */
	public SectionColumn(Integer width, PdfPCell cell) {
		this.width = width;
		this.cell = cell;
	}

	public Integer getWidth() {
		return width;
	}

	public PdfPCell getCell() {
		return cell;
	}
	
}
