/*
 * Runs route-editing actions in real Swing windows. The test starts an Xvfb server on a free
 * display and copies the data, conf, img and font folders into a temporary working directory. It
 * then launches the nested Windows class in a child JVM aimed at that display. The child builds
 * the main window, drives dialogs and panels, prints one pipe-separated line per result and must
 * end with exit code 0. The parent reads those lines back and checks courses, labels, counts and
 * values, so each printed key and field order must match its parsing loop.
 */
package main.java.guru.vfrflight.gui.flightplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.panel.PointsCollapsablePanel;
import main.java.guru.vfrflight.gui.table.SearchResultDataTable;
import main.java.guru.vfrflight.gui.task.VfrInitTask;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FlightPlanUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Route editing in the windows themselves, which the headless test run can't build: a child JVM
 * starts the program's main window (VfrInitTask) on an Xvfb display of its own.
 */
public class RouteEditingWindowsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The child: the program's start, then the route-editing jobs; prints what the windows show. */
	public static class Windows {
		public static void main(String[] args) throws Exception {
			SettingsBean.getInstance().loadParams();
			// Set after loadParams so that they override whatever the loaded settings say.
			SettingsBean.getInstance().setOfflineMode(true);
			SettingsBean.getInstance().setParamShowWelcomeScreen(false);
			Messages.getInstance().loadResources(1);
			new VfrInitTask().run();

			// runway 11/29 (magnetic, magvar 6) with an ILS on 11 whose true heading differs from the runway's
			Airport airport = new Airport();
			airport.setIdent("EPXA");
			airport.setName("Test field");
			airport.setLat(52.3);
			airport.setLon(20.3);
			airport.setElev(300);
			Runway rwy = new Runway();
			rwy.setLat(52.3);
			rwy.setLon(20.3);
			rwy.setLength(2000.0);
			rwy.setWidth(45.0);
			rwy.setHeading(110.0);
			rwy.setNumber(11);
			rwy.setMagvar(6.0);
			rwy.setElev(300);
			Ils ils = new Ils();
			ils.setLat(52.29);
			ils.setLon(20.33);
			ils.setHeading(118.0);
			ils.setFrequency(109.9);
			ils.setIdent("IXA");
			ils.setWidth(5.0);
			ils.setPitch(3.0);
			rwy.getIls().add(ils);
			airport.getRunways().add(rwy);
			// The airport goes into the program's database so that the dialog below, given its id,
			// can read its runways and ILS.
			new AirportFacade(DBUtil.getDataSource()).insertAirports(Arrays.asList(airport), true);

			// One-element arrays carry values out of the lambdas, which can capture only
			// effectively final locals.
			Object[] painter = new Object[1];
			// invokeAndWait runs the block on the event thread and returns only when it is done,
			// so its printed lines come before the next step's.
			SwingUtilities.invokeAndWait(() -> {
				MapFrame frame = MapFrame.getInstance();
				// Add with align from the airport: each "from" entry and the course it locks
				AddWithAlignDialog dialog = new AddWithAlignDialog(frame,
						new MapObject(MapObjectType.AIRPORT, airport.getId(), "EPXA", new GpsPlace(52.3, 20.3)));
				JComboBox<?> combo = (JComboBox<?>) field(dialog, "runwaysCombo");
				// Index 0 is skipped; each further entry is selected, and the course the dialog
				// fills in is printed with the entry's label.
				for (int i = 1; i < combo.getItemCount(); i++) {
					combo.setSelectedIndex(i);
					System.out.println("from|" + combo.getItemAt(i).toString().trim() + "|" + dialog.getDirectionTextField().getText());
				}

				// the example plan, its second point moved up
				FlightPlanBean.getInstance().setRoute(FlightPlanUtil.load("data/example.vfr"));
				FlightPlanMainPanel panel = frame.getUIPanel();
				panel.updateData();
				String before = frame.getMapViewer().getInfoDistanceTimeValueLabel();
				((PointsCollapsablePanel) field(panel, "pointsCollapsablePanel")).getPointsTable().getTable().setRowSelectionInterval(1, 1);
				panel.upPtsAction();
				// Read straight after the move and again after an explicit label update; the
				// parent expects both to be the same and different from before, so the move must
				// refresh the total by itself.
				String shown = frame.getMapViewer().getInfoDistanceTimeValueLabel();
				panel.updateRoutePointsInfoLabel();
				System.out.println("total|" + before + "|" + shown + "|" + frame.getMapViewer().getInfoDistanceTimeValueLabel());
				// Kept so a later step can see whether the map viewer got a new overlay painter.
				painter[0] = frame.getMapViewer().getOverlayPainter();
			});

			// Set to all points: the map's legs are drawn anew while its message is up
			SwingUtilities.invokeLater(() -> MapFrame.getInstance().getUIPanel().setToPointsAction(4500.0));
			JDialog message = waitForMessage();
			System.out.println("legs|" + (painter[0] != MapFrame.getInstance().getMapViewer().getOverlayPainter()));
			message.dispose();

			// a plan loaded from its file, then the window rebuilt as Settings > OK does
			SwingUtilities.invokeLater(() -> MapFrame.getInstance().getUIPanel().loadAction("data/example.vfr"));
			waitForMessage().dispose();
			SwingUtilities.invokeAndWait(() -> {
				// refreshUI rebuilds the window; the title must still carry the loaded file,
				// VfrFlight: data/example.vfr.
				VfrUtil.refreshUI();
				System.out.println("title|" + MapFrame.getInstance().getTitle());
			});

			// Add VOR from database, fourth radio (user VORs): a user point
			new UserPointFacade(DBUtil.getDataSource()).insertUserPoint(new UserPoint("Castle", null, 50.0875, 14.4213));
			AddFromDBDialog[] fromDb = new AddFromDBDialog[1];
			SwingUtilities.invokeAndWait(() -> {
				// The query Cast should find just the Castle point inserted above; the parent
				// expects one row.
				fromDb[0] = new AddFromDBDialog(MapFrame.getInstance(), true);
				((JRadioButton) field(fromDb[0], "historyRadio")).setSelected(true);
				((JTextField) field(fromDb[0], "queryTextField")).setText("Cast");
			});
			// The search is queued and then given a fixed two seconds, with no wait on a result.
			SwingUtilities.invokeLater(() -> fromDb[0].searchAction());
			Thread.sleep(2000);
			SwingUtilities.invokeAndWait(() -> {
				System.out.println("userVors|" + ((SearchResultDataTable) field(fromDb[0], "resultTable")).getRowCount());
				for (Window w : Window.getWindows()) {
					// Any message box the search left open is closed before the dialog itself.
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						w.dispose();
					}
				}
				fromDb[0].closeWindowAction();
			});

			// radials at all waypoints with distances and an altitude; the optimal distance of the vertical profile
			Files.write(new File("vor.vfr").toPath(), new String(Files.readAllBytes(new File("data/example.vfr").toPath()), StandardCharsets.UTF_8)
					.replace("<vors/>", "<vors><gpsplace name=\"XV\"><latitude deg=\"52\" min=\"30\" sec=\"0.0\" hem=\"N\"/>"
							+ "<longitude deg=\"20\" min=\"30\" sec=\"0.0\" hem=\"E\"/></gpsplace></vors>").getBytes(StandardCharsets.UTF_8));
			FlightPlanBean.getInstance().setRoute(FlightPlanUtil.load("vor.vfr"));
			SwingUtilities.invokeAndWait(() -> {
				AddMultipleMapRadialsDialog radials = new AddMultipleMapRadialsDialog(MapFrame.getInstance());
				((JList<?>) field(radials, "list")).setSelectedIndex(0);
				((JCheckBox) field(radials, "waypointsCheckBox")).setSelected(true);
				((JCheckBox) field(radials, "chckbxDrawDistances")).setSelected(true);
				((JTextField) field(radials, "altitudeTextField")).setText("30000");
				try {
					// The action is private, so it is called through reflection.
					Method add = AddMultipleMapRadialsDialog.class.getDeclaredMethod("addRadialsAction");
					add.setAccessible(true);
					add.invoke(radials);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				// The first radial's position carries the altitude typed, which prints as 30000.0.
				System.out.println("radialAlt|" + FlightPlanBean.getInstance().getRoute().getMapRadials().get(0).getPos().getAlt());
				JTextField optimal = (JTextField) field(new VerticalProfileMainDialog(MapFrame.getInstance()), "optimalDistanceTextField");
				// The optimal-distance field must keep a decimal value as typed.
				optimal.setText("12.5");
				System.out.println("optimal|" + optimal.getText());
			});

			// a track from CSV whose ground samples stand 50 ft above the terrain
			List<ExtConnectBean> track = new ArrayList<ExtConnectBean>();
			for (int i = 0; i < 2; i++) {
				// Two samples one second apart on the same spot: the first on the ground at 50 ft
				// above terrain, the second airborne at 150 ft.
				SimConnectBean bean = new SimConnectBean(1797479303310L + 1000L * i);
				bean.setUserLat(52.27f);
				bean.setUserLon(20.91f);
				bean.setUserAltAboveTerrain(i == 0 ? 50f : 150f);
				bean.setOnGround(i == 0);
				track.add(bean);
			}
			// Written to CSV and then imported; the parent expects a ground offset of -50.0, the
			// on-ground sample's height taken off.
			SimConnectUtil.exportUserTrackToCsv(track, "track.csv");
			SwingUtilities.invokeAndWait(() -> {
				SimConnectUtil.getInstance().importUserTrackFromCsv("track.csv");
				System.out.println("groundOffset|" + SimConnectUtil.getInstance().getGroundAltitudeOffset());
			});
			// Ends the JVM while the windows are still open; the parent reads exit code 0 as
			// success.
			System.exit(0);
		}

		private static Object field(Object owner, String name) {
			try {
				// getDeclaredField looks only at the object's own class, so the named field must
				// be declared there and not in a superclass.
				Field f = owner.getClass().getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		/** The message box a job shows when it is done. */
		private static JDialog waitForMessage() throws InterruptedException {
			// Polls every 100 ms with no limit of its own; the parent's 180-second wait bounds it.
			while (true) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					// A showing dialog whose first content component is a JOptionPane is taken as
					// the message.
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						return (JDialog) w;
					}
				}
			}
		}
	}

	@Test
	public void alignedPointStartsAtTheChosenEntryAndRouteEditsShowAtOnce() throws Exception {
		// Without an executable Xvfb the test is skipped, not failed.
		Assume.assumeTrue("needs Xvfb", new File("/usr/bin/Xvfb").canExecute());
		int display = 91;
		// Counts up from 91 past every display whose X socket file exists, so a free one is used.
		while (new File("/tmp/.X11-unix/X" + display).exists()) {
			display++;
		}
		Process xvfb = new ProcessBuilder("Xvfb", ":" + display, "-screen", "0", "1280x800x24").start();
		try {
			// the program's working directory
			for (String dir : new String[] { "data", "conf", "img", "font" }) {
				FileUtils.copyDirectory(new File(dir), new File(tmp.getRoot(), dir));
			}
			// Gives Xvfb a second to come up before the child connects.
			Thread.sleep(1000);
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			File out = new File(tmp.getRoot(), "out.log");
			ProcessBuilder pb = new ProcessBuilder(java, "-Djava.awt.headless=false", "-cp", System.getProperty("java.class.path"),
					Windows.class.getName()).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(out);
			// The child draws on the new display; with headless set to false, AWT opens real
			// windows.
			pb.environment().put("DISPLAY", ":" + display);
			Process p = pb.start();
			assertTrue(p.waitFor(180, TimeUnit.SECONDS));
			List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
			assertEquals(String.join("\n", lines), 0, p.exitValue());

			Map<String, String> from = new HashMap<String, String>();
			String[] total = null;
			Map<String, String> shown = new HashMap<String, String>();
			for (String line : lines) {
				String[] f = line.split("\\|");
				if ("from".equals(f[0])) {
					// Runway entries are keyed by the last two characters of the label, the runway
					// number; any other entry is taken as the ILS.
					from.put(f[1].startsWith("Runway threshold") ? f[1].substring(f[1].length() - 2) : "ILS", f[2]);
				} else if ("total".equals(f[0])) {
					total = f;
				} else if (f.length == 2) {
					shown.put(f[0], f[1]);
				}
			}
			// each entry locks its own true course: RWY 11, its ILS, RWY 29
			assertEquals("116", from.get("11"));
			assertEquals("118", from.get("ILS"));
			assertEquals("296", from.get("29"));
			// the totals shown after the move are the route's new ones
			assertNotEquals(total[1], total[2]);
			assertEquals(total[3], total[2]);
			assertEquals("true", shown.get("legs"));
			assertEquals("VfrFlight: data/example.vfr", shown.get("title"));
			assertEquals("1", shown.get("userVors"));
			assertEquals("30000.0", shown.get("radialAlt"));
			assertEquals("12.5", shown.get("optimal"));
			assertEquals("-50.0", shown.get("groundOffset"));
		} finally {
			// The display server is stopped even when an assertion fails.
			xvfb.destroy();
		}
	}
}
