/*
 * Checks that the settings the program writes at exit come back through SettingsBean.loadParams.
 * Before each test, any existing copy of a written file in the working directory is moved aside to
 * .bak, and a conf folder is copied in if there is none. After each test, every recorded file is
 * deleted, each .bak is moved back, and the proxy system properties that loading sets are cleared.
 * SettingsBean is a singleton shared by all tests, so the tests compare against values held before
 * loading and put back the state they change.
 */
package main.java.guru.vfrflight.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.flightplan.HintDialog;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the program wrote at exit (settings.properties, the launcher files of the memory setting)
 * is what loadParams reads at the next start. The files live in the working directory, as in the
 * program; the ones made here are removed afterwards.
 */
public class SettingsBeanTest {

	/**
	 * Every file a test or loadParams may create in the working directory; restore deletes each
	 * one, so a leftover from one test can't feed the next.
	 */
	private static final String[] WRITTEN = { "settings.properties", "VfrFlight.l4j.ini", "VfrFlight.cmd",
			"VfrFlight-linux.sh", "VfrFlight-macos.sh" };

	private final List<File> made = new ArrayList<File>();

	@Before
	public void workingDirectory() throws IOException {
		for (String name : WRITTEN) {
			File f = new File(name);
			if (f.exists()) {
				// An existing file is kept as name.bak, so restore can put the user's copy back
				// after deleting the one the test made.
				FileUtils.moveFile(f, new File(name + ".bak"));
			}
			made.add(f);
		}
		// loadParams also reads the plane and W&B profiles
		File conf = new File("conf");
		if (!conf.exists()) {
			// The source folder comes from the project.root system property, falling back to two
			// levels up from the working directory.
			FileUtils.copyDirectory(new File(System.getProperty("project.root", "../.."), "conf"), conf);
			// Recorded only when copied here, so restore never deletes a conf folder that was
			// already there.
			made.add(conf);
		}
	}

	@After
	public void restore() throws IOException {
		for (File f : made) {
			FileUtils.deleteQuietly(f);
			File bak = new File(f.getPath() + ".bak");
			if (bak.exists()) {
				FileUtils.moveFile(bak, f);
			}
		}
		// Loading with useProxy=true sets these JVM-wide properties; left set, they would send
		// later tests' connections through the test proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	private static void write(String name, String... lines) throws IOException {
		// Files.write puts each given string on a line of its own, so each argument becomes one
		// key=value entry.
		Files.write(new File(name).toPath(), Arrays.asList(lines), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void settingsSavedAtExitAreReadAtTheNextStart() throws Exception {
		// the memory setting as the settings dialog writes it
		JvmParamsBean jvm = new JvmParamsBean();
		jvm.setXms(256);
		jvm.setXmx(1536);
		assertTrue(VfrUtil.saveLaunch4jIni(jvm));
		assertTrue(VfrUtil.saveCommandFileWindows(jvm));
		assertTrue(VfrUtil.saveCommandFileLinux(jvm));
		assertTrue(VfrUtil.saveCommandFileMacOs(jvm));
		for (String launcher : new String[] { "VfrFlight.cmd", "VfrFlight-linux.sh", "VfrFlight-macos.sh" }) {
			// The trailing space shows that on each launcher's command line the memory flags are
			// followed by further arguments.
			assertTrue(launcher, FileUtils.readFileToString(new File(launcher), "UTF-8").contains("-Xms256m -Xmx1536m "));
		}

		// lines of a settings.properties the program saved at exit
		write("settings.properties", "language=4", "unitsDistance=km", "unitsSpeed=km/h", "unitsAltitude=m",
				"lookAndFeel=Metal", "threeRowsLayout=true", "fsxP3DMode=true", "showWarnings=false",
				"showScaleOnMap=false", "useMultipleCores=false", "useMapDecimalCoords=true",
				"showWelcomeScreen=false", "showTermsOfUseScreen=false", "lastUpdateCheck=2026-12-17",
				"hint_select_map_region_and_resolution=true", "hint_track_analyzer=false",
				"scIntervalBoost=true", "scEngFailProbability=3", "scInterval=500",
				"pdfSections=TITLE,MAP,METAR_TAF", "pdfHalfSize=true",
				"useProxy=true", "proxyHost=127.0.0.1", "proxyPort=8089");

		SettingsBean s = SettingsBean.getInstance();
		// Reads settings.properties and the launcher files written above; the memory figures
		// checked at the end come from the launchers.
		s.loadParams();

		assertEquals(4, s.getParamLanguage());
		assertEquals("DE", s.getLanguageCode());
		assertEquals("km", s.getParamUnitsDistance());
		assertEquals("km/h", s.getParamUnitsSpeed());
		assertEquals("m", s.getParamUnitsAltitude());
		assertEquals("Metal", s.getParamLookAndFeel());
		assertTrue(s.isParamThreeRowsLayout());
		assertTrue(s.isParamFsxP3dMode());
		assertFalse(s.isParamShowWarnings());
		assertFalse(s.isParamShowScaleOnMap());
		assertFalse(s.isParamUseMultipleCores());
		assertTrue(s.isParamUseMapDecimalCoords());
		assertFalse(s.isParamShowWelcomeScreen());
		assertFalse(s.isParamShowTermsOfUseScreen());
		assertEquals("2026-12-17", new SimpleDateFormat("yyyy-MM-dd").format(s.getParamLastUpdateCheck()));
		// The array is as long as the list of hint texts; only the key set to true is marked, and
		// hint_track_analyzer=false stays false.
		boolean[] hints = new boolean[HintDialog.HINT_TEXT.length];
		hints[HintDialog.HINT_SELECT_MAP_REGION_AND_RESOLUTION] = true;
		assertArrayEquals(hints, s.getHintsDontShow());
		assertTrue(s.getSimConnectConfigBean().isIntervalBoostAtLowAlt());
		assertEquals(3, s.getSimConnectConfigBean().getProbability());
		assertEquals(500, s.getSimConnectConfigBean().getInterval());
		assertEquals(Arrays.asList(PdfSectionType.TITLE, PdfSectionType.MAP, PdfSectionType.METAR_TAF),
				s.getPdfConfigBean().getLayout());
		assertTrue(s.getPdfConfigBean().isHalfSize());
		// the proxy is set for every connection of the program
		assertTrue(s.isParamUseProxy());
		// The proxy host and port are pushed into the http system properties, not only kept in the
		// bean.
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		assertEquals("8089", System.getProperty("http.proxyPort"));
		assertEquals(256, s.getJvmParamsBean().getXms());
		assertEquals(1536, s.getJvmParamsBean().getXmx());
	}

	@Test
	public void unreadableValuesKeepTheirDefaults() throws Exception {
		write("settings.properties", "language=xx", "lastUpdateCheck=yesterday", "scEngFailProbability=high",
				"pdfSections=TITLE,NO_SUCH_SECTION", "useProxy=true", "proxyHost=127.0.0.1", "proxyPort=80x",
				"hint_track_analyzer=yes");

		SettingsBean s = SettingsBean.getInstance();
		// Captured before loading because the singleton may still carry values from an earlier
		// test; the check is that loading leaves them unchanged.
		int language = s.getParamLanguage();
		int probability = s.getSimConnectConfigBean().getProbability();
		int proxyPort = s.getProxyBean().getHttpPort();
		s.loadParams();

		// an unreadable number keeps the value held so far, an unreadable date the fixed default
		assertEquals(language, s.getParamLanguage());
		assertEquals(probability, s.getSimConnectConfigBean().getProbability());
		assertEquals(proxyPort, s.getProxyBean().getHttpPort());
		assertEquals("2014-01-01", new SimpleDateFormat("yyyy-MM-dd").format(s.getParamLastUpdateCheck()));
		// The unknown section name is dropped while the known one keeps its place.
		assertEquals(Arrays.asList(PdfSectionType.TITLE), s.getPdfConfigBean().getLayout());
		// The text yes doesn't mark the hint as dismissed.
		assertFalse(s.getHintsDontShow()[HintDialog.HINT_TRACK_ANALYZER]);
		// no launcher file: no memory setting
		assertEquals(null, s.getJvmParamsBean());
	}

	@Test
	public void mapPrioritiesLongerThanTheLayerListAreCutToTheLayers() throws Exception {
		// one item more than there are layers; hint_track_analyzer is read after mapPriorities
		write("settings.properties", "mapPriorities=24,23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1,0,0",
				"hint_track_analyzer=true");

		SettingsBean s = SettingsBean.getInstance();
		s.loadParams();

		// 26 values are given; the array keeps only as many as there are layers, 25.
		assertEquals(25, s.getMapPriority().length);
		assertEquals(24, s.getMapPriority()[0]);
		// The key after the overlong list is still read, so the excess values don't stop loading.
		assertTrue(s.getHintsDontShow()[HintDialog.HINT_TRACK_ANALYZER]);
		// the defaults stay as they were
		assertEquals(0, Constants.DEFAULT_MAP_PRIORITY[0]);
		// Puts the shared singleton back to the default order so other tests don't see the
		// reversed priorities.
		s.setMapPriority(Constants.DEFAULT_MAP_PRIORITY);
	}
}
