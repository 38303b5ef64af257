/*
 * Adds a one-row, four-column header showing cruise speed and altitude and then the wind, with
 * units taken from the settings singleton.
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

public class SimplifiedHeaderSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		PdfPTable table1 = new PdfPTable(4);

		table1.setWidthPercentage(90);
		// Relative widths 100:60:40:40 give the cruise label the widest column and each wind cell
		// the narrowest.
		table1.setWidths(new int[]{100, 60, 40, 40});

		table1.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_cruise_speed_altitude"), ctx.getCellTitleFont(), ctx.getCellHeight()));

		// Speed is rounded to a whole number before the unit is appended, so 105.6 becomes 106.
		String cruiseSpeedAlt = Math.round(ctx.getRoute().getCruiseSpeed()) + SettingsBean.getInstance().getParamUnitsSpeed();

		// Without a cruise altitude only the speed is shown. Otherwise the rounded altitude and
		// its unit follow after three spaces.
		if (ctx.getRoute().getCruiseAlt() != null) {
			cruiseSpeedAlt += "   " + Math.round(ctx.getRoute().getCruiseAlt()) + SettingsBean.getInstance().getParamUnitsAltitude();
		}

		table1.addCell(getCenteredCell(cruiseSpeedAlt, ctx.getCellValueFont(), ctx.getCellHeight()));

		table1.addCell(getLeftCell(Messages.getInstance().get("pdf_plan_wind"), ctx.getCellTitleFont(), ctx.getCellHeight()));

		table1.addCell(getCenteredCell(FormatUtil.formattedWindString(ctx.getRoute()) +
				SettingsBean.getInstance().getParamUnitsWindSpeed(), ctx.getCellValueFont(), ctx.getCellHeight()));

		table1.setSpacingAfter(ctx.getSpacingAfter());
		document.add(table1);
	}
}
