/*
 * Runs a bulk tile download for an area and zoom range while a console wait dialog is open. The
 * downloader is started, then this thread polls it every 250 ms until it stops by itself or the
 * task is interrupted. The downloader is then told to stop, the dialog is closed, and the calling
 * dialog is told whether the run was interrupted.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.concurrent.locks.LockSupport;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.DownloadMapToHddDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitConsoleDialog;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.downloader.MapBulkDownloader;

public class DownloadMapToHddTask extends StoppableTask implements Runnable {
	private final DownloadMapToHddDialog mainDialog;
	private final VfrMapViewer mapViewer;
	private final GpsArea area;
	private final String outputPath;
	private final int zoomFrom;
	private final int zoomTo;
	private boolean withRandomDelay;
	
	
	public DownloadMapToHddTask(DownloadMapToHddDialog mainDialog, VfrMapViewer mapViewer, GpsArea area, String outputPath,
						 int zoomFrom, int zoomTo, boolean withRandomDelay) {
		this.mainDialog = mainDialog;
		this.mapViewer = mapViewer;
		this.area = area;
		this.outputPath = outputPath;
		this.zoomFrom = zoomFrom;
		this.zoomTo = zoomTo;
		this.withRandomDelay = withRandomDelay;
	}
	
	@Override
	public void run() {
		MapFrame.getInstance().hidePanel();
		PleaseWaitConsoleDialog.getInstance().start(this);
		
		MapBulkDownloader mapDownloader = new MapBulkDownloader(this, mapViewer, outputPath, withRandomDelay, PleaseWaitConsoleDialog.getInstance());
		mapDownloader.execute(area, zoomFrom, zoomTo);
		
		// The 250 ms park (250,000,000 ns) keeps the wait loop from spinning the CPU between
		// checks.
		while (mapDownloader.isRunning() && (!isInterrupted())) {
			// block for 250ms
			LockSupport.parkNanos(250_000_000L);
		}
		// Set in both exit cases, so after an interruption the downloader is also told to stop.
		mapDownloader.setRunning(false);
		
		PleaseWaitConsoleDialog.getInstance().stop();
		MapFrame.getInstance().showPanel();
		
		// Passes true when the loop ended because the task was interrupted.
		mainDialog.downloadFinishedAction(isInterrupted());
	}
}
