/*
 * Renders a rotated map area, with an optional compass rose, into a PDF file off the event thread.
 * A wait dialog shows over the hidden map panel while PdfUtil works. Afterwards the boolean
 * outcome is reported to the user through two successive dialogs.
 */
package main.java.guru.vfrflight.gui.task;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

public class ExportMapPdfTask extends StoppableTask implements Runnable {

    private final RotatedGpsArea area;
    private final int zoom;
    private final String fileName;
    private final int compassRoseLocation;
    /**
     * Boxed, so the caller may pass null, which is forwarded to PdfUtil as is.
     */
    private final Double magvar;
    private final boolean withCompassRose;

    public ExportMapPdfTask(String fileName, RotatedGpsArea area, int zoom, boolean withCompassRose, Double magvar, int compassRoseLocation) {
        this.fileName = fileName;
        this.area = area;
        this.zoom = zoom;
        this.withCompassRose = withCompassRose;
        this.compassRoseLocation = compassRoseLocation;
        this.magvar = magvar;
    }

    @Override
    public void run() {

        MapFrame.getInstance().hidePanel();
        PleaseWaitDialog.getInstance(MapFrame.getInstance()).start();

        // Blocks until PdfUtil returns its result; the wait dialog is stopped and the panel
        // restored only after that.
        boolean result = PdfUtil.createMapInPdf(fileName, area, zoom, withCompassRose, this.magvar, this.compassRoseLocation);

        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();

        if (result) {
            // On success the user is asked whether to open the file, and only a YES answer opens
            // it through the desktop.
            if (JOptionPane.showConfirmDialog(MapFrame.getInstance(),
                    Messages.getInstance().get("pdf_export_success"),
                    "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                IOUtil.openFileInDesktop(fileName);
            }
        } else {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("pdf_export_error"), "", JOptionPane.ERROR_MESSAGE);
        }

        // Apart from the PDF-specific dialogs above, a general map export message for the same
        // result follows, so the user sees two dialogs either way.
        if (result) {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("map_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("map_export_error"), "", JOptionPane.ERROR_MESSAGE);
        }

    }

}
