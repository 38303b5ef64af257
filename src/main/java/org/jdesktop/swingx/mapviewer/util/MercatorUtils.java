/*
 * Each method passes its arguments unchanged to the same-named static method of jxmapviewer2's
 * MercatorUtils and returns that result, so code in the project's package gets the library's
 * conversions between degrees and pixel coordinates.
 */
package main.java.org.jdesktop.swingx.mapviewer.util;

/**
 * Mercator conversions of jxmapviewer2 (whose class is final).
 */
public final class MercatorUtils {

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private MercatorUtils() {
	}

	public static int longToX(double longitudeDegrees, double radius) {
		return org.jdesktop.swingx.mapviewer.util.MercatorUtils.longToX(longitudeDegrees, radius);
	}

	public static int latToY(double latitudeDegrees, double radius) {
		return org.jdesktop.swingx.mapviewer.util.MercatorUtils.latToY(latitudeDegrees, radius);
	}

	public static double xToLong(int x, double radius) {
		return org.jdesktop.swingx.mapviewer.util.MercatorUtils.xToLong(x, radius);
	}

	public static double yToLat(int y, double radius) {
		return org.jdesktop.swingx.mapviewer.util.MercatorUtils.yToLat(y, radius);
	}
}
