/*
 * Marks alternate airports on the map with a short localized symbol text drawn beside each airport
 * position. The constructor converts the supplied list into NamedWaypoint objects once. Each draw
 * then projects only the visible ones to pixels at the current zoom.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painter of alternate airports situated near another 
 * airport.
 *
 */
public class AlternateAirportsPainter extends VfrPainter {

	private NamedWaypoint[] airportsList;
	
	private static final Font LABEL_FONT = 
		new Font("SansSerif", Font.BOLD, 15);
	
	public AlternateAirportsPainter(GpsArea visibleArea, List<AlternateAirport> airportsList) {
		super();
		this.visibleArea = visibleArea;
		// The array length equals the list size, so an empty list leaves nothing to draw.
		this.airportsList = new NamedWaypoint[airportsList.size()];
		
		for (int i = 0; i < airportsList.size(); i++) {
			this.airportsList[i] = new NamedWaypoint(airportsList.get(i));
		}
	}

	
	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		
		// The colours and symbol text are looked up once per draw rather than once per airport.
		final Color color = SettingsBean.getInstance().getColorTheme()
				.getAlternateAirportColor();
		
		final Color strokeColor = SettingsBean.getInstance().getColorTheme()
				.getAlternateAirportStrokeColor();
		
		final String txt = Messages.getInstance()
				.get("alternate_airports_map_symbol");
		
		for (NamedWaypoint wp : this.airportsList) {
			if (wp.isInside(visibleArea)) {
				
				Point2D center = map.getTileFactory().geoToPixel(
						wp.getPosition(), map.getZoom());
				
				// Pixel coordinates are rounded to the nearest pixel. The symbol is then drawn 8px
				// right of and 12px above that point, so it sits beside the location rather than
				// on it.
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());
				
				// airport + letter
				GraphicsUtil.drawOutlinedString(g, x + 8, y - 12, txt, 
						LABEL_FONT, color, strokeColor, 2f);
			}
		}
	}
}
