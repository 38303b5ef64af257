package main.java.guru.vfrflight.gui.task;

import java.util.Date;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.util.xml.XmlDataUtil;

import org.apache.log4j.Logger;

/**
 * Runs an XML export of the database (or of the selected area only) off the calling thread, with
 * the wait dialog shown, and tells the main panel the outcome.
 */
public class XmlExportTask extends SelectionDialogTask {

    private String filename;

    private boolean includeDeleteTags;

    private static final Logger log = Logger.getLogger(XmlExportTask.class);

    /**
     * Export of the area that the SelectionDialog sets later.
     */
    public XmlExportTask(String filename, boolean includeDeleteTags) {
        this(filename, includeDeleteTags, null);
    }

    /**
     * @param area area to export, null for the whole database
     */
    public XmlExportTask(String filename, boolean includeDeleteTags, GpsArea area) {
        this.filename = filename;
        this.includeDeleteTags = includeDeleteTags;
        this.area = area;
    }

    @Override
    public void run() {

        PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(true);

        log.info("XML export started at " + new Date());

        boolean result = false;
        try {
            XmlDataUtil.exportDB(this.filename, this.includeDeleteTags, this.area);
            result = true;
        } catch (Exception e) {
            log.error("Error while exporting XML", e);
        }

        log.info("XML export finished at " + new Date());

        PleaseWaitDialog.getInstance().stop();

        // inform gui
        MapFrame.getInstance().getUIPanel().exportDataActionFinish(result);
    }

}
