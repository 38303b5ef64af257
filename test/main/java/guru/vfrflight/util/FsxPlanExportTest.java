/*
 * Writes an FSX/P3D .PLN flight plan with FsxUtil.saveFlightPlan and checks both the file text and
 * what FsxUtil.loadFlightPlan puts into the FlightPlanBean singleton. The second test starts a
 * separate Java process from stubs/sim/SimStandIn.java and reads the port from its first output
 * line. It then connects over SimConnect with SimConnectUtil, sends the plan, and waits for the
 * line reporting the plan loaded. Each test builds its route through route(), which fixes the
 * units and calculates the route first.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import flightsim.simconnect.SimConnect;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FSX/P3D .PLN export (FsxExportDialog.exportAction > FsxUtil.saveFlightPlan), read back by the
 * .PLN import (FsxUtil.loadFlightPlan), and sent to a running simulator
 * (FsxExportDialog.sendToSimAction > SimConnectUtil.sendFlightPlan) through the stand-in.
 */
public class FsxPlanExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * assertTrue on calculate() fails the calling test if the route cannot be calculated.
	 */
	private static Route route() {
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		SettingsBean.getInstance().setParamUnitsSpeed("kt");
		Route route = new Route("Babice - Lodz");
		route.setDescription("h15 test");
		route.getPoints().add(new RoutePlace(52.2685, 20.9107, "EPBC", 352.0));
		route.getPoints().add(new RoutePlace(52.10, 20.6167, "GRODZISK", 2500.0));
		// south and west of 0/0 keep their hemispheres
		route.getPoints().add(new RoutePlace(-33.9461, -18.6017, "FASW", 3000.0));
		route.setCruiseSpeed(100.0);
		route.setCruiseAlt(2500.0);
		assertTrue(route.calculate());
		return route;
	}

	@Test
	public void exportedPlanImportsWithItsWaypointsAndAltitude() throws Exception {
		Route route = route();
		// Runway 27 and a non-VFR plan show up in the file as DeparturePosition 27 and FPType IFR.
		route.setDepartureRwy(27);
		route.setVfr(false);
		String file = new File(tmp.getRoot(), "plan.pln").getPath();

		assertTrue(FsxUtil.saveFlightPlan(route, file));

		String pln = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
		assertTrue(pln.contains("<FPType>IFR</FPType>"));
		assertTrue(pln.contains("<DepartureID>EPBC</DepartureID>"));
		assertTrue(pln.contains("<DestinationID>FASW</DestinationID>"));
		assertTrue(pln.contains("<DeparturePosition>27</DeparturePosition>"));

		// The loaded plan is not returned; it replaces the route held by FlightPlanBean.
		assertTrue(FsxUtil.loadFlightPlan(new File(file)));
		Route back = FlightPlanBean.getInstance().getRoute();
		assertEquals("Babice - Lodz", back.getName());
		assertEquals("h15 test", back.getDescription());
		assertEquals(2500.0, back.getCruiseAlt(), 1e-9);
		assertEquals(3, back.getPoints().size());
		for (int i = 0; i < 3; i++) {
			RoutePlace a = route.getPoints().get(i);
			RoutePlace b = back.getPoints().get(i);
			assertEquals(a.getName(), b.getName());
			// 0.1/3600 degree is a tenth of an arc second, about 3 m of latitude.
			assertEquals(a.getLat().getValue(), b.getLat().getValue(), 0.1 / 3600);
			assertEquals(a.getLon().getValue(), b.getLon().getValue(), 0.1 / 3600);
		}
		// the airports keep their elevation, the user waypoint flies at the cruise altitude
		assertEquals(352.0, back.getPoints().get(0).getAlt(), 1e-9);
		assertEquals(2500.0, back.getPoints().get(1).getAlt(), 1e-9);
	}

	@Test
	public void planIsSentToTheRunningSimulator() throws Exception {
		String file = new File(tmp.getRoot(), "sent.pln").getPath();
		assertTrue(FsxUtil.saveFlightPlan(route(), file));
		// not connected: nothing to send to
		assertFalse(SimConnectUtil.sendFlightPlan(null, file));

		// The path is relative to project.root, defaulting to the working directory. The java
		// launcher runs the source file directly, and port 0 lets the process pick any free port,
		// which it reports.
		File source = new File(System.getProperty("project.root", "."), "stubs/sim/SimStandIn.java");
		Process simulator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				source.getPath(), "--port", "0").redirectErrorStream(true).start();
		try {
			BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
			BufferedReader out = new BufferedReader(new InputStreamReader(simulator.getInputStream()));
			// The first line is read on this thread, so the port is known before the drain thread
			// takes over the rest.
			String first = out.readLine();
			assertTrue(first, first != null && first.startsWith("LISTENING"));
			// Moves the process output into the queue, so the process does not block on a full
			// pipe and the test can wait with a timeout. The exception raised when the stream
			// closes at destroy simply ends the loop.
			Thread drain = new Thread(() -> {
				try {
					for (String line = out.readLine(); line != null; line = out.readLine()) {
						lines.add(line);
					}
				} catch (Exception e) {
					// ended
				}
			});
			// A daemon thread does not keep the JVM alive if the process outlives the test.
			drain.setDaemon(true);
			drain.start();
			FsxP3DConnectConfigBean config = new FsxP3DConnectConfigBean();
			config.setIp("127.0.0.1");
			// The port is the text after the last ':' of the LISTENING line; a line ending
			// ":50123" gives 50123.
			config.setPort(Integer.parseInt(first.substring(first.lastIndexOf(':') + 1)));
			SimConnect sc = SimConnectUtil.initConnection(config);
			try {
				assertTrue(SimConnectUtil.sendFlightPlan(sc, file));
				String loaded = null;
				// Each poll waits up to 10 s, and lines not starting with "Flight plan" are
				// skipped. Ten silent seconds end the loop with loaded still null, which fails the
				// check below.
				for (String line = lines.poll(10, TimeUnit.SECONDS); line != null; line = lines.poll(10, TimeUnit.SECONDS)) {
					if (line.startsWith("Flight plan")) {
						loaded = line;
						break;
					}
				}
				// The 3 waypoints match the three points of route().
				assertEquals("Flight plan " + file + " loaded: 3 waypoints", loaded);
			} finally {
				// The connection is closed even when an assertion fails.
				SimConnectUtil.closeQuietly(sc);
			}
		} finally {
			// The process is stopped whatever the outcome.
			simulator.destroy();
		}
	}
}
