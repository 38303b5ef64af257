package main.java.guru.vfrflight.gui.map.tilefactory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.bean.theme.SatelliteColorTheme;
import main.java.guru.vfrflight.gui.map.tilefactory.OSMTileFactoryInfo;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;
import main.java.org.jdesktop.swingx.VirtualEarthTileFactoryInfo;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileFactoryInfoUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mapTypesSurviveSavingAndLoading() throws Exception {
		// The file sits in the folder the TemporaryFolder rule creates before the test and deletes
		// after it, so runs share no file.
		String file = new File(tmp.getRoot(), "maps.dat").getPath();
		// The two entries are of different kinds, a Virtual Earth satellite source and an OSM
		// source with a URL template, so the load has to tell the kinds apart.
		TileFactoryInfoUtil.save(file, Arrays.<TileFactoryInfo> asList(
				new VirtualEarthTileFactoryInfo("Satellite", VirtualEarthTileFactoryInfo.SATELLITE, null, null),
				new OSMTileFactoryInfo("Streets", "http://tiles.test/{level}/{col}/{row}.png", "(c) test", "http://test")));

		List<TileFactoryInfo> loaded = TileFactoryInfoUtil.load(file);

		assertEquals(2, loaded.size());
		assertEquals(TileFactoryInfoType.VIRTUAL_EARTH_SATELLITE, loaded.get(0).getType());
		assertEquals("Satellite", loaded.get(0).getName());
		assertNull(TileFactoryInfoUtil.getCopyrightNotice(loaded.get(0)));
		assertTrue(loaded.get(0).getColorTheme() instanceof SatelliteColorTheme);
		assertEquals(TileFactoryInfoType.OSM, loaded.get(1).getType());
		assertEquals("(c) test", TileFactoryInfoUtil.getCopyrightNotice(loaded.get(1)));
		// zoom 17 is the coarsest level: the whole world is 4 tiles wide at OSM level 2
		assertEquals("http://tiles.test/2/3/1.png", loaded.get(1).getTileUrl(3, 1, 17)[0]);
	}
}
