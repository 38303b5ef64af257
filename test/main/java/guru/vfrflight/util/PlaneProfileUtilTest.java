/*
 * Loads plane profiles from XML with PlaneProfileUtil and saves them back. The checks cover the
 * profile file found under the project root, then an add, change and remove cycle written to a
 * temporary file and reloaded after each save. A reload returns the list in its saved order, which
 * lets the tests find the added profile at index 1. An unreadable file gives null rather than an
 * empty list.
 */
package main.java.guru.vfrflight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import main.java.guru.vfrflight.core.PlaneProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plane profiles as the performance panel keeps them in conf/profiles.xml: the shipped profile is
 * offered, and a profile saved, updated and deleted there is what the next load returns.
 */
public class PlaneProfileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void shippedProfileIsOffered() {
		// The project.root property points at the project; without it the path is taken two levels
		// up from the working directory.
		File shipped = new File(System.getProperty("project.root", "../.."), "conf/profiles.xml");
		List<PlaneProfile> profiles = PlaneProfileUtil.loadProfiles(shipped.getPath());
		assertEquals(1, profiles.size());
		assertEquals("Light single", profiles.get(0).getName());
		assertEquals(100.0, profiles.get(0).getCruiseSpeed(), 1e-9);
		assertEquals(Integer.valueOf(30), profiles.get(0).getNavFuelReserveMin());
	}

	@Test
	public void savedUpdatedAndDeletedProfilesAreWhatIsLoadedNext() throws Exception {
		String file = new File(tmp.getRoot(), "profiles.xml").getPath();
		// The shipped list is the starting point, so the temporary file ends up with that one
		// profile plus the new one.
		List<PlaneProfile> profiles = PlaneProfileUtil.loadProfiles(
				new File(System.getProperty("project.root", "../.."), "conf/profiles.xml").getPath());

		// save new
		PlaneProfile fast = new PlaneProfile("Fast single");
		fast.setCruiseSpeed(110.0);
		fast.setClimbingSpeed(70.0);
		fast.setCruiseAlt(3500.0);
		fast.setFuelBurn(30.0);
		fast.setFuelQmax(150.0);
		fast.setFuelQm(5.0);
		fast.setNavFuelReserveMin(30);
		profiles.add(fast);
		// Writing to the temporary file leaves the shipped conf/profiles.xml untouched.
		PlaneProfileUtil.saveProfiles(profiles, file);
		List<PlaneProfile> loaded = PlaneProfileUtil.loadProfiles(file);
		assertEquals(2, loaded.size());
		// The new profile was appended, so it reads back second.
		assertEquals("Fast single", loaded.get(1).getName());
		assertEquals(110.0, loaded.get(1).getCruiseSpeed(), 1e-9);
		assertEquals(150.0, loaded.get(1).getFuelQmax(), 1e-9);

		// update
		loaded.get(1).setClimbingSpeed(75.0);
		PlaneProfileUtil.saveProfiles(loaded, file);
		// The change is seen only through a fresh load from the file.
		assertEquals(75.0, PlaneProfileUtil.loadProfiles(file).get(1).getClimbingSpeed(), 1e-9);

		// delete
		loaded.remove(1);
		PlaneProfileUtil.saveProfiles(loaded, file);
		assertEquals(1, PlaneProfileUtil.loadProfiles(file).size());
	}

	@Test
	public void unreadableFileGivesNoList() throws Exception {
		// newFile creates an empty file, which cannot be parsed as profiles.
		File broken = tmp.newFile("broken.xml");
		assertNull(PlaneProfileUtil.loadProfiles(broken.getPath()));
	}
}
