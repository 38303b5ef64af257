/*
 * Splash screen image loaded from a per-language file, with a version string painted in white bold
 * text near the bottom-right corner over the image.
 */
package main.java.guru.vfrflight.gui.swing.panel.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import main.java.guru.vfrflight.util.GraphicsUtil;

public class SplashScreenImagePanel extends ImageFilePanel {

	private static final long serialVersionUID = 3512611750683826968L;

	private static final Font VERSION_FONT = new Font("SansSerif", Font.BOLD, 25);
	
	public SplashScreenImagePanel(int languageNumber) {
		// The language number picks which splash image file is read. The path is relative, so it
		// is resolved against the working directory.
		super("img/splash" + languageNumber + ".jpg");
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		g2d.setFont(VERSION_FONT);
		g2d.setColor(Color.WHITE);
		GraphicsUtil.setRenderingHintsHighQuality(g2d);
		String txt = getVersionInfo();
		// Measuring the text width lets the string end 25 pixels from the right edge whatever its
		// length, with its baseline 38 pixels above the bottom.
		int txtWidth = (int)Math.round(g2d.getFontMetrics().getStringBounds(txt, g2d).getWidth());
		g2d.drawString(txt, getWidth() - txtWidth - 25, getHeight() - 38);
	}
	
	private String getVersionInfo() {
		return "v2.3.1";
	}
}
