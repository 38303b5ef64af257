package main.java.guru.vfrflight.gui.swing.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.core.gps.GpsCoord;

import org.junit.Test;

/**
 * A coordinate panel reads the fields it shows, signed by the hemisphere, and keeps the value
 * when the entry switches between degrees-minutes-seconds and decimal degrees.
 */
public class CoordsPanelTest {

	@Test
	public void southernLatitudeKeepsItsValueAcrossBothEntryForms() {
		LatCoordsPanel panel = new LatCoordsPanel("lat", new GpsCoord(-52.5), false);
		assertEquals(Integer.valueOf(52), panel.getDegValue());
		assertEquals(Integer.valueOf(30), panel.getMinValue());
		assertEquals(-52.5, panel.getValue().getValue(), 1e-9);

		// as JCoordsPanel.decimalAction does: set the converted value, then switch the fields
		panel.setValue(panel.getValue());
		panel.setDecimalVisibility(true);
		assertEquals(52.5, panel.getDecimalValue(), 1e-9);
		assertEquals(-52.5, panel.getValue().getValue(), 1e-9);
	}

	@Test
	public void hemisphereSignsAValueBelowOneDegree() {
		// 0 degrees 30 minutes south: the sign can't come from the degrees
		LatCoordsPanel panel = new LatCoordsPanel("lat", new GpsCoord(-0.5), false);
		assertEquals(-0.5, panel.getValue().getValue(), 1e-9);
	}

	@Test
	public void emptyShownFieldMeansNoValue() {
		LonCoordsPanel panel = new LonCoordsPanel("lon", null, false);
		assertFalse(panel.hasAllValues());
		assertNull(panel.getValue());

		panel.setValue(new GpsCoord(21.0));
		assertTrue(panel.hasAllValues());
		panel.setDecimalVisibility(true);
		assertTrue(panel.hasAllValues());
	}
}
