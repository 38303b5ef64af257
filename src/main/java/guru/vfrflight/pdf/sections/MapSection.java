/*
 * Adds a page showing the configured map region. It uses the configured zoom or, when none is set,
 * the zoom currently shown in the map frame, and half-size output uses the smaller scale factor.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import java.io.IOException;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class MapSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		int zoom = configBean.getMapZoom() != null ? configBean.getMapZoom() : MapFrame.getInstance().getMapViewer().getZoom();

		try {
			PdfUtil.generatePageWithMapRegion(document, configBean.getMapRegion(), zoom,
					configBean.isHalfSize() ? 0.875f : 0.9f, configBean.isWithCompassRose(), configBean.getMagvar(), configBean.getCompassRoseLocation(),
					false, true);
		} catch (IOException e) {
			// An IOException from map rendering is rethrown wrapped in a DocumentException to fit
			// the create signature.
			throw new DocumentException(e);
		}
	}

}
