/*
 * Runs the HGT zip downloader for a list of files into a destination folder. It waits on this
 * thread until the downloader stops running, then tells the auto-download frame it has finished.
 */
package main.java.guru.vfrflight.gui.task;

import java.util.List;

import main.java.guru.vfrflight.gui.AutoDownloadFrame;
import main.java.guru.vfrflight.util.downloader.HgtZipFilesDownloader;

import org.apache.log4j.Logger;

public class HgtFilesDownloaderTask implements Runnable {

    private static final Logger log = Logger.getLogger(HgtFilesDownloaderTask.class);
    private final AutoDownloadFrame mainDialog;
    private final String destinationPath;
    private final List<String> files;

    public HgtFilesDownloaderTask(AutoDownloadFrame mainDialog, List<String> files, String destinationPath) {
        this.mainDialog = mainDialog;
        this.files = files;
        this.destinationPath = destinationPath;
    }

    @Override
    public void run() {

        HgtZipFilesDownloader downloader = new HgtZipFilesDownloader(files, destinationPath);
        downloader.execute();

        // Polls every 250 ms. An interrupt is logged and polling carries on, so only the
        // downloader's own isRunning state ends the wait.
        while (downloader.isRunning()) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException ex) {
                log.error(ex, ex);
            }
        }

        mainDialog.autoDownloadActionFinish();

    }

}
