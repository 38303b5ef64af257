/*
 * Saves one polygon airspace and one circle airspace to an XML file in a temporary folder with
 * AirspacesUtil, then loads them back. It checks that names, types, altitudes, vertices and circle
 * data survive and that the list order is kept.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The airspaces XML file: what is saved is loaded back.
 */
public class AirspacesUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedAirspacesLoadBack() {
		AirspaceArea poly = new AirspaceArea("TEST R1", AirspaceType.RESTRICTED);
		poly.setBottomAltitude(0);
		poly.setTopAltitude(6500);
		poly.getVertices().add(new AirspaceAreaVertex(50.0, 14.0));
		// The third argument is read back as the vertex radius, 2.5 here.
		poly.getVertices().add(new AirspaceAreaVertex(50.1, 14.1, 2.5));
		poly.getVertices().add(new AirspaceAreaVertex(50.0, 14.2));
		AirspaceArea circle = new AirspaceArea("TEST CTR", AirspaceType.CTR);
		circle.setCircleCenterLat(50.5);
		circle.setCircleCenterLon(14.5);
		circle.setRadius(5.0);
		String file = new File(tmp.getRoot(), "airspaces.xml").getPath();

		// True means the file was written.
		assertTrue(AirspacesUtil.saveAirspaces(Arrays.asList(poly, circle), file));
		List<AirspaceArea> loaded = AirspacesUtil.loadAirspaces(file);

		// The polygon comes back first and the circle second, in the order saved.
		assertEquals(2, loaded.size());
		AirspaceArea p = loaded.get(0);
		assertEquals("TEST R1", p.getName());
		assertEquals(AirspaceType.RESTRICTED, p.getType());
		assertEquals(Integer.valueOf(6500), p.getTopAltitude());
		assertEquals(3, p.getVertices().size());
		assertEquals(2.5, p.getVertices().get(1).getRadius(), 1e-9);
		AirspaceArea c = loaded.get(1);
		assertEquals(50.5, c.getCircleCenterLat(), 1e-9);
		assertEquals(5.0, c.getRadius(), 1e-9);
	}
}
