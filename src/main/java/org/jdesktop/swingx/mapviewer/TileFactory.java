package main.java.org.jdesktop.swingx.mapviewer;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdesktop.swingx.mapviewer.util.GeoUtil;

/**
 * Hands out the map's tiles and converts between geographic positions and world pixels (the
 * pixel math is jxmapviewer2's GeoUtil).
 */
public abstract class TileFactory {

	private final TileFactoryInfo info;

	private final List<TileListener> tileListeners = new CopyOnWriteArrayList<TileListener>();

	protected TileFactory(TileFactoryInfo info) {
		this.info = info;
	}

	public TileFactoryInfo getInfo() {
		return info;
	}

	public int getTileSize(int zoom) {
		return info.getTileSize(zoom);
	}

	/**
	 * @return the size of the whole map in tiles
	 */
	public Dimension getMapSize(int zoom) {
		return GeoUtil.getMapSize(zoom, info.getServedInfo());
	}

	/**
	 * @return the position at the given world pixel
	 */
	public GeoPosition pixelToGeo(Point2D pixelCoordinate, int zoom) {
		return GeoPosition.of(GeoUtil.getPosition(pixelCoordinate, zoom, info.getServedInfo()));
	}

	/**
	 * @return the world pixel of the given position
	 */
	public Point2D geoToPixel(GeoPosition c, int zoomLevel) {
		return GeoUtil.getBitmapCoordinate(c, zoomLevel, info.getServedInfo());
	}

	/**
	 * @return true when the zoom is one of the map's levels and the tile lies on the map
	 */
	public boolean isValidTile(int x, int y, int zoom) {
		if (zoom < info.getMinimumZoomLevel() || zoom > info.getMaximumZoomLevel()) {
			return false;
		}
		Dimension size = getMapSize(zoom);
		return x >= 0 && y >= 0 && x < size.width && y < size.height;
	}

	/**
	 * @return the tile at column x and row y of the given zoom level
	 */
	public abstract Tile getTile(int x, int y, int zoom);

	/**
	 * Stops loading tiles
	 */
	public abstract void dispose();

	/**
	 * Loads the tile's image in the background
	 */
	protected abstract void startLoading(Tile tile);

	public void addTileListener(TileListener listener) {
		tileListeners.add(listener);
	}

	public void removeTileListener(TileListener listener) {
		tileListeners.remove(listener);
	}

	protected void fireTileLoadedEvent(Tile tile) {
		for (TileListener listener : tileListeners) {
			listener.tileLoaded(tile);
		}
	}
}
