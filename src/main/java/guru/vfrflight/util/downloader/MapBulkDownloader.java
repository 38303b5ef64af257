/*
 * Downloads every map tile covering a GPS region at each zoom level in a range and saves them as
 * PNG files under destinationPath/zoom/x_y.png. For each zoom, execute converts the region's
 * center and corners to pixels, builds viewport bounds and calls downloadMapTiles. That method
 * walks the tile grid and passes each tile to startLoading, which queues it and submits one
 * FileRunner on a four-thread daemon pool created on first use. Runners skip files already on
 * disk, reuse images from the map viewer's tile cache, can pause at random, and make up to three
 * attempts. Clearing running through setRunning, or interrupting mainTask, stops the queuing loops
 * early.
 */
package main.java.guru.vfrflight.util.downloader;

import com.google.common.cache.Cache;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.ConsoleDialog;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.CacheUtil;
import main.java.guru.vfrflight.util.StaticMapUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

import org.apache.log4j.Logger;

public class MapBulkDownloader {

    private static final Logger log = Logger.getLogger(MapBulkDownloader.class);

    private JXMapViewer map;

    private String destinationPath;
    private ConsoleDialog consoleDialog;

    private StoppableTask mainTask;
    private int threadPoolSize = 4;

    private ExecutorService service;
    /**
     * Volatile because setRunning may be called from another thread while execute loops; it is
     * checked after each tile, each column and each zoom.
     */
    private volatile boolean running = false;
    private boolean withRandomDelay = false;

    private BlockingQueue<BulkFile> fileQueue = new ArrayBlockingQueue<BulkFile>(threadPoolSize * 2);


    public MapBulkDownloader(StoppableTask mainTask, JXMapViewer map, String destinationPath, boolean withRandomDelay, ConsoleDialog consoleDialog) {
        this.mainTask = mainTask;
        this.map = map;
        this.destinationPath = destinationPath;
        this.withRandomDelay = withRandomDelay;
        this.consoleDialog = consoleDialog;
    }


    public void execute(GpsArea region, int zoomMin, int zoomMax) {

        consoleDialog.write("STARTING bulk map download. zoom ranges " + zoomMin + " to " + zoomMax);

        running = true;

        for (int zoom = zoomMin; zoom <= zoomMax; zoom++) {
            consoleDialog.write("Downloading tiles @ zoom " + zoom);

            // create the folder if missing
            File dir = new File(destinationPath + "/" + zoom);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Projects the region at this zoom; width and height are the pixel distances between
            // the corners, e.g. corners at x 1000 and 3048 give a width of 2048.
            Point2D centerPt = map.getTileFactory().geoToPixel(region.getCenter().geoPosition(), zoom);
            Point2D topLeftPt = map.getTileFactory().geoToPixel(region.getTopLeft().geoPosition(), zoom);
            Point2D bottomRightPt = map.getTileFactory().geoToPixel(region.getBottomRight().geoPosition(), zoom);

            int width = (int) Math.round(bottomRightPt.getX() - topLeftPt.getX());
            int height = (int) Math.round(bottomRightPt.getY() - topLeftPt.getY());

            downloadMapTiles(zoom, StaticMapUtil.calculateViewportBounds(map, centerPt, width, height), destinationPath);

            // downloadMapTiles returns early on a stop request; this check keeps the next zoom
            // level from starting.
            if (!running || mainTask.isInterrupted()) {
                break;
            }
        }

        // Shutting down the pool does not wait: tiles still queued or in progress continue on
        // daemon threads after FINISHED is written.
        if (service != null) {
            service.shutdown();
        }

        running = false;
        consoleDialog.write("FINISHED bulk map download.");
    }


    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private void downloadMapTiles(int zoom, Rectangle viewportBounds, String destination) {

        int size = map.getTileFactory().getTileSize(zoom);
        // Integer division truncates before ceil, then one is added; e.g. width 700 with 256-pixel
        // tiles gives 2 + 1 = 3, and the loop 0..3 covers four columns.
        int numWide = (int) Math.ceil(viewportBounds.width / size) + 1;
        int numHigh = (int) Math.ceil(viewportBounds.height / size) + 1;

        TileFactoryInfo info = map.getTileFactory().getInfo();
        // Index of the tile containing the viewport's top-left pixel, e.g. x 1000 with 256-pixel
        // tiles gives tile column 3.
        int tpx = (int) Math.floor(viewportBounds.getX() / info.getTileSize(zoom));
        int tpy = (int) Math.floor(viewportBounds.getY() / info.getTileSize(zoom));

        int total = (numWide + 1) * (numHigh + 1);

        // queue all the tiles of the area for download
        for (int x = 0; x <= numWide; x++) {
            // With numHigh 3 each column holds four tiles, so for a total of 16 the messages read
            // 16, 12, 8 and 4.
            consoleDialog.write("Tiles remaining for zoom " + zoom + " => " + (total - (x * (numHigh + 1))));
            for (int y = 0; y <= numHigh; y++) {
                int itpx = x + tpx;
                int itpy = y + tpy;

                String[] url = info.getTileUrl(itpx, itpy, zoom);
                // Only the first URL returned for the tile is used; the file name is the tile's
                // grid column and row.
                BulkFile file = new BulkFile(url[0], destination + "/" + zoom + "/" + itpx + "_" + itpy + ".png");

                startLoading(file);
                // startLoading can block on a full queue, so a stop request takes effect only once
                // its put returns.
                if (!running || mainTask.isInterrupted()) {
                    break;
                }
            }
            if (!running || mainTask.isInterrupted()) {
                break;
            }
        }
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
            BulkFile file = fileQueue.remove();

            // A tile already saved on disk is skipped without any request, so running again over
            // the same region only fetches missing tiles.
            if (new File(file.getDestinationPath()).exists()) {
                file.setLoading(false);
                return;
            }

            // The viewer's shared tile cache is keyed by a hash of the URL, so tiles already
            // fetched for the screen are not requested again.
            Cache<String, BufferedImage> cache = MapFrame.getInstance().getMapViewer().getTilesCache();
            String urlHash = CacheUtil.getUrlHash(file.getFromUrl());

            Random generator = new Random();

            int trys = 3;

            while (!file.isLoaded() && trys > 0) {
                try {
                    // optional random pause before each request
                    if (withRandomDelay) {
                        // Waits between 500 and 1999 ms, since nextInt(1500) yields 0 to 1499.
                        VfrUtil.waitMilis(generator.nextInt(1500) + 500);
                    }

                    BufferedImage img = cache.asMap().get(urlHash);
                    if (img == null) {
                        img = UrlUtil.readImageFromUrl(file.getFromUrl(), true);
                        cache.asMap().put(urlHash, img);
                    }
                    if (img == null) {
                        --trys;
                        continue;
                    }
                    // The tile is marked loaded only after a successful save, so a failed save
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
