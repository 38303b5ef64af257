package main.java.guru.vfrflight.pdf.cell;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Cell event that draws chosen sides of a cell with their own line style, over the cell's normal
 * border. A null side is left as it is.
 */
public class CustomBorder implements PdfPCellEvent {

    private final LineDash left;
    private final LineDash right;
    private final LineDash top;
    private final LineDash bottom;

    public CustomBorder(LineDash left, LineDash right, LineDash top, LineDash bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
        drawLine(canvas, left, position.getLeft(), position.getTop(), position.getLeft(), position.getBottom());
        drawLine(canvas, right, position.getRight(), position.getTop(), position.getRight(), position.getBottom());
        drawLine(canvas, top, position.getLeft(), position.getTop(), position.getRight(), position.getTop());
        drawLine(canvas, bottom, position.getLeft(), position.getBottom(), position.getRight(), position.getBottom());
    }

    private void drawLine(PdfContentByte canvas, LineDash lineDash, float x1, float y1, float x2, float y2) {
        if (lineDash == null) {
            return;
        }
        // Each side gets its own saved state, so one side's style doesn't leak into the next.
        canvas.saveState();
        lineDash.applyLineDash(canvas);
        canvas.moveTo(x1, y1);
        canvas.lineTo(x2, y2);
        canvas.stroke();
        canvas.restoreState();
    }
}
