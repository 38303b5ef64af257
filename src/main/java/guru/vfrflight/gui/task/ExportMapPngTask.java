/*
 * Follows the same flow as the PDF export, but PdfUtil writes a PNG image. The map panel is hidden
 * and a wait dialog shown while the rotated area is rendered, then one message reports success or
 * failure.
 */
package main.java.guru.vfrflight.gui.task;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.pdf.util.PdfUtil;

public class ExportMapPngTask extends StoppableTask implements Runnable {

    private final RotatedGpsArea area;
    private final int zoom;
    private final String fileName;
    private final int compassRoseLocation;
    /**
     * Boxed, so null may be passed through to PdfUtil as is.
     */
    private final Double magvar;
    private final boolean withCompassRose;

    public ExportMapPngTask(String fileName, RotatedGpsArea area, int zoom, boolean withCompassRose, Double magvar, int compassRoseLocation) {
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

        // The panel and wait dialog are restored only once this call returns its boolean result.
        boolean result = PdfUtil.createMapInPng(fileName, area, zoom, withCompassRose, this.magvar, this.compassRoseLocation);

        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();

        // Only a message is shown; unlike the PDF export, the user is not offered to open the
        // file.
        if (result) {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("map_export_success"), "", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("map_export_error"), "", JOptionPane.ERROR_MESSAGE);
        }

    }

}
