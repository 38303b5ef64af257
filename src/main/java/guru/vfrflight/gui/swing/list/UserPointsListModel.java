/*
 * Keeps a private, reorderable copy of the user points for a Swing list, showing each point's
 * name. moveUp and moveDown change the order and send contentsChanged for the two affected rows,
 * so the view repaints them.
 */
package main.java.guru.vfrflight.gui.swing.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import main.java.guru.vfrflight.core.sql.entity.UserPoint;

/**
 * Ordered list of user points, shown by name, used as the vertices of a polygon.
 */
public class UserPointsListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	private final List<UserPoint> userPoints;

	public UserPointsListModel(List<UserPoint> userPoints) {
		// The copy keeps reordering from changing the caller's list.
		this.userPoints = new ArrayList<UserPoint>(userPoints);
	}

	@Override
	public int getSize() {
		return userPoints.size();
	}

	@Override
	public String getElementAt(int index) {
		return userPoints.get(index).getName();
	}

	public void moveUp(int index) {
		// An index that is out of range, or already at the top, is ignored silently.
		if (index > 0 && index < userPoints.size()) {
			// Removes the point and reinserts it one place higher. For example, index 2 in [A,B,C]
			// becomes [A,C,B].
			userPoints.add(index - 1, userPoints.remove(index));
			fireContentsChanged(this, index - 1, index);
		}
	}

	public void moveDown(int index) {
		if (index >= 0 && index < userPoints.size() - 1) {
			userPoints.add(index + 1, userPoints.remove(index));
			fireContentsChanged(this, index, index + 1);
		}
	}

	/**
	 * Returns the model's own list, not a copy. Changes made through it fire no list events.
	 */
	public List<UserPoint> getUserPoints() {
		return userPoints;
	}
}
