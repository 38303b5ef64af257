/*
 * Imports points from a KMZ file through OrbxKmlUtil. When the import reports success, it resyncs
 * the map, reapplies layer visibility and reloads the user points tables. The dialog is told the
 * outcome in both cases.
 */
package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsDialog;
import main.java.guru.vfrflight.util.OrbxKmlUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class ImportOrbxKmzTask implements Runnable {

    private final UserPointsDialog mainDialog;
    private final String filename;

    public ImportOrbxKmzTask(UserPointsDialog mainDialog, String filename) {
        this.mainDialog = mainDialog;
        this.filename = filename;
    }

    @Override
    public void run() {
        boolean success = false;
        if (OrbxKmlUtil.importFromKmzFile(filename)) {
            MapFrame.getInstance().syncUIWithDataInDB();
            // Visibility is reapplied with a fresh RefreshAirspacesTask.
            VfrUtil.setLayerVisibilityAction(new RefreshAirspacesTask());
            mainDialog.reloadTables();
            success = true;
        }
        mainDialog.importActionFinish(success);
    }

}
