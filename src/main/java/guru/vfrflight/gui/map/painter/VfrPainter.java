package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Base of the map painters: paint() works on a copy of the graphics, shifted so that world pixels
 * (geoToPixel) land on the component, and hands the visible area to draw(). A null visibleArea
 * stands for the area the map frame currently shows.
 */
public abstract class VfrPainter implements PriorityPainter<JXMapViewer> {

	protected GpsArea visibleArea;

	protected int priority = 0;

	/**
	 * Draws the painter's objects in world pixel coordinates
	 * 
	 * @param visibleArea the area to draw (never null)
	 */
	public abstract void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea);

	@Override
	public void paint(Graphics2D g, JXMapViewer map, int w, int h) {
		GpsArea region = this.visibleArea == null ? MapFrame.getInstance().getVisibleArea() : this.visibleArea;
		if (region != null) {
			g = (Graphics2D) g.create();
			Rectangle rect = map.getViewportBounds();
			g.translate(-rect.x, -rect.y);
			GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());
			draw(g, map, region);
			g.dispose();
		}
	}

	@Override
	public int getPriority() {
		return this.priority;
	}

	/**
	 * The priority (starting from 0); higher ones are painted on top
	 */
	@Override
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Rotates about (x, y) by the text labels angle setting. A null angle leaves the transform
	 * untouched.
	 */
	protected void applyTextLabelsRotation(Graphics2D g, int x, int y) {
		rotate(g, x, y, 1);
	}

	/**
	 * Undoes applyTextLabelsRotation for the same point.
	 */
	protected void removeTextLabelsRotation(Graphics2D g, int x, int y) {
		rotate(g, x, y, -1);
	}

	private static void rotate(Graphics2D g, int x, int y, int sign) {
		Double angle = SettingsBean.getInstance().getTextLabelsRotationAngle();
		if (angle != null) {
			double rotation = Math.toRadians(sign * angle);
			if (!Double.isNaN(rotation)) {
				g.translate(x, y);
				g.rotate(rotation);
				g.translate(-x, -y);
			}
		}
	}
}
