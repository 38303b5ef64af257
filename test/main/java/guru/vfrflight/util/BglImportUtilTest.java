/*
 * Builds FSX- and P3D-like folders in a temporary folder and reads their scenery lists with
 * BglImportUtil. scenery.cfg areas are resolved against the simulator folder and sorted by layer,
 * and scenery_add-ons.xml entries are placed after a given layer. Each entry carries an active
 * flag that depends on both the file's setting and whether its folder holds BGL files, plus the
 * count and total size of those files. A third test writes the same scenery.cfg in two encodings
 * and reads each with both simulators' encodings.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import main.java.guru.vfrflight.core.SceneryConfigEntry;

import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading of the FSX/P3D scenery library files.
 */
public class BglImportUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAreasOfSceneryCfgByLayer() throws Exception {
		File main = tmp.newFolder("FSX");
		new File(main, "Scenery/World/scenery").mkdirs();
		// One 100-byte BGL file under the area's scenery subfolder, so the World area counts one
		// file of 100 bytes.
		Files.write(new File(main, "Scenery/World/scenery/APX50140.bgl").toPath(), new byte[100]);
		new File(main, "Addon Scenery/Empty").mkdirs();
		File cfg = new File(main, "scenery.cfg");
		// Areas are written out of layer order (2, 1, 3), with CRLF line ends and backslash paths,
		// and read below with a null encoding.
		Files.write(cfg.toPath(), ("[General]\r\nTitle=FS Scenery\r\n\r\n"
				+ "[Area.002]\r\nTitle=Addon\r\nLocal=Addon Scenery\\Empty\r\nLayer=2\r\nActive=TRUE\r\n\r\n"
				+ "[Area.001]\r\nTitle=Default Terrain\r\nLocal=Scenery\\World\r\nLayer=1\r\nActive=TRUE\r\n\r\n"
				+ "[Area.003]\r\nTitle=Off\r\nLocal=Scenery\\World\r\nLayer=3\r\nActive=FALSE\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));

		List<SceneryConfigEntry> entries = BglImportUtil.readSceneryConfig(cfg.getPath(), null, main.getPath());

		assertEquals(3, entries.size());
		// Layer 1 comes first. Its backslash Local path becomes a forward-slash path under the
		// main folder, with a trailing slash.
		SceneryConfigEntry world = entries.get(0);
		assertEquals(main.getPath() + "/Scenery/World/", world.getPath());
		assertTrue(world.isActive());
		assertEquals(1, world.getFileCount());
		assertEquals(100, world.getSize());
		// no BGL files, or switched off
		assertFalse(entries.get(1).isActive());
		// Layer 3: Active=FALSE, even though its folder has a BGL file.
		assertFalse(entries.get(2).isActive());
	}

	@Test
	public void readsAddOnPathsAfterTheGivenLayer() throws Exception {
		File addon = tmp.newFolder("addon");
		Files.write(new File(addon, "a.bgl").toPath(), new byte[10]);
		File xml = tmp.newFile("scenery_add-ons.xml");
		// Both add-ons point to the same folder, which holds one BGL file; A has no Active element
		// and B has Active false.
		Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SceneryAddOns>"
				+ "<AddOn><Name>A</Name><Path>" + addon.getPath() + "</Path></AddOn>"
				+ "<AddOn><Name>B</Name><Path>" + addon.getPath() + "</Path><Active>false</Active></AddOn>"
				+ "</SceneryAddOns>").getBytes(StandardCharsets.UTF_8));

		// 7 is the layer the add-ons are placed after.
		List<SceneryConfigEntry> entries = BglImportUtil.readSceneryAddOnsFile(xml.getPath(), 7);

		assertEquals(2, entries.size());
		// The folder path gains a trailing slash.
		assertEquals(addon.getPath() + "/", entries.get(0).getPath());
		assertTrue(entries.get(0).isActive());
		assertFalse(entries.get(1).isActive());
		// A sorts before B, following their order in the file.
		assertTrue(entries.get(0).compareTo(entries.get(1)) < 0);
	}

	@Test
	public void sceneryCfgIsReadInTheEncodingOfTheChosenSimulator() throws Exception {
		File main = tmp.newFolder("P3D");
		new File(main, "Scenery/World/scenery").mkdirs();
		Files.write(new File(main, "Scenery/World/scenery/APX50140.bgl").toPath(), new byte[10]);
		String cfgText = "[Area.001]\r\nTitle=Default Terrain\r\nLocal=Scenery\\World\r\nLayer=1\r\nActive=TRUE\r\n";
		File p3d = tmp.newFile("p3d.cfg");
		// The same area text, in UTF-16LE for P3D and in ISO-8859-1 for FSX.
		Files.write(p3d.toPath(), cfgText.getBytes(StandardCharsets.UTF_16LE));
		File fsx = tmp.newFile("fsx.cfg");
		Files.write(fsx.toPath(), cfgText.getBytes(StandardCharsets.ISO_8859_1));

		// Each simulator version supplies the charset name its scenery.cfg is read with.
		String p3dEncoding = SimulatorVersion.P3D_v4.getSceneryCfgEncoding();
		String fsxEncoding = SimulatorVersion.FSX.getSceneryCfgEncoding();
		assertEquals(1, BglImportUtil.readSceneryConfig(p3d.getPath(), p3dEncoding, main.getPath()).size());
		assertEquals(1, BglImportUtil.readSceneryConfig(fsx.getPath(), fsxEncoding, main.getPath()).size());
		// read as the other simulator's file, neither gives an area
		assertEquals(0, BglImportUtil.readSceneryConfig(fsx.getPath(), p3dEncoding, main.getPath()).size());
		assertEquals(0, BglImportUtil.readSceneryConfig(p3d.getPath(), fsxEncoding, main.getPath()).size());
	}
}
