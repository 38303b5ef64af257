/*
 * Paints a single image centred in the panel and handles a mismatch between the image size and the
 * panel size in one of three ways. If scaling is off, an image smaller than the panel is drawn
 * with equal margins, and a larger one is cropped evenly on each overflowing side. With shrink or
 * enlarge enabled, scaleToFitAndDraw resizes from the stored unscaled image to the largest size
 * that keeps the aspect ratio. setImage resets that stored original so the next scaling starts
 * from the new image, and paintComponent records the last draw offset for getImagePosX and
 * getImagePosY.
 */
package main.java.guru.vfrflight.gui.swing.panel.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import main.java.guru.vfrflight.util.GraphicsUtil;

import org.apache.log4j.Logger;

public class CenteredImagePanel extends JPanel {
	
	private static final Logger log = Logger.getLogger(CenteredImagePanel.class);
	
	private static final long serialVersionUID = -2097108452952712788L;
	
	private BufferedImage image;
	/**
	 * Holds the unscaled source once scaling has happened, so each resize scales from it and not
	 * from an earlier resized copy. setImage clears it.
	 */
	private BufferedImage originalImage;
	/**
	 * Top-left draw position from the last paint, set by paintComponent and scaleToFitAndDraw.
	 */
	private int imagePosX = 0;
	private int imagePosY = 0;
	private boolean shrinkToFit = false;
	private boolean enlargeToFit = false;
	
	public CenteredImagePanel() {}
	
	/**
	 * A single flag turns on both shrinking and enlarging; the no-argument constructor leaves both
	 * off, so the image is only centred or cropped.
	 */
	public CenteredImagePanel(boolean scaleToFit) {
		this.shrinkToFit = scaleToFit;
		this.enlargeToFit = scaleToFit;
	}
	
	public CenteredImagePanel(BufferedImage image) {
		this.image = image;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(image != null) {
			// A negative value means the image is wider or taller than the panel. For example, a
			// 500-pixel-wide image in a 400-pixel panel gives round((400 - 500) / 2.0) = -50.
			imagePosX = (int)Math.round((this.getBounds().getWidth() - image.getWidth()) / 2.0);
			imagePosY = (int)Math.round((this.getBounds().getHeight() - image.getHeight()) / 2.0);
			if(imagePosX >= 0 && imagePosY >= 0) {
				// An image that fits but leaves a margin is scaled up only when enlarging is on;
				// an exact fit or enlarging off draws it unchanged at the centre.
				if(enlargeToFit && (imagePosX != 0 || imagePosY != 0)) {
					scaleToFitAndDraw(g);
				} else {
					g.drawImage(image, imagePosX, imagePosY, null);
				}
			} else {
				if(shrinkToFit) {
					scaleToFitAndDraw(g);
				} else {
					// Crops the same amount from both ends of each overflowing axis. For the
					// 500-in-400 example this gives w = 500 - 100 = 400, cx = 50, and the drawing
					// starts at x 0. An axis that fits keeps its full size and its centred offset.
					int w = image.getWidth();
					int h = image.getHeight();
					int cx = 0;
					int cy = 0;
					if(imagePosX < 0) {
						w += imagePosX * 2;
						cx = -imagePosX;
						imagePosX = 0;
					}
					if(imagePosY < 0) {
						h += imagePosY * 2;
						cy = -imagePosY;
						imagePosY = 0;
					}
					g.drawImage(image.getSubimage(cx, cy, w, h), imagePosX, imagePosY, null);
				}
			}
		}
	}
	
	private void scaleToFitAndDraw(Graphics g) {
		if(originalImage == null) {
			originalImage = image;
		}
		// The smaller of the two ratios decides the scale, so the result fits in both directions.
		// For example, a 400x400 original in an 800x600 panel gives ratios 2 and 1.5, so ratio
		// 1.5, 600x600, drawn at x 100, y 0.
		double wRatio = this.getBounds().getWidth() / (double)originalImage.getWidth();
		double hRatio = this.getBounds().getHeight() / (double)originalImage.getHeight();
		double ratio = Math.min(wRatio, hRatio);
		int w = (int)Math.round(originalImage.getWidth() * ratio);
		int h = (int)Math.round(originalImage.getHeight() * ratio);
		// TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so such images are
		// redrawn into ARGB.
		BufferedImage resizedImage = new BufferedImage(w, h, originalImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : originalImage.getType());
		Graphics2D g2 = resizedImage.createGraphics();
	    GraphicsUtil.setRenderingHintsHighQuality(g2);
	    g2.drawImage(originalImage, 0, 0, w, h, null);
	    g2.dispose();
	    // The resized copy replaces image, so later size checks and getPreferredSize use the
	    // scaled size, while originalImage still holds the source.
	    image = resizedImage;
	    imagePosX = (int)Math.round((this.getBounds().getWidth() - image.getWidth()) / 2.0);
		imagePosY = (int)Math.round((this.getBounds().getHeight() - image.getHeight()) / 2.0);
		g.drawImage(image, imagePosX, imagePosY, w, h, null);
	}
	
	@Override
	public Dimension getPreferredSize() {
		// Follows the current image, which may be the scaled copy, and falls back to 0x0 when no
		// image is set.
		if(image != null) {
			return new Dimension(image.getWidth(), image.getHeight());
		} else {
            return new Dimension(0, 0);
        }
	}

	public void loadImage(final String path) {
		// A read failure is only logged and the panel keeps its current image.
		try {
			this.setImage(ImageIO.read(new File(path)));
		} catch (IOException e) {
			log.error(e, e);
		}
	}
	
	public BufferedImage getImage() {
		return image;
	}

	public void clearImage() {
		this.setImage(null);
	}

	public void setImage(BufferedImage image) {
		// Cleared first so the next fit scales from this new image instead of the previous one. A
		// null image empties the panel.
		originalImage = null;
		this.image = image;
		if(image != null)
			this.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		repaint();
	}
	
	public int getImagePosX() {
		return imagePosX;
	}
	
	public int getImagePosY() {
		return imagePosY;
	}

}
