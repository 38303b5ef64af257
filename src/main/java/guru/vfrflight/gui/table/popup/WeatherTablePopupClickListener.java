package main.java.guru.vfrflight.gui.table.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the {@link WeatherTablePopupMenu} on the weather stations table. The menu is shown only
 * when it holds items (it stays empty while no station is loaded).
 */
public class WeatherTablePopupClickListener extends MouseAdapter {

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
		WeatherTablePopupMenu menu = new WeatherTablePopupMenu(e.getX(), e.getY());
		if (menu.getComponentCount() > 0) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
