/*
 * Adds the flight-plan header as a three-column, three-row table. The first column holds only
 * labels; the second holds a label and the third the matching route value for wind, cruise speed
 * and cruise altitude. Values come from the route in the context, and units from the SettingsBean
 * singleton.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class HeaderSection extends PdfSection {

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		// HEADER
		PdfPTable table1 = new PdfPTable(3);
		table1.setWidthPercentage(90);
		// Relative widths 120:80:40 split the table, 90% of the available width, into a half, a
		// third and a sixth.
		table1.setWidths(new int[] { 120, 80, 40 });
		// title row 1
		table1.addCell(
				getLeftCell(Messages.getInstance().get("pdf_plan_plane"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		table1.addCell(
				getLeftCell(Messages.getInstance().get("pdf_plan_wind"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		// The unit string is appended directly after the formatted wind, with no separator.
		table1.addCell(getCenteredCell(FormatUtil.formattedWindString(ctx.getRoute())
				+ SettingsBean.getInstance().getParamUnitsWindSpeed(), ctx.getCellValueFont(), ctx.getCellHeight()));
		// title row 2
		table1.addCell(
				getLeftCell(Messages.getInstance().get("pdf_plan_pilot"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		table1.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_cruise_speed"), ctx.getCellTitleFont(),
				ctx.getCellHeight()));
		// Speed is rounded to a whole number before its unit is appended, e.g. 98.6 becomes 99
		// followed by the unit.
		table1.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getCruiseSpeed()) + SettingsBean.getInstance().getParamUnitsSpeed()), ctx.getCellValueFont(),
				ctx.getCellHeight()));
		// title row 3
		table1.addCell(
				getLeftCell(Messages.getInstance().get("pdf_plan_date"), ctx.getCellTitleFont(), ctx.getCellHeight()));
		table1.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_cruise_altitude"), ctx.getCellTitleFont(),
				ctx.getCellHeight()));
		// Cruise altitude may be null. The else branch still adds an empty cell so the third row
		// keeps three cells and is laid out as a complete row.
		if (ctx.getRoute().getCruiseAlt()!=null) {
			table1.addCell(getCenteredCell(String.valueOf(Math.round(ctx.getRoute().getCruiseAlt()) + SettingsBean.getInstance().getParamUnitsAltitude()),
					ctx.getCellValueFont(), ctx.getCellHeight()));
		} else {
			table1.addCell("");
		}
		// spacing before/after
		table1.setSpacingAfter(ctx.getSpacingAfter());
		// add table to document
		document.add(table1);
	}

}
