/*
 * Shows a BufferedImage in a modal dialog that is sized to the image and placed in the upper half
 * of the main screen. The constructor builds the dialog and shows it. Because the dialog is modal,
 * the caller waits until closing hides it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import main.java.guru.vfrflight.gui.swing.panel.image.CenteredImagePanel;

/**
 * Dialog to display an image.
 * 
 */
public class ImageDialog extends JDialog {

	private static final long serialVersionUID = -614839082644772161L;

	/**
	 * Default constructor.
	 * 
	 * @param parent
	 * @param image
	 */
	public ImageDialog(JFrame parent, BufferedImage image) {
		// Closing is routed through closeWindowAction, which only hides the dialog;
		// DO_NOTHING_ON_CLOSE keeps Swing from disposing it as well.
		super(parent);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		CenteredImagePanel imagePanel = new CenteredImagePanel(image);
		imagePanel.setBackground(Color.LIGHT_GRAY);
		getContentPane().add(imagePanel, BorderLayout.CENTER);
		setModal(true);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		// The preferred size must be set before pack() so that the packed window fits the image's
		// pixel size.
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));

		pack();

		// Calculate initial location
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // only on
																		// main
																		// monitor
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		// This must come last, since showing a modal dialog blocks here until closeWindowAction
		// hides it.
		setVisible(true);
	}

	/**
	 * Executes dialog close action.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}

}
