package main.java.guru.vfrflight.gui.map;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.popup.VfrMapPopupMenu;

/**
 * Opens the map's popup menu on a right click (a right drag moves objects instead), unless the
 * map frame has popups disabled.
 */
public class VfrMapPopupClickListener extends MouseAdapter {

    private final MapFrame mapFrame;

    public VfrMapPopupClickListener(MapFrame mapFrame) {
        this.mapFrame = mapFrame;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e) && mapFrame.isPopupEnabled()) {
            new VfrMapPopupMenu(mapFrame, e.getX(), e.getY()).show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
