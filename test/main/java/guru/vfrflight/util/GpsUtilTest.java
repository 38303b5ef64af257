/*
 * Checks the geodesic helpers against a published survey pair. Distance, initial and final course,
 * segment building and the inverse projection all use the same two fixed places. The same file
 * also covers the shorter-way turn rule, longitude wrapping at ±180° and closing an arc into a
 * ring. Distances are compared in nautical miles, so metre figures are divided by 1852.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.junit.Test;

/**
 * Distance and course between two places (Vincenty on WGS-84), checked against the classic
 * worked example Flinders Peak to Buninyong: 54972.271 m, initial bearing 306°52'05.37", final
 * bearing 307°10'25.07".
 */
public class GpsUtilTest {

	/**
	 * Both places are shared, immutable fixtures; each test reads them and none changes them.
	 */
	private static final GpsPlace FLINDERS_PEAK = new GpsPlace(-37.95103342, 144.42486789);
	private static final GpsPlace BUNINYONG = new GpsPlace(-37.65282114, 143.92649554);

	@Test
	public void distanceAndCoursesBetweenTwoPlaces() {
		// 54972.271 m / 1852 ≈ 29.683 nm; the 1e-4 tolerance is under a fifth of a metre.
		assertEquals(54972.271 / 1852, GpsUtil.getDistance(FLINDERS_PEAK, BUNINYONG), 1e-4);
		// 306°52'05.37" = 306 + 52/60 + 5.37/3600 ≈ 306.868158 degrees.
		assertEquals(306.868158, GpsUtil.getInitialVincentyCourse(FLINDERS_PEAK, BUNINYONG), 1e-5);
		// 307°10'25.07" = 307 + 10/60 + 25.07/3600 ≈ 307.173631 degrees.
		assertEquals(307.173631, GpsUtil.getFinalVincentyCourse(FLINDERS_PEAK, BUNINYONG), 1e-5);

		LineSegment segment = GpsUtil.getLineSegment(FLINDERS_PEAK, BUNINYONG);
		assertEquals(54972.271 / 1852, segment.getDistance(), 1e-4);
		// the segment course is the mean of the initial and final course
		assertEquals((306.868158 + 307.173631) / 2, segment.getCourse(), 1e-5);
	}

	@Test
	public void pointByDistanceAndBearingIsTheInverse() {
		// Projecting the initial course over the known distance must land back on the second place
		// to within about a centimetre.
		GpsPlace p = GpsUtil.getPointPositionByDistanceAndBearing(FLINDERS_PEAK, 306.868158, 54972.271 / 1852);
		assertEquals(BUNINYONG.getLat().getValue(), p.getLat().getValue(), 1e-7);
		assertEquals(BUNINYONG.getLon().getValue(), p.getLon().getValue(), 1e-7);
	}

	@Test
	public void samePlaceHasNoDistanceAndNoCourse() {
		// A clone gives a separate object at the same position, so a zero-length leg is tested
		// without the two ends being one instance.
		LineSegment segment = GpsUtil.getLineSegment(BUNINYONG, BUNINYONG.clone());
		assertEquals(0.0, segment.getDistance(), 0.0);
		assertNull(segment.getCourse());
	}
	@Test
	public void turnsTakeTheShorterWayRound() {
		// From 10 to 350 is 20° counter-clockwise but 340° clockwise, so the shorter turn is not
		// clockwise.
		assertFalse(GpsUtil.isClockwise(10, 350));
		assertTrue(GpsUtil.isClockwise(350, 10));
		assertFalse(GpsUtil.isClockwise(200, 100));
		assertTrue(GpsUtil.isClockwise(100, 200));
	}

	@Test
	public void longitudePastTheDateLineComesInFromTheOtherSide() {
		// 170 + 20 = 190, which wraps to 190 − 360 = −170.
		assertEquals(-170.0, GpsUtil.increaseLon(170, 20), 1e-9);
		assertEquals(170.0, GpsUtil.increaseLon(-170, -20), 1e-9);
	}

	@Test
	public void fullClockwiseCircleEndsWhereItStarts() {
		JXMapViewer map = new JXMapViewer();
		map.setZoom(5);
		MapShapeVertex centre = new MapShapeVertex(50.0, 14.0, 10.0);
		centre.setClockwise(true);
		GpsPlace[] ring = GpsUtil.convertArcToPolygon(map, centre, 0, 0, 4);
		// Index 4 must exist, so the ring has at least five entries; the 0.01° tolerance allows
		// for rounding through map pixels.
		assertEquals(ring[0].getLat().getValue(), ring[4].getLat().getValue(), 0.01);
		assertEquals(ring[0].getLon().getValue(), ring[4].getLon().getValue(), 0.01);
	}
}
