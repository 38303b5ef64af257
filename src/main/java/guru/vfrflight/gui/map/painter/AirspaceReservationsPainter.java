/*
 * Paints airspace reservations in two passes over the same array. The first pass draws every
 * visible shape as a black outline on a semitransparent red fill, and the second draws a boxed
 * info label at each shape's centre. Doing all labels after all shapes keeps the text above every
 * fill, not just its own. A reservation without a shape is skipped in both passes.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painter of airspace reservations.
 *
 */
public class AirspaceReservationsPainter extends VfrPainter {
	
	private AirspaceReservation[] reservations;
	
	private static final Font AIRSPACE_LABEL_FONT =
		new Font("SansSerif", Font.BOLD, 11);
	
	/** Semitransparent red background color. */
	private static final Color BACKGROUND_COLOR = new Color(1.0f, 0f, 0f, 0.2f);
	

	public AirspaceReservationsPainter(GpsArea visibleArea,
			AirspaceReservation[] reservations) {
		
		super();
		this.visibleArea = visibleArea;
		this.reservations = reservations;
	}

	
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		
		// draw shape objects
		for (AirspaceReservation res : this.reservations) {
			if ((res.getShape() != null) && (res.getShape().isInside(visibleArea))) {
				GraphicsUtil.drawMapShape(g, map, res.getShape(), false, Color.BLACK,
						BACKGROUND_COLOR, res.getShape().getStroke(),
						visibleArea);
			}
		}
		
		// draw info texts
		
		g.setFont(AIRSPACE_LABEL_FONT);
		// The font is set once before the label loop, so these metrics serve every label measured
		// below.
		final FontMetrics fm = g.getFontMetrics();
		
		for (AirspaceReservation res : this.reservations) {
			if ((res.getShape() != null) && (res.getShape().isInside(visibleArea))) {
				final Point2D textPos = map.getTileFactory()
					.geoToPixel(res.getShape().getCenter(), map.getZoom());
				final int cx = (int) textPos.getX();
				final int cy = (int) textPos.getY();
				
				// The global setting gates text labels for each reservation; with it off, only the
				// shapes are drawn.
				if (SettingsBean.getInstance().isDrawTextLabels()) {
					
					String str = res.getInfo();
					final Rectangle2D rect = fm.getStringBounds(str, g);
					
					// Centres the label horizontally on the shape centre, for example a width of
					// 50 gives x = cx - 25.
					final int x = cx - (int) Math.round(rect.getWidth() / 2.0);
					
					applyTextLabelsRotation(g, cx, cy);
					
					GraphicsUtil.drawBoxedString(g, x, cy, str, 
						AIRSPACE_LABEL_FONT, Color.BLACK, Color.WHITE, 2);
					
					// The pivot matches the apply call, so the rotation does not carry into the
					// next label.
					removeTextLabelsRotation(g, cx, cy);
				}
			}
		}
	}
}
