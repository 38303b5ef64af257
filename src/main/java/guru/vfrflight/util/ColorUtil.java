package main.java.guru.vfrflight.util;

import java.awt.Color;

/**
 * Colour helpers: darker, inverted and translucent variants, and a set of distinct colours.
 */
public class ColorUtil {

	/** Distinct colours, for example one per user point tag set. */
	public static final Color[] COLOR_SET = new Color[] {
		new Color(230, 25, 75), new Color(60, 180, 75), new Color(0, 130, 200), new Color(245, 130, 48),
		new Color(145, 30, 180), new Color(70, 240, 240), new Color(240, 50, 230), new Color(210, 245, 60),
		new Color(250, 190, 190), new Color(0, 128, 128), new Color(170, 110, 40), new Color(128, 0, 0),
		new Color(128, 128, 0), new Color(0, 0, 128), new Color(255, 225, 25), new Color(128, 128, 128)
	};

	/**
	 * Each of red, green and blue lowered by the amount (0 to 255), not below 0; alpha is kept.
	 */
	public static Color getDarkerColor(Color color, int amount) {
		return new Color(Math.max(color.getRed() - amount, 0), Math.max(color.getGreen() - amount, 0),
				Math.max(color.getBlue() - amount, 0), color.getAlpha());
	}

	/**
	 * The complementary colour (255 minus each of red, green and blue); alpha is kept.
	 */
	public static Color newColorInverted(Color color) {
		return new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue(), color.getAlpha());
	}

	/**
	 * The same colour with the given opacity, 0 (transparent) to 1 (opaque).
	 */
	public static Color newColorWithOpacity(Color color, float opacity) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(opacity * 255));
	}
}
