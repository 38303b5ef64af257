/*
 * Paints a map viewer into an image and checks the overlay order and the zoom limits. Painters are
 * sorted by PainterPriorityComparator before they go into the CompoundPainter, and the pixel at
 * the centre shows which one was drawn last. The second test checks that zoom changes keep the
 * centre, that a level beyond the tile factory's range leaves the zoom as it was, and that the x
 * position wraps around the world width.
 */
package main.java.org.jdesktop.swingx;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.core.comparator.PainterPriorityComparator;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.empty.EmptyTileFactory;
import main.java.org.jdesktop.swingx.painter.CompoundPainter;

import org.junit.Test;

public class JXMapViewerTest {

	/**
	 * Both squares are drawn around this point, which is the map's centre in both tests.
	 */
	private static final GeoPosition WARSAW = new GeoPosition(52.2, 21.0);

	/** Fills a square around a position, in world pixels shifted by the viewport. */
	private static PriorityPainter<JXMapViewer> square(final Color color, final int priority) {
		// The priority is fixed when the painter is created, and setPriority does nothing.
		return new PriorityPainter<JXMapViewer>() {
			@Override
			public void paint(Graphics2D g, JXMapViewer map, int w, int h) {
				Rectangle vp = map.getViewportBounds();
				Point2D p = map.getTileFactory().geoToPixel(WARSAW, map.getZoom());
				g.setColor(color);
				// geoToPixel gives world pixels at the current zoom. Subtracting the viewport's
				// origin gives component pixels, and the square spans 5 pixels on each side of
				// that point.
				g.fillRect((int) p.getX() - vp.x - 5, (int) p.getY() - vp.y - 5, 10, 10);
			}

			@Override
			public int getPriority() {
				return priority;
			}

			@Override
			public void setPriority(int priority) {
			}
		};
	}

	@Test
	public void overlayLayersArePaintedOverTheTilesHighestPriorityOnTop() {
		JXMapViewer map = new JXMapViewer();
		map.setSize(400, 300);
		map.setZoom(5);
		map.setCenterPosition(WARSAW);
		List<PriorityPainter<JXMapViewer>> painters = new ArrayList<>();
		painters.add(square(Color.RED, 10));
		painters.add(square(Color.BLUE, 2));
		// The red square is expected at the centre, so after sorting the priority-10 painter is
		// drawn after the priority-2 one.
		Collections.sort(painters, new PainterPriorityComparator());
		CompoundPainter<JXMapViewer> overlay = new CompoundPainter<JXMapViewer>();
		overlay.setPainters(painters);
		map.setOverlayPainter(overlay);

		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		map.paint(g);
		g.dispose();

		// the centre position lies in the middle of the component
		assertEquals(Color.RED.getRGB(), img.getRGB(200, 150));
		// A corner pixel, far from both squares, is expected to be Color.GRAY.
		assertEquals(Color.GRAY.getRGB(), img.getRGB(20, 20));
	}

	@Test
	public void zoomKeepsTheCentreAndStaysInTheMapsLevels() {
		JXMapViewer map = new JXMapViewer();
		map.setSize(400, 300);
		map.setZoom(5);
		map.setCenterPosition(WARSAW);

		map.setZoom(3);
		assertEquals(52.2, map.getCenterPosition().getLatitude(), 0.01);
		assertEquals(21.0, map.getCenterPosition().getLongitude(), 0.01);

		map.setZoom(18);
		// 18 is refused and the zoom stays at 3; switching tile factories keeps it at 3 as well.
		assertEquals(3, map.getZoom());
		map.setTileFactory(new EmptyTileFactory());
		assertEquals(3, map.getZoom());

		// panning past the right edge of the world comes in from the left
		int worldWidth = map.getTileFactory().getMapSize(3).width * map.getTileFactory().getTileSize(3);
		// A centre x of worldWidth + 10 is expected back as 10, one world width less.
		map.setCenter(new Point2D.Double(worldWidth + 10, map.getCenter().getY()));
		assertEquals(10, map.getCenter().getX(), 1e-9);
	}
}
