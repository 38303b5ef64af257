/*
 * For each leg of the route, this code renders a map of a rotated region around the leg into a
 * temporary PNG and lays it out on its own PDF page beside a table of flight figures. prepareMap
 * builds the image: it fetches map tiles for the region, optionally draws VOR radials, then widens
 * the picture with a white strip holding a wind sock, the leg end names, and distance and time
 * scales. create then loads that PNG, deletes it and adds a two-column table: the info table on
 * the left, the map on the right and, when enabled, a VOR radial table under the info table. The
 * pngName path is shared by every leg, so each image must be written, read and deleted before the
 * next leg's image is prepared.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

/**
 * Prints one map per leg. 
 * */
public class MapPerLegSection extends PdfSection {

	/**	Map is first created locally before being inserted into the PDF. This is it`s file name. */
	private final String pngName = "tmp/vfrflight_map_"+new Date().getTime()+".png";
	
	/** Image DPI [dots per inch] */
	private static final int DPI = 300;
	
	/** Scale (bar) width [px] */
	private static final int SCALE_WIDTH = 300;
	
	/**
	 * Builds one page per leg by calling prepareMap and then the table builders in order. The
	 * shared PNG path links prepareMap to the Image.getInstance call. A leg whose image could not
	 * be saved gets no page. mapScale is the fraction of the page the map may fill: 0.7 for
	 * half-size output, otherwise 0.89.
	 */
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		
		/* size of map relative to PDF page size */
		float mapScale = configBean.isHalfSize() ? 0.7f : 0.89f;
		
		// IOException from loading the PNG into an iText Image is caught below and rethrown as
		// DocumentException, the only checked type create declares.
		try {

			// map also includes VOR radials symbols & table
			boolean anyVors = ctx.getRoute().getOnlyVors().size() > 0;
			
			// Legs are handled strictly one after another because the same PNG path is overwritten
			// for each leg.
			for (RouteSegment segment : ctx.getRoute().getSegments()) {

				// A false result means the PNG was not saved, so the leg is skipped without a page
				// break or table.
				if (prepareMap(segment, configBean, mapScale, configBean.isHalfSize(), ctx.getRoute())) {

					// Each leg's table starts on a fresh page.
					document.newPage();
					
					PdfPTable outerTable = new PdfPTable(2);
					// The widths are relative: the left third of the outer table holds the info
					// table and the right two thirds hold the map.
					outerTable.setWidths(new int[]{ 33, 67 });
					// Half-size output lets the table take almost the whole text width, 99%
					// instead of 90%.
					outerTable.setWidthPercentage(configBean.isHalfSize() ? 99 : 90);
					
					PdfPTable innerTable = new PdfPTable(2);
					// Equal relative widths split the info table into a label column and a value
					// column of the same size.
					innerTable.setWidths(new int[]{ 100,  100 });
					innerTable.setWidthPercentage(33);
						
					// The info table fills its two columns in label/value pairs, so each row is
					// complete.
					createInfoTable(innerTable, segment, configBean, ctx);
					PdfPCell cell = new PdfPCell(innerTable);
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell.setBorder(0);
					outerTable.addCell(cell);
					
					// Reads the PNG that prepareMap just wrote for this leg.
					Image image = Image.getInstance(pngName);
					// rotate landscape map
					if (image.getWidth() > image.getHeight()) {
						// A map wider than tall is turned by 270 degrees so its long side runs
						// along the page height.
						image.setRotationDegrees(270);
					}
					// Limits the image to mapScale of each page dimension. For example, a 595 ×
					// 842 pt page at 0.89 gives a box of about 530 × 749 pt.
					image.scaleToFit(
							document.getPageSize().getWidth() 	* mapScale, 
							document.getPageSize().getHeight() * mapScale
					);
					image.setAlignment(Image.MIDDLE);
					
					// The false flag tells iText not to stretch the image to the cell, so the size
					// set by scaleToFit is kept.
					PdfPCell cell2 = new PdfPCell(image, false);
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
					cell2.setBorder(0);
					if (anyVors && configBean.isOneMapPerLegIncludeVorRadialsTable()) {
						// With the VOR table present, the map cell spans two rows so the left
						// column can stack the info table above the VOR table.
						cell2.setRowspan(2);
					}
					outerTable.addCell(cell2);
					
					// Same condition as the rowspan above. The outer table only gets a complete
					// second row when both are true.
					if (anyVors && configBean.isOneMapPerLegIncludeVorRadialsTable()) {
						PdfPTable vorTable = new PdfPTable(3);
						vorTable.setWidths(new int[]{ 50, 75, 75 });
						vorTable.setWidthPercentage(33);
						createVorTable(vorTable, segment, configBean, ctx);
						cell = new PdfPCell(vorTable);
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						cell.setBorder(0);
						outerTable.addCell(cell);
					}
					
					// delete created map image
					File pngFile = new File(pngName);
					// The PNG is removed before the table is added; this depends on
					// Image.getInstance having already read the file contents.
					pngFile.delete();
					
					document.add(outerTable);
				}
			}
			
		} catch (IOException e) {
			// Wrapping keeps the method signature limited to DocumentException while keeping the
			// IOException as the cause.
			throw new DocumentException(e);
		}
	}
	
	/**
	 * Creates a map PNG for the segment which will be included in the PDF.
	 * 
	 * @param segment
	 * @param configBean
	 * @param mapScale
	 * @param halfPage
	 * @param route 
	 * @return
	 */
	private  boolean prepareMap(RouteSegment segment, PdfConfigBean configBean, float mapScale, boolean halfPage, Route route) {

	    // The VOR drawing on the map depends on the route having at least one VOR, independent of
	    // which leg is drawn.
	    boolean anyVors = route.getOnlyVors().size() > 0;
	    
		/* distance offset, adjust if better result required */
		double marginRatio = 5D;
		// The margin is one fifth of the leg length. For example, a 40 nm leg gives 8 nm, which is
		// used as the diagonal offset for each corner.
		double marginNm = segment.getDistance() / marginRatio;
		
		/* corners of the leg region, offset diagonally from both leg ends */
		GpsPlace topLeft = GpsUtil.getPointPositionByDistanceAndBearing(
				segment.getTo(), 
				segment.getCourse() - 45, 
				marginNm
		);
		// The To end is at the top of the view. Corners at course ±45° from To and course
		// +135°/+225° from From put each corner marginNm diagonally beyond a leg end. This leaves
		// marginNm·√2/2 of space past each end and on each side of the track.
		GpsPlace topRight = GpsUtil.getPointPositionByDistanceAndBearing(
				segment.getTo(),  
				segment.getCourse() + 45,
				marginNm
				);
		// The bottom corners mirror the top ones around the From end, so the region is symmetric
		// about the leg.
		GpsPlace bottomRight = GpsUtil.getPointPositionByDistanceAndBearing(
				segment.getFrom(), 
				segment.getCourse() + 135,
				marginNm
				);
		// course + 225 equals course − 135, which puts this corner behind and to the left of From.
		GpsPlace bottomLeft = GpsUtil.getPointPositionByDistanceAndBearing(
				segment.getFrom(), 
				segment.getCourse() + 225,
				marginNm
				);
		
		/* top & bottom edge is a view width, left & right edge view height */
		RotatedGpsArea area = new RotatedGpsArea(
				topLeft, 
				topRight, 
				bottomLeft,
				bottomRight,
				segment.getCourse()
		);
		
		/* recalculate margin to display in chosen distance units */
		if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
			// After conversion, marginNm holds the margin in the settings distance unit. The pixel
			// margin and scale lengths below combine it with segment.getDistance().
			marginNm = UnitUtil.recalculateDistance(
					marginNm, 
					"nm",
					SettingsBean.getInstance().getParamUnitsDistance(),
					false
			);
		}
		
		/* min & max available map zoom */
		int minZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMinimumZoomLevel();
		// The zoom search below gets the tile source's zoom limits together with DPI and mapScale.
		// It returns the zoom level at which the whole rotated area fits the printed map size.
		int maxZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMaximumZoomLevel();
				
		/* calculate zoom fitting the whole view */
		int zoom = PdfUtil.calculateZoomForA4Page(
				area, 
				DPI, 
				mapScale, 
				minZoom, 
				maxZoom
		);
		
		/* prepare map representing the leg region */
		BufferedImage img = PdfUtil.getMapRegionImage(
				MapFrame.getInstance().getMapViewer(), 
				area, 
				zoom,
				false, 
				null, 
				null,
				true
		);
		
		/* VOR radials drawn on the map image */
		if (anyVors && configBean.isOneMapPerLegDrawVorRadials()) {
			// Radials are drawn on the bare map before it is copied into the wider image, so they
			// are clipped to the map part and never enter the scale strip.
			drawVorRadials(img, area, route);
		}
		
		/* Extend and save image to add scales on the right side */
		BufferedImage extendedImg = new BufferedImage(img.getWidth() + SCALE_WIDTH, img.getHeight(), img.getType());
		// The new image is SCALE_WIDTH (300 px) wider than the map, giving a strip on the right
		// for the scales, labels and legend.
		Graphics2D g = extendedImg.createGraphics();
		GraphicsUtil.setRenderingHints(g, GraphicsUtil.RENDERING_HINTS_QUALITY);
		g.setColor(Color.WHITE);
		// The whole image is painted white first so the strip has a white background. The map then
		// covers the left part.
		g.fillRect(0, 0, extendedImg.getWidth(), extendedImg.getHeight());
		g.drawImage(img, null, 0, 0);
		
		if (anyVors && configBean.isOneMapPerLegDrawVorRadials()) {
			// The legend is drawn through a separate Graphics on the wider image, about 100 px
			// from its right edge, which is inside the scale strip.
			drawVorLegend(extendedImg, area, route);
		}
		
		/* calculate margin height in pixels */
		double d = marginNm * Math.sqrt(2) / 2;
		// d is the along-track part of the diagonal margin. The image height covers distance + 2d,
		// so marginPt is the pixel height of d. Example: distance 40, margin 8 gives d ≈ 5.657 and
		// a span of 51.31. A 3000 px high map then gives 3000 / 51.31 × 5.657 ≈ 331 px.
		int marginPt = (int)Math.round(img.getHeight() / (segment.getDistance() + 2 * d) * d);
		
		/* horizontal position of the scales */
		int x = (int) Math.round(img.getWidth() + SCALE_WIDTH / 2D);
	    
		/* wind printing */
		if (configBean.isOneMapPerLegDrawWind() && (route.getWindDirection() != null && route.getWindSpeed() != null)) {
		    System.out.println("crs: " + segment.getCourse());
		    // The wind sock is centred in the strip, half-way down the top margin band, above the
		    // To end of the leg.
		    int cy = (int) Math.round((double)marginPt / 2D);
            // The arrow radius is 7.5% of the wider image width. For example, 2500 px gives 188
            // px.
            int r = (int) Math.round(extendedImg.getWidth()  * 0.075);
            // drawWind resets its rotations before returning, so g keeps its normal transform for
            // the labels and scales drawn afterwards.
            drawWind(g, x, cy, r, area.getAngle(), route.getWindSpeed(), route.getWindDirection());
		}
		
		/* set map label font */
		int fontHeight = (int)Math.round((double)marginPt / 30D);
		Font labelFont = new Font("SansSerif", Font.BOLD, fontHeight * 4);
		g.setColor(Color.BLUE);
		g.setFont(labelFont);
		// The To name sits in the top margin band, which matches the To end of the rotated map.
		// The From name is placed symmetrically in the bottom band.
		g.drawString(segment.getTo().getName(), img.getWidth() + fontHeight, marginPt - fontHeight * 3);
		g.drawString(segment.getFrom().getName(), img.getWidth() + fontHeight, img.getHeight() - marginPt + fontHeight * 3);
		
		/* set distance scale font */
		Font scaleFont = new Font("SansSerif", Font.BOLD, fontHeight * 3);
		g.setColor(Color.BLACK);
		g.setFont(scaleFont);
		
		/* leg length in pixels */
		double distPt = (double)img.getHeight() / (segment.getDistance() + 2 * d) * segment.getDistance();
		
		/* assume distInUnits equals time in minutes */
		double distInUnits = segment.getDistance();
		// unitPt is pixels per distance unit, about 58.5 in the example.
		double unitPt = distPt / distInUnits;
		
		/* set single block distance & number of required digits */
		double step = 0.0001;
		int prec = 4;
		// The step is one decade below the distance. For example, 40 falls in [10, 100) and gives
		// step 10 and no decimals, so barsNum = floor(40 / 10) = 4 ticks above zero.
		if (distInUnits < 0.01) {
		    step = 0.001;
		    prec = 3;
		} else if (distInUnits < 0.1) {
		    step = 0.01;
		    prec = 2;
		} else if (distInUnits < 1) {
		    step = 0.1;
		    prec = 1;
		} else if (distInUnits < 10) {
	        step = 1D;
		    prec = 0;
		} else if (distInUnits < 100) {
		    step = 10D;
            prec = 0;
		} else if (distInUnits < 1000) {
            step = 100D;
            prec = 0;
		}
		
        /* compute number of distance bars */
        int barsNum = (int) Math.floor(distInUnits / step);
        
        /* calculate difference to avoid spaces on the upper side of scale */ 
        int offset = img.getHeight() - marginPt - (int) Math.round(marginPt + barsNum * step * unitPt);

        /* scale tick width */ 
		int barWidth = (int) Math.round(30D);

		/* paint distance scale */
		g.setStroke(new BasicStroke(3));
		// offset pulls the scale down so its bottom tick sits at height − marginPt, level with the
		// From end. In the example, round(331 + 4 × 10 × 58.47) = 2670, giving offset −1 and a
		// line from y = 330 to 2669. The unused remainder of the leg is left above the top tick.
		g.drawLine(x, offset + marginPt, x, offset + (int) Math.round(marginPt + barsNum * step * unitPt));
		// Ticks run from the top (i = 0) to the bottom (i = barsNum). Labels count down, (barsNum
		// − i) × step, so 0 is printed at the From end.
		for (int i = 0; i <= barsNum; i++) {
		    int y = offset + (int) Math.round(marginPt + i * step * unitPt);
		    g.drawLine(x, y, x + barWidth, y);
			// Distance ticks point right of the scale line, and their labels start one tick width
			// further right, at x + 60.
			g.drawString(formatDistance((barsNum - i) * step, prec) + SettingsBean.getInstance().getParamUnitsDistance(), x + barWidth * 2, y);
		}
		
		/* translate distance to time */
		double totalTimeInMin = (double)segment.getT() / 60D;
		// segment.getT() is divided by 60 into what the time scale treats as minutes, and unitPt
		// becomes pixels per minute over the same leg length.
		unitPt = distPt / totalTimeInMin;
		
		/* set step */
		step = 60D * 30D;
		// The step grows with duration. For example, 18 minutes falls in [10, 60) and gives
		// 5-minute steps and 3 ticks above zero. Durations of 3600 minutes or more keep the
		// initial 1800-minute step.
		if (totalTimeInMin < 10D) {
		    step = 1D;
		} else if (totalTimeInMin < 60D) {
		    step = 5D;
		} else if (totalTimeInMin < 60D * 2D) {
		    step = 10D;
		} else if (totalTimeInMin < 60D * 5D) {
		    step = 60D;
		} else if (totalTimeInMin < 60D * 30D) {
		    step = 60D * 5D;
		} else if (totalTimeInMin < 60D * 60D) {
            step = 60D * 15D;
		} 
		
		/* number of time bars */
		barsNum = (int) Math.floor(totalTimeInMin / step);
        
        /* calculate difference to avoid spaces on the upper side of scale */ 
        offset = img.getHeight() - marginPt - (int) Math.round(marginPt + barsNum * step * unitPt);

        /* paint duration scale */
        g.setStroke(new BasicStroke(3));
        // The time scale uses the same x as the distance scale. Its offset is computed the same
        // way, so its zero tick is also level with the From end.
        g.drawLine(x, offset + marginPt, x, offset + (int) Math.round(marginPt + barsNum * step * unitPt));
        for (int i = 0; i <= barsNum; i++) {
            int y = offset + (int) Math.round(marginPt + i * step * unitPt);
            // Time ticks point left of the line, so the two scales share one vertical line with
            // distance on the right and time on the left.
            g.drawLine(x, y, x - barWidth, y);
            // The tick value in minutes is multiplied by 60 before formatting. For example, the
            // tick 10 minutes from the bottom passes 600.
            String txt = FormatUtil.formatTimeLandmark((barsNum - i) * step * 60d, false);
            // The label is right-aligned 5 px left of the tick by subtracting its measured width
            // in the current font.
            g.drawString(txt, x - barWidth - 5 - (int)g.getFontMetrics().getStringBounds(txt, g).getWidth(), y);
        }
        
        // The graphics are released before saving. The saveImage result becomes prepareMap's
        // return value, which create uses to decide whether the leg gets a page.
        g.dispose();

		/* now save extended image to file */
		return UrlUtil.saveImage(extendedImg, pngName);
    }
    
    /** VOR map stroke 1 */
	private static final BasicStroke VOR_1_STROKE = new BasicStroke(3, BasicStroke.CAP_BUTT,  BasicStroke.JOIN_MITER, 5, new float[]{ 10 }, 0); 

	/** VOR map stroke 2 */
	private static final BasicStroke VOR_2_STROKE = new BasicStroke(3, BasicStroke.CAP_BUTT,  BasicStroke.JOIN_MITER, 2, new float[]{ 2 }, 2); 
	
	/** VOR map color 1 */
	private static final Color VOR_1_COLOR = Color.RED;
	
	/** VOR map color 2 */
	private static final Color VOR_2_COLOR = Color.BLUE;
	
    /**
     * Paints VOR legend for each drawn radial set.
     * 
     * @param img
     * @param area
     * @param route
     */
    private void drawVorLegend(BufferedImage img, RotatedGpsArea area, Route route) {

	    // The legend asks for the VOR list with the same call and the same area centre as
	    // drawVorRadials. Its first two entries therefore line up with the red and blue radial
	    // sets.
	    List<GpsPlace> vors = route.getClosestVorPlacesByDistance(area.getCenter());
        
        /* paint legend */
        if (vors.size() > 0) {
            // Nothing is drawn and no Graphics is created when the route returns no VORs.
            Graphics2D g = (Graphics2D)img.getGraphics();
            GraphicsUtil.setRenderingHintsHighQuality(g);
            
            // The first VOR's entry sits 50 px above the bottom edge, and the second 50 px above
            // it. Entries beyond the second are not shown, matching the radials.
            drawVorSymbol(g, vors.get(0), img.getWidth() - 100, img.getHeight() - 50, VOR_1_COLOR, VOR_1_STROKE);
           
            if (vors.size() > 1) {
	            drawVorSymbol(g, vors.get(1), img.getWidth() - 100, img.getHeight() - 100, VOR_2_COLOR, VOR_2_STROKE);
	        }
            g.dispose();
        }
    }

    /**
     * Draw wind sock on the map.
     * 
     * @param g2d
     * @param cx
     * @param cy
     * @param r
     * @param mapAngle
     * @param windSpeed
     * @param windDirection
     */
    private void drawWind(Graphics2D g2d, int cx, int cy, int r, double mapAngle, double windSpeed, double windDirection) {
        
        // navDir is the wind direction turned into map orientation by adding the map's rotation
        // angle, then normalized by GpsUtil.
        double navDir = GpsUtil.normalizeCourse(GpsUtil.getNavigationalWindDir(windDirection) + mapAngle);
        
        System.out.println(mapAngle + " => " + navDir);

        // wind sock angle adjustment vs course line; 0 is down, values in RADs
        Double rotation = Math.toRadians(navDir - 90 + 180);
        Double rotation2 = Math.toRadians(- navDir + 90 - 180);
        
        // A NaN angle skips all drawing and leaves the Graphics transform unchanged.
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
            
            g2d.translate(cx, cy);
            g2d.rotate(rotation);
            // Translating to the centre, rotating and translating back turns the drawing about
            // (cx, cy) instead of the image origin.
            g2d.translate(-cx, -cy);
            
            // windsock font
            Font windSockFont = new Font("Monospaced", Font.BOLD, (int)Math.round((double)r / 3D));
            
            // wind sock stroke 
            g2d.setColor(SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor());
            g2d.setStroke(new BasicStroke(5));
            // The arrow is drawn first in the stroke colour at 5 px width and radius r + 3. The
            // main arrow is then drawn on top at 3 px, which gives it an outline.
            GraphicsUtil.drawArrow(g2d, cx, cy, r + 3);
            
            // wind sock main
            g2d.setColor(SettingsBean.getInstance().getColorTheme().getWindSockColor());
            g2d.setStroke(new BasicStroke(3));
            GraphicsUtil.drawArrow(g2d, cx, cy, r);
            
            // wind label
            g2d.setFont(windSockFont);
            FontMetrics fm = g2d.getFontMetrics();
            StringBuilder txt = new StringBuilder();
            txt.append(FormatUtil.formattedCourse(windDirection, false));
            txt.append("/");
            // The label is the formatted wind direction, a slash, and the speed rounded to a whole
            // number.
            txt.append(Math.round(windSpeed));
            
            String str = txt.toString();        
            Rectangle2D rect = fm.getStringBounds(str, g2d);
            
            // For navDir from 180 up to 360 the text reads correctly under the first rotation.
            // Otherwise it would be upside down, so the other branch adds a further half-turn
            // about the same centre.
            if (navDir >= 180 && navDir < 360) {
                GraphicsUtil.drawOutlinedString(
                        g2d, 
                        cx - (int) Math.round(rect.getWidth() / 1.5D), 
                        cy - 5, 
                        str, 
                        windSockFont, 
                        SettingsBean.getInstance().getColorTheme().getWindSockColor(),
                        SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor(),
                        3F
                );
            } else {
                /* second rotation */
                g2d.translate(cx, cy);
                // The half-turn flips the text; the label is shifted by a third of its width in
                // this branch instead of two thirds.
                g2d.rotate(Math.toRadians(180));
                g2d.translate(-cx, -cy);
                
                GraphicsUtil.drawOutlinedString(
                        g2d, 
                        cx - (int) Math.round(rect.getWidth() / 3D), 
                        cy - 5, 
                        str, 
                        windSockFont, 
                        SettingsBean.getInstance().getColorTheme().getWindSockColor(),
                        SettingsBean.getInstance().getColorTheme().getWindSockStrokeColor(),
                        3F
                );
                
                /* clean up second rotation */
                g2d.translate(cx, cy);
                // Undoes the half-turn before the shared cleanup below.
                g2d.rotate(Math.toRadians(-180));
                g2d.translate(-cx, -cy);
            }
            
            /* clean up first rotation */
            g2d.translate(cx, cy);
            // Undoing the first rotation here matters because prepareMap keeps drawing labels and
            // scales with the same Graphics after this call.
            g2d.rotate(rotation2);
            g2d.translate(-cx, -cy);
        }
    }

    /**
     * Paints VOR 1&2 symbol on map image legend.
     * 
     * @param g
     * @param vor
     * @param x
     * @param y
     * @param color
     * @param stroke
     */
    private void drawVorSymbol(Graphics2D g, GpsPlace vor, int x, int y, Color color, BasicStroke stroke) {
        // A VOR-DME type sets both flags, while a type matching none of the strings sets neither.
        boolean nav = "VOR".equals(vor.getType()) || "VOR-DME".equals(vor.getType());
        boolean dme = "DME".equals(vor.getType()) || "VOR-DME".equals(vor.getType());
        g.setStroke(stroke);
        g.setColor(color);
        // A 50 px sample line in the given stroke and colour, ending 20 px left of the symbol,
        // shows which dash style belongs to this station.
        g.drawLine(x - 70, y, x - 20, y);
        // The station symbol is centred at (x, y) with size 21.
        GraphicsUtil.drawVorDme(g, x, y, 21, nav, dme, color, null);
        g.setFont(new Font("SansSerif", Font.BOLD, 30));
        // The name starts 20 px right of the symbol centre, with its baseline 10 px lower so the
        // text sits roughly centred on the symbol.
        g.drawString(vor.getName(), x + 20, y + 10);
    }

    /**
     * Draws VOR radials for two closest stations which lie in or near the map region.
     * 
     * @param img
     * @param area
     * @param route
     */
    private void drawVorRadials(BufferedImage img, RotatedGpsArea area, Route route) {
	    
        // Radials are drawn for at most the first two entries of this list; see the counter at the
        // end of the loop.
        List<GpsPlace> vors = route.getClosestVorPlacesByDistance(area.getCenter());
        
        /* paint radials */
		if (vors.size() > 0) {
			
			Graphics2D g = (Graphics2D)img.getGraphics();
		    GraphicsUtil.setRenderingHintsHighQuality(g);
            VfrMapViewer map = MapFrame.getInstance().getMapViewer();
			
		    /* 4 map edges */
		    LineSegment top = new LineSegment(area.getTopLeft(), area.getTopRight());
			// Edges are built from the area corners; top and bottom run left to right and left and
			// right run top to bottom. This matches how getPixelIntersection measures from each
			// edge's start.
			LineSegment left = new LineSegment(area.getTopLeft(), area.getBottomLeft());
			LineSegment bottom = new LineSegment(area.getBottomLeft(), area.getBottomRight());
			LineSegment right = new LineSegment(area.getTopRight(), area.getBottomRight());
			
			int w = img.getWidth();
			// Pixel sizes of the bare map, used to turn edge fractions into pixel positions.
			int h = img.getHeight();
			
			// vorNum selects red for the first station and blue for the second, and ends the loop
			// after two.
			int vorNum = 0;
		    for (GpsPlace vor : vors) {
				
				g.setStroke(vorNum == 0 ? VOR_1_STROKE : VOR_2_STROKE);
				Color color = vorNum == 0 ? VOR_1_COLOR : VOR_2_COLOR;
				
				Font font = new Font("SansSerif", Font.BOLD, 15);
				g.setFont(font);
				
				// A missing magnetic variation is treated as 0, so radials are then drawn along
				// true bearings.
				double magvar = vor.getMagvar() != null ? vor.getMagvar() : 0D;
	
				/* radials to the top and bottom edge centers */
				LineSegment rad1 = GpsUtil.getVorRadial(vor, top.getCenter());
				LineSegment rad2 = GpsUtil.getVorRadial(vor, bottom.getCenter());
				// radNum is the spread of magnetic radials covering the view, from top-edge centre
				// to bottom-edge centre. For example, 30 and 55 give 25.
				double radNum = Math.abs(
						rad1.getMagneticCourse()
						- rad2.getMagneticCourse()
				);
				
				/* radials graphics step, about 5 radials across the view */
				int step = (int) Math.ceil(radNum / 5D);
				// A zero spread gives ceil(0) = 0. Setting 360 keeps the loop finite and tries
				// radial 0 only.
				if (step <= 0) {
					step = 360;
				}
				
				/* points far away enough to cover the whole view */
				double dist1 = Math.max(
					GpsUtil.getDistance(vor, area.getTopLeft()),
					GpsUtil.getDistance(vor, area.getTopRight())
				);
				double dist2 = Math.max(
					GpsUtil.getDistance(vor, area.getBottomLeft()),
					GpsUtil.getDistance(vor, area.getBottomRight())
				);
				// The radial lines are made one unit longer than the farthest corner, so a radial
				// that crosses the view reaches beyond it.
				double dist = Math.max(dist1, dist2) + 1;
					
				// Each radial is projected from the station at radial + magvar, turning the
				// magnetic radial into a true bearing.
				for (int radial = 0; radial < 360; radial += step) {
						
					/* radial line from this place */
					LineSegment radialSeg = new LineSegment(vor, 
							GpsUtil.getPointPositionByDistanceAndBearing(vor, radial + magvar, dist));
					List<Point2D> points = new ArrayList<Point2D>();
					
					/* find radial line and edge line crossing points */
					Integer pxTop = getPixelIntersection(map, w, radialSeg, top);
					if (pxTop != null) {
						points.add(new GpsPoint(pxTop, 0));
					}
					Integer pxBottom = getPixelIntersection(map, w, radialSeg, bottom);
					if (pxBottom != null) {
						points.add(new GpsPoint(pxBottom, h));
					}
					Integer pxLeft = getPixelIntersection(map, h, radialSeg, left);
					if (pxLeft != null) {
						points.add(new GpsPoint(0, pxLeft));
					}
					Integer pxRight = getPixelIntersection(map, h, radialSeg, right);
					if (pxRight != null) {
						points.add(new GpsPoint(w, pxRight));
					}
					
					/* plot the radial */
					if (points.size() == 2) {
						int x1 = (int) points.get(0).getX();
						int y1 = (int) points.get(0).getY();
						int x2 = (int) points.get(1).getX();
						int y2 = (int) points.get(1).getY();
						
						g.setColor(color);
						g.drawLine(x1, y1, x2, y2);
						
						// The "R" label is boxed at the midpoint of the visible part of the
						// radial.
						int x = (int) Math.round((x1 + x2) / 2D);
						int y = (int) Math.round((y1 + y2) / 2D);
						GraphicsUtil.drawBoxedString(g, x, y, "R" + FormatUtil.formattedCourse((double)radial, false),
						        font, Color.BLACK, color, 2);
					}
				}
				
				vorNum++;
				if (vorNum >= 2) {
					// Stations after the second are ignored even if the list holds more.
					break;
				}
		    }		
			// Released only when a Graphics was created, which happens when at least one VOR
			// exists.
			g.dispose();
		}
    }
    
	/**
	 * Finds on image the edge-radial point (in image pixels) or null if does not belong to the image.
	 * 
	 * @param map
	 * @param length
	 * @param vorRadial
	 * @param side
	 * @return
	 */
	private Integer getPixelIntersection(VfrMapViewer map, int length, LineSegment vorRadial, LineSegment side) {
	    
		// A null intersection means the radial misses this edge, and null is returned to the
		// caller.
		GpsPlace intersection = MapUtil.getLineSegmentsIntersection(map, vorRadial, side);
		
		if (intersection != null) {
			
			/* edge length */
			double d1 = GpsUtil.getDistance(side.getFrom(), side.getTo());
			
			/* marker to edge distance */
			double d2 = GpsUtil.getDistance(side.getFrom(), intersection);
			
			// The position is the crossing's distance from the edge start, as a fraction of the
			// edge length, scaled to the pixel length. For example, 5 along a 20-long edge of 2000
			// px gives 500. This assumes distance along the edge maps linearly onto pixels.
			return (int)Math.round(d2 / d1 * length);
			
		} else {
			return null;
		}
	}

	/**
	 * Rounds distance given precision.
	 * 
	 * @param dist
	 * @param prec
	 * @return
	 */
	private String formatDistance(double dist, int prec) {
	    // With no decimals the value is rounded to a whole number, so 30.0 prints as "30".
	    // Products such as 3 × 0.1 can carry binary rounding noise, so they are rounded to prec
	    // decimals.
	    if (prec <= 0) {
	        return String.valueOf((int)Math.round(dist));
	    } else {    
	        return String.valueOf(NumberUtil.roundDouble(dist, prec));
	    }
    }

	/**
	 * Prints a table with flight information.
	 * 
	 * @param table
	 * @param segment
	 * @param configBean
	 * @param ctx
	 */
	private void createInfoTable(PdfPTable table, RouteSegment segment, PdfConfigBean configBean, PdfContextBean ctx) {

		// Every row below adds a title cell and a value cell, so the two-column table always has
		// complete rows.
		PdfPCell cell;
		
		// The leg name spans both columns as a header row.
		cell = getCenteredCell(segment.getSegmentName(), ctx.getCellValueT2Font(), ctx.getCellHeight());
		cell.setColspan(2);
		table.addCell(cell);

		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_nkdg")+" [°]", ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table.addCell(getCenteredCell(FormatUtil.formattedCourse(segment.getCourse(), false), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		
		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_nkdm")+" [°]", ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table.addCell(getCenteredCell(FormatUtil.formattedCourse(segment.getMagneticCourse(), false), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		
		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_kz")+" [°]", ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table.addCell(getCenteredCell(String.valueOf(Math.round(segment.getKz())), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		
		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_km")+" [°]", ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		// This value uses the BI font instead of the plain value font used for the other rows.
		table.addCell(getCenteredCell(FormatUtil.formattedCourse(segment.getKm(), false), ctx.getCellValueBIT2Font(), ctx.getCellHeight()));
		
		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_distance")+UnitUtil.getDistanceUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		// Distances under 100 keep one decimal, so 42.37 becomes 42.4. Larger ones are rounded to
		// whole numbers, so 123.6 becomes 124.
		if (segment.getDistance() < 100D){
		    table.addCell(getCenteredCell(String.valueOf(Math.round(segment.getDistance() * 10D) / 10D), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		} else {
		    table.addCell(getCenteredCell(String.valueOf((int) Math.round(segment.getDistance())), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		}

		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_speed")+UnitUtil.getSpeedUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table.addCell(getCenteredCell(String.valueOf(Math.round(segment.getW())), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		
		table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_duration"), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table.addCell(getCenteredCell(FormatUtil.formatTimeLandmark(segment.getT()), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		
		// The ETA row appears only when enabled. With the filled-ETA option on, its value cell is
		// left blank instead of showing the segment's ETA.
		if (configBean.isIncludeEta()) {
			table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_eta"), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
			if (!configBean.isIncludeFilledEta()) {
				table.addCell(getCenteredCell(FormatUtil.formatTime(segment.getEta()), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			} else {
				table.addCell(getCenteredCell("", ctx.getCellValueT2Font(), ctx.getCellHeight()));
			}
		}
		
		// The ATA row, when enabled, always has an empty value cell.
		if (configBean.isIncludeEmptyAta()) {
			table.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_ata"), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
			table.addCell(getCenteredCell("", ctx.getCellValueT2Font(), ctx.getCellHeight()));
		}
	}
	
	/**
	 * Creates nearest VOR radials table. 
	 * 
	 * @param table
	 * @param segment
	 * @param configBean
	 * @param ctx
	 */
	private void createVorTable(PdfPTable table, RouteSegment segment, PdfConfigBean configBean, PdfContextBean ctx) {
		
		// The stations come from the leg's own centre rather than the map area's centre.
		List<GpsPlace> vors = ctx.getRoute().getClosestVorPlacesByDistance(segment.getCenter());
		
		// With no stations the table gets no cells at all; it is still wrapped and added by
		// create.
		if (vors.size() > 0) {
			
			// The header row has an empty corner cell and then the From and To names, which fill
			// all three columns.
			table.addCell(getEmptyCell(ctx.getCellHeight()));
			table.addCell(getCenteredCell(segment.getFrom().getName(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
			table.addCell(getCenteredCell(segment.getTo().getName(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
			
			// Each station adds one row: its name and the radials from it to the From and To
			// points. Three cells per row match the three columns.
			for (GpsPlace vor : vors) {
				
				table.addCell(getCenteredCell(vor.getName(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
				table.addCell(getCenteredCell(FormatUtil.formatRadial(
						GpsUtil.getVorRadial(vor, segment.getFrom()),
						true,
						true
				), ctx.getCellValueT2Font(), ctx.getCellHeight()));
				table.addCell(getCenteredCell(FormatUtil.formatRadial(
						GpsUtil.getVorRadial(vor, segment.getTo()),
						true,
						true
				), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			}
		}
	}
}
