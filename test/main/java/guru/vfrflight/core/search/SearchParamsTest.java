/*
 * Runs SearchUtil.getRootList over a temporary folder, given either a pattern string or a
 * SearchParams, and compares the paths it finds. These paths are relative to the root and begin
 * with a slash.
 */
package main.java.guru.vfrflight.core.search;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import main.java.guru.vfrflight.util.SearchUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File searches of the imports: the wildcard patterns callers give ("*.hgt", "apt.dat").
 */
public class SearchParamsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Set<String> paths(Set<DiskObject> found) {
		Set<String> result = new TreeSet<String>();
		for (DiskObject d : found) {
			result.add(d.getPath());
		}
		return result;
	}

	@Test
	public void wildcardPatternFindsFilesInAllSubfolders() throws IOException {
		folder.newFile("N50E014.hgt");
		folder.newFolder("sub");
		folder.newFile("sub/N49E015.HGT");
		folder.newFile("readme.txt");
		// Neither the text file nor a file named just hgt matches, while the upper-case HGT in the
		// subfolder does.
		folder.newFile("hgt");
		Set<DiskObject> found = SearchUtil.getRootList("*.hgt", folder.getRoot().getPath());
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("/N50E014.hgt", "/sub/N49E015.HGT")), paths(found));
		for (DiskObject d : found) {
			assertEquals(d.getPath().substring(d.getPath().lastIndexOf('/') + 1), d.getName());
		}
	}

	@Test
	public void plainNameMatchesOnlyThatName() throws IOException {
		folder.newFile("apt.dat");
		// The dot is taken literally and the whole name must match, so aptxdat and earth_apt.dat
		// are left out.
		folder.newFile("aptxdat");
		folder.newFile("earth_apt.dat");
		SearchParams params = new SearchParams();
		params.setSkipDirs(true);
		params.getPatterns().add("apt.dat");
		// A root given with a trailing separator yields paths of the same form.
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("/apt.dat")),
				paths(SearchUtil.getRootList(params, folder.getRoot().getPath() + File.separator)));
	}
}
