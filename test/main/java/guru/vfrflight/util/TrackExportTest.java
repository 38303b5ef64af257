/*
 * Writes a three-sample track with SimConnectUtil.exportUserTrackToCsv and GpxUtil.saveGpxFile,
 * then reads each file back. The CSV rows are turned back into SimConnectBean objects through the
 * string constructor and must match the source samples field for field. The GPX file is parsed
 * with a namespace-aware DOM parser, and its trkpt elements are checked for position, elevation
 * and time. Each test builds its own track through track(), so neither test depends on the other.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Track export to CSV and GPX (map popup or track analyser popup >
 * SimConnectUtil.exportUserTrackTo*Action), the CSV read back row by row as the track CSV import
 * does (SimConnectUtil.importUserTrackFromCsv > new SimConnectBean(row)).
 */
public class TrackExportTest {

	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so export files never collide
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds three samples whose constructor argument grows by 1000 per sample. Each step moves
	 * 0.0003 south and 0.0006 east, and only the first sample is on the ground, so the boolean
	 * column is seen with both values.
	 */
	private static List<ExtConnectBean> track() {
		List<ExtConnectBean> track = new ArrayList<ExtConnectBean>();
		for (int i = 0; i < 3; i++) {
			SimConnectBean bean = new SimConnectBean(1797479303310L + 1000L * i);
			bean.setUserLat(52.203754f - i * 0.0003f);
			bean.setUserLon(21.04205f + i * 0.0006f);
			bean.setUserAlt(1723.2756f);
			bean.setUserIndicatedSpeed(92.5f);
			bean.setUserTrueHeading(124.4f);
			bean.setOnGround(i == 0);
			track.add(bean);
		}
		return track;
	}

	@Test
	public void csvTrackReadsBackSampleBySample() throws Exception {
		List<ExtConnectBean> track = track();
		String file = new File(tmp.getRoot(), "track.csv").getPath();

		// The export reports success with true; a false here would leave no file for the reads
		// below.
		assertTrue(SimConnectUtil.exportUserTrackToCsv(track, file));

		List<String> lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
		// The first line must be exactly the header that the importer expects, followed by one row
		// per sample, which gives four lines for three samples.
		assertEquals(SimConnectUtil.exportHeader(), lines.get(0));
		assertEquals(4, lines.size());
		for (int i = 0; i < 3; i++) {
			SimConnectBean a = (SimConnectBean) track.get(i);
			SimConnectBean b = new SimConnectBean(lines.get(i + 1));
			assertEquals(a.getTimestamp(), b.getTimestamp());
			// Floats are compared without a tolerance, so the CSV must keep enough digits for each
			// value to parse back to the same float.
			assertEquals(a.getUserLat(), b.getUserLat());
			assertEquals(a.getUserLon(), b.getUserLon());
			assertEquals(a.getUserAlt(), b.getUserAlt());
			assertEquals(a.getUserIndicatedSpeed(), b.getUserIndicatedSpeed());
			assertEquals(a.getUserTrueHeading(), b.getUserTrueHeading());
			assertEquals(a.isOnGround(), b.isOnGround());
		}
	}

	@Test
	public void gpxTrackHasAPointPerSampleInMetresAndUtc() throws Exception {
		String file = new File(tmp.getRoot(), "track.gpx").getPath();

		assertTrue(GpxUtil.saveGpxFile(track(), file));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document gpx = factory.newDocumentBuilder().parse(new File(file));
		NodeList points = gpx.getElementsByTagNameNS("http://www.topografix.com/GPX/1/1", "trkpt");
		assertEquals(3, points.getLength());
		Element first = (Element) points.item(0);
		assertEquals(52.203754, Double.parseDouble(first.getAttribute("lat")), 1e-6);
		assertEquals(21.04205, Double.parseDouble(first.getAttribute("lon")), 1e-6);
		// 1723.2756 times 0.3048 is 525.254, so the altitude goes into ele converted from feet to
		// metres.
		assertEquals(525.254, Double.parseDouble(first.getElementsByTagNameNS("*", "ele").item(0).getTextContent()), 1e-3);
		// The second point's time is the second sample's timestamp, written as UTC with a Z
		// suffix.
		assertEquals("2026-12-17T03:48:24Z", ((Element) points.item(1)).getElementsByTagNameNS("*", "time").item(0).getTextContent());

		// an empty track writes no file
		File empty = new File(tmp.getRoot(), "empty.gpx");
		// Returns false rather than writing an empty GPX document, and the file must not be
		// created at all.
		assertFalse(GpxUtil.saveGpxFile(Collections.<ExtConnectBean> emptyList(), empty.getPath()));
		assertFalse(empty.exists());
	}
}
