/*
 * Imports one AIXM file into the local data and then refreshes the map. The main panel is hidden
 * behind a wait dialog while five importers run in a fixed order, and airports and navaids are
 * then marked as sourced from AIXM. Afterwards the dialog is closed, map objects are reloaded, the
 * UI is synced with the database, and success or failure is reported to the UI panel.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.Date;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.util.aixm.AixmAirportsUtil;
import main.java.guru.vfrflight.util.aixm.AixmAirspacesUtil;
import main.java.guru.vfrflight.util.aixm.AixmNavaidsUtil;
import main.java.guru.vfrflight.util.aixm.AixmObstaclesUtil;
import main.java.guru.vfrflight.util.aixm.AixmPointsUtil;

import org.apache.log4j.Logger;

public class AixmImportTask implements Runnable {
	private String filename;
	private boolean overwriteData = true;

	private static final Logger log = Logger.getLogger(AixmImportTask.class);

	public AixmImportTask(String filename, boolean overwriteData) {
		this.filename = filename;
		this.overwriteData = overwriteData;
	}

	@Override
	public void run() {
		// show wait dialog
		MapFrame.getInstance().hidePanel();
		PleaseWaitDialog.getInstance(MapFrame.getInstance()).start(true);

		// actual import
		log.info("STARTED AT " + new Date());

		// Stays false unless every importer returns without throwing; the first exception skips
		// the remaining imports and the source settings.
		boolean result = false;
		try {
			AixmAirspacesUtil.importAirspaces(filename, overwriteData);
			AixmAirportsUtil.importAirports(filename, overwriteData);
			AixmNavaidsUtil.importNavaids(filename, overwriteData);
			// overwriteData is passed for both of this importer's boolean parameters.
			AixmPointsUtil.importVfrIfrPoints(filename, overwriteData, overwriteData);
			AixmObstaclesUtil.importObstacles(filename, overwriteData);

			SettingsBean.getInstance().setAirportsTableSource("AIXM");
			SettingsBean.getInstance().setNavaidsTableSource("AIXM");

			result = true;
		} catch (Exception e) {
			log.error("Error while importing AIXM", e);
		}

		log.info("AIXM import finished at " + new Date());

		// hide wait dialog
		PleaseWaitDialog.getInstance().stop();
		MapFrame.getInstance().showPanel();

		MapFrame.getInstance().refreshAllObjects(false);
		MapFrame.getInstance().updateMap();
		MapFrame.getInstance().syncUIWithDataInDB();

		MapFrame.getInstance().getUIPanel().importDataActionFinish(result);
	}
}
