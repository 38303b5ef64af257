/*
 * Checks that DefaultTileFactory loads tile images from an offline folder and from layered URLs,
 * and that it never asks a TileFactoryInfo for URLs outside its zoom range. Each test builds its
 * own info and factory, loads tiles through the load helper, which blocks until loading ends, and
 * disposes the factory at the end. PNG fixtures go into a JUnit temporary folder, so each run
 * starts from fresh files.
 */
package main.java.org.jdesktop.swingx.mapviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import main.java.guru.vfrflight.gui.map.tilefactory.OfflineOSMTileFactoryInfo;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultTileFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a 256 by 256 ARGB PNG, creating parent folders first; with leftHalfOnly only x 0 to
	 * 127 are filled and the right half stays fully transparent, so a layer beneath can show
	 * through.
	 */
	private File png(File file, Color color, boolean leftHalfOnly) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, leftHalfOnly ? 128 : 256, 256);
		g.dispose();
		ImageIO.write(img, "png", file);
		return file;
	}

	/** Asks for the tile and waits until its loading has ended (loaded or failed). */
	private Tile load(final DefaultTileFactory factory, final int x, final int y, final int zoom) throws Exception {
		final Tile[] tile = new Tile[1];
		// The one-element array carries the tile out of the lambda run on the event thread.
		SwingUtilities.invokeAndWait(() -> tile[0] = factory.getTile(x, y, zoom));
		// Polls at most 100 times, 100 ms apart, about ten seconds, and returns the tile in
		// whatever state it reached.
		for (int i = 0; i < 100 && tile[0].isLoading(); i++) {
			Thread.sleep(100);
		}
		return tile[0];
	}

	@Test
	public void offlineMapTileIsReadFromItsFolder() throws Exception {
		File dir = tmp.newFolder("maps");
		// The test expects the offline layout zoom/x_y.png, here tile 3, 5 at zoom 16.
		png(new File(dir, "16/3_5.png"), Color.GREEN, false);
		DefaultTileFactory factory = new DefaultTileFactory(new OfflineOSMTileFactoryInfo("Offline", dir.getAbsolutePath(), null, null));

		Tile tile = load(factory, 3, 5, 16);

		assertTrue(tile.isLoaded());
		assertEquals(Color.GREEN.getRGB(), tile.getImage().getRGB(10, 10));
		factory.dispose();
	}

	@Test
	public void layersAreDrawnBottomUpAndOnlyTheTopOneMustLoad() throws Exception {
		final File top = png(tmp.newFile("top.png"), Color.RED, true);
		final File bottom = png(tmp.newFile("bottom.png"), Color.BLUE, false);
		final File missing = new File(tmp.getRoot(), "missing.png");
		TileFactoryInfo info = new TileFactoryInfo("layers", 1, 17, 19, 256, true, true, "", "", "", "") {
			@Override
			public String[] getTileUrl(int x, int y, int zoom) {
				// Column 0 has both layers, column 1 lacks the bottom, any other column lacks the
				// top; the first URL is the top layer.
				if (x == 0) {
					return new String[] { top.toURI().toString(), bottom.toURI().toString() };
				} else if (x == 1) {
					return new String[] { top.toURI().toString(), missing.toURI().toString() };
				}
				return new String[] { missing.toURI().toString(), bottom.toURI().toString() };
			}
		};
		DefaultTileFactory factory = new DefaultTileFactory(info);

		BufferedImage both = load(factory, 0, 0, 16).getImage();
		assertNotNull(both);
		assertEquals(Color.RED.getRGB(), both.getRGB(10, 10));
		// Pixel 10,10 lies in the red half of the top layer, while pixel 200,10 lies in its
		// transparent half and so shows the blue bottom.
		assertEquals(Color.BLUE.getRGB(), both.getRGB(200, 10));

		Tile withoutBottom = load(factory, 1, 0, 16);
		assertTrue(withoutBottom.isLoaded());
		assertEquals(Color.RED.getRGB(), withoutBottom.getImage().getRGB(10, 10));

		Tile withoutTop = load(factory, 2, 0, 16);
		// A missing top layer fails the whole tile even though the bottom file exists.
		assertFalse(withoutTop.isLoaded());
		assertTrue(withoutTop.isFailed());
		factory.dispose();
	}

	@Test
	public void urlsAreNeverAskedForOutsideTheZoomLevels() throws Exception {
		// like the project's infos, which index a table by zoom - min and throw outside it
		final int[] levels = { 10, 11, 12 };
		TileFactoryInfo info = new TileFactoryInfo("table", 3, 5, 7, 256, true, true, "", "", "", "") {
			@Override
			public String[] getTileUrl(int x, int y, int zoom) {
				// Zoom 2 or 6 would index levels at -1 or 3 and throw, so this info only works for
				// zoom 3 to 5.
				return new String[] { "file:///nonexistent/" + levels[zoom - 3] + "/" + x + "/" + y + ".png" };
			}
		};
		final DefaultTileFactory factory = new DefaultTileFactory(info);
		// Both tiles lie outside 3 to 5 and must come back unloaded.
		assertFalse(factory.getTile(0, 0, 2).isLoaded());
		assertFalse(factory.getTile(0, 0, 6).isLoaded());
		SwingUtilities.invokeAndWait(() -> {
			JXMapViewer map = new JXMapViewer();
			map.setTileFactory(factory);
			map.setZoom(5);
			map.setSize(600, 400);
			// tiles of the coarsest level that are not loaded yet must not fall back to zoom 6
			BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			// Painting runs inside invokeAndWait, so an exception from getTileUrl during paint
			// fails the test.
			map.paint(g);
			g.dispose();
		});
		factory.dispose();
	}
}
