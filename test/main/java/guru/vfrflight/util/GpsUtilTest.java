package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;

import org.junit.Test;

/**
 * Distance and course between two places (Vincenty on WGS-84), checked against the classic
 * worked example Flinders Peak to Buninyong: 54972.271 m, initial bearing 306°52'05.37", final
 * bearing 307°10'25.07".
 */
public class GpsUtilTest {

	private static final GpsPlace FLINDERS_PEAK = new GpsPlace(-37.95103342, 144.42486789);
	private static final GpsPlace BUNINYONG = new GpsPlace(-37.65282114, 143.92649554);

	@Test
	public void distanceAndCoursesBetweenTwoPlaces() {
		assertEquals(54972.271 / 1852, GpsUtil.getDistance(FLINDERS_PEAK, BUNINYONG), 1e-4);
		assertEquals(306.868158, GpsUtil.getInitialVincentyCourse(FLINDERS_PEAK, BUNINYONG), 1e-5);
		assertEquals(307.173631, GpsUtil.getFinalVincentyCourse(FLINDERS_PEAK, BUNINYONG), 1e-5);

		LineSegment segment = GpsUtil.getLineSegment(FLINDERS_PEAK, BUNINYONG);
		assertEquals(54972.271 / 1852, segment.getDistance(), 1e-4);
		// the segment course is the mean of the initial and final course
		assertEquals((306.868158 + 307.173631) / 2, segment.getCourse(), 1e-5);
	}

	@Test
	public void pointByDistanceAndBearingIsTheInverse() {
		GpsPlace p = GpsUtil.getPointPositionByDistanceAndBearing(FLINDERS_PEAK, 306.868158, 54972.271 / 1852);
		assertEquals(BUNINYONG.getLat().getValue(), p.getLat().getValue(), 1e-7);
		assertEquals(BUNINYONG.getLon().getValue(), p.getLon().getValue(), 1e-7);
	}

	@Test
	public void samePlaceHasNoDistanceAndNoCourse() {
		LineSegment segment = GpsUtil.getLineSegment(BUNINYONG, BUNINYONG.clone());
		assertEquals(0.0, segment.getDistance(), 0.0);
		assertNull(segment.getCourse());
	}
}
