package main.java.org.jdesktop.swingx.util;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Image helpers of jxmapviewer2 (whose class can't be subclassed).
 */
public final class GraphicsUtilities {

	private GraphicsUtilities() {
	}

	public static BufferedImage convertToBufferedImage(Image img) {
		return org.jdesktop.swingx.util.GraphicsUtilities.convertToBufferedImage(img);
	}
}
