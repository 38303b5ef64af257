/*
 * Draws the map tiles covering a viewport at one zoom onto a given Graphics, fetching them in
 * parallel. execute computes the tile grid and creates an ImgTile per grid cell with its pixel
 * offset from the viewport corner. It then hands each tile to startLoading, which queues it and
 * submits one TileRunner on a six-thread daemon pool built on first use. Each runner takes a tile
 * from the queue, looks it up in the map viewer's tile cache or downloads and caches it, then
 * draws it under a lock on the Graphics. Callers poll isRunning until every tile is loaded.
 */
package main.java.guru.vfrflight.util.downloader;

import com.google.common.cache.Cache;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.CacheUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

import org.apache.log4j.Logger;

public class StaticMapDownloader {

    private static final Logger log = Logger.getLogger(StaticMapDownloader.class);

    private JXMapViewer map;
    private Graphics g;

    private int zoom;
    private Rectangle viewportBounds;

    /**
     * ImgTile does not override equals or hashCode, so every tile created is kept even if two
     * share a URL.
     */
    private Set<ImgTile> tiles = new HashSet<ImgTile>();

    private int threadPoolSize = 6;

    private ExecutorService service;
    /**
     * Bounded to twelve entries; put blocks execute while twelve tiles are waiting, so queuing
     * keeps pace with the pool.
     */
    private BlockingQueue<ImgTile> tileQueue = new ArrayBlockingQueue<ImgTile>(threadPoolSize * 2);


    public StaticMapDownloader(JXMapViewer map, Graphics g, int zoom, Rectangle viewportBounds) {
        this.map = map;
        this.g = g;
        this.zoom = zoom;
        this.viewportBounds = viewportBounds;
    }


    public boolean isRunning() {
        // An empty set means execute has not built the grid yet, so this counts as still running.
        if (tiles.size() == 0) {
            return true;
        }

        for (ImgTile tile : tiles) {
            if (!tile.isLoaded()) {
                return true;
            }
        }
        return false;
    }


    public void execute() {

        log.debug("STARTING static map download: " + viewportBounds + " @ zoom " + zoom);

        int size = map.getTileFactory().getTileSize(zoom);
        // Adds two extra tiles per axis beyond the truncated count; e.g. width 700 with 256-pixel
        // tiles gives 2 + 2 = 4, and the loop 0..4 covers five columns.
        int numWide = viewportBounds.width / size + 2;
        int numHigh = viewportBounds.height / size + 2;

        TileFactoryInfo info = map.getTileFactory().getInfo();
        final int tpx = (int) Math.floor(viewportBounds.getX() / info.getTileSize(zoom));
        final int tpy = (int) Math.floor(viewportBounds.getY() / info.getTileSize(zoom));

        int total = (numWide + 1) * (numHigh + 1);
        log.debug("drawStaticMapTiles: total to load: " + total);

        // collect all the map tiles with their pixel offsets
        for (int x = 0; x <= numWide; x++) {
            for (int y = 0; y <= numHigh; y++) {
                int itpx = x + tpx;
                int itpy = y + tpy;

                // Offset of the tile's top-left corner from the viewport's; e.g. viewport x 1000
                // with 256-pixel tiles gives tpx 3 and ox 768 - 1000 = -232, so the first column
                // is drawn partly off the left edge.
                int ox = ((itpx) * map.getTileFactory().getTileSize(zoom)) - viewportBounds.x;
                int oy = ((itpy) * map.getTileFactory().getTileSize(zoom)) - viewportBounds.y;

                String[] url = info.getTileUrl(itpx, itpy, zoom);
                tiles.add(new ImgTile(url[0], ox, oy));
            }
        }

        int i = 0;
        for (ImgTile tile : tiles) {
            startLoading(tile);
            i++;
            log.trace(tiles.size() - i);
        }

        // Runners keep drawing after this returns; isRunning is how callers learn when every tile
        // is done.
        if (service != null) {
            service.shutdown();
        }

        log.debug("FINISHED static map download.");
    }


    private synchronized void startLoading(ImgTile tile) {
        if (tile.isLoading()) {
            log.debug(tile.getUrl() + ": already loading. bailing");
            return;
        }

        tile.setLoading(true);
        try {
            tileQueue.put(tile);
            this.getService().submit(new TileRunner());
        } catch (Exception e) {
            log.error(e, e);
        }
    }

    protected synchronized ExecutorService getService() {
        if (service == null) {
            service = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                private int count = 0;

                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "tile-pool-" + count++);
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return service;
    }


    /**
     * Runs on a pool thread, so several threads draw onto the same Graphics, one at a time.
     */
    private void finishedDownloading(ImgTile tile) {
        synchronized (g) {
            g.drawImage(tile.getImg().get(), tile.getPixelX(), tile.getPixelY(), null);
        }
    }


    private class TileRunner implements Runnable {

        @Override
        public void run() {
            ImgTile tile = tileQueue.remove();

            Cache<String, BufferedImage> cache = MapFrame.getInstance().getMapViewer().getTilesCache();
            String urlHash = CacheUtil.getUrlHash(tile.getUrl());

            int trys = 3;

            // The loop ends once the tile has been drawn or after three failed attempts, each
            // being either a null image or an exception.
            while (!tile.isLoaded() && trys > 0) {
                try {
                    BufferedImage img = cache.asMap().get(urlHash);
                    if (img == null) {
                        img = UrlUtil.readImageFromUrl(tile.getUrl(), true);
                        cache.asMap().put(urlHash, img);
                    }

                    if (img == null) {
                        --trys;
                        continue;
                    }
                    // finishedDownloading reads the image back through this soft reference, so it
                    // must be set before drawing.
                    tile.setImg(new SoftReference<BufferedImage>(img));
                    tile.setLoaded(true);
                    finishedDownloading(tile);
                } catch (Exception e) {
                    if (--trys == 0) {
                        log.debug("Failed to load a tile at url: " + tile.getUrl() + ", stopping", e);
                    } else {
                        log.trace("Failed to load a tile at url: " + tile.getUrl() + ", retrying", e);
                    }
                }
            }

            tile.setLoading(false);
        }
    }


}
