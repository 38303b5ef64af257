package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.core.WnBProfile;
import main.java.guru.vfrflight.gui.table.WeightAndBalanceTable;
import main.java.guru.vfrflight.gui.table.model.row.WnBRow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Weight and balance as the dialog runs it: a profile from conf/wnbs.xml put into the table
 * gives the total mass and the centre of gravity; saved and deleted profiles are what the next
 * load returns.
 */
public class WnBProfileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SHIPPED = new File(System.getProperty("project.root", "../.."), "conf/wnbs.xml").getPath();

	@Test
	public void shippedProfileGivesMassAndCentreOfGravity() {
		List<WnBProfile> profiles = WnBProfileUtil.loadProfiles(SHIPPED);
		WnBProfile light = profiles.get(0);
		// the dialog offers only these arm units
		assertTrue(Arrays.asList("in", "cm").contains(light.getArmUnit()));
		assertEquals(1000.0, light.getMtow(), 1e-9);

		WeightAndBalanceTable table = new WeightAndBalanceTable(null, light.getArmUnit(), "kg*mm/1000");
		table.setData(light.getRows());
		// 650 + 160 + 0 + 10 kg and 100 l of fuel converted to kg
		double fuelKg = UnitUtil.recalculateFuel(100.0, "l", "kg", false);
		assertEquals(Math.round((820.0 + fuelKg) * 10) / 10.0, table.getMass("kg"), 1e-9);
		double moment = 650 * 100 + 160 * 95 + 10 * 240 + fuelKg * 110;
		assertEquals(Math.round(moment / (820.0 + fuelKg) * 10) / 10.0, table.getCoG(), 1e-9);
		// row moment in kg*m (kg*mm/1000): 650 kg at 100 cm
		assertEquals(650.0, table.getData().get(0).getTorque(), 1e-9);
	}

	@Test
	public void savedAndDeletedProfilesAreWhatIsLoadedNext() {
		String file = new File(tmp.getRoot(), "wnbs.xml").getPath();
		List<WnBProfile> profiles = WnBProfileUtil.loadProfiles(SHIPPED);
		WnBProfile two = new WnBProfile("Two seater");
		two.setArmUnit("in");
		two.setMtow(600.0);
		two.setMtowUnit("kg");
		two.getRows().add(new WnBRow("Empty aircraft", 400.0, "kg", 40.0, null));
		profiles.add(two);
		WnBProfileUtil.saveProfiles(profiles, file);

		List<WnBProfile> loaded = WnBProfileUtil.loadProfiles(file);
		assertEquals(2, loaded.size());
		assertEquals("Two seater", loaded.get(1).getName());
		assertEquals("in", loaded.get(1).getArmUnit());
		assertEquals(400.0, loaded.get(1).getRows().get(0).getQuantity(), 1e-9);
		assertEquals(5, loaded.get(0).getRows().size());

		loaded.remove(1);
		WnBProfileUtil.saveProfiles(loaded, file);
		assertEquals(1, WnBProfileUtil.loadProfiles(file).size());
	}
}
