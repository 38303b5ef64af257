package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.VfrMain;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StatsUtil;

import org.apache.log4j.Logger;

/**
 * Ends the application: stops a running simulator connection, saves the settings, shuts the
 * database down and exits. Started by MapFrame.closeAction, or by VfrMain when the terms of use
 * were declined; then there is no main window and no database yet, and only the exit remains.
 */
public class VfrShutdownTask implements Runnable {
	private static final Logger log = Logger.getLogger(VfrShutdownTask.class);

	@Override
	public void run() {
		log.info("Shutting down");

		if (SettingsBean.getInstance().getExtConnectTask() != null) {
			SettingsBean.getInstance().getExtConnectTask().setRunning(false);
			SettingsBean.getInstance().setExtConnectTask(null);
		}

		// saveParams reads the window state from MapFrame, so it runs only once the frame exists.
		if (VfrInitTask.isMainFrameCreated()) {
			SettingsBean.getInstance().saveParams();
		}

		if (VfrInitTask.isDatabaseStarted()) {
			StatsUtil.send(StatsUtil.MSG_TYPE_EXIT);
			SqlConnector.getInstance().shutdownServer(DBUtil.getDataSource().getSqlConnection());
		}

		VfrMain.exit();
	}
}
