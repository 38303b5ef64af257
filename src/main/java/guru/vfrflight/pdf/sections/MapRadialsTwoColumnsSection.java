/*
 * Renders the route's map radials as a four-column table. Each radial takes a name cell and a cell
 * listing its radial from every referenced VOR, so two radials share a row. Nothing is added when
 * the route has no map radials.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class MapRadialsTwoColumnsSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		if (ctx.getRoute().getMapRadials().size() > 0) {
			PdfPTable table5 = new PdfPTable(4);
			table5.setWidths(new int[]{100, 80, 100, 80});
			table5.setWidthPercentage(90);

			for (MapRadials r : ctx.getRoute().getMapRadials()) {
				table5.addCell(
						getLeftCell(r.getName() != null ? r.getName() : "", ctx.getCellMapRadialsFont(), ctx.getCellHeight()));

				StringBuilder sb = new StringBuilder();
				for (Integer idx : r.getVorIdxs()) {
					// Each entry of getVorIdxs is an index into the route's VOR list. Each such
					// VOR adds one line: its name followed by its formatted radial to the radial
					// position.
					GpsPlace vor = ctx.getRoute().getVors().get(idx);
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(vor.getName());
					sb.append(" ");
					sb.append(FormatUtil.formatRadial(GpsUtil.getVorRadial(vor, r.getPos()), r.isIncludeDistance()));
				}

				// Cell height is the base height times half the VOR count, rounded down. 4 VORs
				// give 2 heights, 3 give 1, and a single VOR gives 0.
				table5.addCell(getCenteredCell(sb.toString(), ctx.getCellMapRadialsFont(), ctx.getCellHeight() * (int) Math.floor(r.getVorIdxs().size() / 2f)));
			}

			// An odd radial count leaves the last row half filled, so a blank pair completes it,
			// since PdfPTable drops an unfinished final row.
			if (ctx.getRoute().getMapRadials().size() % 2 != 0) {
				table5.addCell(getLeftCell("", ctx.getCellMapRadialsFont(), ctx.getCellHeight()));
				table5.addCell(getCenteredCell("", ctx.getCellMapRadialsFont(), ctx.getCellHeight()));
			}

			table5.setSpacingAfter(ctx.getSpacingAfter());
			document.add(table5);
		}
	}
}
