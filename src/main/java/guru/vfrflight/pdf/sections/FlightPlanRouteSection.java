/*
 * Writes one centered paragraph listing the route's intermediate points, each shown as its name
 * followed by its flight-plan formatted position in parentheses.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;

import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class FlightPlanRouteSection extends PdfSection {

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		// With two or fewer points there is no intermediate point, so nothing is added, not even
		// the spacing.
		if (ctx.getRoute().getPoints().size() > 2) {
			StringBuilder sb = new StringBuilder();
			RoutePlace place=null;
			// Starting at 1 and stopping before the last index skips the first and last route
			// points.
			for (int i=1; i<ctx.getRoute().getPoints().size()-1; i++) {
				place = ctx.getRoute().getPoints().get(i);
				sb.append(place.getName());
				sb.append(" (");
				sb.append(FormatUtil.formatGpsPlaceFlightPlan(place));
				sb.append(") ");
			}
			// trim removes the trailing space left after the last entry.
			Paragraph routeParagraph = new Paragraph(sb.toString().trim(), ctx.getCellFisInfoFont());
			routeParagraph.setAlignment(Paragraph.ALIGN_CENTER);
			routeParagraph.setSpacingAfter(ctx.getSpacingAfter());
			document.add(routeParagraph);
		}
	}

}
