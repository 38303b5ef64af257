package main.java.guru.vfrflight.gui.table.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import main.java.guru.vfrflight.core.gps.RoutePlace;

import org.junit.Test;

/**
 * Editing a VOR row by hand in the VOR table: the edited cells come back as the route's VOR, with
 * the frequency scaled by navaid type, and a row left without a name is not a VOR.
 */
public class VorTableModelTest {

	private static RoutePlace navaid(String name, String type, int freq) {
		RoutePlace place = new RoutePlace(52.1740, 20.9510, name, null);
		place.setType(type);
		place.setDataInt("freq", freq);
		return place;
	}

	@Test
	public void editedRowBecomesTheVorAndARowWithoutNameIsDropped() {
		VorTableModel model = new VorTableModel();
		model.addPoint(navaid("OKE", "VOR-DME", 113450));
		model.addPoint(navaid("MO", "NDB", 3850));
		assertEquals(113.45, (Double) model.getValueAt(0, VorTableModel.COLUMN_FREQ), 1e-9);

		model.setValueAt("OKX", 0, VorTableModel.COLUMN_NAME);
		model.setValueAt(114.2, 0, VorTableModel.COLUMN_FREQ);
		model.setValueAt(386.5, 1, VorTableModel.COLUMN_FREQ);

		RoutePlace vor = model.getData().get(0);
		assertEquals("OKX", vor.getName());
		assertEquals(Integer.valueOf(114200), vor.getDataInt("freq"));
		assertEquals(52.1740, vor.getLat().getValue(), 1e-4);
		assertEquals(Integer.valueOf(3865), model.getData().get(1).getDataInt("freq"));

		// the mistake: the name cell emptied
		model.setValueAt("", 0, VorTableModel.COLUMN_NAME);
		assertNull(model.getPointAtRow(0));
		assertEquals(1, model.getData().size());
		assertTrue(model.getData().get(0).isNdb());
	}
}
