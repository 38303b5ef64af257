/*
 * Builds a pasted HTML reservation table and a few loaded airspaces, then checks what
 * loadAirspaceReservationPlan returns: which rows become reservations, which get a shape, and
 * their altitudes and hours. The table starts with a title row that names the plan type, then
 * three header rows, then the data rows made by row. A combined name expands into one reservation
 * per area, and text with no table gives null.
 */
package main.java.guru.vfrflight.util.amc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.AirspaceReservationPlan;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

import org.junit.Test;

/**
 * Airspace reservations pasted as text (ReservedAirspaceDataInputDialog): the reservation table is
 * read, each entry is matched to a loaded airspace by name, and the rest are listed as missing.
 */
public class AirspaceReservationPlanTest {

	/**
	 * Builds one data row of eight cells: number, name, lower limit, upper limit, start time, end
	 * time, then two fixed cells.
	 */
	private static String row(String no, String name, String from, String to, String t1, String t2) {
		return "<tr><td>" + no + "</td><td>" + name + "</td><td>" + from + "</td><td>" + to + "</td><td>" + t1
				+ "</td><td>" + t2 + "</td><td>EPWW</td><td>x</td></tr>";
	}

	/**
	 * The fourth data row has 8:00, with a single hour digit, and the first test expects that row
	 * to be dropped.
	 */
	private static final String PASTED = "<html><body><table><tr><td>AUP CHARLIE 17/12/2026</td></tr>"
			+ "<tr><td>No</td></tr><tr><td>From</td></tr><tr><td>-</td></tr>"
			+ row("1", "EPR12", "GND", "F065", "08:00", "12:00")
			+ row("2", "TSA5A", "A035", "F095", "22:00", "02:00")
			+ row("3", "EPD99", "GND", "A020", "09:00", "10:00")
			+ row("4", "EPR7", "GND", "F065", "8:00", "12:00")
			+ "</table></body></html>";

	/**
	 * Wraps an entity that has only its name and type set.
	 */
	private static AirspaceAreaDTO area(String name, AirspaceType type) {
		AirspaceArea a = new AirspaceArea();
		a.setName(name);
		a.setType(type);
		return new AirspaceAreaDTO(a);
	}

	@Test
	public void pastedReservationsAreMatchedToLoadedAirspaces() {
		AirspaceAreaDTO[] loaded = { area("EPR12", AirspaceType.RESTRICTED), area("5A", AirspaceType.TSA),
				area("EPWA CTR", AirspaceType.CTR) };
		AirspaceReservationPlan plan = AmcUtil.loadAirspaceReservationPlan(loaded, PASTED);

		// the row with a malformed time is left out
		assertEquals(3, plan.getReservations().size());
		// Three of the four rows are kept. All three are counted as CHARLIE from the title row and
		// none as FOXTROT, and two of them found a shape.
		assertEquals(3, plan.getCharlieCount());
		assertEquals(0, plan.getFoxtrotCount());
		assertEquals(2, plan.getWithShapesCount());
		AirspaceReservation r12 = plan.getReservations().get(0);
		assertEquals(loaded[0], r12.getShape());
		// GND gives 0, and F065 gives flight level 65, which is 6500 ft.
		assertEquals(Integer.valueOf(0), r12.getAltitudeFrom());
		assertEquals(Integer.valueOf(6500), r12.getAltitudeTo());
		// TSA5A matches a TSA named 5A; its end past midnight is the next day
		AirspaceReservation tsa = plan.getReservations().get(1);
		assertEquals(loaded[1], tsa.getShape());
		// A035 gives 3500 ft.
		assertEquals(3500, tsa.getAltitudeFrom().intValue());
		assertEquals(22.0, tsa.getTimeFrom(), 1e-9);
		// The end at 02:00 comes before the start at 22:00, so it becomes 2 + 24 = 26.
		assertEquals(26.0, tsa.getTimeTo(), 1e-9);
		// EPD99 matches no loaded area, so it has no shape but still counts among the
		// reservations.
		assertNull(plan.getReservations().get(2).getShape());
	}

	@Test
	public void combinedNameIsSplitIntoItsAreas() {
		// With an empty array of loaded areas, nothing can match, yet the reservations are still
		// created.
		AirspaceReservationPlan plan = AmcUtil.loadAirspaceReservationPlan(new AirspaceAreaDTO[0],
				"<table><tr><td>CHARLIE</td></tr><tr></tr><tr></tr><tr></tr>"
						+ row("1", "TSA5ABC", "A035", "F095", "10:00", "11:00")
						+ row("2", "TSAD12AB", "A035", "F095", "10:00", "11:00") + "</table>");
		assertNotNull(plan);
		// TSA5ABC gives three reservations and TSAD12AB gives two, five in all in row order, so
		// index 2 is the last of the first group.
		assertEquals(5, plan.getReservations().size());
		assertEquals("TSA5C", plan.getReservations().get(2).getAirspaceName());
		assertEquals("TSAD12A", plan.getReservations().get(3).getAirspaceName());
		assertEquals("TSAD12B", plan.getReservations().get(4).getAirspaceName());
	}

	@Test
	public void textWithoutAReservationTableGivesNoPlan() {
		// Text with no table gives null, not an empty plan.
		assertNull(AmcUtil.loadAirspaceReservationPlan(new AirspaceAreaDTO[0], "just some text"));
	}
}
