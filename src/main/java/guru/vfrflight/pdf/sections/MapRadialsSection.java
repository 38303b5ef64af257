/*
 * Adds a two-column table with one row per map radial entry of the route. The left cell holds the
 * entry's name, or empty text when it has none; the right cell holds one line per referenced VOR
 * with that VOR's radial at the entry's position. Nothing is added when the route has no map
 * radials.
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

public class MapRadialsSection extends PdfSection {

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		if (ctx.getRoute().getMapRadials().size() > 0) {
			PdfPTable table5 = new PdfPTable(2);
			table5.setWidths(new int[] { 100, 80 });
			table5.setWidthPercentage(50);
			for (MapRadials r : ctx.getRoute().getMapRadials()) {
				table5.addCell(getLeftCell(r.getName() != null ? r.getName() : "", ctx.getCellMapRadialsFont(),
						ctx.getCellHeight()));
				StringBuilder sb = new StringBuilder();
				for (Integer idx : r.getVorIdxs()) {
					// VOR indexes refer to positions in the route's VOR list; newlines go only
					// between entries, so the text never starts with one.
					GpsPlace vor = ctx.getRoute().getVors().get(idx);
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(vor.getName());
					sb.append(" ");
					sb.append(FormatUtil.formatRadial(GpsUtil.getVorRadial(vor, r.getPos()), r.isIncludeDistance()));
				}
				// Height is the normal cell height times half the VOR count using integer
				// division, so three VORs give one cell height and four give two.
				table5.addCell(getCenteredCell(sb.toString(), ctx.getCellMapRadialsFont(),
						ctx.getCellHeight() * (int) Math.floor(r.getVorIdxs().size() / 2)));
			}
			// spacing before/after
			table5.setSpacingAfter(ctx.getSpacingAfter());
			// add table to document
			document.add(table5);
		}
	}

}
