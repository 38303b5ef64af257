/*
 * Paints a mesh of colored, translucent rectangles over the map. paint works on a copy of the
 * Graphics shifted by the viewport origin, so projected world pixels land in component
 * coordinates. draw then fills each mesh cell that lies inside the frame's visible area, between
 * the cell's two projected corners. The array can be replaced through setImageMesh and is read
 * again at every paint.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.ImageMesh;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class ImagePainter implements PriorityPainter<JXMapViewer> {

	private ImageMesh[] imageMesh;
	private int priority = 0;

	/**
	 * Constructor
	 * @param imageMesh
	 */
	public ImagePainter(ImageMesh[] imageMesh) {
		this.imageMesh = imageMesh;
	}

	@Override
	public void paint(Graphics2D g, JXMapViewer map, int w, int h) {
		g = (Graphics2D) g.create();

		GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());
		Rectangle rect = map.getViewportBounds();
		g.translate(-rect.x, -rect.y);
		draw(g, map);
		g.dispose();
	}

	private void draw(Graphics2D g, JXMapViewer map) {
		GpsArea visibleArea = MapFrame.getInstance().getVisibleArea();
		for (int i = 0; i < imageMesh.length; i++) {
			if (imageMesh[i].isInside(visibleArea)) {
				/* Pixel corners of the mesh cell */
				Point2D ptTopLeft = map.getTileFactory().geoToPixel(imageMesh[i].getTopLeftCorner(), map.getZoom());
				Point2D ptBottomRight = map.getTileFactory().geoToPixel(imageMesh[i].getBottomRightCorner(), map.getZoom());

				// Because alpha is a float, Color's float constructor is used, so R, G, B and this
				// alpha must each lie in 0..1 or it throws; for example, A = 2 gives alpha 0.35.
				float alpha = imageMesh[i].getA() * 0.175f;

				g.setColor(new Color(imageMesh[i].getR(), imageMesh[i].getG(), imageMesh[i].getB(), alpha));
				// Taking absolute differences keeps width and height non-negative whatever the
				// corner order.
				g.fillRect((int) ptTopLeft.getX(), (int) ptTopLeft.getY(),
						Math.abs((int) ptTopLeft.getX() - (int) ptBottomRight.getX()),
						Math.abs((int) ptTopLeft.getY() - (int) ptBottomRight.getY()));
			}
		}
	}

	/**
	 * @return the imageMesh
	 */
	public ImageMesh[] getImageMesh() {
		return imageMesh;
	}

	/**
	 * @param imageMesh the imageMesh
	 */
	public void setImageMesh(ImageMesh[] imageMesh) {
		this.imageMesh = imageMesh;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority (0 is by default)
	 */
	@Override
	public void setPriority(int priority) {
		this.priority = priority;
	}
}
