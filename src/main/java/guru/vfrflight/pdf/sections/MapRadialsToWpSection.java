/*
 * Adds a cross table of route points against VORs. A header row holds a label cell followed by
 * each VOR's name, then each route point gets a row with one radial per VOR. A point's radials
 * come from the route as a map keyed by VOR name and are read in header order, so each value sits
 * under its VOR. No table is added when the route has no VORs.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;
import java.util.Map;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class MapRadialsToWpSection extends PdfSection {

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		List<GpsPlace> vorsList = ctx.getRoute().getOnlyVors();
		if (vorsList.size() > 0) {
			PdfPTable table = new PdfPTable(ctx.getRoute().getOnlyVors().size() + 1);
			int[] widths = new int[ctx.getRoute().getOnlyVors().size() + 1];
			widths[0] = 55;
			// The first column is fixed at 55 and the remaining 200 are shared by integer
			// division, so three VORs get 66 each; widths are relative, so the unused remainder
			// only rescales the columns slightly.
			int colWidth = Math.round((255 - widths[0]) / ctx.getRoute().getOnlyVors().size());
			for (int i = 1; i < ctx.getRoute().getOnlyVors().size() + 1; i++) {
				widths[i] = colWidth;
			}
			table.setWidths(widths);
			table.setWidthPercentage(90);
			// headers
			table.addCell(
					getCenteredCell(Messages.getInstance().get("table_point"), ctx.getCellTitleFont(), ctx.getCellHeight()));
			for (int q = 0; q < vorsList.size(); q++) {
				table.addCell(getCenteredCell(StringUtil.nullToEmpty(vorsList.get(q).getName()), ctx.getCellTitleFont(),
						ctx.getCellHeight()));
			}
			// table
			for (int q = 0; q < ctx.getRoute().getPoints().size(); q++) {
				GpsPlace point = ctx.getRoute().getPoints().get(q);
				table.addCell(
						getLeftCell(StringUtil.nullToEmpty(point.getName()), ctx.getCellValueT2Font(), ctx.getCellHeight()));
				Object[] row = new Object[vorsList.size() + 1];
				row[0] = point.getName();
				Map<String, LineSegment> radials = ctx.getRoute().getVorRadials(point);
				for (int i = 1; i < vorsList.size() + 1; i++) {
					// The lookup is by name, so two VORs sharing a name read the same map entry.
					LineSegment radial = radials.get(vorsList.get(i - 1).getName());
					table.addCell(getCenteredCell(FormatUtil.formatRadial(radial), ctx.getCellValueT2Font(), ctx.getCellHeight()));
				}
			}
			// spacing before/after
			table.setSpacingAfter(ctx.getSpacingAfter());
			// add table to document
			document.add(table);
		}
	}
}
