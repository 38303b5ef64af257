/*
 * Builds the per-segment flight plan table. createTable assembles the column list, its widths and
 * the header row, and create then appends one row per route segment plus one row per described
 * landmark. Optional VOR-radial, ETA and ATA columns follow the config flags, and body rows add
 * cells for the same flags in the same order so they line up with the header. createTable stores
 * the column count in colNum, and create reads it later to size landmark rows, so createTable has
 * to run first.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.pdf.cell.CustomBorder;
import main.java.guru.vfrflight.pdf.cell.LineDash;
import main.java.guru.vfrflight.pdf.cell.SolidLine;
import main.java.guru.vfrflight.pdf.sections.column.SectionColumn;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class SimplifiedCalculationResultSection extends PdfSection {
	/**
	 * Column count of the last built table, set in createTable and used by create to compute
	 * landmark description spans.
	 */
	private int colNum;

	private static final int PAGE_WIDTH_PIXELS = 300; // reference width the column percentages are scaled to

	/**
	 * A column with a width gets that percentage of PAGE_WIDTH_PIXELS, and the column with a null
	 * width gets what the declared ones leave of 100. Column 0 has no header cell because the
	 * title cell spans it and column 1.
	 */
	private PdfPTable createTable(PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		List<SectionColumn> columns = new ArrayList<SectionColumn>();

		PdfPCell titleCell = getLeftCell(Messages.getInstance().get("pdf_plan_segment"), ctx.getCellTitleT2Font(), ctx.getCellHeight());
		titleCell.setColspan(2);

		columns.add(new SectionColumn(5, null));
		columns.add(new SectionColumn(null, titleCell));
		columns.add(new SectionColumn(10, getCenteredCell(Messages.getInstance().get("pdf_plan_distance") + UnitUtil.getDistanceUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight())));
		columns.add(new SectionColumn(10, getCenteredCell(Messages.getInstance().get("pdf_plan_km") + " [\u00b0]", ctx.getCellTitleT2Font(), ctx.getCellHeight())));
		columns.add(new SectionColumn(10, getCenteredCell(Messages.getInstance().get("pdf_plan_duration"), ctx.getCellTitleT2Font(), ctx.getCellHeight())));

		if (configBean.isIncludeVorRadialsInCalculationResults()) {
			columns.add(new SectionColumn(18, getCenteredCell(Messages.getInstance().get("pdf_plan_vor_radials"), ctx.getCellTitleT2Font(), ctx.getCellHeight())));
		}
		
		if (configBean.isIncludeEta()) {
			columns.add(new SectionColumn(10, getCenteredCell(Messages.getInstance().get("pdf_plan_eta"), ctx.getCellTitleT2Font(), ctx.getCellHeight())));
		}
		
		if (configBean.isIncludeEmptyAta()) {
			columns.add(new SectionColumn(10, getCenteredCell(Messages.getInstance().get("pdf_plan_ata"), ctx.getCellTitleT2Font(), ctx.getCellHeight())));
		}

		colNum = columns.size();
		PdfPTable table2 = new PdfPTable(colNum);

		table2.setWidthPercentage(90);

		int totalDeclaredWidths = 0;
		int q = 0;

		for (SectionColumn col : columns) {
			if (col.getWidth() != null) {
				totalDeclaredWidths += col.getWidth();
			} else {
				q++;
			}
		}

		// Without the optional columns the declared widths sum to 35, so q is 1 and the segment
		// column gets 65, which is 195 of 300. The 5% column then gets 15 and each 10% column 30.
		// With all three optional columns the sum is 73, and the segment column drops to 27, which
		// is 81.
		int undeclaredWidth = (int) Math.round((100 - totalDeclaredWidths) / (double) q);

		int[] widths = new int[colNum];
		int i = 0;
		for (SectionColumn col : columns) {
			if (col.getWidth() != null) {
				widths[i] = (int) Math.round(PAGE_WIDTH_PIXELS * col.getWidth() / 100.0);
			} else {
				widths[i] = (int) Math.round(PAGE_WIDTH_PIXELS * undeclaredWidth / 100.0);
			}
			i++;
		}

		table2.setWidths(widths);

		// Header cells are added in column order, skipping the null cell of column 0 that the
		// two-column title cell already covers.
		for (SectionColumn col : columns) {
			if (col.getCell() != null) {
				table2.addCell(col.getCell());
			}
		}

		return table2;
	}

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		PdfPTable table2 = createTable(configBean, ctx);

		LineDash solidLine2f = new SolidLine(1.75f);
		for (int row = 0; row < ctx.getRoute().getSegments().size(); row++) {
			RouteSegment segment = ctx.getRoute().getSegments().get(row);

			// Spanning two columns places the segment name under the two-column title.
			PdfPCell nameCell = getLeftCell(segment.getSegmentName(), ctx.getCellValueT2Font(), ctx.getCellHeight());
			nameCell.setColspan(2);
			table2.addCell(nameCell);

			// Short legs show one decimal, so 12.34 becomes 12.3. From 100 up the distance is
			// rounded to a whole number, so 123.6 becomes 124.
			if (segment.getDistance() < 100) {
				table2.addCell(
						getCenteredCell(String.valueOf(Math.round(segment.getDistance() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			} else {
				table2.addCell(
						getCenteredCell(String.valueOf((int) Math.round(segment.getDistance())),
								ctx.getCellValueT2Font(), ctx.getCellHeight()));
			}

			CustomBorder border = null;
			PdfPCell cell;
			// Course and time share border lines that frame them together. The first row adds one
			// edge and the last row adds another; with a single segment, the first-row branch
			// adds both.
			if (row == 0) {
				border = new CustomBorder(solidLine2f, null, solidLine2f, ctx.getRoute().getSegments().size() == 1 ? solidLine2f : null);
			} else if (row == ctx.getRoute().getSegments().size() - 1) {
				border = new CustomBorder(solidLine2f, null, null, solidLine2f);
			} else {
				border = new CustomBorder(solidLine2f, null, null, null);
			}
			// course
			table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formattedCourse(segment.getKm(), false), ctx.getCellValueBIT2Font(), ctx.getCellHeight(), border));

			// Time repeats the first, last and middle choice made for course, but puts the line in
			// the second border position rather than the first.
			border = null;
			if (row == 0) {
				border = new CustomBorder(null, solidLine2f, solidLine2f, ctx.getRoute().getSegments().size() == 1 ? solidLine2f : null);
			} else if (row == ctx.getRoute().getSegments().size() - 1) {
				border = new CustomBorder(null, solidLine2f, null, solidLine2f);
			} else {
				border = new CustomBorder(null, solidLine2f, null, null);
			}
			// time
			table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formatTimeLandmark(segment.getT()), ctx.getCellValueT2Font(), ctx.getCellHeight(), border));

			if (configBean.isIncludeVorRadialsInCalculationResults()) {
				table2.addCell(getCenteredCell(
						ctx.getRoute().getFormattedTwoClosestVors(segment.getTo(), Constants.EOL),
						ctx.getCellValueSmallFont(), ctx.getCellHeight()));
			}

			// The ETA cell is empty and editable when ETA is on but not filled. When filled ETA is
			// on, it holds the segment's computed ETA.
			if (configBean.isIncludeEta() && !configBean.isIncludeFilledEta()) {
				table2.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			} else if (configBean.isIncludeFilledEta()) {
				table2.addCell(getCenteredCell(
						FormatUtil.formatTime(segment.getEta()), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			}

			if (configBean.isIncludeEmptyAta()) {
				table2.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			}

			// include landmarks with description

			if (configBean.isIncludeLandmarksInCalculationResults()) {
				// Only landmarks with a description get an extra row below the segment row.
				List<SegmentLandmark> landmarks = ctx.getRoute().getLandmarksForSegment(row);

				for (int i = 0; i < landmarks.size(); i++) {
					SegmentLandmark landmark = landmarks.get(i);
					if (landmark.hasDescription()) {

						cell = getEmptyCell(ctx.getCellHeight());
						cell.setBorder(Rectangle.NO_BORDER);

						table2.addCell(cell);

						// The description spans the segment, distance and course columns so the
						// landmark time lands under duration and the row still adds up to colNum.
						// With all three optional columns colNum is 8 and the span is 8 - 2 - 3 =
						// 3, so 1 blank + 3 + 1 time + 3 optional cells give 8.
						int colspan = colNum - 2;
						if (configBean.isIncludeVorRadialsInCalculationResults()) {
							colspan--;
						}
						if (configBean.isIncludeEmptyAta()) {
							colspan--;
						}
						if (configBean.isIncludeEta()) {
							colspan--;
						}
						cell = getLeftCell(landmark.getDescription(), ctx.getCellTitleFont(), ctx.getCellHeight());
						cell.setColspan(colspan);
						table2.addCell(cell);
						// The segment time is scaled by the landmark position, so a time of 600 at
						// position 0.25 gives 150.
						long t = Math.round(segment.getT() * landmark.getPosition());

						border = new CustomBorder(null, solidLine2f, null, null);
						// time at landmark
						table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formatTimeLandmark(t), ctx.getCellValueT2Font(), ctx.getCellHeight(), border));

						if (configBean.isIncludeVorRadialsInCalculationResults()) {
							// Locating the landmark requires the map viewer of the map frame
							// singleton.
							GpsPlace place = ctx.getRoute().getLandmarkPlaceForSegment(MapFrame.getInstance().getMapViewer(), row, i);

							table2.addCell(getCenteredCell(
									ctx.getRoute().getFormattedTwoClosestVors(place, Constants.EOL),
									ctx.getCellValueSmallFont(), ctx.getCellHeight()));
						}

						if (configBean.isIncludeEta() && !configBean.isIncludeFilledEta()) {
							table2.addCell(getEmptyEditableCell(ctx.getCellHeight()));
							} else if (configBean.isIncludeFilledEta()) {
								// The previous segment's ETA is added, so the value continues from
								// the end of that segment; on the first segment it starts from
								// zero.
								long eta = Math.round(segment.getT() * landmark.getPosition());
								if (row > 0) {
									eta += ctx.getRoute().getSegments().get(row-1).getEta();
								}
								table2.addCell(getCenteredCell(
										FormatUtil.formatTime(eta), ctx.getCellValueT2Font(), ctx.getCellHeight()));
							}

							if (configBean.isIncludeEmptyAta()) {
								table2.addCell(getEmptyEditableCell(ctx.getCellHeight()));
						}
					}
				}
			}
		}
		table2.setSpacingAfter(ctx.getSpacingAfter());
		document.add(table2);
	}

}
