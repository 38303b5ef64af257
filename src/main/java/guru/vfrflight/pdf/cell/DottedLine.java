/*
 * Draws dots: zero-length dashes four units apart, made visible by round caps, phase two.
 */
package main.java.guru.vfrflight.pdf.cell;

import com.lowagie.text.pdf.PdfContentByte;

public class DottedLine implements LineDash {

    @Override
    public void applyLineDash(PdfContentByte canvas) {
        canvas.setLineCap(PdfContentByte.LINE_CAP_ROUND);
        canvas.setLineDash(0, 4, 2);
    }

}
