/*
 * Runs the startup update checks unless offline mode is on. It sets the app export flag when
 * export is available. When the version is not current and more than seven days have passed since
 * the last update check, it opens the update dialog.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.Calendar;
import java.util.Date;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.UpdateDialog;
import main.java.guru.vfrflight.util.VfrUtil;

public class CheckVersionTask implements Runnable {

	public CheckVersionTask() {
	}

	@Override
	public void run() {
		if (!SettingsBean.getInstance().isOfflineMode()) {
			if (VfrUtil.isAppExportAvailable()) {
				SettingsBean.getInstance().setAppExportAvailable(true);
			}

			if (!VfrUtil.isCurrentVersion()) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(SettingsBean.getInstance().getParamLastUpdateCheck());
				// The dialog can appear only once seven days have passed since the stored
				// last-check time.
				cal.add(Calendar.DAY_OF_YEAR, 7);
				if (new Date().after(cal.getTime())) {
					UpdateDialog dialog = new UpdateDialog(MapFrame.getInstance());
					dialog.setVisible(true);
				}
			}
		}
	}
}
