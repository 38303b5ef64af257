package main.java.guru.vfrflight.pdf.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;
import java.util.List;

import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.weather.core.Station;

/**
 * Contains informations used during generation of PdfSection.
 */
public class PdfContextBean {

	private final float cellHeight;
	private final float spacingAfter;
	private final Font cellTitleFont; //small
	private final Font cellValueFont; //bigger
	private final Font cellTitleT2Font; //tiny
	private final Font cellValueT2Font; //tiny
	private final Font cellValueBIT2Font; //tiny
	private final Font cellValueSmallFont; //tiny
	private final Font cellFisInfoFont; //medium
	private final Font cellMapRadialsFont; //tiny
	private final Font footerFont; //tiny
	private final Font headerFont;
	private final List<Station> stations;
	private final Route route;
	
	/**
	 * Initializes an instance with specified parameters and dynamically generates the rest.
	 * 
	 * @param configBean configBean
	 * @param route route
	 * @param stations stations
	 * 
	 * @throws DocumentException if document cannot be created/formed
	 * @throws IOException if font not found
	 */
	public PdfContextBean(PdfConfigBean configBean, Route route, List<Station> stations) throws DocumentException, IOException {
		// Fonts are loaded from the "font/" path with Identity-H encoding and embedded in the PDF.
		// A missing file throws IOException from this constructor.
		BaseFont libSansRegular = BaseFont.createFont("font/LiberationSans-Regular.ttf", BaseFont.IDENTITY_H, true);
		BaseFont libSansBold = BaseFont.createFont("font/LiberationSans-Bold.ttf", BaseFont.IDENTITY_H, true);
		BaseFont libSansBoldItalic = BaseFont.createFont("font/LiberationSans-BoldItalic.ttf", BaseFont.IDENTITY_H, true);
		// Half-size output takes 4 points off the tiny and medium fonts and 2 points off the
		// others.
		int fontSizeReduction = configBean.isHalfSize() ? 4 : 0; //smaller fonts for half-size output
		
		// The header font is not reduced; it is 22 in both modes.
		headerFont = new Font(libSansBold, 22);
		// fontSizeReduction / 2 is integer division, so Math.floor has no effect here. The footer
		// is 8, or 6 in half size.
		footerFont = new Font(libSansBold, 8 - (int)Math.floor(fontSizeReduction / 2));
		// Half size also shrinks rows from 30 to 20 and section spacing from 15 to 7.
		cellHeight = configBean.isHalfSize() ? 20F : 30F;
		spacingAfter = configBean.isHalfSize() ? 7F : 15F;
		// Title is 10 → 8 and value is 13 → 11 in half size.
		cellTitleFont = new Font(libSansRegular, 10 - (int)Math.floor(fontSizeReduction / 2));
		cellValueFont = new Font(libSansBold, 13 - (int)Math.floor(fontSizeReduction / 2));
		// T2 fonts take the full reduction: 9 → 5 and 11 → 7. Small goes 8 → 4 and FIS info 13 →
		// 9.
		cellTitleT2Font = new Font(libSansBold, 9 - fontSizeReduction);
		cellValueT2Font = new Font(libSansRegular, 11 - fontSizeReduction);
		cellValueBIT2Font = new Font(libSansBoldItalic, 11 - fontSizeReduction);
		cellValueSmallFont = new Font(libSansRegular, 8 - fontSizeReduction);
		cellFisInfoFont = new Font(libSansRegular, 13 - fontSizeReduction);
		cellMapRadialsFont = new Font(libSansRegular, 11 - fontSizeReduction);
		// Stations and route are kept as references, not copied.
		this.stations = stations;
		this.route = route;
	}

	/**
	 * Gets value cell's font, small type.
	 * @return value cell's font, small type
	 */
	public Font getCellValueSmallFont() {
		return cellValueSmallFont;
	}
	
	/**
	 * Gets usual table cell height.
	 * @return usual table cell height
	 */
	public float getCellHeight() {
		return cellHeight;
	}
	
	/**
	 * Gets usual amount to empty space after section.
	 * @return usual amount to empty space after section
	 */
	public float getSpacingAfter() {
		return spacingAfter;
	}

	/**
	 * Gets title cell's font.
	 * @return title cell's font
	 */
	public Font getCellTitleFont() {
		return cellTitleFont;
	}

	/**
	 * Gets value cell's font.
	 * @return value cell's font
	 */
	public Font getCellValueFont() {
		return cellValueFont;
	}

	/**
	 * Gets title cell's font, tiny type.
	 * @return title cell's font, tiny type
	 */
	public Font getCellTitleT2Font() {
		return cellTitleT2Font;
	}

	/**
	 * Gets value cell's font, tiny type.
	 * @return value cell's font, tiny type
	 */
	public Font getCellValueT2Font() {
		return cellValueT2Font;
	}

	/**
	 * Gets value cell's font, tiny type, bold italic.
	 * @return value cell's font, tiny type, bold italic
	 */
	public Font getCellValueBIT2Font() {
		return cellValueBIT2Font;
	}
	
	/**
	 * Gets font used for "FIS info" tables (VOR frequencies).
	 * @return font used for "FIS info" tables (VOR frequencies)
	 */
	public Font getCellFisInfoFont() {
		return cellFisInfoFont;
	}
	
	/**
	 * Gets font used for map radials.
	 * @return font used for map radials
	 */
	public Font getCellMapRadialsFont() {
		return cellMapRadialsFont;
	}

	/**
	 * Gets header's font.
	 * @return header's font
	 */
	public Font getHeaderFont() {
		return headerFont;
	}
	
	/**
	 * Gets footer's font.
	 * @return footer's font
	 */
	public Font getFooterFont() {
		return footerFont;
	}
	
	/**
	 * Gets route.
	 * @return route
	 */
	public Route getRoute() {
		return route;
	}
	
	/**
	 * Gets Station instances.
	 * @return Station instances
	 */
	public List<Station> getStations() {
		return stations;
	}
	
}
