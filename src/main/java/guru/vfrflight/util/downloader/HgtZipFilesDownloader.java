/*
 * Downloads a list of zipped files, unpacks each into a destination folder and deletes the zip.
 * The constructor wraps each URL in a BulkFile. Then execute creates the folder and hands every
 * file to startLoading, which queues it and submits one FileRunner on a four-thread daemon pool
 * built on first use. A runner derives a local zip path from the URL, downloads, unzips and
 * deletes it, then marks the file loaded, with up to three attempts. Because execute returns
 * without waiting, callers poll isRunning to see whether any file is still not loaded.
 */
package main.java.guru.vfrflight.util.downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.UrlUtil;

import org.apache.log4j.Logger;

public class HgtZipFilesDownloader {

    private static final Logger log = Logger.getLogger(HgtZipFilesDownloader.class);

    private final String destinationPath;
    private final List<BulkFile> bulkFiles;

    private int threadPoolSize = 4;

    private ExecutorService service;
    private BlockingQueue<BulkFile> fileQueue = new ArrayBlockingQueue<BulkFile>(threadPoolSize * 2);


    public HgtZipFilesDownloader(List<String> files, String destinationPath) {
        this.destinationPath = destinationPath;

        // create a list of files to load
        bulkFiles = new ArrayList<BulkFile>(files.size());
        for (String file : files) {
            bulkFiles.add(new BulkFile(file, destinationPath));
        }
    }


    /**
     * Returns false only once every file has been marked loaded; for an empty list it returns
     * false at once.
     */
    public boolean isRunning() {
        for (BulkFile file : bulkFiles) {
            if (!file.isLoaded()) {
                return true;
            }
        }
        return false;
    }


    public void execute() {

        log.debug("STARTING bulk download. Total files: " + bulkFiles.size());

        // create the folder if missing
        File dir = new File(destinationPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        for (BulkFile file : bulkFiles) {
            startLoading(file);
        }
        // service stays null when no file was queued; shutdown lets already-submitted runners
        // finish while execute returns without waiting.
        if (service != null) {
            service.shutdown();
        }

        log.debug("FINISHED bulk map download.");
    }

    private synchronized void startLoading(BulkFile file) {
        if (file.isLoading()) {
            log.debug(file.getFromUrl() + ": already loading. bailing");
            return;
        }

        file.setLoading(true);
        try {
            fileQueue.put(file);
            this.getService().submit(new FileRunner());
        } catch (Exception e) {
            log.error(e, e);
        }
    }

    protected synchronized ExecutorService getService() {
        if (service == null) {
            service = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                private int count = 0;

                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "file-pool-" + count++);
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return service;
    }


    private class FileRunner implements Runnable {

        @Override
        public void run() {
            // Each submit follows one put, so this remove always finds a file, though not
            // necessarily the one queued alongside this runner.
            BulkFile file = fileQueue.remove();

            int trys = 3;

            while (!file.isLoaded() && trys > 0) {
                try {
                    // The zip is saved directly inside the destination folder under a name taken
                    // from the URL, and is unpacked into that same folder afterwards.
                    String targetFile = destinationPath + "/" + UrlUtil.getFilenameFromPath(file.getFromUrl());

                    log.debug("Downloading " + file.getFromUrl() + " into " + targetFile);
                    IOUtil.downloadFile(file.getFromUrl(), targetFile);

                    File f = new File(targetFile);
                    // Existence of the file is the only check that the download worked; a missing
                    // file costs one attempt, and an exception from unzip or delete is handled by
                    // the catch and also costs one.
                    if (f.exists()) {
                        IOUtil.unZipFile(targetFile, destinationPath);
                        IOUtil.deleteFile(targetFile);
                        file.setLoaded(true);
                    } else {
                        log.debug("ERROR downloading " + file.getFromUrl() + " into " + targetFile);
                        --trys;
                    }
                } catch (Exception e) {
                    // Only the final failure is logged at error level; earlier ones go to trace.
                    if (--trys == 0) {
                        log.error("Failed to load a file at url: " + file.getFromUrl() + ", stopping", e);
                    } else {
                        log.trace("Failed to load a file at url: " + file.getFromUrl() + ", retrying", e);
                    }
                }
            }

            file.setLoading(false);
        }
    }


}
