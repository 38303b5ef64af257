/*
 * Paints elevation points as MSA-style labels, each rotated around its own projected pixel
 * position. The smallFont flag, fixed at construction, selects the theme colour variants and is
 * also passed to GraphicsUtil.drawMSA.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.ElevationDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class ElevationsPainter extends VfrPainter {
	
	private Set<ElevationDTO> elevations;
	
	private final boolean smallFont;

	
	public ElevationsPainter(GpsArea visibleArea, 
			Set<ElevationDTO> elevations, 
			boolean smallFont) {
		
		super();
		this.visibleArea = visibleArea;
		this.elevations = elevations;
		this.smallFont = smallFont;
	}

	
	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		for (ElevationDTO wp : this.elevations) {
			
			// Only points inside the visible area are projected and drawn, so the others cost no
			// pixel conversion.
			if (wp.isInside(visibleArea)) {
				Point2D center = map.getTileFactory().geoToPixel(
						wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());
				
				final Color elevColor = SettingsBean.getInstance()
						.getColorTheme().getElevColorOnMap(smallFont);
				
				final Color elevStrokeColor = SettingsBean.getInstance()
						.getColorTheme().getElevStrokeColorOnMap(smallFont);
				
				// The text shown is the point's name.
				final String txt = wp.getName();
				
				applyTextLabelsRotation(g, x, y);
				
				GraphicsUtil.drawMSA(g, x, y, txt, elevColor, elevStrokeColor, smallFont);
				
				// The rotation is removed with the same pivot, so it does not carry into the next
				// point.
				removeTextLabelsRotation(g, x, y);
			}
		}
	}
}
