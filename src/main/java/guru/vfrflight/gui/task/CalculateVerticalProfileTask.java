/*
 * Computes elevation samples along the route for the vertical profile and hands them back to the
 * dialog. Without terrain it builds flat points at zero elevation along the route. With terrain it
 * samples elevation data from the chosen path, on several cores if settings allow. On the terrain
 * path, an interruption or an empty result closes the wait dialog, shows the dialog again and
 * clears the terrain mesh; every other case goes to finishedTerrainLoadingTask.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.flightplan.VerticalProfileMainDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class CalculateVerticalProfileTask extends StoppableTask implements Runnable {
	private VerticalProfileMainDialog dialog;
	private int samplesNum;
	
	public CalculateVerticalProfileTask(VerticalProfileMainDialog dialog, int samplesNum) {
		this.dialog = dialog;
		this.samplesNum = samplesNum;
	}

	@Override
	public void run() {
		// Hidden while computing; only the failure branch below makes it visible again here.
		dialog.setVisible(false);

		// The sample count comes from settings; the samplesNum field only scales the grid size
		// below.
		int width = SettingsBean.getInstance().getVerticalProfileBean().getSamplesNum();
		int height = SettingsBean.getInstance().getVerticalProfileBean().getHeight();
		boolean findMaxValue = SettingsBean.getInstance().getVerticalProfileBean().isFindMaxValue();

		// Example with samplesNum equal to width and scale 3: 1 * 0.09 * ((3-1)/2+1) = 0.18. Scale
		// 1 gives 0.09.
		double gridSize = ((double) samplesNum / width) * 0.09 * ((dialog.getScaleValue()-1)/2+1);

		Elevation[] elev = null;
		if (!dialog.getWithTerrainCheckBox().isSelected()) {
			List<GpsPlace> pointsEnRoute = GpsUtil.getPointsEnRoute(new ArrayList<>(FlightPlanBean.getInstance().getRoute().getSegments()), width);
			// Sized to the larger of width and the route point count, so when width is larger the
			// trailing entries stay null.
			elev = new Elevation[width >= pointsEnRoute.size() ? width : pointsEnRoute.size()];
			for (int i=0; i<pointsEnRoute.size(); i++) {
				elev[i] = new Elevation();
				elev[i].setElev((short) 0);
				elev[i].setLat(pointsEnRoute.get(i).getLat().getValue());
				elev[i].setLon(pointsEnRoute.get(i).getLon().getValue());
			}
		}

		// Skipped when the task has already been interrupted, which leaves elev null for the check
		// below.
		if (dialog.getWithTerrainCheckBox().isSelected() && !isInterrupted()) {
			if (SettingsBean.getInstance().isParamUseMultipleCores()) {
				elev = VfrUtil.calculateVerticalProfileMultiCore(this, FlightPlanBean.getInstance().getRoute().getSegments(), gridSize, width, dialog.getHgtPathPanel().getChosenPath(), dialog.getScaleValue(), findMaxValue);
			}
			else {
				elev = VfrUtil.calculateVerticalProfile(this, FlightPlanBean.getInstance().getRoute().getSegments(), gridSize, width, dialog.getHgtPathPanel().getChosenPath(), dialog.getScaleValue(), findMaxValue);
			}
		}

		// Only the terrain path is checked; the flat profile goes straight to the dialog.
		if (dialog.getWithTerrainCheckBox().isSelected() && (isInterrupted() || elev == null || elev.length <= 0)) {
			PleaseWaitDialog.getInstance().stop();
			dialog.setVisible(true);
			MapObjectsBean.getInstance().setTerrainMesh(null);
			// The no-elevations error is shown only when the task was not interrupted.
			if (!isInterrupted()) {
				dialog.noElevationsFoundError();
			}
		}
		else {
			dialog.finishedTerrainLoadingTask(elev, height);
		}
	}
}
