/*
 * Adds the localized plan title as a centered paragraph in the header font.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class TitleSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {

		// title
		Paragraph titleParagraph = new Paragraph(Messages.getInstance().get("pdf_plan_title"), ctx.getHeaderFont());
		titleParagraph.setAlignment(Element.ALIGN_CENTER);
		// The 10 points of spacing after the title separate it from the section that follows.
		titleParagraph.setSpacingAfter(10f);
		document.add(titleParagraph);
	}
}
