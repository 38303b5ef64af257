/*
 * Labels magnetic declination points on the map. Each waypoint of the set that lies inside the
 * given area is projected to a pixel, and its name is drawn there as blue text in a white box,
 * rotated about that point by the configured text angle. The constructor stores the area in the
 * inherited visibleArea field, and smallFont selects 11-point instead of 15-point text.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Magnetic declination painter
 */
public class MagneticDeclinationsPainter extends VfrPainter {

	private Set<NamedWaypoint> declinations;
	private boolean smallFont;

	private static final Font LABEL_FONT = new Font("Monospaced", Font.BOLD, 15);
	private static final Font LABEL_SMALL_FONT = new Font("Monospaced", Font.BOLD, 11);

	/**
	 * @param visibleArea a virtual GPS rectangle that will be painted
	 * @param declinations magnetic declinations to be painted
	 * @param smallFont a smaller font than the default
	 */
	public MagneticDeclinationsPainter(GpsArea visibleArea, Set<NamedWaypoint> declinations, boolean smallFont) {
		this.visibleArea = visibleArea;
		this.declinations = declinations;
		this.smallFont = smallFont;
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		g.setFont(smallFont ? LABEL_SMALL_FONT : LABEL_FONT);
		// The metrics come from the same font that is passed to drawBoxedString below, so the
		// measured width matches the drawn text.
		final FontMetrics fm = g.getFontMetrics();
		for (NamedWaypoint wp : declinations) {
			if (wp.isInside(visibleArea)) {
				Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());
				applyTextLabelsRotation(g, x, y);
				Rectangle2D rect = fm.getStringBounds(wp.getName(), g);
				// Subtracting half the width centers the text on x, and adding half the height
				// moves the baseline below the point.
				GraphicsUtil.drawBoxedString(g, (int) (x - rect.getWidth() / 2.0d), y + (int) Math.round(rect.getHeight() / 2.0d), wp.getName(),
						smallFont ? LABEL_SMALL_FONT : LABEL_FONT, Color.BLUE, Color.WHITE, 2);
				removeTextLabelsRotation(g, x, y);
			}
		}
	}
}
