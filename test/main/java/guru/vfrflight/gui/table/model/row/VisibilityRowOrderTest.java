/*
 * Checks that Collections.sort puts user point tag visibility rows in their natural order, by
 * label regardless of case, with the empty label first.
 */
package main.java.guru.vfrflight.gui.table.model.row;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The filter panels' visibility tables sort their rows by label, ignoring case.
 */
public class VisibilityRowOrderTest {

	@Test
	public void tagsSortByLabelIgnoringCase() {
		// The rows start out of order and mix shown and hidden flags, yet the result follows the
		// labels alone.
		List<UserPointsTagsVisibilityRow> rows = new ArrayList<>(Arrays.asList(
				new UserPointsTagsVisibilityRow("lakes", true),
				new UserPointsTagsVisibilityRow("Airfields", false),
				new UserPointsTagsVisibilityRow("", true),
				new UserPointsTagsVisibilityRow("castles", true)));
		Collections.sort(rows);
		List<String> labels = new ArrayList<>();
		for (UserPointsTagsVisibilityRow row : rows) {
			labels.add(row.getLabel());
		}
		// The empty label comes before every other one, being the shortest string.
		assertEquals(Arrays.asList("", "Airfields", "castles", "lakes"), labels);
	}
}
