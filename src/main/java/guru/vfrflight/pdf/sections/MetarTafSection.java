/*
 * Writes the reports of the context's weather stations into the document as text lines, wrapping
 * any IOException in a DocumentException.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import java.io.IOException;

import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.weather.WeatherUtil;

public class MetarTafSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		// A null or empty station list adds nothing, so the section can stay in the layout when
		// there are no stations.
		if (ctx.getStations() != null && ctx.getStations().size() > 0) {
			try {
				PdfUtil.generateText(document, WeatherUtil.stationsReportsToArrayString(ctx.getStations()));
			} catch (IOException e) {
				throw new DocumentException(e);
			}
		}
	}
}
