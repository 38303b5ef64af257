/*
 * Shows an image that the user can zoom with the mouse wheel and pan by dragging. loadImage reads
 * the file, keeps it as the original and sets a viewing window of half its width and height.
 * updateVisibleImage cuts a window of visibleWidth/zoom by visibleHeight/zoom source pixels at the
 * current offset and scales it back up by the zoom factor. The wheel handler changes the zoom
 * within 1 to MAX_ZOOM. The drag handler moves the offset, clamped to the image bounds. Both then
 * rebuild the visible image, which paintComponent draws at the top left.
 */
package main.java.guru.vfrflight.gui.swing.panel.image;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ImageViewerPanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {

	private static final long serialVersionUID = 4415579846974287012L;
	
	private static final Logger log = Logger.getLogger(ImageViewerPanel.class);
	
	private static final int MAX_ZOOM = 5;
	
	/**
	 * Integer magnification factor, kept between 1 and MAX_ZOOM by the wheel handler.
	 */
	private int zoom = 1;
	
	private BufferedImage originalImage;
	private BufferedImage visibleImage;
	/**
	 * Top-left corner of the shown window, in source-image pixels.
	 */
	private int imageOffsetX = 0;
	private int imageOffsetY = 0;
	/**
	 * Size of the viewing window in display pixels. The source area covered is this divided by the
	 * zoom.
	 */
	private int visibleWidth;
	private int visibleHeight;
	private int visiblePosX;
	private int visiblePosY;
	private int prevMouseX = 0;
	private int prevMouseY = 0;
	/**
	 * Set by the first drag event, not by mousePressed, so that event only records the start point
	 * and moves nothing.
	 */
	private boolean mousePressed = false;
	
	public ImageViewerPanel() {
		this(null);
	}
	
	public ImageViewerPanel(String path) {
		if(path != null)
			this.loadImage(path);
		
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addMouseWheelListener(this);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Positive rotation zooms out and negative zooms in. The check skips steps already at a
		// limit, and the min and max clamp larger wheel steps. For example, zoom 4 with rotation
		// -3 gives min(5, 7) = 5.
		if((e.getWheelRotation() > 0 && this.getZoom() > 1) || (e.getWheelRotation() < 0 && this.getZoom() < MAX_ZOOM)) {
			this.setZoom(Math.max(1, Math.min(MAX_ZOOM, this.getZoom() - e.getWheelRotation())));
			this.updateVisibleImage();
		}
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}
	
	public void updateVisibleImage() {
		// Integer division, so the window keeps whole source pixels. For example, visibleWidth
		// 1000 at zoom 3 gives 333 source pixels, scaled back to 999.
		int w = (int)Math.floor(visibleWidth / zoom);
		int h = (int)Math.floor(visibleHeight / zoom);
		log.info("updateVisibleImage: " + imageOffsetX + "; " + imageOffsetY + "; " + zoom + "; " + w + "; " + h);
		// With a zero-sized window, such as before any image has loaded, the previous visible
		// image stays as it is but the panel still repaints.
		if(w > 0 && h > 0) {
			BufferedImage croppedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = croppedImage.createGraphics();
			// Drawing at the negated offset puts the source pixel (imageOffsetX, imageOffsetY) at
			// the crop's origin, and anything past the crop bounds is dropped.
			g2.drawImage(originalImage, -imageOffsetX, -imageOffsetY, null);
			g2.dispose();
			if(zoom != 1) {
				Image tmp = croppedImage.getScaledInstance(croppedImage.getWidth() * this.getZoom(), croppedImage.getHeight() * this.getZoom(), Image.SCALE_DEFAULT);
				BufferedImage dimg = new BufferedImage(croppedImage.getWidth() * this.getZoom(), croppedImage.getHeight() * this.getZoom(), BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2d = dimg.createGraphics();
				g2d.drawImage(tmp, 0, 0, null);
				g2d.dispose();
				this.setVisibleImage(dimg);
			} else {
				this.setVisibleImage(croppedImage);
			}
		}
		repaint();
	}

	public BufferedImage getOriginalImage() {
		return originalImage;
	}

	public void setOriginalImage(BufferedImage originalImage) {
		this.originalImage = originalImage;
	}

	public void loadImage(final String path) {
		// Zeroing the window size here means the checks below always set it to half the new
		// image's width and height.
		visiblePosX = 0;
		visiblePosY = 0;
		visibleWidth = 0;
		visibleHeight = 0;
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if(image == null)
				throw new IOException("Unsupported image format: " + path);
			this.setVisibleImage(image);
			if(visibleWidth == 0)
				visibleWidth = this.visibleImage.getWidth() / 2;
			if(visibleHeight == 0)
				visibleHeight = this.visibleImage.getHeight() / 2;
		} catch (IOException e) {
			log.error(e);
		}
		// The original is taken from the visible image, so until a wheel or drag event calls
		// updateVisibleImage, the panel shows the whole image at full size.
		this.setOriginalImage(this.getVisibleImage());
	}
	
	public BufferedImage getVisibleImage() {
		return visibleImage;
	}

	public void setVisibleImage(BufferedImage visibleImage) {
		this.visibleImage = visibleImage;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(visibleImage != null) {
			g.drawImage(this.visibleImage, visiblePosX, visiblePosY, null);
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		if(this.visibleImage != null) {
			// Follows the visible image, so after a zoom or pan the preferred size becomes the
			// scaled window rather than the full image.
			return new Dimension(this.visibleImage.getWidth(), this.visibleImage.getHeight());
		} else {
			return new Dimension(0, 0);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		if(mousePressed && originalImage != null) {
			// Moving the mouse left or up gives a positive delta, which moves the window right or
			// down over the image.
			int dx = prevMouseX - x;
			int dy = prevMouseY - y;
			imageOffsetX += (int)Math.ceil(dx / zoom);
			imageOffsetY += (int)Math.ceil(dy / zoom);
			// Carries the leftover pixels of the delta into the stored previous position so they
			// count toward the next drag. For example, at zoom 2 a move from 10 to 7 gives dx 3,
			// the offset gains 1, and 8 is stored as the previous x.
			x += dx % zoom;
			y += dy % zoom;
			// Offsets are clamped between 0 and the upper bound computed from the source image size
			// minus the window size in source pixels.
			if(imageOffsetX < 0) {
				imageOffsetX = 0;
			} else if(imageOffsetX > originalImage.getWidth() - visibleWidth / zoom) {
				imageOffsetX = originalImage.getWidth() - visibleWidth / zoom;
			}
			if(imageOffsetY < 0) {
				imageOffsetY = 0;
			} else if(imageOffsetY > originalImage.getHeight() - visibleHeight / zoom) {
				imageOffsetY = originalImage.getHeight() - visibleHeight / zoom;
			}
			this.updateVisibleImage();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
		mousePressed = true;
		prevMouseX = x;
		prevMouseY = y;
	}

	@Override
	public void mouseMoved(MouseEvent e) {}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// Ending the drag clears the flag, so the next drag starts from a fresh anchor and does
		// not jump.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		mousePressed = false;
	}

}
