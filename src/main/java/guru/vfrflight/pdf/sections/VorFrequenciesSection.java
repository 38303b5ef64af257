/*
 * Writes one centred paragraph that lists each route beacon with a "freq" value as its name and
 * formatted frequency, with the entries joined by commas.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class VorFrequenciesSection extends PdfSection {
	
	public VorFrequenciesSection() {
	}
	
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		if (ctx.getRoute().getVors().size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (GpsPlace vor : ctx.getRoute().getVors()) {
				Integer freq = vor.getDataInt("freq");
				
				if (freq != null) {
					// The separator is added only when something is already written, so skipped
					// beacons leave no stray commas. If no beacon has a frequency, an empty
					// paragraph with spacing is still added.
					if (sb.length() > 0) {
						sb.append(", ");
					}
							
					if ("NDB".equals(vor.getType())) {
						sb.append("NDB ");
					}
							
					sb.append(vor.getName());
					sb.append(" ");
					// NDB entries get the NDB prefix and the NDB formatter; every other type uses
					// the VOR formatter.
					sb.append("NDB".equals(vor.getType())? 
							FormatUtil.formatNdbFrequency(freq) : FormatUtil.formatVorFrequency(freq));
				}
			}
			
			Paragraph vors = new Paragraph(sb.toString(), ctx.getCellFisInfoFont());
			vors.setAlignment(Paragraph.ALIGN_CENTER);
			vors.setSpacingAfter(ctx.getSpacingAfter());
			document.add(vors);
		}
	}
	
}
