/*
 * Downloads a list of image URLs into one folder on a small pool of daemon threads. The
 * constructor wraps each URL in a BulkFile. Then execute creates the folder and passes every file
 * to startLoading, which puts it on a bounded queue and submits one FileRunner per put, so each
 * runner takes exactly one queued file. A runner reads the image, saves it to the file's
 * destination and makes up to three attempts. The pool is created on the first submit and shut
 * down at the end of execute, which does not wait for the runners to finish.
 */
package main.java.guru.vfrflight.util.downloader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import main.java.guru.vfrflight.util.UrlUtil;

import org.apache.log4j.Logger;

public class FilesBulkDownloader {

    private static final Logger log = Logger.getLogger(FilesBulkDownloader.class);

    private final String destinationPath;
    private final List<BulkFile> bulkFiles;

    private int threadPoolSize = 4;

    private ExecutorService service;
    /**
     * Holds at most eight files, twice the pool size; put blocks the calling thread while the
     * queue is full, so queuing pauses until runners drain it.
     */
    private BlockingQueue<BulkFile> fileQueue = new ArrayBlockingQueue<BulkFile>(threadPoolSize * 2);


    public FilesBulkDownloader(List<String> files, String destinationPath) {
        this.destinationPath = destinationPath;

        // create a list of files to load
        bulkFiles = new ArrayList<BulkFile>(files.size());
        for (String file : files) {
            bulkFiles.add(new BulkFile(file, destinationPath));
        }
    }


    public void execute() {

        log.info("STARTING bulk download. Total files: " + bulkFiles.size());

        // create the folder if missing
        File dir = new File(destinationPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        for (BulkFile file : bulkFiles) {
            startLoading(file);
        }
        // Stays null when the list was empty, since only getService creates the pool; shutdown
        // rejects new tasks but lets submitted runners complete.
        if (service != null) {
            service.shutdown();
        }

        log.info("FINISHED bulk map download.");
    }

    /**
     * Synchronized so each put and its matching submit happen as a pair; a file whose loading flag
     * is still set is skipped.
     */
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
            // Takes the queue head, which may be a file put by a different startLoading call, but
            // every put is paired with one runner so no file is left over.
            BulkFile file = fileQueue.remove();

            int trys = 3;

            while (!file.isLoaded() && trys > 0) {
                try {
                    BufferedImage img = UrlUtil.readImageFromUrl(file.getFromUrl(), true);
                    if (img == null) {
                        --trys;
                        continue;
                    }
                    // The file is marked loaded only after a successful save, so a failed save
                    // costs one attempt and the loop tries again.
                    if (!UrlUtil.saveImage(img, file.getDestinationPath())) {
                        --trys;
                        continue;
                    }
                    file.setLoaded(true);
                } catch (Exception e) {
                    if (--trys == 0) {
                        log.debug("Failed to load a tile at url: " + file.getFromUrl() + ", stopping", e);
                    } else {
                        log.trace("Failed to load a tile at url: " + file.getFromUrl() + ", retrying", e);
                    }
                }
            }

            file.setLoading(false);
        }
    }


}
