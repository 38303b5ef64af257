package main.java.guru.vfrflight.gui.map.tilefactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import main.java.org.jdesktop.swingx.mapviewer.Tile;
import main.java.org.jdesktop.swingx.mapviewer.TileFactory;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * Tile factory for the "no map" entry: every tile is filled with one plain colour, and zoom
 * levels 1 to 17 of 19 keep the pixel space of the other maps.
 */
public class NoMapTileFactory extends TileFactory {

	private static final int TILE_SIZE = 256;

	private final BufferedImage tileImage;

	public NoMapTileFactory(Color color) {
		super(new TileFactoryInfo(1, 17, 19, TILE_SIZE, true, true, "", "", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		tileImage = new BufferedImage(TILE_SIZE, TILE_SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = tileImage.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
		g.dispose();
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		return new Tile(x, y, zoom, tileImage);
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
