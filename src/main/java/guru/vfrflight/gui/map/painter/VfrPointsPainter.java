/*
 * Draws a set of VFR reporting points as small filled triangles in the theme's airspace point
 * colour, each with an optional outlined name label. Only points inside the visible area are
 * drawn. Labels appear when the global text-label setting is on or the single-airport flag is set.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Class for painting VFR points on map
 */
public class VfrPointsPainter extends VfrPainter {

	private Set<VfrPointDTO> pointsList;
	private static final Font AIRPORT_POINT_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 10);
	private boolean singleAirport = false;

	/**
	 * Constructor
	 * 
	 * @param visibleArea where points are visible
	 * @param points points to paint
	 */
	public VfrPointsPainter(GpsArea visibleArea, Set<VfrPointDTO> points) {
		this.visibleArea = visibleArea;
		this.pointsList = points;
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		for (VfrPointDTO wp: pointsList) {
			if (wp.isInside(visibleArea)) {
				Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());

				g.setColor(SettingsBean.getInstance().getColorTheme().getAirspacePointColor());
				GraphicsUtil.fillTriangle(g, x, y, 5);
				// The label sits 8 px right of the point, with its baseline half the text height
				// below the point, which roughly centres the text vertically on it.
				if (singleAirport || SettingsBean.getInstance().isDrawTextLabels()) {
					g.setFont(AIRPORT_POINT_LABEL_FONT);
					FontMetrics fm = g.getFontMetrics();
					Rectangle2D rect = fm.getStringBounds(wp.getName(), g);

					// Rotation is applied around the point and must be removed after the label, or
					// later drawing would stay rotated.
					applyTextLabelsRotation(g, x, y);
					GraphicsUtil.drawOutlinedString(g, x + 8, y + (int) Math.round(rect.getHeight() / 2), wp.getName(), AIRPORT_POINT_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getAirspacePointColor(), null, 2);
					removeTextLabelsRotation(g, x, y);
				}
			}
		}
	}

	/**
	 * @return if object has points to draw
	 */
	public boolean hasPoints() {
		// Returns false for both a null and an empty set.
		return pointsList != null && pointsList.size() > 0;
	}
}
