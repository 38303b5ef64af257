package main.java.guru.vfrflight.gui.task.extconnect.simconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import flightsim.simconnect.SimConnect;

import main.java.guru.vfrflight.bean.FpsEntry;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectTraffic;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tasks a SimConnect connection starts beside the position loop (frame rates for the track
 * analysis, AI traffic for the map), against the stand-in simulator (stubs/sim/SimStandIn.java).
 */
public class SimConnectSideTasksTest {

	private static Process simulator;
	private static int port;

	private File cfg;

	@BeforeClass
	public static void startSimulator() throws IOException {
		File source = new File(System.getProperty("project.root", "."), "stubs/sim/SimStandIn.java");
		simulator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), source.getPath(),
				"--port", "0").redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(simulator.getInputStream()));
		String first = out.readLine();
		if (first == null || !first.startsWith("LISTENING")) {
			throw new IOException("Simulator did not start: " + first);
		}
		port = Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
		Thread drain = new Thread(() -> {
			try {
				while (out.readLine() != null) {
					// log of the simulator
				}
			} catch (IOException e) {
				// ended
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	@AfterClass
	public static void stopSimulator() {
		simulator.destroy();
	}

	/** The side tasks open their own connections from ./SimConnect.cfg and run while a connection task runs. */
	@Before
	public void connect() throws IOException {
		cfg = new File("SimConnect.cfg");
		Assume.assumeFalse(cfg.exists());
		PrintWriter w = new PrintWriter(cfg);
		w.println("[SimConnect]");
		w.println("Protocol=IPv4");
		w.println("Address=127.0.0.1");
		w.println("Port=" + port);
		w.close();
		SettingsBean.getInstance().setExtConnectTask(new SimConnectTask(new SimConnectConfigBean(), config()));
	}

	@After
	public void disconnect() {
		SettingsBean.getInstance().setExtConnectTask(null);
		if (cfg != null) {
			cfg.delete();
		}
	}

	private static FsxP3DConnectConfigBean config() {
		FsxP3DConnectConfigBean config = new FsxP3DConnectConfigBean();
		config.setIp("127.0.0.1");
		config.setPort(port);
		return config;
	}

	/** Runs a task on its own thread; the map refresh it asks for at its end has no screen here. */
	private static Thread start(Runnable task) {
		Thread t = new Thread(task);
		t.setDaemon(true);
		t.setUncaughtExceptionHandler((thread, e) -> { });
		t.start();
		return t;
	}

	@Test
	public void recordsFrameRatesUntilDisconnected() throws InterruptedException {
		SimConnectUtil.getInstance().setFpsEntries(new LinkedList<FpsEntry>());
		Thread t = start(new SimConnectGetFpsTask());
		long end = System.currentTimeMillis() + 5000;
		while (SimConnectUtil.getInstance().getFpsEntries().size() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		List<FpsEntry> entries = new ArrayList<FpsEntry>(SimConnectUtil.getInstance().getFpsEntries());
		assertTrue(entries.size() >= 3);
		for (FpsEntry entry : entries) {
			assertTrue(entry.getFps() >= 5 && entry.getFps() < 60);
			assertNotNull(entry.getTime());
		}

		SettingsBean.getInstance().setExtConnectTask(null);
		t.join(3000);
		assertFalse(t.isAlive());
	}

	@Test
	public void listsAiAircraftButNotTheUserNorGroundTrafficWhileAirborne() throws InterruptedException {
		SimConnect sc = SimConnectUtil.initConnection(config());
		SimConnectUtil.getInstance().setExtConnectBean(SimConnectUtil.getUserData(sc));
		SimConnectUtil.closeQuietly(sc);
		SimConnectUtil.getInstance().setTraffic(null);

		SimConnectConfigBean configBean = new SimConnectConfigBean();
		start(new SimConnectGetTrafficDataTask(configBean, config()));
		long end = System.currentTimeMillis() + 5000;
		while (SimConnectUtil.getInstance().getTraffic().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}

		List<String> names = new ArrayList<String>();
		for (SimConnectTraffic traffic : SimConnectUtil.getInstance().getTraffic()) {
			names.add(traffic.getName() + " / " + traffic.getRoute());
			// LATLONALT altitude arrives in metres and is kept in feet: the airliners cruise above 4000 ft
			assertTrue(traffic.getAlt() > 1000);
		}
		// the stand-in flies four AI aircraft and taxis a Cessna; entry 1, the user, is left out
		assertEquals(4, names.size());
		assertTrue(names.contains("Boeing B738 / EPWA-EPKK"));
		assertTrue(names.contains("Piper PA28 / EPBC"));
		assertFalse(names.toString().contains("Cessna"));
	}

	@Test
	public void emptiesTheTrafficListWhenOnlyTheUserIsWithinTheRadius() throws InterruptedException {
		SimConnectUtil.getInstance().setTraffic(new ArrayList<SimConnectTraffic>(Arrays.asList(
				new SimConnectTraffic("Old", "", null, 52.0, 20.0, 3000.0, 100.0, 90.0, 0.0, false))));

		// within 1 m the reply holds only entry 1 of 1, the user
		SimConnectConfigBean configBean = new SimConnectConfigBean();
		configBean.setTrafficRadius(1);
		Thread t = start(new SimConnectGetTrafficDataTask(configBean, config()));
		long end = System.currentTimeMillis() + 5000;
		while (!SimConnectUtil.getInstance().getTraffic().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(SimConnectUtil.getInstance().getTraffic().isEmpty());
		// emptied by the reply, not by the clear when the task ends
		assertTrue(t.isAlive());
	}
}
