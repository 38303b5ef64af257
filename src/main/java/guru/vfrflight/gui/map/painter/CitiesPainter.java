/*
 * Draws cities as filled dots sized by their size value, with an optional name label below each
 * dot. getPixelsSize turns the size into a dot radius through a descending threshold table. draw
 * skips villages at zoom 8 and above, and skips cities outside the visible area. The colours and
 * the text-label switch come from SettingsBean.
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

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class CitiesPainter extends VfrPainter {

	private Set<CityDTO> cities;
	
	private static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
	
	public CitiesPainter(GpsArea visibleArea, Set<CityDTO> cities) {
		super();
		this.visibleArea = visibleArea;
		this.cities = cities;
	}

	
	/**
	 * The thresholds must stay in descending order, because the first one the size reaches decides
	 * the radius.
	 */
	private static final short[] CITY_SIZES_MAPPINGS = { 100, 75, 50, 40, 30, 
		20, 15, 10, 5, 2, 0 };
	
	/**
	 * Returns 3 plus the number of thresholds from the match to the end of the table. Size 120
	 * matches 100 at index 0, giving 3 + 11 = 14; size 45 matches 40, giving 11; size 0 gives 4.
	 * Null or negative sizes fall through to 4.
	 */
	private int getPixelsSize(Short size) {
		if (size != null) {
			for (int i = 0; i < CITY_SIZES_MAPPINGS.length; i++) {
				if (size.shortValue() >= CITY_SIZES_MAPPINGS[i]) {
					return 3 + (CITY_SIZES_MAPPINGS.length - i);
				}
			}
		}
		return 4;
	}
	
	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		for (CityDTO wp : this.cities) {
			if ((wp.isVillage()) && (map.getZoom() >= 8)) continue;
			
			if (wp.isInside(visibleArea)) {
				Point2D center = map.getTileFactory().geoToPixel(
						wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());
				
				final Color color = SettingsBean.getInstance().getColorTheme()
						.getCityColor();
				
				final Color strokeColor = SettingsBean.getInstance().getColorTheme()
						.getAirportStrokeColorOnMap();
				
				g.setStroke(new BasicStroke(2f));
				g.setColor(color);
				
				int size = getPixelsSize(wp.getSize());
				// The oval is 2*size+1 pixels wide and starts size pixels left of and above the
				// point, so it is centred on (x, y); radius 14 gives 29px.
				g.fillOval(x - size, y - size, size * 2 + 1, size * 2 + 1);
				
				// draw city name *only* if text labels are enabled
				if (SettingsBean.getInstance().isDrawTextLabels()) {
					// draw city name below the dot
					g.setFont(LABEL_FONT);
					final FontMetrics fm = g.getFontMetrics();
					final Rectangle2D rect = fm.getStringBounds(wp.getName(), g);
					
					final int px = (int) Math.round(x - rect.getWidth() / 2.0);
					// The name sits 25px below the dot centre and is centred horizontally on it.
					final int py = y + 25;
					
					applyTextLabelsRotation(g, x, y);
					
					// Without a theme stroke colour, the name is drawn plainly in the current
					// colour, which is still the city colour set above.
					if (strokeColor == null) {
						g.drawString(wp.getName(), px, py);
					} else {
						GraphicsUtil.drawOutlinedString(g, px, py, wp.getName(), 
								LABEL_FONT, color, 
								strokeColor, 3f);
					}
					
					removeTextLabelsRotation(g, x, y);
				}
			}
		}
	}
}
