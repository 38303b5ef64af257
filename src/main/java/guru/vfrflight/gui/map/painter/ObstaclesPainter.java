/*
 * Draws obstacle symbols, with optional height labels, for each obstacle in a set that is inside
 * the visible area and passes the current ObstacleFilter from MapObjectsBean. The theme colours
 * and the filter are fetched once per draw call. For each obstacle, the position is converted to
 * world pixels at the current zoom. The symbol is drawn in two passes, a wide one in the stroke
 * colour and a narrow one in the fill colour. When text labels are on, the AMSL and bracketed AGL
 * values are centred below the symbol. All of this sits between the label rotation apply and
 * remove calls.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.filter.ObstacleFilter;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painting obstacles
 * 
 */
public class ObstaclesPainter extends VfrPainter {

	/**
	 * Obstacles list (set of objects)
	 */
	private Set<ObstacleDTO> obstaclesList;
	
	/**
	 * The set is stored by reference, not copied.
	 */
	public ObstaclesPainter(GpsArea visibleArea, Set<ObstacleDTO> obstaclesList) {
		super();
		super.visibleArea = visibleArea;
		this.obstaclesList = obstaclesList;
	}

	private static final Font AMSL_LABEL_FONT = new Font("SansSerif", Font.BOLD, 14);
	private static final Font AGL_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
	
	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		// do the drawing

		Color stroke = SettingsBean.getInstance().getColorTheme().getObstacleStrokeColor();
		Color color = SettingsBean.getInstance().getColorTheme().getObstacleColor();

		// The filter is read once per draw, so a filter change applies from the next repaint.
		ObstacleFilter filter = MapObjectsBean.getInstance().getObstacleFilter();

		for (ObstacleDTO o : obstaclesList) {
			if (o.isInside(visibleArea) && filter.checkDisplayObstacle(o)) {
				Point2D center = map.getTileFactory().geoToPixel(o.getPosition(), map.getZoom());

				// convert to screen
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());

				applyTextLabelsRotation(g, x, y);

				// mark obstacle
				g.setColor(stroke);
				// The wide pass comes first; the narrower pass below draws over it and leaves an
				// edge in the stroke colour.
				g.setStroke(new BasicStroke(5));
				// High obstacles use a separate symbol that takes no group flag.
				if (o.isHigh())
					GraphicsUtil.drawHighObstacle(g, x, y, 7, o.isLgt());
				else {
					GraphicsUtil.drawObstacle(g, x, y, 7, o.isGrp(), o.isLgt());
				}
				g.setColor(color);
				g.setStroke(new BasicStroke(3));
				if (o.isHigh())
					GraphicsUtil.drawHighObstacle(g, x, y, 7, o.isLgt());
				else {
					GraphicsUtil.drawObstacle(g, x, y, 7, o.isGrp(), o.isLgt());
				}
				if (SettingsBean.getInstance().isDrawTextLabels()) {
					// Each label is drawn only when its value is non-null, so an obstacle with
					// neither height gets only the symbol.
					if (o.getAmsl() != null) {
						g.setFont(AMSL_LABEL_FONT);
						// The metrics are taken after setting the font, so the measured width
						// matches the font used for the label.
						FontMetrics fm = g.getFontMetrics();

						String txt = o.getAmsl().toString();
						Rectangle2D rect = fm.getStringBounds(txt, g);

						// This centres the text on the symbol; a 40 px wide string at x=100 starts
						// at 80.
						int px = (int) Math.round(x - rect.getWidth() / 2.0);
						// The AMSL line sits 15 px below the centre; the AGL line sits 10 px
						// further down, at y+25.
						int py = y + 15;
						GraphicsUtil.drawOutlinedString(g, px, py, txt, AMSL_LABEL_FONT, color, stroke, 3);
					}

					if (o.getAgl() != null) {
						g.setFont(AGL_LABEL_FONT);
						FontMetrics fm = g.getFontMetrics();

						String txt = "(" + o.getAgl().toString() + ")";
						Rectangle2D rect = fm.getStringBounds(txt, g);

						GraphicsUtil.drawOutlinedString(g, (int) Math.round(x - rect.getWidth() / 2.0), y + 25, txt,
								AGL_LABEL_FONT, color, stroke, 3);
					}

				}

				removeTextLabelsRotation(g, x, y);
			}

		}
	}

}
