/*
 * Builds PDF files and PNG images from the map, route and airport data using the com.lowagie PDF
 * library. Each public method that takes a filename follows the same steps: create a Document,
 * open a PdfWriter on the file, attach a centered, borderless footer from the "pdf_footer"
 * message, open the document, add content, and close it in finally. Map content comes from
 * getMapRegionImage, which renders, rotates, crops and optionally decorates a map region.
 * generatePageWithMapRegion writes that image to a temporary PNG under tmp/ and embeds it.
 * calculateZoomForA4Page picks a zoom by calling calculateDpiForA4Page for each candidate level.
 */
package main.java.guru.vfrflight.pdf.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.Area;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.table.NavaidsRow;
import main.java.guru.vfrflight.core.table.RunwayRow;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.StaticMapUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

public class PdfUtil {

	private static final Logger log = Logger.getLogger(PdfUtil.class);

	/**
	 * Margin in points applied to every side by each builder; the half-size flight plan adds to
	 * the right margin only.
	 */
	private static float MARGIN_SIZE = 20f;

	/**
	 * Returns true only when every section was added without a caught exception; the document is
	 * closed in finally even when creation fails part-way.
	 */
	public static boolean createFlightPlanPdf(String filename, Route route, PdfConfigBean configBean, List<Station> stations) {
		boolean result = false;
		Document document = null;
		try {
			// Full size uses a portrait A4 page with 20pt margins on all sides.
			if(!configBean.isHalfSize()) {
				document = new Document(PageSize.A4);
				document.setMargins(MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
			}
			else {
				document = new Document(PageSize.A4.rotate());
				// setMargins takes left, right, top, bottom, so half the A4 long side is added to
				// the right margin. With A4 at 842pt tall, the rotated 842pt-wide page gets a
				// 441pt right margin and content flows only in the left half.
				document.setMargins(MARGIN_SIZE, Math.round(PageSize.A4.getHeight() / 2.f) + MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
			}
			PdfWriter.getInstance(document, new FileOutputStream(filename));
			PdfContextBean ctx = new PdfContextBean(configBean, route, stations);
			
			// The false argument means the footer carries no page number; it is set before open()
			// so it applies from the first page.
			HeaderFooter footer = new HeaderFooter(new Phrase(Messages.getInstance().get("pdf_footer"), ctx.getFooterFont()), false);
			footer.setAlignment(Element.ALIGN_CENTER);
			footer.setBorder(Rectangle.NO_BORDER);
			document.setFooter(footer);

			document.open();

			// Sections are written in the order the layout lists them, each built by
			// PdfSectionFactory and sharing the same context bean.
			for(PdfSectionType type : configBean.getLayout()) {
				PdfSectionFactory.createSection(type).create(document, configBean, ctx);
			}
			
			result = true;

		} catch (FileNotFoundException e) {
			log.error("Couldn't create PDF", e);
		} catch (DocumentException e) {
			log.error("Couldn't create PDF", e);
		} catch (IOException e) {
			log.error("Couldn't create PDF", e);
		} finally {
			if(document != null) {
				document.close();
			}
		}
		return result;
	}
	
	/**
	 * Fetches a static map over the axis-aligned rectangle enclosing the rotated region, rotates
	 * it to undo the region angle, then crops the centred region size. Example: a 1000x600 fetch
	 * with an 800x500 region gives a 1000x1000 canvas and an 800x500 crop at offset (100, 250).
	 */
	public static BufferedImage getMapRegionImage(VfrMapViewer map, RotatedGpsArea mapRegion, int zoom, boolean withCompassRose, Double magvar, Integer compassRoseLocation, boolean mapWithRouteOnly) {
		BufferedImage img = StaticMapUtil.getStaticMap(map, mapRegion.getRectangleOver(), zoom, 0, false, mapWithRouteOnly);
		
		
		// The square canvas side is the largest of the fetched image's sides and the region's
		// sides, so both the rotated map and the crop window fit inside it.
		int maxSize = Math.round(Math.max(img.getWidth(), img.getHeight()));
		Dimension size = mapRegion.getSize(map, zoom);
		if(size.getHeight() > maxSize) {
			maxSize = (int)Math.round(size.getHeight());
		}
		if(size.getWidth() > maxSize) {
			maxSize = (int)Math.round(size.getWidth());
		}
		BufferedImage rotatedImage = new BufferedImage(maxSize, maxSize, img.getType());
		
		// Transforms are applied last-to-first: the image centre moves to the origin, is rotated
		// by the negated region angle, then moved to the canvas centre, so rotation happens about
		// the image centre.
		AffineTransform at = new AffineTransform();
		at.translate(maxSize / 2.d, maxSize / 2.d);
		at.rotate(Math.toRadians(-mapRegion.getAngle()));
		at.translate(-img.getWidth() / 2.d, -img.getHeight() / 2.d);
		Graphics2D g = rotatedImage.createGraphics();
		GraphicsUtil.setRenderingHints(g, GraphicsUtil.RENDERING_HINTS_QUALITY);
		g.drawImage(img, at, null);
		
		int x = (int)Math.round((rotatedImage.getWidth() - size.getWidth()) / 2.d);
		int y = (int)Math.round((rotatedImage.getHeight() - size.getHeight()) / 2.d);
		BufferedImage finalImg;
		// Because the canvas side is at least the region size, the offsets are normally
		// non-negative. The width and height clamps keep getSubimage within bounds when rounding
		// pushes a side one pixel past the canvas.
		if(x >= 0 && y >= 0) {
			int w = (int)Math.round(size.getWidth());
			if(w > rotatedImage.getWidth()) { w = rotatedImage.getWidth(); }
			
			int h = (int)Math.round(size.getHeight());
			if(h > rotatedImage.getHeight()) { h = rotatedImage.getHeight(); }
			
			finalImg = rotatedImage.getSubimage(x, y, w, h);
		}
		else {
			finalImg = rotatedImage;
		}
		
		// The compass rose is painted after cropping so it lands inside the returned image, and
		// its size is scaled from the final image dimensions.
		double sizeModificator = MapUtil.calculateZoomRatio(new Dimension(finalImg.getWidth(), finalImg.getHeight()));
		if(withCompassRose) {
			GraphicsUtil.paintCompassRose(finalImg, -mapRegion.getAngle(), magvar, sizeModificator, compassRoseLocation);
		}
		
		return finalImg;
	}

	/**
	 * Does nothing when the image can't be saved; otherwise it optionally starts a new page,
	 * embeds the PNG and deletes the temporary file.
	 */
	public static void generatePageWithMapRegion(Document document, RotatedGpsArea mapRegion, int zoom, float scale, boolean withCompassRose, Double magvar, Integer compassRoseLocation, boolean mapWithRouteOnly, boolean newPage) throws IOException, DocumentException {
		// The millisecond timestamp keeps successive temporary files from sharing a name.
		String pngName = "tmp/vfrflight_map" + new Date().getTime() + ".png";
		if(UrlUtil.saveImage(getMapRegionImage(MapFrame.getInstance().getMapViewer(), mapRegion, zoom, withCompassRose, magvar, compassRoseLocation, mapWithRouteOnly), pngName)) {
			if(newPage) { document.newPage(); }
			Image image = Image.getInstance(pngName);
			// Landscape images are turned 270 degrees so their long side runs along the portrait
			// page's height.
			if(image.getWidth() > image.getHeight()) {
				image.setRotationDegrees(270.f);
			}
			// Fits the image within the given fraction of the page. With scale 0.9 on a 595x842pt
			// page, the limit is 535.5x757.8pt, keeping aspect ratio.
			image.scaleToFit(document.getPageSize().getWidth() * scale, document.getPageSize().getHeight() * scale);
			image.setAlignment(Image.MIDDLE);
			document.add(image);
			File pngFile = new File(pngName);
			pngFile.delete();
		}
	}

	/**
	 * Saves the whole map frame rather than a region, always on a new page, using a fixed
	 * temporary filename.
	 */
	public static void generatePageWithMap(Document document, float scale) throws IOException, DocumentException {
		String pngName = "tmp/vfrflight_map.png";
		// The zoom bar is hidden for the saved PNG so it doesn't appear in the PDF, and it is
		// shown again after saving.
		MapFrame.getInstance().setPaintZoomBar(false);
		if(MapFrame.getInstance().savePng(pngName)) {
			document.newPage();
			Image image = Image.getInstance(pngName);
			if(image.getWidth() > image.getHeight()) {
				image.setRotationDegrees(270.f);
			}
			image.scaleToFit(document.getPageSize().getWidth() * scale, document.getPageSize().getHeight() * scale);
			image.setAlignment(Image.MIDDLE);
			document.add(image);
			File pngFile = new File(pngName);
			pngFile.delete();
		}
		MapFrame.getInstance().setPaintZoomBar(true);
	}

	/**
	 * Same open, footer and close pattern as the flight plan, but it loads the bold font itself
	 * instead of taking it from a context bean. It returns true only when the text was added
	 * without a caught exception.
	 */
	public static boolean generatePageWithText(String filename, List<String> txt) {
		boolean result = false;
		Document document = null;
		try {
			document = new Document(PageSize.A4);
			document.setMargins(MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
			PdfWriter.getInstance(document, new FileOutputStream(filename));

			BaseFont libSansBold = BaseFont.createFont("font/LiberationSans-Bold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			HeaderFooter footer = new HeaderFooter(new Phrase(Messages.getInstance().get("pdf_footer"), new Font(libSansBold, 8)), false);
			footer.setAlignment(Element.ALIGN_CENTER);
			footer.setBorder(Rectangle.NO_BORDER);
			document.setFooter(footer);

			document.open();

			generateText(document, txt);

			result = true;

		} catch (FileNotFoundException e) {
			log.error("generatePageWithText: Couldn't create PDF", e);
		} catch (DocumentException e) {
			log.error("generatePageWithText: Couldn't create PDF", e);
		} catch (IOException e) {
			log.error("generatePageWithText: Couldn't create PDF", e);
		} finally {
			if(document != null) {
				document.close();
			}
		}
		return result;
	}

	/**
	 * Starts a new page even for an empty list, then adds each string as its own left-aligned 10pt
	 * paragraph followed by 10pt of spacing.
	 */
	public static void generateText(Document document, List<String> txt) throws IOException, DocumentException {
		document.newPage();
		BaseFont libSansRegular = BaseFont.createFont("font/LiberationSans-Regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		for(String p : txt) {
			Paragraph titleParagraph = new Paragraph(p, new Font(libSansRegular, 10));
			titleParagraph.setAlignment(Element.ALIGN_LEFT);
			titleParagraph.setSpacingAfter(10f);
			document.add(titleParagraph);
		}
	}

	/**
	 * The no-argument Document uses the library's default page size. The map is fitted to 90% of
	 * the page on a new page, and the map is not restricted to the route.
	 */
	public static boolean createMapInPdf(String filename, RotatedGpsArea area, int zoom, boolean withCompassRose, Double magvar, Integer compassRoseLocation) {
		boolean result = false;
		Document document = null;
		try {
			document = new Document();
			document.setMargins(MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
			PdfWriter.getInstance(document, new FileOutputStream(filename));

			BaseFont libSansBold = BaseFont.createFont("font/LiberationSans-Bold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			HeaderFooter footer = new HeaderFooter(new Phrase(Messages.getInstance().get("pdf_footer"), new Font(libSansBold, 8)), false);
			footer.setAlignment(Element.ALIGN_CENTER);
			footer.setBorder(Rectangle.NO_BORDER);
			document.setFooter(footer);

			document.open();

			generatePageWithMapRegion(document, area,zoom, 0.9f, withCompassRose, magvar, compassRoseLocation, false, true);

			result = true;

		} catch (FileNotFoundException e) {
			log.error("Couldn't create PDF", e);
		} catch (DocumentException e) {
			log.error("Couldn't create PDF", e);
		} catch (IOException e) {
			log.error("Couldn't create PDF", e);
		} finally {
			if(document != null) {
				document.close();
			}
		}
		return result;
	}

	/**
	 * Renders the same rotated and cropped region image as the PDF path but saves it straight to
	 * the given PNG name. The zoom bar is hidden while rendering.
	 */
	public static boolean createMapInPng(String pngName, RotatedGpsArea area, int zoom, boolean withCompassRose, Double magvar, int compassRoseLocation) {
		MapFrame.getInstance().setPaintZoomBar(false);
		boolean result = UrlUtil.saveImage(getMapRegionImage(MapFrame.getInstance().getMapViewer(), area, zoom, withCompassRose, magvar, compassRoseLocation, false), pngName);
		MapFrame.getInstance().setPaintZoomBar(true);
		return result;
	}

	/**
	 * Writes a title, then elevation and magnetic variation, then up to three tables. Each table
	 * is written only when its include flag is set and its rows are present; for runways and
	 * navaids the list must also be non-null.
	 */
	public static boolean createAirportInfoPdf(String filename, Airport airport, Double magvar, List<RunwayRow> runwayRows, List<NavaidsRow> navaidsRows, boolean includeRunways, boolean includeNavaids, boolean includeFrequencies) {
		boolean result = false;
		Document document = null;
		try {
			document = new Document(PageSize.A4);
			document.setMargins(MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE, MARGIN_SIZE);
			PdfWriter.getInstance(document, new FileOutputStream(filename));

			BaseFont libSansRegular = BaseFont.createFont("font/LiberationSans-Regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			BaseFont libSansBold = BaseFont.createFont("font/LiberationSans-Bold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			HeaderFooter footer = new HeaderFooter(new Phrase(Messages.getInstance().get("pdf_footer"), new Font(libSansBold, 8)), false);
			footer.setAlignment(Element.ALIGN_CENTER);
			footer.setBorder(Rectangle.NO_BORDER);
			document.setFooter(footer);

			document.open();
			
			Paragraph titleParagraph = new Paragraph(airport.getName() + " [" + airport.getIdent() + "]", new Font(libSansBold, 22));
			titleParagraph.setAlignment(Element.ALIGN_CENTER);
			titleParagraph.setSpacingAfter(10f);
			document.add(titleParagraph);

			// Elevation is taken in feet. It is converted to metres and rounded unless the
			// altitude unit setting is "ft".
			int elev = airport.getElev();
			if(!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
				elev = (int)Math.round(UnitUtil.recalculateAltitude(elev, "ft", "m", false));
			}
			String txt = Messages.getInstance().get("airport_info_dialog_elevation") + " " + elev + UnitUtil.getAltitudeUnit() + "\n";
			// Missing magnetic variation prints the "not_available" message instead of a degree
			// value.
			txt += Messages.getInstance().get("airport_info_dialog_magvar") + " " + (magvar != null ? magvar + "\u00B0" : Messages.getInstance().get("not_available"));

			Paragraph airportInfoParagraph = new Paragraph(txt, new Font(libSansRegular, 14));
			airportInfoParagraph.setAlignment(Element.ALIGN_CENTER);
			airportInfoParagraph.setSpacingAfter(10f);
			document.add(airportInfoParagraph);

			Font cellTitleFont = new Font(libSansRegular, 10);
			Font cellValueT2Font = new Font(libSansRegular, 12);
			float cellHeight = 30f;
			float spacingAfter = 15f;
			// Skipped when the flag is off or the list is null or empty, so no header-only table
			// is written.
			if(includeRunways && runwayRows != null && runwayRows.size() > 0) {
				PdfPTable table = new PdfPTable(8);
				table.setWidthPercentage(99f);
				// Widths are relative. They sum to 280, so the type column gets 80/280, about 29%,
				// of the table's 99% page width.
				table.setWidths(new int[] { 30, 30, 30, 30, 80, 40, 20, 20 });
				table.addCell(getCenteredCell(Messages.getInstance().get("table_runway"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_heading"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_length"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_width"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_type"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_ils"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_ils_gs"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_ils_dme"), cellTitleFont, cellHeight));
				
				for(RunwayRow row : runwayRows) {
					// Rows fill the eight columns left to right, in the same order as the header
					// cells above.
					table.addCell(getCenteredCell(String.valueOf(row.getName()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getHeading()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getLength()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getWidth()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(row.getType(), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(row.getIls(), cellValueT2Font, cellHeight));
					// The glide slope and DME columns show "X" when present and stay blank
					// otherwise.
					table.addCell(getCenteredCell(String.valueOf(row.isGs() ? "X" : ""), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.isDme() ? "X" : ""), cellValueT2Font, cellHeight));
				}
				table.setSpacingAfter(spacingAfter);
	
				document.add(table);
			}
			
			if(includeNavaids && navaidsRows != null && navaidsRows.size() > 0) {
				PdfPTable table = new PdfPTable(4);
				table.setWidthPercentage(70f);
				table.setWidths(new int[] { 50, 90, 90, 50 });
				table.addCell(getCenteredCell(Messages.getInstance().get("table_ident"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_type"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_rad_dist"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_frequency"), cellTitleFont, cellHeight));
				
				for(NavaidsRow row : navaidsRows) {
					table.addCell(getCenteredCell(String.valueOf(row.getIdent()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getType()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getRadDist()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getFreq()), cellValueT2Font, cellHeight));
				}
				table.setSpacingAfter(spacingAfter);
	
				document.add(table);
			}
			
			if(includeFrequencies && airport.getFrequencies().size() > 0) {
				PdfPTable table = new PdfPTable(3);
				table.setWidthPercentage(70f);
				table.setWidths(new int[] { 110, 110, 50 });
				table.addCell(getCenteredCell(Messages.getInstance().get("table_name"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_type"), cellTitleFont, cellHeight));
				table.addCell(getCenteredCell(Messages.getInstance().get("table_frequency"), cellTitleFont, cellHeight));
				
				for(AirportFreq row : airport.getFrequencies()) {
					table.addCell(getCenteredCell(String.valueOf(row.getName()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getType()), cellValueT2Font, cellHeight));
					table.addCell(getCenteredCell(String.valueOf(row.getFrequency()), cellValueT2Font, cellHeight));
				}
	
				document.add(table);
			}

			result = true;

		} catch (FileNotFoundException e) {
			log.error("Couldn't create PDF", e);
		} catch (DocumentException e) {
			log.error("Couldn't create PDF", e);
		} catch (IOException e) {
			log.error("Couldn't create PDF", e);
		} finally {
			if(document != null) {
				document.close();
			}
		}
		return result;
	}

	/**
	 * Wraps text in a cell centred both ways with a fixed height, so every header and data row in
	 * the airport tables is the same height.
	 */
	private static PdfPCell getCenteredCell(String txt, Font font, float height) {
		PdfPCell cell = new PdfPCell(new Phrase(txt, font));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setFixedHeight(height);
		return cell;
	}
	
	/**
	 * Steps zoom up from minZoom and returns the first level whose computed dpi is at most the
	 * target, or maxZoom if none is. The pre-increment always runs, which is why zoom is
	 * decremented once after the loop.
	 */
	public static int calculateZoomForA4Page(Area area, int dpi, double scale, int minZoom, int maxZoom) {
		int zoom = minZoom;
		int calcDpi = 0;
		do {
			calcDpi = calculateDpiForA4Page(area, zoom, scale);
		} while((++zoom) <= maxZoom && calcDpi > dpi);
		zoom--;
		return zoom;
	}
	
	/**
	 * Converts the region's pixel size at this zoom into dots per inch along an A4 long side,
	 * multiplied by scale. Example: a 2340px longest side with scale 1 gives 2340 / 11.7 = 200
	 * dpi.
	 */
	public static int calculateDpiForA4Page(Area area, int zoom, double scale) {
		Dimension size = area.getSize(MapFrame.getInstance().getMapViewer(), zoom);
		double max = Math.max(size.getWidth(), size.getHeight());
		// 11.7 is the length of the long side of an A4 page in inches
		return (int)Math.round((max / 11.7d)*scale);
	}
}
