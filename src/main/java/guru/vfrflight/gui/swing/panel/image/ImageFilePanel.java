/*
 * Centred image panel that loads its picture from a file path given at construction.
 */
package main.java.guru.vfrflight.gui.swing.panel.image;

public class ImageFilePanel extends CenteredImagePanel {
	
	private static final long serialVersionUID = -2797850534730005903L;
	
	public ImageFilePanel() {}
	
	public ImageFilePanel(final String path) {
		super();
		// A file that cannot be read is logged by loadImage and leaves the panel empty.
		this.loadImage(path);
	}

}
