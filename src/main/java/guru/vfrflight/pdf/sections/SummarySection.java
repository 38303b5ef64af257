/*
 * Adds a seven-column summary table of four rows. The first row holds flight duration and the fuel
 * column headers, the second magnetic declination and the five fuel values. The third holds safe
 * altitude and departure time, and the fourth arrival time. Fuel values come from the route when
 * it carries fuel info; otherwise editable blanks take their place. Each row fills exactly seven
 * columns once colspans are counted.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class SummarySection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		PdfPTable table3 = new PdfPTable(7);
		table3.setWidthPercentage(90);
		// The first column holds row labels and the second their values, while the five narrow
		// columns hold fuel quantities in the first two rows.
		table3.setWidths(new int[]{80, 40, 25, 25, 25, 25, 25});

		PdfPCell cell;
		table3.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_flight_duration"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		// getTotalTime is converted with longValue before formatting, so any fraction is
		// truncated.
		table3.addCell(getCenteredCell(FormatUtil.formatTime(ctx.getRoute().getTotalTime().longValue()), ctx.getCellValueT2Font(), ctx.getCellHeight()));

		table3.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_qmax") + UnitUtil.getFuelUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table3.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_qm") + UnitUtil.getFuelUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table3.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_qnaw") + UnitUtil.getFuelUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table3.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_qnl") + UnitUtil.getFuelUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));
		table3.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_qpoz") + UnitUtil.getFuelUnit(), ctx.getCellTitleT2Font(), ctx.getCellHeight()));

		Double magvar = ctx.getRoute().getMagvarFromCenter();

		table3.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_magnetic_declination"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		String magvarTxt = "";
		if (magvar != null) {
			String ch = "";
			// A positive declination gets an explicit plus, a negative one keeps its own minus and
			// zero gets no sign. A null declination leaves the value cell empty.
			if (magvar > 0) {
				ch = "+";
			}
			magvarTxt = ch + String.valueOf(NumberUtil.roundDouble(magvar, 1)) + "\u00b0";
		}
		table3.addCell(getCenteredCell(magvarTxt, ctx.getCellValueT2Font(), ctx.getCellHeight()));

		if (ctx.getRoute().isFuelInfo()) {
			// Each fuel value is rounded to one decimal, so 23.46 becomes 23.5.
			table3.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getQmax() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			table3.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getQm() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			table3.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getQnav() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			table3.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getQfl() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
			table3.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getQlft() * 10d) / 10d), ctx.getCellValueT2Font(), ctx.getCellHeight()));
		} else {
			// Without fuel info the five cells are still added, editable and empty, so the row
			// keeps its seven cells.
			table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));
			table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));
		}

		table3.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_safe_altitude"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		// Safe altitude has no computed value, so its cell is left editable.
		table3.addCell(getEmptyEditableCell(ctx.getCellHeight()));

		cell = getLeftCell(Messages.getInstance().get("pdf_plan_departure_time"), ctx.getCellTitleFont(), ctx.getCellHeight());
		cell.setColspan(3);

		table3.addCell(cell);

		cell = getEmptyEditableCell(ctx.getCellHeight());
		cell.setColspan(2);
		table3.addCell(cell);

		// This blank two-column cell opens the last row so the arrival label lines up under the
		// departure label.
		cell = getCenteredCell("", ctx.getCellFisInfoFont(), ctx.getCellHeight());
		cell.setColspan(2);
		table3.addCell(cell);

		cell = getLeftCell(Messages.getInstance().get("pdf_plan_arrival_time"), ctx.getCellTitleFont(), ctx.getCellHeight());
		cell.setColspan(3);
		table3.addCell(cell);

		cell = getEmptyEditableCell(ctx.getCellHeight());
		cell.setColspan(2);
		table3.addCell(cell);

		table3.setSpacingAfter(ctx.getSpacingAfter());
		document.add(table3);
	}
}
