/*
 * Renders the route's per-segment calculation table into the PDF. create first calls createTable,
 * which builds the header row, sets the column widths from the configuration flags and stores the
 * column count in colNum. create then appends one row per route segment and, when enabled, extra
 * rows for described landmarks inside each segment, whose colspan is derived from colNum.
 * PdfPTable wraps cells into rows purely by count, so each row has to add cells totalling colNum
 * columns, and its optional VOR, ETA and ATA cells have to follow the same flags as the header.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class CalculationResultSection extends PdfSection {
	/**
	 * Column count written by createTable and read by the landmark rows in create; it only matches
	 * the current configuration after createTable has run.
	 */
	private int colNum;
	/**
	 * Reference width that the column percentages are scaled to before setWidths; setWidths treats
	 * the values as relative, so only their ratios shape the table.
	 */
	private static final int PAGE_WIDTH_PIXELS = 300;
	
	/**
	 * Builds the header row and returns the table. Each SectionColumn pairs a percentage width
	 * with its header cell: a null width takes the leftover share, and a null cell marks a column
	 * covered by another cell's colspan.
	 */
	private PdfPTable createTable(PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		List<SectionColumn> columns = new ArrayList<SectionColumn>();
		float cellHeight = ctx.getCellHeight();
		// create cells
		PdfPCell titleCell = getLeftCell(Messages.getInstance().get("pdf_plan_segment"), ctx.getCellTitleT2Font(),
				cellHeight);
		// The segment title spans the narrow 5% column and the width-less column after it, which
		// is why the first SectionColumn carries no cell.
		titleCell.setColspan(2);

		columns.add(new SectionColumn(5, null));
		columns.add(new SectionColumn(null, titleCell));
		columns.add(new SectionColumn(8, getCenteredCell(Messages.getInstance().get("pdf_plan_nkdg") + " [°]",
				ctx.getCellTitleT2Font(), cellHeight)));
		columns.add(new SectionColumn(8, getCenteredCell(Messages.getInstance().get("pdf_plan_nkdm") + " [°]",
				ctx.getCellTitleT2Font(), cellHeight)));
		columns.add(new SectionColumn(8, getCenteredCell(Messages.getInstance().get("pdf_plan_kz") + " [°]",
				ctx.getCellTitleT2Font(), cellHeight)));
		columns.add(new SectionColumn(8, getCenteredCell(
				Messages.getInstance().get("pdf_plan_distance") + UnitUtil.getDistanceUnit(),
				ctx.getCellTitleT2Font(), cellHeight)));
		columns.add(new SectionColumn(8, getCenteredCell(
				Messages.getInstance().get("pdf_plan_speed") + UnitUtil.getSpeedUnit(), ctx.getCellTitleT2Font(),
				cellHeight)));
		columns.add(new SectionColumn(8,
				getCenteredCell(Messages.getInstance().get("pdf_plan_km") + " [°]", ctx.getCellTitleT2Font(),
						cellHeight)));
		columns.add(new SectionColumn(8, getCenteredCell(
				Messages.getInstance().get("pdf_plan_duration"), ctx.getCellTitleT2Font(), cellHeight)));
		// Optional columns are appended after the fixed ones in VOR, ETA, ATA order, the same
		// order in which create adds their cells in each row.
		if (configBean.isIncludeVorRadialsInCalculationResults()) {
			columns.add(new SectionColumn(7, getCenteredCell(
					Messages.getInstance().get("pdf_plan_vor_radials"), ctx.getCellTitleT2Font(), cellHeight)));
		}
		if (configBean.isIncludeEta()) {
			columns.add(new SectionColumn(8, getCenteredCell(Messages.getInstance().get("pdf_plan_eta"),
					ctx.getCellTitleT2Font(), cellHeight)));
		}
		if (configBean.isIncludeEmptyAta()) {
			columns.add(new SectionColumn(8, getCenteredCell(Messages.getInstance().get("pdf_plan_ata"),
					ctx.getCellTitleT2Font(), cellHeight)));
		}
		// collect columns and their widths
		colNum = columns.size();
		// colNum now counts every column, including the one covered by the title's colspan, so it
		// equals the number of grid columns rather than the number of header cells.
		PdfPTable table2 = new PdfPTable(colNum);
		table2.setWidthPercentage(90);

		// Sums the declared percentages and counts the columns without one; among the columns
		// built above, only the title column lacks a width.
		int totalDeclaredWidths = 0;
		int q = 0;
		for (SectionColumn col : columns) {
			if (col.getWidth() != null) {
				totalDeclaredWidths += col.getWidth();
			} else {
				q++;
			}
		}
		// The leftover percentage is split evenly among width-less columns. Without optional
		// columns the declared widths sum to 5 + 7*8 = 61, leaving 39%; with VOR, ETA and ATA all
		// on they sum to 84, leaving 16%.
		int undeclaredWidth = (int) Math.round((100 - totalDeclaredWidths) / (double) q);

		int[] widths = new int[colNum];
		int i = 0;
		for (SectionColumn col : columns) {
			if (col.getWidth() != null) {
				// Percentages become units of PAGE_WIDTH_PIXELS: 8% gives round(300*8/100) = 24,
				// 5% gives 15, and a 39% leftover gives 117.
				widths[i] = (int) Math.round(PAGE_WIDTH_PIXELS * col.getWidth() / 100D);
			} else {
				widths[i] = (int) Math.round(PAGE_WIDTH_PIXELS * undeclaredWidth / 100D);
			}
			i++;
		}

		// create table
		table2.setWidths(widths);
		// Columns without a cell are skipped because the title cell's colspan already fills their
		// space.
		for (SectionColumn col : columns) {
			if (col.getCell() != null) {
				table2.addCell(col.getCell());
			}
		}
		return table2;
	}

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		// create the table with its header row
		PdfPTable table2 = createTable(configBean, ctx);
		// rest of the table
		float cellHeight = ctx.getCellHeight();
		// Rows grow to 2.25 times the normal height when the VOR column is shown, because that
		// cell's text is joined with Constants.EOL and can span more than one line.
		if (configBean.isIncludeVorRadialsInCalculationResults()) {
			cellHeight *= 2.25f;
		}
		LineDash solidLine2f = new SolidLine(1.75f);
		// Each iteration emits one full table row for the segment, followed by its landmark rows
		// when enabled; landmarks are fetched with the same index row.
		for (int row = 0; row < ctx.getRoute().getSegments().size(); row++) {
			RouteSegment segment = ctx.getRoute().getSegments().get(row);
			// column 1
			PdfPCell nameCell = getLeftCell(segment.getSegmentName(), ctx.getCellValueT2Font(), cellHeight);
			// Colspan 2 mirrors the header title cell, so the value cells line up under their
			// headers.
			nameCell.setColspan(2);
			table2.addCell(nameCell);
			// column 2
			table2.addCell(getCenteredCell(FormatUtil.formattedCourse(segment.getCourse(), false),
					ctx.getCellValueT2Font(), cellHeight));
			// column 3
			table2.addCell(getCenteredCell(FormatUtil.formattedCourse(segment.getMagneticCourse(), false),
					ctx.getCellValueT2Font(), cellHeight));
			// column 4
			table2.addCell(
					getCenteredCell(String.valueOf(Math.round(segment.getKz())), ctx.getCellValueT2Font(), cellHeight));
			// column 5
			if (segment.getDistance() < 100) {
				// Distances below 100 keep one decimal, e.g. 12.345 becomes round(123.45)/10 =
				// 12.3; from 100 upward the value is rounded to a whole number, e.g. 123.6 shows
				// 124.
				table2.addCell(
										getCenteredCell(String.valueOf(Math.round(segment.getDistance() * 10d) / 10d),
										ctx.getCellValueT2Font(), cellHeight));
			} else {
				table2.addCell(getCenteredCell(String.valueOf((int)Math.round(segment.getDistance())),
										ctx.getCellValueT2Font(), cellHeight));
			}
			// column 6
			table2.addCell(
					getCenteredCell(String.valueOf(Math.round(segment.getW())), ctx.getCellValueT2Font(), cellHeight));
			// column 7
			CustomBorder border = null;
			// The km and time columns are outlined with 1.75 lines. The km column always gets the
			// first side and the time column the second. The first row adds the third side and the
			// last row the fourth. A single-segment route gets both in the first-row branch.
			if (row == 0) {
				// Worked example with three segments: the km cell of row 0 gets sides one and
				// three, row 1 only side one, and row 2 sides one and four.
				border = new CustomBorder(solidLine2f, null, solidLine2f,
						ctx.getRoute().getSegments().size() == 1 ? solidLine2f : null);
			} else if (row == ctx.getRoute().getSegments().size() - 1) {
				border = new CustomBorder(solidLine2f, null, null, solidLine2f);
			} else {
				border = new CustomBorder(solidLine2f, null, null, null);
			}
			table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formattedCourse(segment.getKm(), false),
					ctx.getCellValueBIT2Font(), cellHeight, border));
			// column 8
			border = null;
			// The time column follows the km column's pattern, but with the second side in place
			// of the first.
			if (row == 0) {
				border = new CustomBorder(null, solidLine2f, solidLine2f,
						ctx.getRoute().getSegments().size() == 1 ? solidLine2f : null);
			} else if (row == ctx.getRoute().getSegments().size() - 1) {
				border = new CustomBorder(null, solidLine2f, null, solidLine2f);
			} else {
				border = new CustomBorder(null, solidLine2f, null, null);
			}
			table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formatTimeLandmark(segment.getT()),
					ctx.getCellValueT2Font(), cellHeight, border));
			// column 9 - VORs
			if (configBean.isIncludeVorRadialsInCalculationResults()) {
				// Lists the VORs for the segment's end place (segment.getTo()) in the smaller
				// font.
				table2.addCell(getCenteredCell(
						ctx.getRoute().getFormattedTwoClosestVors(segment.getTo(), Constants.EOL),
						ctx.getCellValueSmallFont(), cellHeight));
			}
			// column 10 - ETA
			if (configBean.isIncludeEta() && !configBean.isIncludeFilledEta()) {
				// The empty editable cell appears only when ETA is on but not pre-filled; the
				// filled flag instead adds the formatted segment ETA.
				table2.addCell(getEmptyEditableCell(cellHeight));
			} else if (configBean.isIncludeFilledEta()) {
				table2.addCell(getCenteredCell(FormatUtil.formatTime(segment.getEta()), ctx.getCellValueT2Font(),
						cellHeight));
			}
			// column 11 - ATA
			if (configBean.isIncludeEmptyAta()) {
				table2.addCell(getEmptyEditableCell(cellHeight));
			}
			// landmarks within the segment
			if (configBean.isIncludeLandmarksInCalculationResults()) {
				// Only landmarks with a description produce a row. The loop index i still
				// identifies the landmark within the full list for the place lookup.
				List<SegmentLandmark> landmarks = ctx.getRoute().getLandmarksForSegment(row);
				for (int i = 0; i < landmarks.size(); i++) {
					SegmentLandmark landmark = landmarks.get(i);
					if (landmark.hasDescription()) {
						PdfPCell emptyCell = getEmptyCell(cellHeight);
						emptyCell.setBorder(PdfPCell.NO_BORDER);
						table2.addCell(emptyCell);
						// The description spans every column between the empty first cell and the
						// time cell, less one for each optional column that gets its own cell.
						// Without options colNum is 9 and colspan is 7, so 1 empty + 7 + 1 time
						// cell = 9, with the time under the duration header.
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
						PdfPCell cell = getLeftCell(landmark.getDescription(), ctx.getCellTitleFont(),
								cellHeight);
						cell.setColspan(colspan);
						table2.addCell(cell);
						// Landmark time is the segment time scaled by the landmark's position: a
						// segment time of 600 and position 0.25 give 150.
						long t = Math.round(segment.getT() * landmark.getPosition());
						// Only the second side is drawn, carrying the time column's side line
						// through the landmark rows.
						border = new CustomBorder(null, solidLine2f, null, null);
						table2.addCell(getCenteredCellWithCustomBorder(FormatUtil.formatTimeLandmark(t),
								ctx.getCellValueT2Font(), cellHeight, border));
						if (configBean.isIncludeVorRadialsInCalculationResults()) {
							// Resolving the landmark's place depends on MapFrame's map viewer, so
							// the map frame singleton has to be available when this section
							// renders.
							GpsPlace place = ctx.getRoute().getLandmarkPlaceForSegment(
									MapFrame.getInstance().getMapViewer(), row, i);
							table2.addCell(getCenteredCell(
									ctx.getRoute().getFormattedTwoClosestVors(place, Constants.EOL),
									ctx.getCellValueSmallFont(), cellHeight));
						}
						if (configBean.isIncludeEta() && !configBean.isIncludeFilledEta()) {
							table2.addCell(getEmptyEditableCell(cellHeight));
						} else if (configBean.isIncludeFilledEta()) {
							// Filled ETA for a landmark adds the previous segment's ETA to the
							// time into this segment. For row 0 there is no offset, so 150 stays
							// 150; after a previous ETA of 900 it becomes 1050.
							long eta = Math.round(segment.getT() * landmark.getPosition());
							if (row > 0) {
								eta += ctx.getRoute().getSegments().get(row - 1).getEta();
							}
							table2.addCell(getCenteredCell(FormatUtil.formatTime(eta), ctx.getCellValueT2Font(),
									cellHeight));
						}
						if (configBean.isIncludeEmptyAta()) {
							table2.addCell(getEmptyEditableCell(cellHeight));
						}
					}
				}
			}
		}
		// spacing before/after
		table2.setSpacingAfter(ctx.getSpacingAfter());
		// add table to document
		document.add(table2);
	}

}
