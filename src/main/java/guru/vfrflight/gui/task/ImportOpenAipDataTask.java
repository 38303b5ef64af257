/*
 * Imports data from a directory through AipUtil, passing the removeCurrentData flag through, while
 * the map panel is hidden behind a wait dialog.
 */
package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.OpenAipImportDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.util.aip.AipUtil;

public class ImportOpenAipDataTask implements Runnable {

    private final OpenAipImportDialog mainDialog;
    private final String directory;
    private boolean removeCurrentData;

    public ImportOpenAipDataTask(OpenAipImportDialog mainDialog, String directory, boolean removeCurrentData) {
        this.mainDialog = mainDialog;
        this.directory = directory;
        this.removeCurrentData = removeCurrentData;
    }

    @Override
    public void run() {

        MapFrame.getInstance().hidePanel();
        PleaseWaitDialog.getInstance().start();

        AipUtil.importData(directory, removeCurrentData);

        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();

        // The map is resynced with the database only after the wait dialog closes and the panel is
        // back. The import dialog is then notified; no success flag is kept, so it is notified
        // whenever the import call returns.
        MapFrame.getInstance().syncUIWithDataInDB();

        mainDialog.importFinishedAction();

    }

}
