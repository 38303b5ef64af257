/*
 * Computes an engine-loss range around a chosen place on a background thread and hands the
 * resulting line segments back to the range dialog. The caller must call setPlace before run,
 * because the place centres the search area and also sets where that area is split into quarters.
 * The run hides the map panel and shows a wait dialog. It then builds terrain meshes for four
 * quarters of the maximum range area and passes the non-empty ones to EngineLoss. Finally it
 * restores the UI and reports the result, which is null when no elevation data was found.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.gui.flightplan.EngineLossRangeDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.EngineLoss;

import org.apache.log4j.Logger;

public class EngineLossTask extends StoppableTask implements Runnable {

    private static final Logger log = Logger.getLogger(EngineLossTask.class);
    private final EngineLossRangeDialog mainDialog;
    private final EngineLoss engineLoss;
    private final String hgtFilesPath;
    /**
     * Set through setPlace; run reads it without a null check.
     */
    private GpsPlace place;

    public EngineLossTask(EngineLossRangeDialog mainDialog, EngineLoss engineLoss, String hgtFilesPath) {
        this.mainDialog = mainDialog;
        this.engineLoss = engineLoss;
        this.hgtFilesPath = hgtFilesPath;
    }

    public GpsPlace getPlace() {
        return place;
    }

    public void setPlace(GpsPlace place) {
        this.place = place;
    }

    @Override
    public void run() {

        // The wait dialog's progress bar spans the sample count reported by EngineLoss, and this
        // task is handed to start along with it.
        PleaseWaitDialog.getInstance().setProgressMaximum(engineLoss.getSamplesNum());
        MapFrame.getInstance().hidePanel();
        PleaseWaitDialog.getInstance().start(false, this);

        GpsArea maximumRangeArea = engineLoss.getMaximumRangeArea(place);
        GpsPlace topLeft = maximumRangeArea.getTopLeft();
        GpsPlace topRight = maximumRangeArea.getTopRight();
        GpsPlace bottomRight = maximumRangeArea.getBottomRight();
        GpsPlace bottomLeft = maximumRangeArea.getBottomLeft();

        // The quarters meet at the place. Index 0 runs from the top latitude down to the place and
        // from the place's longitude to the right edge (top-right); index 1 is bottom-right, 2
        // bottom-left and 3 top-left.
        GpsArea[] quaterArea = new GpsArea[4];
        // quarters separated by horizontal and vertical lines
        quaterArea[0] = new GpsArea(topLeft.getLatVal(), place.getLonVal(), place.getLatVal(), topRight.getLonVal());
        quaterArea[1] = new GpsArea(place.getLatVal(), place.getLonVal(), bottomRight.getLatVal(), bottomRight.getLonVal());
        quaterArea[2] = new GpsArea(place.getLatVal(), topLeft.getLonVal(), bottomLeft.getLatVal(), place.getLonVal());
        quaterArea[3] = new GpsArea(topLeft.getLatVal(), topLeft.getLonVal(), place.getLatVal(), place.getLonVal());

        List<TerrainMesh[]> meshes = new ArrayList<>(4);

        for (int i = 0; i < 4; i++) {
            // The arguments match the terrain layer call's order: scale 1, maximum-value mode off,
            // zero elevations drawn. A quarter with no HGT coverage returns an empty array and is
            // skipped, so meshes may hold fewer than four entries.
            TerrainMesh[] mesh = ElevationsUtil.createTerrainMeshFromHgtFiles(hgtFilesPath, 1, false, true, quaterArea[i]);
            if (mesh.length > 0) {
                meshes.add(mesh);
            }
        }

        List<LineSegment> result = null;

        // With no meshes, result stays null, and that null is still passed to
        // calculationsFinished.
        if (meshes.size() > 0) {
            // The user setting picks the multi-core or the single-threaded calculation; both take
            // the same arguments.
            if (SettingsBean.getInstance().isParamUseMultipleCores()) {
                result = engineLoss.calculateEngineLossRangeForPlaceMultiCore(MapFrame.getInstance().getMapViewer(), place, meshes, true);
            } else {
                result = engineLoss.calculateEngineLossRangeForPlace(MapFrame.getInstance().getMapViewer(), place, meshes, true);
            }
        } else {
            log.error("Couldn't find any elevation samples");
        }

        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();

        mainDialog.calculationsFinished(result);

    }

}
