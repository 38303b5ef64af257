/*
 * Saves three user points to a .UPX file with UserPointsUtil.saveUserPoints and loads them back
 * with loadUserPoints. The loaded points must come back in the same order with the same names and
 * tags, and with coordinates equal to within 1e-12.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.UserPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * User points export (UserPointsDialog.exportAction > UserPointsUtil.saveUserPoints), read back
 * by the .UPX import (UserPointsUtil.loadUserPoints).
 */
public class UserPointsExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Sets only name, position and tags, the fields this round trip compares. The tags string is
	 * passed with its ;; separators as they are.
	 */
	private static UserPoint point(String name, double lat, double lon, String tags) {
		UserPoint p = new UserPoint();
		p.setName(name);
		p.setLat(lat);
		p.setLon(lon);
		p.setTags(tags);
		return p;
	}

	@Test
	public void exportedPointsImportWithNamesPositionsAndTags() throws Exception {
		// Covers a null tags string, a tags string with several entries, and a negative latitude
		// and longitude.
		List<UserPoint> points = Arrays.asList(point("FARM2", 51.252916666666664, 19.594388888888886, null),
				point("UPTOWER", 52.807361111111106, 20.418361111111114, ";;Radio mast;;tower;;"),
				// south and west keep their signs
				point("CAPE", -33.9461, -18.6017, ";;coast;;"));
		String file = new File(tmp.getRoot(), "points.upx").getPath();

		assertTrue(UserPointsUtil.saveUserPoints(points, file));

		List<UserPoint> back = UserPointsUtil.loadUserPoints(file);
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(points.get(i).getName(), back.get(i).getName());
			// A tolerance of 1e-12 means coordinates must be written with close to full double
			// precision, not cut to a few decimals.
			assertEquals(points.get(i).getLat(), back.get(i).getLat(), 1e-12);
			assertEquals(points.get(i).getLon(), back.get(i).getLon(), 1e-12);
			assertEquals(points.get(i).getTags(), back.get(i).getTags());
		}
	}
}
