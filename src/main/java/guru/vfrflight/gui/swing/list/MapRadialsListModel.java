package main.java.guru.vfrflight.gui.swing.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * List of the route's VORs, shown by name, to pick the ones whose radials are drawn.
 */
public class MapRadialsListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	private final List<GpsPlace> vors;

	public MapRadialsListModel(List<? extends GpsPlace> vors) {
		this.vors = new ArrayList<GpsPlace>(vors);
	}

	@Override
	public int getSize() {
		return vors.size();
	}

	@Override
	public String getElementAt(int index) {
		return vors.get(index).getName();
	}

	/**
	 * @return the list position of the VOR, or -1 when it isn't listed
	 */
	public int getVorIndex(GpsPlace vor) {
		return vors.indexOf(vor);
	}

	/**
	 * @return the VORs at the given list positions, in the order of the positions
	 */
	public List<GpsPlace> getVors(int[] idxs) {
		List<GpsPlace> result = new ArrayList<GpsPlace>(idxs.length);
		for (int idx : idxs) {
			result.add(vors.get(idx));
		}
		return result;
	}
}
