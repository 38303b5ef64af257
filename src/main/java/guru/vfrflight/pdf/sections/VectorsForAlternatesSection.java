/*
 * Adds a table of desired vectors from each route point to each alternate airport, or adds nothing
 * when the route lists no alternates. Wind speed and cruise speed are first brought to knots from
 * the configured units. Then a header row of alternate idents is written, followed by one row per
 * route point. Each cell holds the info text of the vector that VfrUtil computes for that point
 * and airport.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.DesiredVector;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class VectorsForAlternatesSection extends PdfSection {
	
	public VectorsForAlternatesSection() {
	}
	
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		// Besides skipping the section, this guard keeps the column-width division below from
		// dividing by zero.
		if (ctx.getRoute().getAlternateAirports().size() > 0) {
			double windDirection = ctx.getRoute().getWindDirection();
			double windSpeedKt = ctx.getRoute().getWindSpeed();
			// Only the two speeds are converted to knots; the wind direction is passed on
			// unchanged.
			if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
				windSpeedKt = UnitUtil.recalculateWindSpeed(windSpeedKt, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
			}
			double cruiseSpeedKt = ctx.getRoute().getCruiseSpeed();
			if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
				cruiseSpeedKt = UnitUtil.recalculateSpeed(cruiseSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
			}
			
			// There is one label column plus one column per alternate. PdfPTable wraps added cells
			// into rows by this count, so each row must add exactly that many cells.
			PdfPTable table = new PdfPTable(ctx.getRoute().getAlternateAirports().size() + 1);
			int[] widths = new int[ctx.getRoute().getAlternateAirports().size() + 1];
			widths[0] = 55;
			// The widths are relative, and integer division shares 200 units among the alternates:
			// three alternates give 55, 66, 66, 66.
			int colWidth = Math.round((255 - widths[0]) / ctx.getRoute().getAlternateAirports().size());
			for (int i = 1; i < ctx.getRoute().getAlternateAirports().size() + 1; i++) {
				widths[i] = colWidth;
			}
			table.setWidths(widths);
			table.setWidthPercentage(90.0F);
			
			table.addCell(getCenteredCell(Messages.getInstance().get("table_point"), ctx.getCellTitleFont(), ctx.getCellHeight()));
			for (int i = 1; i < ctx.getRoute().getAlternateAirports().size() + 1; i++) {
				table.addCell(getCenteredCell(StringUtil.nullToEmpty(ctx.getRoute().getAlternateAirports().get(i - 1).getIdent()), ctx.getCellTitleFont(), ctx.getCellHeight()));
			}
			
			for (int q = 0; q < ctx.getRoute().getPoints().size(); q++) {
				GpsPlace point = ctx.getRoute().getPoints().get(q);
				table.addCell(getLeftCell(StringUtil.nullToEmpty(point.getName()), ctx.getCellValueT2Font(), ctx.getCellHeight()));
				for (int i = 0; i < ctx.getRoute().getAlternateAirports().size(); i++) {
					GpsPlace airport = ctx.getRoute().getAlternateAirports().get(i).getGpsPlace();
					
					DesiredVector v = VfrUtil.getDesiredVector(point, airport, cruiseSpeedKt, windSpeedKt, windDirection);
					// A null vector is shown as "--" so that the row keeps its cell count.
					String row = v != null ? v.getInfo() : "--";
						
					table.addCell(getCenteredCell(row, ctx.getCellValueT2Font(), ctx.getCellHeight()));
				}
			}
			
			table.setSpacingAfter(ctx.getSpacingAfter());
			document.add(table);
		}
	}
	
}
