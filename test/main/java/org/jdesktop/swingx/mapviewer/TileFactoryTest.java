/*
 * Checks TileFactory conversions between geographic positions and world pixels, using an
 * EmptyTileFactory so that no tiles are loaded.
 */
package main.java.org.jdesktop.swingx.mapviewer;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;

import main.java.org.jdesktop.swingx.mapviewer.empty.EmptyTileFactory;

import org.junit.Test;

public class TileFactoryTest {

	private final TileFactory factory = new EmptyTileFactory();

	@Test
	public void geoPositionsAndWorldPixelsConvertBothWays() {
		// zoom 17 of 19: the world is 4 tiles of 256 pixels wide
		Point2D origin = factory.geoToPixel(new GeoPosition(0, 0), 17);
		assertEquals(512, origin.getX(), 1e-9);
		assertEquals(512, origin.getY(), 1e-9);
		// Latitude and longitude 0 map to the centre at 512, 512, and longitude 180 maps to the
		// right edge at 1024.
		assertEquals(1024, factory.geoToPixel(new GeoPosition(0, 180), 17).getX(), 1e-9);
		// northern latitudes lie above the equator
		assertEquals(true, factory.geoToPixel(new GeoPosition(52.2, 21.0), 17).getY() < 512);

		Point2D p = factory.geoToPixel(new GeoPosition(52.2, 21.0), 5);
		// A round trip at zoom 5 must give back the same position within 1e-9 degrees, including
		// through gpsPlace.
		GeoPosition back = factory.pixelToGeo(p, 5);
		assertEquals(52.2, back.getLatitude(), 1e-9);
		assertEquals(21.0, back.getLongitude(), 1e-9);
		assertEquals(52.2, back.gpsPlace().getLat().getValue(), 1e-9);
	}
}
