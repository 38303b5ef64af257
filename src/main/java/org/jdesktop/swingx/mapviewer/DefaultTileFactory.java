package main.java.org.jdesktop.swingx.mapviewer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Loads the tiles of a TileFactoryInfo over http (or from file: URLs) with a few background
 * threads, the newest requests first. A tile's layers are drawn from the last URL up to the first;
 * only the first layer must load. Loaded images are set, and listeners told, on the Swing thread.
 */
public class DefaultTileFactory extends TileFactory {

	private static final Logger log = Logger.getLogger(DefaultTileFactory.class);

	private static final int THREAD_POOL_SIZE = 4;

	private static final int TRIES = 3;

	private static final String USER_AGENT = "Mozilla/5.0 (Java) JXMapViewer"; //$NON-NLS-1$

	/** tiles by "zoom/x/y|urls", so a tile whose URLs change (meteo) is loaded anew */
	private final Map<String, Tile> tileMap = new HashMap<String, Tile>();

	private ThreadPoolExecutor service;

	public DefaultTileFactory(TileFactoryInfo info) {
		super(info);
	}

	/**
	 * @return the tile (x wraps around the map); a tile outside the map or the zoom levels has no
	 *         image
	 */
	@Override
	public Tile getTile(int x, int y, int zoom) {
		int width = zoom < getInfo().getMinimumZoomLevel() || zoom > getInfo().getMaximumZoomLevel() ? 0 : getMapSize(zoom).width;
		int tileX = width > 0 ? Math.floorMod(x, width) : x;
		if (!isValidTile(tileX, y, zoom)) {
			return new Tile(x, y, zoom);
		}
		String[] urls = getInfo().getTileUrl(tileX, y, zoom);
		String key = zoom + "/" + tileX + "/" + y + "|" + String.join("|", urls); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Tile tile;
		synchronized (tileMap) {
			tile = tileMap.get(key);
			if (tile == null) {
				tile = new Tile(tileX, y, zoom, urls, this);
				tileMap.put(key, tile);
			}
		}
		if (!tile.isLoaded() && !tile.isLoading() && !tile.isFailed()) {
			startLoading(tile);
		}
		return tile;
	}

	@Override
	protected synchronized void startLoading(final Tile tile) {
		if (tile.isLoading()) {
			return;
		}
		tile.setLoading(true);
		getService().execute(new Runnable() {
			@Override
			public void run() {
				load(tile);
			}
		});
	}

	private synchronized ThreadPoolExecutor getService() {
		if (service == null) {
			// A deque that hands out the newest request first: the tiles just scrolled into view.
			LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean offer(Runnable r) {
					return offerFirst(r);
				}
			};
			service = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS, queue, r -> {
				Thread t = new Thread(r, "tile-loader"); //$NON-NLS-1$
				t.setDaemon(true);
				t.setPriority(Thread.MIN_PRIORITY);
				return t;
			});
		}
		return service;
	}

	private void load(final Tile tile) {
		BufferedImage img = null;
		for (int i = 0; i < TRIES && img == null; i++) {
			try {
				img = loadLayers(tile.getURLs());
			} catch (IOException | RuntimeException e) {
				log.debug("Couldn't load tile " + tile.getURL() + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		final BufferedImage loaded = img;
		if (loaded == null) {
			log.warn("Failed to load tile " + tile.getURL()); //$NON-NLS-1$
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (loaded == null) {
					tile.setFailed();
				} else {
					tile.setImage(loaded);
					fireTileLoadedEvent(tile);
				}
			}
		});
	}

	/**
	 * Draws the layers from the last one up to the first, each scaled to the size of the first.
	 * 
	 * @return the tile image, or null when the first layer can't be read
	 */
	static BufferedImage loadLayers(String[] urls) throws IOException {
		BufferedImage top = readImage(urls[0]);
		if (top == null || urls.length == 1) {
			return top;
		}
		BufferedImage img = new BufferedImage(top.getWidth(), top.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		for (int i = urls.length - 1; i > 0; i--) {
			try {
				BufferedImage layer = readImage(urls[i]);
				if (layer != null) {
					g.drawImage(layer, 0, 0, img.getWidth(), img.getHeight(), null);
				}
			} catch (IOException e) {
				log.debug("Couldn't load tile layer " + urls[i] + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		g.drawImage(top, 0, 0, null);
		g.dispose();
		return img;
	}

	private static BufferedImage readImage(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setRequestProperty("User-Agent", USER_AGENT); //$NON-NLS-1$
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try (InputStream in = connection.getInputStream()) {
			return ImageIO.read(in);
		}
	}

	@Override
	public synchronized void dispose() {
		if (service != null) {
			service.shutdownNow();
			service = null;
			// Tiles whose loading was dropped are asked for again if this factory is shown again.
			synchronized (tileMap) {
				for (Tile tile : tileMap.values()) {
					if (!tile.isLoaded()) {
						tile.setLoading(false);
					}
				}
			}
		}
	}
}
