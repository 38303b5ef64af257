/*
 * Converts between viewport pixels, world pixels at the current zoom and geographic positions. The
 * same conversions drive the segment tests: hit-testing a click, placing a point partway along a
 * leg, measuring distance from a leg, area containment and crossing, and segment intersection.
 * Each test gets a freshly built 800×600 map at zoom 8, centred on 50N 14E. All geometry is judged
 * on the projected map, so these results depend on that zoom.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.junit.Before;
import org.junit.Test;

/**
 * Map pixel and position conversions and the segment tests that clicks, route search and the
 * terrain and airspace checks rest on.
 */
public class MapUtilTest {

	/**
	 * Replaced before every test, so changes to zoom or centre in one test never leak into
	 * another.
	 */
	private JXMapViewer map;

	@Before
	public void setUp() {
		map = new JXMapViewer();
		// With an 800×600 viewport, the centre pixel is (400, 300).
		map.setSize(800, 600);
		map.setZoom(8);
		map.setCenterPosition(new GeoPosition(50.0, 14.0));
	}

	private Point2D screen(GpsPlace place) {
		return MapUtil.getPointPostionFromGpsPlace(map, place);
	}

	@Test
	public void screenAndWorldPixelsAndPositionsConvert() {
		// the viewport's centre shows the centre position
		GpsPoint world = MapUtil.getPixelPositionOnMap(map, 400, 300);
		// Converts the world pixel back to a position at the same zoom; 0.01° allows for the pixel
		// grid.
		GpsPlace place = map.getTileFactory().pixelToGeo(world, map.getZoom()).gpsPlace();
		assertEquals(50.0, place.getLat().getValue(), 0.01);
		assertEquals(14.0, place.getLon().getValue(), 0.01);

		Point2D back = MapUtil.getMapPosition(map, world);
		// Viewport to world pixel and back is exact arithmetic, so the tolerance is 1e-9.
		assertEquals(400, back.getX(), 1e-9);
		assertEquals(300, back.getY(), 1e-9);

		Point2D centre = screen(new GpsPlace(50.0, 14.0));
		assertEquals(400, centre.getX(), 1);
		assertEquals(300, centre.getY(), 1);
		// north is up, east is right
		assertTrue(screen(new GpsPlace(50.1, 14.0)).getY() < centre.getY());
		assertTrue(screen(new GpsPlace(50.0, 14.1)).getX() > centre.getX());
	}

	@Test
	public void clickFindsTheSegmentWithin5Pixels() {
		GpsPlace a = new GpsPlace(49.9, 13.8);
		GpsPlace b = new GpsPlace(49.9, 14.2);
		GpsPlace c = new GpsPlace(50.1, 14.2);
		List<LineSegment> segments = Arrays.asList(new LineSegment(a, b), new LineSegment(b, c));
		// 50.0N lies halfway up the second leg, which runs along 14.2E from 49.9 to 50.1; the
		// point is taken in world pixels, as a click is.
		Point2D onSecond = map.getTileFactory().geoToPixel(new GpsPlace(50.0, 14.2).geoPosition(), map.getZoom());
		// Three pixels east is inside the 5-pixel tolerance, so the zero-based index 1 of the
		// second leg is returned.
		assertEquals(Integer.valueOf(1), MapUtil.getSegmentIndexWithPoint(map,
				new GpsPoint(onSecond.getX() + 3, onSecond.getY()), segments));
		// Twenty pixels away matches no leg, which gives null rather than an index.
		assertNull(MapUtil.getSegmentIndexWithPoint(map, new GpsPoint(onSecond.getX() + 20, onSecond.getY()), segments));
	}

	@Test
	public void pointOnSegmentFollowsTheDrawnLine() {
		LineSegment segment = GpsUtil.getLineSegment(new GpsPlace(49.5, 13.5), new GpsPlace(50.5, 14.5));
		GpsPlace half = MapUtil.getPointOnSegment(map, segment, segment.getDistance() / 2);
		Point2D from = screen(segment.getFrom());
		Point2D to = screen(segment.getTo());
		Point2D mid = screen(half);
		// Half the distance lands on the screen midpoint, because the point is placed along the
		// straight line drawn on the projected map.
		assertEquals((from.getX() + to.getX()) / 2, mid.getX(), 0.01);
		assertEquals((from.getY() + to.getY()) / 2, mid.getY(), 0.01);
		// The great-circle distance to that point may differ slightly from the map-line distance,
		// so 0.5 nm is allowed.
		assertEquals(segment.getDistance() / 2, GpsUtil.getDistance(segment.getFrom(), half), 0.5);
		// a VOR beside the leg is measured to its nearest point
		GpsPlace vor = GpsUtil.getPointPositionByDistanceAndBearing(half, segment.getCourse() + 90, 10);
		// The 0.2 nm tolerance covers the gap between the map projection and the geodesic.
		assertEquals(10, MapUtil.getDistanceInNmFromSegment(map, vor, segment), 0.2);
	}

	@Test
	public void segmentInsideAndCrossingAnArea() {
		GpsArea area = new GpsArea(50.2, 13.8, 49.8, 14.2);
		LineSegment inside = new LineSegment(new GpsPlace(49.9, 13.9), new GpsPlace(50.1, 14.1));
		LineSegment crossing = new LineSegment(new GpsPlace(49.5, 13.5), new GpsPlace(50.5, 14.5));
		LineSegment outside = new LineSegment(new GpsPlace(49.0, 13.0), new GpsPlace(49.5, 13.1));
		assertTrue(MapUtil.isSegmentInsideArea(map, inside, area));
		assertFalse(MapUtil.isSegmentIntersectsArea(map, inside, area));
		// A leg that only passes through the area also counts as inside, so isSegmentInsideArea is
		// true for both the contained and the crossing leg.
		assertTrue(MapUtil.isSegmentInsideArea(map, crossing, area));
		assertTrue(MapUtil.isSegmentIntersectsArea(map, crossing, area));
		assertFalse(MapUtil.isSegmentInsideArea(map, outside, area));
		// A leg wholly south-west of the box neither lies inside it nor crosses its edge.
		assertFalse(MapUtil.isSegmentIntersectsArea(map, outside, area));
	}

	@Test
	public void crossingSegmentsMeetParallelOnesDoNot() {
		LineSegment s1 = new LineSegment(new GpsPlace(49.9, 13.9), new GpsPlace(50.1, 14.1));
		LineSegment s2 = new LineSegment(new GpsPlace(50.1, 13.9), new GpsPlace(49.9, 14.1));
		// The two diagonals of the same 0.2° square cross at its centre, 50.0N 14.0E.
		GpsPlace x = MapUtil.getLineSegmentsIntersection(map, s1, s2);
		assertEquals(50.0, x.getLat().getValue(), 0.001);
		assertEquals(14.0, x.getLon().getValue(), 0.001);
		LineSegment parallel = new LineSegment(new GpsPlace(49.8, 13.9), new GpsPlace(50.0, 14.1));
		// The second leg is s1 shifted 0.1° south and runs the same way, so the lines never meet
		// and the result is null.
		assertNull(MapUtil.getLineSegmentsIntersection(map, s1, parallel));
	}
}
