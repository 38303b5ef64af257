package main.java.org.jdesktop.swingx.mapviewer;

import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;

/**
 * One square of the map at one zoom level. Its image is made of the layers behind its URLs (the
 * top layer first) and is held softly: when the memory is needed it goes, and is loaded again on
 * the next request.
 */
public class Tile {

	private final int x;
	private final int y;
	private final int zoom;
	private final String[] urls;
	private final TileFactory factory;

	private SoftReference<BufferedImage> image = new SoftReference<BufferedImage>(null);
	/** a fixed image (Empty or NoMap tiles) that is never reloaded */
	private final BufferedImage fixedImage;
	private boolean loaded = false;
	private boolean loading = false;
	private boolean failed = false;

	/**
	 * A tile that has no image (outside the map)
	 */
	public Tile(int x, int y, int zoom) {
		this(x, y, zoom, null, null, null);
	}

	/**
	 * A tile that always shows the given image
	 */
	public Tile(int x, int y, int zoom, BufferedImage image) {
		this(x, y, zoom, null, null, image);
	}

	Tile(int x, int y, int zoom, String[] urls, TileFactory factory) {
		this(x, y, zoom, urls, factory, null);
	}

	private Tile(int x, int y, int zoom, String[] urls, TileFactory factory, BufferedImage fixedImage) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
		this.urls = urls;
		this.factory = factory;
		this.fixedImage = fixedImage;
		this.loaded = fixedImage != null;
	}

	public synchronized boolean isLoaded() {
		return loaded;
	}

	public synchronized boolean isLoading() {
		return loading;
	}

	synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Sets the loaded image (null when loading failed)
	 */
	synchronized void setImage(BufferedImage img) {
		this.image = new SoftReference<BufferedImage>(img);
		this.loaded = img != null;
		this.loading = false;
	}

	/**
	 * Marks the tile as one that could not be loaded: it is not asked for again
	 */
	synchronized void setFailed() {
		this.failed = true;
		this.loading = false;
	}

	public synchronized boolean isFailed() {
		return failed;
	}

	/**
	 * @return the image, or null when it is not loaded (an image that was collected is loaded again)
	 */
	public BufferedImage getImage() {
		if (fixedImage != null) {
			return fixedImage;
		}
		BufferedImage img = image.get();
		if (img == null && factory != null) {
			boolean reload;
			synchronized (this) {
				reload = loaded;
				loaded = false;
			}
			if (reload) {
				factory.startLoading(this);
			}
		}
		return img;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZoom() {
		return zoom;
	}

	/**
	 * @return the URL of the top layer, or null
	 */
	public String getURL() {
		return urls == null || urls.length == 0 ? null : urls[0];
	}

	/**
	 * @return the URLs of all layers, the top one first (null for tiles without URLs)
	 */
	public String[] getURLs() {
		return urls;
	}
}
