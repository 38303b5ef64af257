/*
 * Updates the database files behind a wait dialog. It then syncs the UI with the database and
 * refreshes the map layers through a RefreshAllTask.
 */
package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.DataFilesUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

public class DataFilesImportTask extends StoppableTask implements Runnable {
	private static final Logger log = Logger.getLogger(DataFilesImportTask.class);
	
	
	public DataFilesImportTask() {
		
	}
	
	@Override
	public void run() {
		MapFrame.getInstance().hidePanel();
		PleaseWaitDialog.getInstance().start();
		
		try {
			DataFilesUtil.updateDBFiles(true, false);
		} catch (Exception e) {
			log.error("Error importing data files", e);
		}
		finally {
			PleaseWaitDialog.getInstance().stop();
			MapFrame.getInstance().showPanel();
		}
		// Also runs after a logged failure, since the exception is caught above.
		MapFrame.getInstance().syncUIWithDataInDB();
		
		VfrUtil.setLayerVisibilityAction(new RefreshAllTask());
	}
}
