/*
 * Exercises SimConnectUtil against a simulator process launched from a Java source file on
 * 127.0.0.1. The process binds a free port and reports it on its first output line, and every test
 * connects to that shared port. The tests cover reading the user aircraft, reading one variable,
 * sending events, failing to connect, and connecting through a SimConnect.cfg in the working
 * directory. FPS statistics over a track need no connection at all.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import flightsim.simconnect.SimConnect;

import main.java.guru.vfrflight.bean.FpsStats;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.nmea.message.GpMessage;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SimConnect data path of SimConnectUtil, against the stand-in simulator
 * (stubs/sim/SimStandIn.java) started on 127.0.0.1 with a free port.
 */
public class SimConnectUtilTest {

	/**
	 * Passed to the simulator on its command line and compared loosely later, because the aircraft
	 * keeps moving.
	 */
	private static final double START_LAT = 50.0;
	private static final double START_LON = 19.0;

	/**
	 * Started once for the class and destroyed after the last test.
	 */
	private static Process simulator;
	private static int port;

	@BeforeClass
	public static void startSimulator() throws IOException {
		File source = new File(System.getProperty("project.root", "."), "stubs/sim/SimStandIn.java");
		// Uses the running JVM's launcher to run the single source file directly; port 0 lets the
		// OS choose a free port, and stderr is merged into the output read below.
		simulator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), source.getPath(),
				"--port", "0", "--lat", String.valueOf(START_LAT), "--lon", String.valueOf(START_LON)).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(simulator.getInputStream()));
		String first = out.readLine();
		// The first line must announce the listening address before any test can connect.
		if (first == null || !first.startsWith("LISTENING")) {
			throw new IOException("Simulator did not start: " + first);
		}
		// The port is the text after the last colon of that line.
		port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
		// keep reading its log so that it never blocks
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
					// log of the simulator
				}
			} catch (IOException e) {
				// ended
			}
		});
		// Daemon, so this endless reader never keeps the test JVM alive.
		drain.setDaemon(true);
		drain.start();
	}

	@AfterClass
	public static void stopSimulator() {
		simulator.destroy();
	}

	private static SimConnect connect(int toPort) {
		FsxP3DConnectConfigBean config = new FsxP3DConnectConfigBean();
		config.setIp("127.0.0.1");
		config.setPort(toPort);
		// initConnection gives null when nothing answers.
		return SimConnectUtil.initConnection(config);
	}

	@Test
	public void readsUserAircraftInProjectUnits() {
		SimConnect sc = connect(port);
		try {
			assertNotNull(sc);
			SimConnectBean bean = SimConnectUtil.getUserData(sc);
			assertNotNull(bean);
			// 0.1° tolerance, because the aircraft has moved between start-up and the read.
			assertEquals(START_LAT, bean.getUserLat(), 0.1);
			assertEquals(START_LON, bean.getUserLon(), 0.1);
			assertFalse(bean.isOnGround());
			// ground speed arrives in m/s and is kept in knots, near the airspeed of 95 kt
			assertTrue(bean.getUserGs() > 70 && bean.getUserGs() < 120);
			assertTrue(bean.getUserTas() > 70 && bean.getUserTas() < 120);
			// headings arrive in radians and are kept in degrees; the variation there is 5 E
			assertTrue(bean.getUserTrueHeading() >= 0 && bean.getUserTrueHeading() < 360);
			// True minus magnetic, wrapped into 0..360: for example, true 3° and magnetic 358°
			// give (3 − 358 + 360) % 360 = 5.
			assertEquals(5, ((bean.getUserTrueHeading() - bean.getUserMagHeading()) + 360) % 360, 0.01);
			assertTrue(bean.getUserAltAboveTerrain() > 1000);

			// the same connection answers again, from the moving aircraft
			SimConnectBean later = SimConnectUtil.getUserData(sc);
			assertNotNull(later);
			// The second read only has to differ from the first in position or in timestamp.
			assertFalse(bean.positionEquals(later) && bean.getTimestamp().equals(later.getTimestamp()));
		} finally {
			// Closed in finally so a failed assertion does not leave the connection open.
			SimConnectUtil.closeQuietly(sc);
		}
	}

	@Test
	public void readsSingleVariableAndSendsEvents() {
		SimConnect sc = connect(port);
		try {
			assertEquals(5f, SimConnectUtil.getMagVar(sc), 0.001);
			assertTrue(SimConnectUtil.sendEvent(sc, SimConnectUtil.EVENT_THROTTLE_CUT));
		} finally {
			SimConnectUtil.closeQuietly(sc);
		}
		// a closed connection sends nothing
		assertFalse(SimConnectUtil.sendEvent(sc, SimConnectUtil.EVENT_MIXTURE_LEAN));
	}

	@Test
	public void givesNoConnectionWithoutSimulator() throws IOException {
		// Binding port 0 and closing again yields a port that nothing listens on.
		ServerSocket probe = new ServerSocket(0);
		int freePort = probe.getLocalPort();
		probe.close();
		assertNull(connect(freePort));
	}

	@Test
	public void connectsWithSimConnectCfgOfWorkingDirectory() throws IOException {
		File cfg = new File("SimConnect.cfg");
		// The test is skipped if the working directory already has a SimConnect.cfg, so an
		// existing file is never overwritten or deleted.
		Assume.assumeFalse(cfg.exists());
		try {
			PrintWriter w = new PrintWriter(cfg);
			w.println("[SimConnect]");
			w.println("Protocol=IPv4");
			w.println("Address=127.0.0.1");
			w.println("Port=" + port);
			w.close();
			// The argument-free initConnection takes address and port from that file.
			SimConnect sc = SimConnectUtil.initConnection();
			assertNotNull(sc);
			SimConnectUtil.closeQuietly(sc);
		} finally {
			// Deleted in finally, so a failed run leaves no config behind.
			cfg.delete();
		}
	}

	@Test
	public void fpsStatisticsOfTheAnalysedTrack() {
		List<ExtConnectBean> track = new ArrayList<ExtConnectBean>();
		for (Float fps : new Float[] { 30f, 10f, null, 40f, 20f }) {
			SimConnectBean bean = new SimConnectBean();
			bean.setFps(fps);
			track.add(bean);
		}
		// a GPS sample has no frame rate
		track.add(new GpMessage());

		FpsStats stats = SimConnectUtil.calculateStatistics(track);
		// Only 30, 10, 40 and 20 count: minimum 10, maximum 40, mean 100/4 = 25.
		assertEquals(10f, stats.getMin(), 0.0001);
		assertEquals(40f, stats.getMax(), 0.0001);
		assertEquals(25f, stats.getAverage(), 0.0001);
		// an even count averages the two middle values
		assertEquals(25f, stats.getMedian(), 0.0001);
		// population deviation: sqrt((225 + 25 + 25 + 225) / 4)
		assertEquals(Math.sqrt(125), stats.getStdDev(), 0.0001);

		// an odd count takes the middle one
		track.remove(0);
		// Removing 30 leaves 10, 40 and 20, which sort to 10, 20, 40 with 20 in the middle.
		assertEquals(20f, SimConnectUtil.calculateStatistics(track).getMedian(), 0.0001);

		// After the removal, index 4 is the GpMessage, so the sublist holds no frame rate and the
		// result is null.
		assertNull(SimConnectUtil.calculateStatistics(track.subList(4, 5)));
		assertNull(SimConnectUtil.calculateStatistics(new ArrayList<ExtConnectBean>()));
	}
}
