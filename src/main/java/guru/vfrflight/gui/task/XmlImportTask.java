/*
 * Runs an XML data import and keeps the map window consistent around it. It hides the map panel
 * and starts the wait dialog, then passes the stored file name and overwrite flag to
 * XmlDataUtil.importDB. After that it stops the dialog, shows the panel, refreshes and redraws the
 * map objects, resyncs the UI with the database and finally hands the import's boolean outcome to
 * the UI panel. The UI steps after the import run whether or not it succeeded.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.Date;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.util.xml.XmlDataUtil;

import org.apache.log4j.Logger;

public class XmlImportTask implements Runnable {

    private String filename;

    /**
     * The true initializer is always replaced, since the only constructor assigns this field.
     */
    private boolean overwriteData = true;

    private static final Logger log = Logger.getLogger(XmlImportTask.class);

    public XmlImportTask(String filename, boolean overwriteData) {
        this.filename = filename;
        this.overwriteData = overwriteData;
    }

    @Override
    public void run() {

        MapFrame.getInstance().hidePanel();

        PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(true);

        log.info("STARTED AT " + new Date());

        boolean result = false;
        // A file that can't be read, or any exception (only logged, so the dialog always stops and
        // the panel always returns), gives a false result for importDataActionFinish.
        try {
            result = XmlDataUtil.importDB(
                    this.filename,
                    this.overwriteData);
        } catch (Exception e) {
            log.error("Error while importing XML", e);
        }

        log.info("XML import finished at " + new Date());

        PleaseWaitDialog.getInstance().stop();

        MapFrame.getInstance().showPanel();

        MapFrame.getInstance().refreshAllObjects(false);

        MapFrame.getInstance().updateMap();

        MapFrame.getInstance().syncUIWithDataInDB();

        // inform gui
        MapFrame.getInstance().getUIPanel().importDataActionFinish(result);

    }

}
