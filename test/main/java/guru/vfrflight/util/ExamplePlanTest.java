/*
 * Opens the example plan shipped in data/ with FlightPlanUtil.load and checks its name, its four
 * points, and its cruise speed and altitude.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;

import org.junit.Test;

/**
 * The example plan that the welcome screen offers (WelcomeScreenDialog > FlightPlanMainPanel.loadAction
 * > FlightPlanUtil.load), as shipped in data/.
 */
public class ExamplePlanTest {

	@Test
	public void shippedExamplePlanLoads() {
		// The folder comes from the project.root system property, falling back to two levels above
		// the working directory.
		File example = new File(System.getProperty("project.root", "../.."), "data/example.vfr");
		// Speed units are fixed before loading because the loaded cruise speed of 100 is checked
		// in knots.
		SettingsBean.getInstance().setParamUnitsSpeed("kt");

		Route route = FlightPlanUtil.load(example.getPath());

		assertEquals("Example: Babice - Modlin - Plock", route.getName());
		assertEquals(4, route.getPoints().size());
		assertEquals("EPBC", route.getPoints().get(0).getName());
		assertEquals("EPPL", route.getPoints().get(3).getName());
		assertEquals(100.0, route.getCruiseSpeed(), 1e-9);
		assertEquals(3000.0, route.getCruiseAlt(), 1e-9);
	}
}
