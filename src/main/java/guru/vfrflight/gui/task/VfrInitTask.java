package main.java.guru.vfrflight.gui.task;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import main.java.guru.vfrflight.VfrMain;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.WelcomeScreenDialog;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.sql.facade.SqlFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.StatsUtil;

import org.apache.log4j.Logger;

/**
 * Start-up after the terms of use: starts the database and makes sure of its tables, builds the
 * main window, loads the map objects, shows the window and ends the splash screen, then shows the
 * welcome screen and starts the version check. Runs on its own thread (VfrMain.initStart).
 */
public class VfrInitTask implements Runnable {
	private static final Logger log = Logger.getLogger(VfrInitTask.class);

	/**
	 * Read by VfrShutdownTask, which also runs when the terms were declined and neither exists.
	 */
	private static volatile boolean databaseStarted = false;
	private static volatile boolean mainFrameCreated = false;

	public static boolean isDatabaseStarted() {
		return databaseStarted;
	}

	public static boolean isMainFrameCreated() {
		return mainFrameCreated;
	}

	@Override
	public void run() {
		try {
			// The first getInstance starts the HSQL server on db/xdb.
			SqlConnector.getInstance();
			databaseStarted = true;
			DataSource dataSource = DBUtil.getDataSource();
			// False when tables had to be created, i.e. on the first start with a new database.
			if (!new SqlFacade(dataSource).checkDBStructure()) {
				log.info("Database structure created");
			}
			// Textures, downloads and imports are written under tmp/ in the working directory.
			new File(Constants.TEMPORARY_DIRECTORY_PATH).mkdirs();

			StatsUtil.send(StatsUtil.MSG_TYPE_RUN);

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					MapFrame.getInstance();
					mainFrameCreated = true;
				}
			});

			// Same order as after an import: objects from the database, then the UI that depends on them.
			MapFrame.getInstance().refreshAllObjects(false);

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					MapFrame mapFrame = MapFrame.getInstance();
					mapFrame.syncUIWithDataInDB();
					mapFrame.getUIPanel().updateRecentLoadedFilesSubmenu();
					mapFrame.updateMap();
					mapFrame.setVisible(true);
					VfrMain.initFinished();
				}
			});
		} catch (InterruptedException | InvocationTargetException | RuntimeException e) {
			log.error("Couldn't start the application", e);
			new VfrShutdownTask().run();
			return;
		}

		if (SettingsBean.getInstance().isParamShowWelcomeScreen()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new WelcomeScreenDialog(MapFrame.getInstance()).setVisible(true);
				}
			});
		}

		// Does nothing in offline mode.
		new Thread(new CheckVersionTask()).start();

		log.info("Application started");
	}
}
