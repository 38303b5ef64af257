/*
 * Writes a names file with two entries and checks that getMrtNames keys each entry by its name
 * attribute and keeps the element text as its value.
 */
package main.java.guru.vfrflight.util.amc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MRT names file maps a reservation name to the areas it stands for.
 */
public class AmcUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsMrtNames() throws Exception {
		File f = tmp.newFile("mrts.xml");
		Files.write(f.toPath(), ("<?xml version=\"1.0\"?><mrts><mrt name=\"MRT1\">TSA1,TSA2</mrt>"
				+ "<mrt name=\"MRT2\">TRA5</mrt></mrts>").getBytes(StandardCharsets.UTF_8));
		// The value is not split: MRT1 maps to the whole comma-separated text.
		Map<String, String> names = AmcUtil.getMrtNames(f.getPath());
		assertEquals(2, names.size());
		assertEquals("TSA1,TSA2", names.get("MRT1"));
	}
}
