/*
 * Shows the map images GpsMap hands it, via CenteredImagePanel, and paints an optional fullscreen
 * button over them; the button stays null until setFullScreenButton is called, so GpsMap checks
 * for null before each use.
 */
package main.java.guru.vfrflight.gui.flightplan.map;

import java.awt.Graphics;
import java.awt.Graphics2D;

import main.java.guru.vfrflight.gui.map.gui.MapButton;
import main.java.guru.vfrflight.gui.swing.panel.image.CenteredImagePanel;

public class GpsMapImagePanel extends CenteredImagePanel {

    private static final long serialVersionUID = -2832351530931421815L;

    private MapButton fullScreenButton = null;

    public GpsMapImagePanel() {
        super(true);
    }

    /**
     * The button is painted after the image so it stays on top, laid out against the current panel
     * size.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (fullScreenButton != null) {
            fullScreenButton.paint((Graphics2D) g, this.getSize());
        }
    }

    public MapButton getFullScreenButton() {
        return fullScreenButton;
    }

    public void setFullScreenButton(MapButton fullScreenButton) {
        this.fullScreenButton = fullScreenButton;
    }

}
