/*
 * Sets only the stroke width given at construction; any dash pattern or cap already on the canvas
 * is left unchanged.
 */
package main.java.guru.vfrflight.pdf.cell;

import com.lowagie.text.pdf.PdfContentByte;

public class SolidLine implements LineDash {

    private float lineWidth = 1f;

    public SolidLine(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void applyLineDash(PdfContentByte canvas) {
        canvas.setLineWidth(lineWidth);
    }

}
