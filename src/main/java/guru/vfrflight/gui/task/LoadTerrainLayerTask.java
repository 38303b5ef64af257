/*
 * Builds the terrain layer for a chosen area from HGT files, using the options set in the terrain
 * dialog. It stores the layer in the shared MapObjectsBean and redraws the map. The dialog is
 * hidden while the work runs; on success it is told to finish, with the flag for opening the 3D
 * viewer. When no elevations are found or any exception occurs, the wait dialog is stopped, the
 * dialog is shown again and the stored mesh is cleared.
 */
package main.java.guru.vfrflight.gui.task;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.TerrainLayerDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;

public class LoadTerrainLayerTask extends StoppableTask implements Runnable {

    private static final Logger log = Logger.getLogger(LoadTerrainLayerTask.class);
    private final TerrainLayerDialog dialog;
    private final GpsArea area;
    private final boolean openIn3DViewer;

    public LoadTerrainLayerTask(TerrainLayerDialog dialog, GpsArea area, boolean openIn3DViewer) {
        this.area = area;
        this.dialog = dialog;
        this.openIn3DViewer = openIn3DViewer;
    }

    @Override
    public void run() {

        dialog.setVisible(false);

        // A clone of the area is stored rather than the caller's object. The previous mesh is
        // cleared before the new one is built.
        MapObjectsBean.getInstance().setTerrainMeshArea(this.area.clone());
        MapObjectsBean.getInstance().setTerrainMesh(null);

        try {

            // clean memory first
            System.gc();

            MapObjectsBean.getInstance().setTerrainMesh(
                    ElevationsUtil.createTerrainMeshFromHgtFiles(this.dialog.getHgtPathPanel().getChosenPath(),
                            this.dialog.getScaleValue(),
                            this.dialog.getUseMaximumValueRadio().isSelected(),
                            this.dialog.getDrawWithZeroCheckbox().isSelected(),
                            area));

            // Checked between the heavy stages; any exception thrown in the try block is handled
            // by the catch below.
            checkInterruption();

            if (MapObjectsBean.getInstance().isTerrainMesh()) {

                // Null bounds are passed on when the matching auto box is ticked or the text is
                // not a valid short, such as a non-numeric entry or a value outside -32768..32767.
                Short max = null;
                Short min = null;
                if (!this.dialog.getMinElevAutoCheckbox().isSelected()) {
                    try {
                        min = Short.valueOf(this.dialog.getMinElevTextField().getText());
                    } catch (NumberFormatException unse) {
                        // ignore
                    }
                }
                if (!this.dialog.getMaxElevAutoCheckbox().isSelected()) {
                    try {
                        max = Short.valueOf(this.dialog.getMaxElevTextField().getText());
                    } catch (NumberFormatException unse) {
                        // ignore
                    }
                }

                // Bounds typed in another altitude unit are converted to feet and rounded to a
                // short before calculateTerrainMesh uses them.
                if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                    if (min != null) {
                        min = (short) Math.round(UnitUtil.recalculateAltitude(min, SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
                    }
                    if (max != null) {
                        max = (short) Math.round(UnitUtil.recalculateAltitude(max, SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
                    }
                }

                checkInterruption();

                // Opacity and the optional bounds are applied to the stored mesh. The map is
                // redrawn before the dialog is told that loading finished.
                MapObjectsBean.getInstance().calculateTerrainMesh(this.dialog.getOpacityValue(), min, max);

                MapFrame.getInstance().updateMap();

                dialog.finishedTerrainLoadingTask(openIn3DViewer);

            } else {
                // No elevations were found in the area: the dialog comes back with an error
                // message and the mesh is cleared again.
                PleaseWaitDialog.getInstance().stop();
                dialog.setVisible(true);
                MapObjectsBean.getInstance().setTerrainMesh(null);
                JOptionPane.showMessageDialog(this.dialog, Messages.getInstance().get("terrain_layer_dialog_no_elevations_found"), "", JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception e) {
            // Any exception thrown in the try block is logged, and the UI is restored the same way
            // as in the no-data branch, but without a message.
            log.error(e, e);
            PleaseWaitDialog.getInstance().stop();
            dialog.setVisible(true);
            MapObjectsBean.getInstance().setTerrainMesh(null);
        }
    }
}
