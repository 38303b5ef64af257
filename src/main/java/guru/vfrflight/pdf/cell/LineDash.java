/*
 * Implementations set stroke state, such as dash pattern or width, on a canvas.
 */
package main.java.guru.vfrflight.pdf.cell;

import com.lowagie.text.pdf.PdfContentByte;

public interface LineDash {

    public void applyLineDash(PdfContentByte canvas);

}
