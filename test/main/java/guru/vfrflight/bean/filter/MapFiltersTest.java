/*
 * Checks the predicates that the side panel's map filters apply to single map objects. Each test
 * makes a fresh filter, sets bounds or lists through setters and changes one object between calls.
 * The bounds tested include their limits (1200 within 800 to 1200, 700 with a lower bound of 700),
 * and an unknown runway length passes. Ranges open on one side match only ranges that overlap
 * them.
 */
package main.java.guru.vfrflight.bean.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

import org.junit.Test;

/**
 * The filter panels of the side panel: which map objects each filter lets through.
 */
public class MapFiltersTest {

	@Test
	public void airportFilterRunwayLengthBoundsAndHeliFlag() {
		// A new filter has no bounds set, so this airport passes.
		AirportFilter filter = new AirportFilter();
		AirportDTO airport = new AirportDTO();
		airport.setMainLength(1200);
		assertTrue(filter.check(airport));

		filter.setRunwayLengthFrom(800);
		filter.setRunwayLengthTo(1200);
		assertTrue(filter.check(airport));
		// One past the upper bound of 1200 is enough to hide it.
		airport.setMainLength(1201);
		assertFalse(filter.check(airport));
		// unknown length is never filtered out
		airport.setMainLength(null);
		assertTrue(filter.check(airport));

		// With the heli flag set, an airport passes only once hasHeli is true.
		filter.setHeli(Boolean.TRUE);
		assertFalse(filter.check(airport));
		airport.setHasHeli(true);
		assertTrue(filter.check(airport));
	}

	@Test
	public void obstacleFilterAmslAndHeightBounds() {
		Obstacle o = new Obstacle();
		o.setLat(52.0);
		o.setLon(21.0);
		o.setAgl(300);
		o.setAmsl(700);
		ObstacleDTO obstacle = new ObstacleDTO(o);
		ObstacleFilter filter = new ObstacleFilter();
		assertTrue(filter.checkDisplayObstacle(obstacle));
		// The lower AMSL bound includes its limit: 701 hides the obstacle at 700, and 700 shows
		// it.
		filter.setAmslFrom(701);
		assertFalse(filter.checkDisplayObstacle(obstacle));
		filter.setAmslFrom(700);
		assertTrue(filter.checkDisplayObstacle(obstacle));
		// A height ceiling of 299, one below the 300 set with setAgl, hides it.
		filter.setHeightTo(299);
		assertFalse(filter.checkDisplayObstacle(obstacle));
	}

	@Test
	public void airspaceTypesTurnedOffAreHidden() {
		AirspaceFilter filter = new AirspaceFilter();
		// With zoom restriction off, this CTR from 0 to 2500 shows as long as its type is allowed.
		filter.setRestrictToZoom(false);
		AirspaceAreaDTO ctr = new AirspaceAreaDTO();
		ctr.setType(AirspaceType.CTR);
		ctr.setBottomAltitude(0);
		ctr.setTopAltitude(2500);
		assertTrue(filter.checkDisplayAirspaceArea(ctr));
		// The set names the types that are not drawn: CTR is hidden, while TMA still shows.
		filter.setDontDrawAirspacesList(new HashSet<AirspaceType>(Collections.singleton(AirspaceType.CTR)));
		assertFalse(filter.checkDisplayAirspaceArea(ctr));
		ctr.setType(AirspaceType.TMA);
		assertTrue(filter.checkDisplayAirspaceArea(ctr));
	}

	@Test
	public void userPointTagsShowOnlyTheTickedTags() {
		UserPointsFilter filter = new UserPointsFilter();
		UserPointDTO farm = new UserPointDTO(new UserPoint("FARM1", "farm;glider", 52.25, 20.75));
		UserPointDTO untagged = new UserPointDTO(new UserPoint("X", "", 52.0, 20.0));
		// nothing ticked: nothing shown
		assertFalse(filter.checkDisplayUserPoint(farm));
		// The list returned is the one the filter checks, so adding to it takes effect at once;
		// one matching tag out of farm;glider is enough.
		filter.getDrawTagsList().add("glider");
		assertTrue(filter.checkDisplayUserPoint(farm));
		assertFalse(filter.checkDisplayUserPoint(untagged));
		// the empty tag stands for the points without tags
		filter.getDrawTagsList().add("");
		assertTrue(filter.checkDisplayUserPoint(untagged));
	}

	@Test
	public void bandsOpenOnOneSideMatchOnlyOverlappingRanges() {
		// an airspace from 3000 ft up, and one up to 3000 ft
		AirspaceAreaDTO above = new AirspaceAreaDTO();
		above.setBottomAltitude(3000);
		// A bottom of 3000 with no top reaches upward: 1000 to 2000 lies wholly below it, while
		// 4000 and up overlaps it.
		assertFalse(above.isBetween(1000, 2000));
		assertTrue(above.isBetween(4000, null));
		AirspaceAreaDTO below = new AirspaceAreaDTO();
		below.setTopAltitude(3000);
		assertTrue(below.isBetween(null, 5000));

		// the same for reserved airspaces, in altitude and in time
		AirspaceReservationFilter filter = new AirspaceReservationFilter();
		AirspaceReservation r = new AirspaceReservation();
		r.setAltitudeFrom(3000);
		filter.setAltFrom(1000);
		filter.setAltTo(2000);
		// A reservation from 3000 up misses the 1000 to 2000 band, as the airspace does above.
		assertFalse(filter.checkDisplay(r));
		r.setAltitudeFrom(null);
		r.setAltitudeTo(3000);
		filter.setAltFrom(null);
		filter.setAltTo(5000);
		assertTrue(filter.checkDisplay(r));
		filter.setAltTo(null);
		r.setTimeFrom(10.0);
		filter.setTimeFrom(5);
		filter.setTimeTo(8);
		// Times work the same way: a reservation from 10 misses the window 5 to 8, and one ending
		// at 10 meets a window ending at 12.
		assertFalse(filter.checkDisplay(r));
		r.setTimeFrom(null);
		r.setTimeTo(10.0);
		filter.setTimeFrom(null);
		filter.setTimeTo(12);
		assertTrue(filter.checkDisplay(r));
	}
}
