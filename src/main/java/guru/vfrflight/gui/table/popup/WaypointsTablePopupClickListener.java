package main.java.guru.vfrflight.gui.table.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Opens the {@link WaypointsTablePopupMenu} on the route points table (routePointsTable true) or
 * the VOR table (false). A right click on an unselected row selects that row first, since the
 * menu's actions work on the selection.
 */
public class WaypointsTablePopupClickListener extends MouseAdapter {

	private final boolean routePointsTable;

	public WaypointsTablePopupClickListener(boolean routePointsTable) {
		this.routePointsTable = routePointsTable;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Popup triggers arrive on press or on release depending on the platform.
		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	private void doPop(MouseEvent e) {
		if (e.getComponent() instanceof JTable) {
			JTable table = (JTable) e.getComponent();
			int row = table.rowAtPoint(e.getPoint());
			if (row >= 0 && !table.isRowSelected(row)) {
				table.setRowSelectionInterval(row, row);
			}
		}
		WaypointsTablePopupMenu menu = new WaypointsTablePopupMenu(e.getX(), e.getY(), routePointsTable);
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
