package main.java.guru.vfrflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.task.VfrShutdownTask;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line of VfrMain.main and the end of the program when the terms of use are declined.
 */
public class VfrMainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs main as the program's start does; headless, it stops where the first window is built. */
	private static void runMain(String... args) {
		try {
			VfrMain.main(args);
		} catch (RuntimeException e) {
			// HeadlessException (look-and-feel) or a missing conf/ file: the flags are applied before.
		}
	}

	@Test
	public void flagsSetOfflineModeAndLogLevels() {
		SettingsBean settings = SettingsBean.getInstance();
		assertFalse(settings.isOfflineMode());
		assertEquals(Level.ERROR, settings.getFileLogLevel());

		runMain("-offline", "-unknown", "-d");
		assertTrue(settings.isOfflineMode());
		assertEquals(Level.DEBUG, settings.getFileLogLevel());
		assertEquals(Level.INFO, settings.getConsoleLogLevel());
		assertEquals(Level.DEBUG, Logger.getRootLogger().getLevel());
		// the console shows INFO with -debug, the file DEBUG
		assertEquals(Level.INFO, ((AppenderSkeleton) Logger.getRootLogger().getAppender("console")).getThreshold());
		assertEquals(Level.DEBUG, ((AppenderSkeleton) Logger.getRootLogger().getAppender("FileLogger")).getThreshold());
		assertTrue(new File("vfrflight.log").exists());

		runMain("-t");
		assertEquals(Level.TRACE, settings.getFileLogLevel());
		assertEquals(Level.TRACE, Logger.getRootLogger().getLevel());

		// both given: the later one sets the file level
		runMain("-trace", "-debug");
		assertEquals(Level.DEBUG, settings.getFileLogLevel());
	}

	@Test
	public void buildNumberIsTheCommitTheBuildRecorded() {
		// About, the start log and the fatal-error dialog: git.properties written by the build
		assertTrue(VfrUtil.getBuildString(), VfrUtil.getBuildNumber().matches("[0-9a-f]{10}"));
	}

	/** VfrMain.initStart's path when the terms of use are declined: no database, no main window. */
	public static class DeclinedTerms {
		public static void main(String[] args) {
			new VfrShutdownTask().run();
			System.exit(1); // not reached: the shutdown task exits with 0
		}
	}

	@Test
	public void declinedTermsEndTheProgramWithoutDatabaseOrSettings() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				DeclinedTerms.class.getName()).directory(tmp.getRoot()).redirectErrorStream(true)
				.redirectOutput(new File(tmp.getRoot(), "out.log")).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertFalse(new File(tmp.getRoot(), "db").exists());
		assertFalse(new File(tmp.getRoot(), "settings.properties").exists());
	}
}
