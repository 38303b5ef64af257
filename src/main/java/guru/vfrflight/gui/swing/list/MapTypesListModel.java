package main.java.guru.vfrflight.gui.swing.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * Editable list of map types, shown by name. The model works on its own copy of the given list,
 * so the caller's list changes only when it takes {@link #getTypes()} back.
 */
public class MapTypesListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	private final List<TileFactoryInfo> types;

	public MapTypesListModel(List<TileFactoryInfo> types) {
		this.types = types == null ? new ArrayList<TileFactoryInfo>() : new ArrayList<TileFactoryInfo>(types);
	}

	@Override
	public int getSize() {
		return types.size();
	}

	@Override
	public String getElementAt(int index) {
		return types.get(index).getName();
	}

	public void addType(TileFactoryInfo type) {
		addType(types.size(), type);
	}

	public void addType(int index, TileFactoryInfo type) {
		types.add(index, type);
		fireIntervalAdded(this, index, index);
	}

	public void remove(int index) {
		types.remove(index);
		fireIntervalRemoved(this, index, index);
	}

	/**
	 * @return true when the entry moved (it wasn't the first or out of range)
	 */
	public boolean moveUp(int index) {
		if (index > 0 && index < types.size()) {
			types.add(index - 1, types.remove(index));
			fireContentsChanged(this, index - 1, index);
			return true;
		}
		return false;
	}

	/**
	 * @return true when the entry moved (it wasn't the last or out of range)
	 */
	public boolean moveDown(int index) {
		if (index >= 0 && index < types.size() - 1) {
			types.add(index + 1, types.remove(index));
			fireContentsChanged(this, index, index + 1);
			return true;
		}
		return false;
	}

	public List<TileFactoryInfo> getTypes() {
		return types;
	}
}
