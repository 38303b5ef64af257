package main.java.guru.vfrflight.gui.swing.panel.image;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Shows an image scaled up or down to fit the panel, keeping the aspect ratio. It repaints on
 * every resize so the image is rescaled to the new bounds.
 */
public class FitToPanelImagePanel extends CenteredImagePanel {
	
	private static final long serialVersionUID = 4944723340320743547L;
	
	public FitToPanelImagePanel() {
		super(true);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Repainting runs paintComponent again, which rescales from the stored original to
				// the new size.
				FitToPanelImagePanel.this.repaint();
			}
		});
	}

}
