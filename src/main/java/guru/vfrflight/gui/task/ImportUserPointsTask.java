/*
 * Loads user points from a file through UserPointsUtil. If any were read, it lets the user pick
 * tags, stores the points and reloads the tables. The dialog is told whether anything was
 * imported.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsDialog;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsTagsDialog;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UserPointsUtil;

public class ImportUserPointsTask implements Runnable {

    private final UserPointsDialog mainDialog;
    private final String filename;

    public ImportUserPointsTask(UserPointsDialog mainDialog, String filename) {
        this.mainDialog = mainDialog;
        this.filename = filename;
    }

    @Override
    public void run() {

        boolean success = false;

        List<UserPoint> importedUserpoints = UserPointsUtil.loadUserPoints(filename);

        // A null or empty result counts as failure: nothing is stored and no tag dialog is shown.
        if (importedUserpoints != null && importedUserpoints.size() > 0) {

            UserPointsTagsDialog dialog = new UserPointsTagsDialog(MapFrame.getInstance());
            dialog.setVisible(true);

            // Entered tags replace whatever tags each loaded point had; if nothing is entered, the
            // loaded tags are kept.
            if (!StringUtil.isEmpty(dialog.getTags())) {
                for (UserPoint userPoint : importedUserpoints) {
                    userPoint.setTags(UserPointsUtil.parsedTags(dialog.getTags()));
                }
            }

            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            userPointFacade.insertUserPoints(importedUserpoints);

            mainDialog.reloadTables();
            success = true;

        }

        mainDialog.importActionFinish(success);

    }

}
