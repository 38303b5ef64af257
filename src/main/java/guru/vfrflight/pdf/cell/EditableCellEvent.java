package main.java.guru.vfrflight.pdf.cell;

import org.apache.log4j.Logger;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

/**
 * Cell event that lays a fillable text form field, named by the given unique name, over the cell,
 * so the value can be typed into the PDF later (e.g. the actual times in flight).
 */
public class EditableCellEvent implements PdfPCellEvent {

    private static final Logger log = Logger.getLogger(EditableCellEvent.class);

    private final String fieldName;

    public EditableCellEvent(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        PdfWriter writer = canvases[0].getPdfWriter();
        TextField textField = new TextField(writer, position, fieldName);
        textField.setAlignment(Element.ALIGN_CENTER);
        // 0 lets the viewer fit the typed text to the cell.
        textField.setFontSize(0);
        try {
            PdfFormField field = textField.getTextField();
            writer.addAnnotation(field);
        } catch (Exception e) {
            // Without the field the cell stays a plain empty cell.
            log.error(e, e);
        }
    }
}
