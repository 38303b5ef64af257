/*
 * Strokes dashed lines: three-unit dashes and gaps, with a three-unit phase.
 */
package main.java.guru.vfrflight.pdf.cell;

import com.lowagie.text.pdf.PdfContentByte;

public class DashedLine implements LineDash {

    @Override
    public void applyLineDash(PdfContentByte canvas) {
        canvas.setLineDash(3, 3);
    }

}
