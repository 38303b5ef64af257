package main.java.org.jdesktop.swingx.mapviewer.empty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import main.java.org.jdesktop.swingx.mapviewer.Tile;
import main.java.org.jdesktop.swingx.mapviewer.TileFactory;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * A factory whose every tile is plain grey: the map without map images (offline mode).
 */
public class EmptyTileFactory extends TileFactory {

	private final BufferedImage emptyTile;

	/**
	 * Zoom 1 to 17 of 19 with 256 pixel tiles, as the project's maps
	 */
	public EmptyTileFactory() {
		this(new TileFactoryInfo("EmptyTileFactory 256x256", 1, 17, 19, 256, true, true, "", "x", "y", "z")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	public EmptyTileFactory(TileFactoryInfo info) {
		super(info);
		int tileSize = info.getTileSize(info.getMinimumZoomLevel());
		emptyTile = new BufferedImage(tileSize, tileSize, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = emptyTile.createGraphics();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, tileSize, tileSize);
		g.dispose();
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		return new Tile(x, y, zoom, emptyTile);
	}

	@Override
	public void dispose() {
		// nothing is loaded
	}

	@Override
	protected void startLoading(Tile tile) {
		// nothing to load
	}
}
