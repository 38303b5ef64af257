package main.java.guru.vfrflight.gui.swing.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;

import org.junit.Test;

/**
 * The dialogs' list models reorder their own copy of the data; the stored order changes only when
 * the dialog hands the model's values back.
 */
public class ListModelsTest {

	@Test
	public void mapPriorityMovesWithinBoundsAndLeavesTheGivenArray() {
		int[] stored = { 0, 1, 2, 3 };
		MapPriorityListModel model = new MapPriorityListModel(stored);
		model.moveUp(2);
		model.moveDown(0);
		assertArrayEquals(new int[] { 2, 0, 1, 3 }, model.getValues());
		// the first entry can't go up, the last can't go down
		model.moveUp(0);
		model.moveDown(3);
		assertArrayEquals(new int[] { 2, 0, 1, 3 }, model.getValues());
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, stored);
	}

	@Test
	public void pdfSettingsEditsACopyOfTheLayout() {
		List<PdfSectionType> layout = new ArrayList<>(Arrays.asList(PdfSectionType.TITLE, PdfSectionType.HEADER,
				PdfSectionType.MAP));
		PdfSettingsListModel model = new PdfSettingsListModel(layout);
		model.addSection(PdfSectionType.PAGE_BREAK);
		model.moveUp(3);
		model.remove(0);
		model.moveDown(2);
		assertEquals(Arrays.asList(PdfSectionType.HEADER, PdfSectionType.PAGE_BREAK, PdfSectionType.MAP), model.getTypes());
		assertEquals(3, model.getSize());
		assertEquals(Arrays.asList(PdfSectionType.TITLE, PdfSectionType.HEADER, PdfSectionType.MAP), layout);
	}
}
