/*
 * Forces the next section onto a new page by calling newPage on the document; it reads neither the
 * config nor the context.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class PageBreakSection extends PdfSection {
	@Override
	public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
		document.newPage();
	}
}
