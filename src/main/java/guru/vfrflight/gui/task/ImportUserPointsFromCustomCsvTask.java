/*
 * Reads a delimited text file line by line and builds one user point per row from caller-chosen,
 * 1-based columns for name, latitude, longitude and optional tags. A row with unparsable
 * coordinates is skipped with an error, while a row with too few fields stops the reading. If any
 * error was collected, the errors are shown and nothing is stored. Otherwise the user may add tags
 * to all points, which are then inserted in one call before the tables reload. The dialog always
 * receives the final success flag.
 */
package main.java.guru.vfrflight.gui.task;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsDialog;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsTagsDialog;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UserPointsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

public class ImportUserPointsFromCustomCsvTask implements Runnable {

    private static final Logger log = Logger.getLogger(ImportUserPointsFromCustomCsvTask.class);
    private final UserPointsDialog mainDialog;
    private final Character csvSeparator;
    private final int latColNum;
    private final int lonColNum;
    private final int nameColNum;
    private final String filename;
    /**
     * Boxed, so null means no tags column; like the other column numbers, it is 1-based.
     */
    private final Integer tagsColNum;

    public ImportUserPointsFromCustomCsvTask(UserPointsDialog mainDialog, String filename,
            Character csvSeparator, int latColNum, int lonColNum, int nameColNum, Integer tagsColNum) {
        this.mainDialog = mainDialog;
        this.filename = filename;
        this.csvSeparator = csvSeparator;
        this.latColNum = latColNum;
        this.lonColNum = lonColNum;
        this.nameColNum = nameColNum;
        this.tagsColNum = tagsColNum;
    }

    @Override
    public void run() {

        List<UserPoint> userPoints = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        BufferedReader br = null;

        // Every row must have at least as many fields as the highest selected column. For example,
        // name 1, lat 2, lon 3 and tags 5 gives 5, so index 4 is the last field read.
        int maxSelColNum = Math.max(nameColNum, Math.max(latColNum, lonColNum));
        if (tagsColNum != null) {
            maxSelColNum = Math.max(maxSelColNum, tagsColNum);
        }

        try {

            br = new BufferedReader(new FileReader(this.filename));
            String line = null;
            boolean running = true;
            int rowNum = 0;
            // Once running is false the loop ends at its next check; the inner running test
            // repeats that condition.
            while ((line = br.readLine()) != null && running) {

                rowNum++;

                if (running) {

                    // Pairs of double quotes are removed from the raw line before it is split on
                    // the chosen separator.
                    String[] split = StringUtil.splitCsvLine(this.csvSeparator, line.replace("\"\"", ""));

                    // A short row records one error and stops reading. Since any error blocks
                    // insertion, no points from the file are stored.
                    if (split.length < maxSelColNum) {
                        errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_invalid_column_number",
                                String.valueOf(rowNum), String.valueOf(maxSelColNum)));
                        running = false;
                        continue;
                    }

                    UserPoint point = new UserPoint();
                    point.setName(split[nameColNum - 1]);
                    if (tagsColNum != null) {
                        point.setTags(UserPointsUtil.parsedTags(split[tagsColNum - 1]));
                    }

                    // coordinates
                    String coordsTxt = null;
                    // Equal column numbers mean one field holds both coordinates. Otherwise the
                    // two fields are joined with a space, so "50.1" and "14.4" become "50.1 14.4"
                    // for FormatUtil to parse.
                    if (latColNum == lonColNum) {
                        coordsTxt = split[latColNum - 1];
                    } else {
                        coordsTxt = split[latColNum - 1] + " " + split[lonColNum - 1];
                    }

                    GpsPlace place = FormatUtil.stringToGpsPlace(coordsTxt);

                    // A null place records an error for that row and skips it, but reading goes on
                    // so that every bad row is listed.
                    if (place == null) {
                        errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_invalid_coordinates",
                                String.valueOf(rowNum)));
                        continue;
                    } else {
                        point.setLat(place.getLatVal());
                        point.setLon(place.getLonVal());
                    }

                    userPoints.add(point);

                }

            }

        } catch (IOException e) {
            // A read failure is logged and added to the list, so it also blocks insertion.
            log.error(e, e);
            errors.add(e.toString());
        } finally {
            IOUtil.closeQuietly(br);
        }

        boolean success = false;

        if (errors.size() > 0) {

            VfrUtil.showErrorsListDialog(mainDialog, errors);

        } else {

            UserPointsTagsDialog dialog = new UserPointsTagsDialog(MapFrame.getInstance());
            dialog.setVisible(true);

            // Each point keeps its own column tags, followed by a comma and the dialog tags, and
            // the combined text is reparsed. If the dialog tags are empty, the column tags stay as
            // read.
            if (!StringUtil.isEmpty(dialog.getTags())) {
                for (UserPoint userPoint : userPoints) {
                    String tags = "";
                    if (!StringUtil.isEmpty(userPoint.getTags())) {
                        tags = UserPointsUtil.getParsedTags(userPoint.getTags()) + ",";
                    }
                    userPoint.setTags(UserPointsUtil.parsedTags(tags + dialog.getTags()));
                }
            }

            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            userPointFacade.insertUserPoints(userPoints);

            mainDialog.reloadTables();

            success = true;

        }

        mainDialog.importActionFinish(success);

    }

}
