package main.java.org.jdesktop.swingx.mapviewer;

import java.awt.geom.Point2D;

import main.java.guru.vfrflight.bean.theme.ColorTheme;
import main.java.guru.vfrflight.bean.theme.DefaultColorTheme;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;

/**
 * Describes a tile server: its zoom levels (1 is the most detailed), tile size and tile URLs. A
 * tile may be made of several image layers, so getTileUrl returns one URL a layer, the top one
 * first. The zoom tables are jxmapviewer2's, kept in a served TileFactoryInfo.
 */
public class TileFactoryInfo {

	/** jxmapviewer2's info with the same parameters: zoom tables and pixel conversions */
	private final org.jdesktop.swingx.mapviewer.TileFactoryInfo served;

	protected String baseURL;

	private final String xparam;
	private final String yparam;
	private final String zparam;

	public TileFactoryInfo(int minimumZoomLevel, int maximumZoomLevel, int totalMapZoom, int tileSize, boolean xr2l, boolean yt2b,
			String baseURL, String xparam, String yparam, String zparam) {
		this("name not provided", minimumZoomLevel, maximumZoomLevel, totalMapZoom, tileSize, xr2l, yt2b, baseURL, xparam, yparam, zparam); //$NON-NLS-1$
	}

	public TileFactoryInfo(String name, int minimumZoomLevel, int maximumZoomLevel, int totalMapZoom, int tileSize, boolean xr2l,
			boolean yt2b, String baseURL, String xparam, String yparam, String zparam) {
		this.served = new org.jdesktop.swingx.mapviewer.TileFactoryInfo(name, minimumZoomLevel, maximumZoomLevel, totalMapZoom, tileSize,
				xr2l, yt2b, baseURL, xparam, yparam, zparam);
		this.baseURL = baseURL;
		this.xparam = xparam;
		this.yparam = yparam;
		this.zparam = zparam;
	}

	/**
	 * @return jxmapviewer2's info with the same zoom tables
	 */
	org.jdesktop.swingx.mapviewer.TileFactoryInfo getServedInfo() {
		return served;
	}

	public int getMinimumZoomLevel() {
		return served.getMinimumZoomLevel();
	}

	public int getMaximumZoomLevel() {
		return served.getMaximumZoomLevel();
	}

	public int getTotalMapZoom() {
		return served.getTotalMapZoom();
	}

	public int getMapWidthInTilesAtZoom(int zoom) {
		return served.getMapWidthInTilesAtZoom(zoom);
	}

	public Point2D getMapCenterInPixelsAtZoom(int zoom) {
		return served.getMapCenterInPixelsAtZoom(zoom);
	}

	/**
	 * @return the URLs of the tile's image layers, the top layer first
	 */
	public String[] getTileUrl(int x, int y, int zoom) {
		return new String[] { baseURL + "?" + xparam + "=" + x + "&" + yparam + "=" + y + "&" + zparam + "=" + zoom }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	public int getTileSize(int zoom) {
		return served.getTileSize(zoom);
	}

	public double getLongitudeDegreeWidthInPixels(int zoom) {
		return served.getLongitudeDegreeWidthInPixels(zoom);
	}

	public double getLongitudeRadianWidthInPixels(int zoom) {
		return served.getLongitudeRadianWidthInPixels(zoom);
	}

	public boolean isXr2l() {
		return served.isXr2l();
	}

	public boolean isYt2b() {
		return served.isYt2b();
	}

	public int getDefaultZoomLevel() {
		return served.getDefaultZoomLevel();
	}

	public void setDefaultZoomLevel(int defaultZoomLevel) {
		served.setDefaultZoomLevel(defaultZoomLevel);
	}

	public String getName() {
		return served.getName();
	}

	public String getBaseURL() {
		return baseURL;
	}

	/**
	 * @return the map's type (kept in maps.dat), null when the map has none
	 */
	public TileFactoryInfoType getType() {
		return null;
	}

	/**
	 * @return the colours to draw over this map
	 */
	public ColorTheme getColorTheme() {
		return new DefaultColorTheme();
	}

	public String getCopyrightNotice() {
		return null;
	}

	public String getCopyrightLink() {
		return null;
	}
}
