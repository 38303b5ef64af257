package main.java.org.jdesktop.swingx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Tile;
import main.java.org.jdesktop.swingx.mapviewer.TileFactory;
import main.java.org.jdesktop.swingx.mapviewer.TileListener;
import main.java.org.jdesktop.swingx.mapviewer.empty.EmptyTileFactory;
import main.java.org.jdesktop.swingx.painter.Painter;

/**
 * A panel that shows the map tiles of a TileFactory around a centre point (in world pixels of the
 * current zoom level) and paints an overlay painter over them. Zoom 1 is the most detailed level.
 */
public class JXMapViewer extends JPanel {

	private static final long serialVersionUID = 1L;

	private int zoomLevel = 1;

	/** the centre of the view in world pixels */
	private Point2D center = new Point2D.Double(0, 0);

	private TileFactory factory;

	private Painter<? super JXMapViewer> overlay;

	private Image loadingImage;

	private boolean restrictOutsidePanning = true;

	private boolean horizontalWrapped = true;

	private final TileListener tileLoadListener = new TileListener() {
		@Override
		public void tileLoaded(Tile tile) {
			// The coarser level shows through while the current one loads.
			if (tile.getZoom() == getZoom() || tile.getZoom() == getZoom() + 1) {
				repaint();
			}
		}
	};

	public JXMapViewer() {
		factory = new EmptyTileFactory();
		factory.addTileListener(tileLoadListener);
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.DARK_GRAY);
		g.drawOval(2, 2, 11, 11);
		g.dispose();
		loadingImage = img;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int zoom = getZoom();
		Rectangle viewportBounds = getViewportBounds();
		drawMapTiles(g, zoom, viewportBounds);
		if (overlay != null) {
			overlay.paint((Graphics2D) g, this, getWidth(), getHeight());
		}
	}

	/**
	 * Draws the tiles that the viewport shows. A tile not loaded yet shows the enlarged quarter of
	 * the coarser tile when that one is loaded, else grey with the loading image.
	 */
	protected void drawMapTiles(Graphics g, int zoom, Rectangle viewportBounds) {
		TileFactory tf = getTileFactory();
		int size = tf.getTileSize(zoom);
		Dimension mapSize = tf.getMapSize(zoom);
		int firstX = (int) Math.floor(viewportBounds.getX() / size);
		int firstY = (int) Math.floor(viewportBounds.getY() / size);
		int lastX = (int) Math.floor((viewportBounds.getX() + viewportBounds.getWidth()) / size);
		int lastY = (int) Math.floor((viewportBounds.getY() + viewportBounds.getHeight()) / size);
		Rectangle clip = g.getClipBounds();
		for (int tx = firstX; tx <= lastX; tx++) {
			for (int ty = firstY; ty <= lastY; ty++) {
				int ox = tx * size - viewportBounds.x;
				int oy = ty * size - viewportBounds.y;
				if (clip != null && !clip.intersects(ox, oy, size, size)) {
					continue;
				}
				boolean onMap = ty >= 0 && ty < mapSize.height && (horizontalWrapped || (tx >= 0 && tx < mapSize.width));
				if (!onMap) {
					if (isOpaque()) {
						g.setColor(getBackground());
						g.fillRect(ox, oy, size, size);
					}
					continue;
				}
				Tile tile = tf.getTile(tx, ty, zoom);
				BufferedImage img = tile.isLoaded() ? tile.getImage() : null;
				if (img != null) {
					g.drawImage(img, ox, oy, size, size, null);
				} else if (!drawCoarserTile(g, tf, tx, ty, zoom, ox, oy, size)) {
					g.setColor(Color.GRAY);
					g.fillRect(ox, oy, size, size);
					if (loadingImage != null) {
						g.drawImage(loadingImage, ox + (size - loadingImage.getWidth(null)) / 2, oy + (size - loadingImage.getHeight(null)) / 2, null);
					}
				}
			}
		}
	}

	/**
	 * Draws the quarter of the loaded tile one level coarser that covers the given tile
	 * 
	 * @return false when there is no such tile loaded
	 */
	private boolean drawCoarserTile(Graphics g, TileFactory tf, int tx, int ty, int zoom, int ox, int oy, int size) {
		if (zoom + 1 > tf.getInfo().getMaximumZoomLevel()) {
			return false;
		}
		Tile superTile = tf.getTile(Math.floorDiv(tx, 2), Math.floorDiv(ty, 2), zoom + 1);
		BufferedImage img = superTile.isLoaded() ? superTile.getImage() : null;
		if (img == null) {
			return false;
		}
		int half = img.getWidth() / 2;
		int sx = Math.floorMod(tx, 2) * half;
		int sy = Math.floorMod(ty, 2) * half;
		g.drawImage(img, ox, oy, ox + size, oy + size, sx, sy, sx + half, sy + half, null);
		return true;
	}

	public void setOverlayPainter(Painter<? super JXMapViewer> overlay) {
		Painter<? super JXMapViewer> old = this.overlay;
		this.overlay = overlay;
		firePropertyChange("mapOverlay", old, overlay); //$NON-NLS-1$
		repaint();
	}

	public Painter<? super JXMapViewer> getOverlayPainter() {
		return overlay;
	}

	/**
	 * @return the part of the world (in pixels of the current zoom level) that the panel shows
	 */
	public Rectangle getViewportBounds() {
		return calculateViewportBounds(getCenter());
	}

	private Rectangle calculateViewportBounds(Point2D centr) {
		Insets insets = getInsets();
		int viewportWidth = getWidth() - insets.left - insets.right;
		int viewportHeight = getHeight() - insets.top - insets.bottom;
		double viewportX = centr.getX() - viewportWidth / 2;
		double viewportY = centr.getY() - viewportHeight / 2;
		return new Rectangle((int) viewportX, (int) viewportY, viewportWidth, viewportHeight);
	}

	/**
	 * Sets the zoom level and keeps the same centre position. A level outside the map's levels is
	 * ignored.
	 */
	public void setZoom(int zoom) {
		if (zoom == this.zoomLevel) {
			return;
		}
		TileFactory tf = getTileFactory();
		if (zoom < tf.getInfo().getMinimumZoomLevel() || zoom > tf.getInfo().getMaximumZoomLevel()) {
			return;
		}
		int oldZoom = this.zoomLevel;
		Point2D oldCenter = getCenter();
		Dimension oldMapSize = tf.getMapSize(oldZoom);
		this.zoomLevel = zoom;
		firePropertyChange("zoom", oldZoom, zoom); //$NON-NLS-1$
		Dimension mapSize = tf.getMapSize(zoom);
		setCenter(new Point2D.Double(oldCenter.getX() * (mapSize.getWidth() / oldMapSize.getWidth()),
				oldCenter.getY() * (mapSize.getHeight() / oldMapSize.getHeight())));
		repaint();
	}

	public int getZoom() {
		return zoomLevel;
	}

	public Point2D getCenter() {
		return center;
	}

	/**
	 * Sets the centre in world pixels. With restricted panning the view stays on the map
	 * vertically (and horizontally unless the map wraps); the centre is wrapped onto the map.
	 */
	public void setCenter(Point2D center) {
		Point2D old = this.center;
		double centerX = center.getX();
		double centerY = center.getY();
		TileFactory tf = getTileFactory();
		Dimension mapSize = tf.getMapSize(getZoom());
		int mapHeight = mapSize.height * tf.getTileSize(getZoom());
		int mapWidth = mapSize.width * tf.getTileSize(getZoom());
		if (restrictOutsidePanning) {
			Insets insets = getInsets();
			int viewportHeight = getHeight() - insets.top - insets.bottom;
			int viewportWidth = getWidth() - insets.left - insets.right;
			Rectangle newVP = calculateViewportBounds(center);
			if (newVP.getY() < 0) {
				centerY = viewportHeight / 2;
			}
			if (!horizontalWrapped && newVP.getX() < 0) {
				centerX = viewportWidth / 2;
			}
			if (newVP.getY() + newVP.getHeight() > mapHeight) {
				centerY = mapHeight - viewportHeight / 2;
			}
			if (!horizontalWrapped && newVP.getX() + newVP.getWidth() > mapWidth) {
				centerX = mapWidth - viewportWidth / 2;
			}
			if (mapHeight < newVP.getHeight()) {
				centerY = mapHeight / 2;
			}
			if (!horizontalWrapped && mapWidth < newVP.getWidth()) {
				centerX = mapWidth / 2;
			}
		}
		if (mapWidth > 0 && mapHeight > 0) {
			centerX = centerX % mapWidth;
			centerY = centerY % mapHeight;
			if (centerX < 0) {
				centerX += mapWidth;
			}
			if (centerY < 0) {
				centerY += mapHeight;
			}
		}
		this.center = new Point2D.Double(centerX, centerY);
		firePropertyChange("center", old, this.center); //$NON-NLS-1$
		repaint();
	}

	public GeoPosition getCenterPosition() {
		return getTileFactory().pixelToGeo(getCenter(), getZoom());
	}

	public void setCenterPosition(GeoPosition geoPosition) {
		setCenter(getTileFactory().geoToPixel(geoPosition, getZoom()));
	}

	public TileFactory getTileFactory() {
		return factory;
	}

	/**
	 * Shows the tiles of another factory (the old one stops loading). The zoom level stays.
	 */
	public void setTileFactory(TileFactory factory) {
		if (factory == null) {
			throw new NullPointerException("factory must not be null"); //$NON-NLS-1$
		}
		this.factory.removeTileListener(tileLoadListener);
		if (this.factory != factory) {
			this.factory.dispose();
		}
		this.factory = factory;
		factory.addTileListener(tileLoadListener);
		repaint();
	}

	public Image getLoadingImage() {
		return loadingImage;
	}

	public void setLoadingImage(Image loadingImage) {
		Image old = this.loadingImage;
		this.loadingImage = loadingImage;
		firePropertyChange("loadingImage", old, loadingImage); //$NON-NLS-1$
	}

	public boolean isRestrictOutsidePanning() {
		return restrictOutsidePanning;
	}

	public void setRestrictOutsidePanning(boolean restrictOutsidePanning) {
		this.restrictOutsidePanning = restrictOutsidePanning;
	}

	public boolean isHorizontalWrapped() {
		return horizontalWrapped;
	}

	public void setHorizontalWrapped(boolean horizontalWrapped) {
		this.horizontalWrapped = horizontalWrapped;
	}
}
