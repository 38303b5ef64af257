/*
 * Builds a 31x15 legend icon for one airspace type from a colour theme. It draws an optional
 * background fill in the lower half, then an optional secondary line, then the main line on top,
 * all across the middle row.
 */
package main.java.guru.vfrflight.gui.table.model.bean;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import main.java.guru.vfrflight.bean.theme.airspace.AirspacesColorTheme;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

public class AirspaceTypeVisibilityIconFactory {
	private static final int WIDTH = 31;
	private static final int HEIGHT = 15;
	/**
	 * Integer division gives 15 / 2 = 7 before rounding, so the middle row is y = 7.
	 */
	private static final int HALF_HEIGHT = Math.round(HEIGHT / 2);
	
	private AirspaceTypeVisibilityIconFactory() {}
	
	public static ImageIcon createIcon(AirspacesColorTheme theme, AirspaceType type) {
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = img.createGraphics();
		
		if (theme.getAirspaceBackground(type) != null) {
			g2.setColor(theme.getAirspaceBackground(type));
			// The height runs past the image edge and is clipped, so only rows 7 to 14, the lower
			// half, are filled.
			g2.fillRect(0, HALF_HEIGHT, WIDTH, HEIGHT);
		}
		
		if (theme.getAirspaceSecondaryStroke(type) != null) {
			g2.setColor(theme.getAirspaceSecondaryColor(type));
			g2.setStroke(theme.getAirspaceSecondaryStroke(type));
			g2.drawLine(0, HALF_HEIGHT, WIDTH, HALF_HEIGHT);
		}
		
		// Drawn last so the main line lies over the secondary line.
		g2.setColor(theme.getAirspaceColor(type));
		g2.setStroke(theme.getAirspaceStroke(type));
		g2.drawLine(0, HALF_HEIGHT, WIDTH, HALF_HEIGHT);
		
		g2.dispose();
		return new ImageIcon(img);
	}
}
