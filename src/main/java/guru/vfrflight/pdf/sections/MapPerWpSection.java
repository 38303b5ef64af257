/*
 * Gives every route point its own page: a centered title with the point's name above a map of the
 * area around that point, rendered by PdfUtil. In half-size mode the map scale and the page factor
 * passed to PdfUtil are smaller. The zoom is computed per page within the tile factory's minimum
 * and maximum zoom levels, so this section depends on the MapFrame singleton's map viewer.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;

import java.io.IOException;

import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class MapPerWpSection extends PdfSection {

	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		float mapScale = configBean.isHalfSize() ? 0.7f : 0.89f;
		int minZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMinimumZoomLevel();
		int maxZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMaximumZoomLevel();
		for (int i = 0; i < ctx.getRoute().getPoints().size(); i++) {
			try {
				document.newPage();
				Paragraph tParagraph = new Paragraph(ctx.getRoute().getPoints().get(i).getName(),
						ctx.getHeaderFont());

				tParagraph.setAlignment(Paragraph.ALIGN_CENTER);
				tParagraph.setSpacingAfter(10);
				document.add(tParagraph);
				RotatedGpsArea area = new RotatedGpsArea(
						GpsUtil.getCircleArea(ctx.getRoute().getPoints().get(i), 1.5));
				PdfUtil.generatePageWithMapRegion(document, area,
						PdfUtil.calculateZoomForA4Page(area, 300, mapScale, minZoom, maxZoom),
						configBean.isHalfSize() ? 0.875f : 0.9f, false, null, null, true, false);
				// Closing the page after the map makes whatever follows, including the next
				// point's title, start on a fresh page.
				document.newPage();
			} catch (IOException e) {
				// An IOException while building a map page is rethrown as DocumentException, which
				// ends the loop, so later points get no page.
				throw new DocumentException(e);
			}
		}
	}

}
