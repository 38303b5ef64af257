package main.java.guru.vfrflight.gui.swing.list;

import javax.swing.AbstractListModel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.constants.Constants;

/**
 * List of map layers in drawing priority order, each shown by its MAP_PRIORITY_TEXTS message. The
 * model works on its own copy of the given order.
 */
public class MapPriorityListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	private final int[] values;

	public MapPriorityListModel(int[] values) {
		this.values = values.clone();
	}

	@Override
	public int getSize() {
		return values.length;
	}

	@Override
	public String getElementAt(int index) {
		return Messages.getInstance().get(Constants.MAP_PRIORITY_TEXTS[values[index]]);
	}

	/**
	 * Swaps the entry with the one above it; the first entry stays.
	 */
	public void moveUp(int index) {
		if (index > 0 && index < values.length) {
			swap(index - 1, index);
		}
	}

	/**
	 * Swaps the entry with the one below it; the last entry stays.
	 */
	public void moveDown(int index) {
		if (index >= 0 && index < values.length - 1) {
			swap(index, index + 1);
		}
	}

	private void swap(int i, int j) {
		int tmp = values[i];
		values[i] = values[j];
		values[j] = tmp;
		fireContentsChanged(this, i, j);
	}

	/**
	 * @return a copy of the current order
	 */
	public int[] getValues() {
		return values.clone();
	}
}
