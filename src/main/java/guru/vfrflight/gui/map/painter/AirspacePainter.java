/*
 * Renders airspace areas onto the map on each paint, in one of two modes: plain black outlines
 * with a boxed type label, or filled shapes with an optional rotated name label. The constructor
 * stores the areas and a label flag. draw reads the shared MapObjectsBean for a refresh flag and
 * the active AirspaceFilter, and reads SettingsBean for id display and the colour theme. Each area
 * must pass two gates before any drawing: containment in the visible area, then the filter.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.filter.AirspaceFilter;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class AirspacePainter extends VfrPainter {

	private AirspaceAreaDTO[] airspaces;
	
	private static final boolean WITH_INDICES = false;
	
	/**
	 * When false, the filled-shape mode draws no name labels at all; the type labels of the
	 * outline mode ignore this flag.
	 */
	private final boolean drawLabels;

	private static final Font AIRSPACE_LABEL_FONT = 
		new Font("SansSerif", Font.BOLD, 11);
	
	public AirspacePainter(GpsArea visibleArea, 
			AirspaceAreaDTO[] airspaces, boolean drawLabels) {
		
		super();
		this.visibleArea = visibleArea;
		this.airspaces = airspaces;
		this.drawLabels = drawLabels;
	}

	
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		
		// While airspaces are being refreshed, nothing is painted on this pass, so a partly
		// replaced area set is never drawn.
		if (MapObjectsBean.getInstance().isAirspacesRefreshRunning()) return;
		
		final AirspaceFilter filter = MapObjectsBean.getInstance()
			.getAirspaceFilter();
		
		for (AirspaceAreaDTO area : this.airspaces) {
			if (!area.isInside(visibleArea)) continue;
			
			if (!filter.checkDisplayAirspaceArea(area)) continue;
			
			// draw areas as outline shapes
			if (filter.isDrawAtAltitude()) {
				
				// out-line airspace areas use exclusively black color
				final Color strokeColor = Color.BLACK;
				// Outline mode ignores each area's own colours and strokes and draws a 1px black
				// border with no fill.
				final BasicStroke stroke = new BasicStroke(1.0f);
				GraphicsUtil.drawMapShape(g, map, area, false, strokeColor, 
						null, stroke, visibleArea);
				
				// Areas with a null type get the outline only, with no label.
				if (area.getType() != null) {
					
					// draw the airspace border section type name
					final Point2D textPos = map.getTileFactory()
						.geoToPixel(area.getCenter(), map.getZoom());
					final int cx = (int) textPos.getX();
					final int cy = (int) textPos.getY();
					
					g.setFont(AIRSPACE_LABEL_FONT);
					String str = area.getType().toString();
					
					final FontMetrics fm = g.getFontMetrics();
					final Rectangle2D rect = fm.getStringBounds(str, g);
					// The text is centred horizontally on the area centre, for example a 30px-wide
					// label gets x = cx - 15; cy is passed unchanged.
					GraphicsUtil.drawBoxedString(g, 
							cx - (int) Math.round(rect.getWidth() / 2.0), 
							cy  
							, str
							, AIRSPACE_LABEL_FONT
							, Color.BLACK
							, Color.WHITE
							, 2);
				}
				
				// Skips the coloured rendering below, so each area is drawn in exactly one mode.
				continue;
			}

			// The secondary border is drawn before the main shape, so the main outline and fill
			// paint over it.
			if (area.getSecondaryStrokeColor() != null) {
				// draw secondary fill region border line
				GraphicsUtil.drawMapShape(g, map, area, false,
						area.getSecondaryStrokeColor(), null, 
						area.getSecondaryStroke(), visibleArea);
			}
			
			GraphicsUtil.drawMapShape(g, map, area, false,
					area.getColor(), area.getBackgroundColor(), 
					area.getStroke(), visibleArea);
			
			// draw airspace ICAO number label + class type character
			if ((this.drawLabels) && (map.getZoom() <= 9)
					&& (area.getCenter() != null)) {
				
				// Labels appear only with drawLabels set, at zoom 9 or below, and when the area
				// has a centre to anchor the text.
				final Point2D textPos = map.getTileFactory()
						.geoToPixel(area.getCenter(), map.getZoom());
				final int cx = (int) textPos.getX();
				final int cy = (int) textPos.getY();
				
				// draw airspace ICAO number label + class type character
				g.setFont(AIRSPACE_LABEL_FONT);
				// Whether ids are included in the name follows the user setting.
				final String str = AirspacesUtil.formatAirspaceAreaName(area,
						SettingsBean.getInstance().isDrawAirspacesIds());
				
				final FontMetrics fm = g.getFontMetrics();
				final Rectangle2D rect = fm.getStringBounds(str, g);
				final int x = cx - (int) Math.round(rect.getWidth() / 2.0);
				
				// draw the string rotated, for text labels rotation effect
				applyTextLabelsRotation(g, cx, cy);
				
				// The text colour comes from the airspace colour theme for this area's type; no
				// outline colour is passed.
				GraphicsUtil.drawOutlinedString(g, x, cy, str,
						AIRSPACE_LABEL_FONT, SettingsBean.getInstance().getAirspacesColorTheme()
							.getAirspaceColor(area.getType()), null, 2f);
			
				// The rotation is undone with the same pivot used to apply it, before the next
				// area is drawn.
				removeTextLabelsRotation(g, cx, cy);
			}
		}
	}
}
