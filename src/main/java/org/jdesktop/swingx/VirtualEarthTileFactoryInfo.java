/*
 * Adapts the tile library's Virtual Earth info to the project's TileFactoryInfo. Zoom tables and
 * pixel math come from the superclass. URLs are built by a library info made for the chosen mode.
 * The mode also selects the map type and the colour theme drawn over the map.
 */
package main.java.org.jdesktop.swingx;

import main.java.guru.vfrflight.bean.theme.ColorTheme;
import main.java.guru.vfrflight.bean.theme.DefaultColorTheme;
import main.java.guru.vfrflight.bean.theme.SatelliteColorTheme;
import main.java.guru.vfrflight.gui.map.tilefactory.CopyrightNotice;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * Microsoft Virtual Earth tiles (map, satellite or hybrid) with a name and a copyright notice.
 * The tile URLs are jxmapviewer2's.
 */
public class VirtualEarthTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	/**
	 * These alias the library's own mode objects. getType and getColorTheme compare modes by
	 * identity, so only these instances match.
	 */
	public static final org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MVEMode MAP = org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MAP;
	public static final org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MVEMode SATELLITE = org.jdesktop.swingx.VirtualEarthTileFactoryInfo.SATELLITE;
	public static final org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MVEMode HYBRID = org.jdesktop.swingx.VirtualEarthTileFactoryInfo.HYBRID;

	private final org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MVEMode mode;
	/** builds the URLs */
	private final org.jdesktop.swingx.VirtualEarthTileFactoryInfo served;
	private final String copyrightNotice;
	private final String copyrightLink;

	/**
	 * @param name the map's name (null gives "Virtual Earth")
	 */
	public VirtualEarthTileFactoryInfo(String name, org.jdesktop.swingx.VirtualEarthTileFactoryInfo.MVEMode mode, String copyrightNotice,
			String copyrightLink) {
		// In the superclass order these are minimum zoom 2, maximum zoom 17, total map zoom 19 and
		// tile size 256. The base URL and parameters are empty because getTileUrl is overridden
		// and never uses them.
		super(name == null ? "Virtual Earth" : name, 2, 17, 19, 256, false, false, "", "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		this.mode = mode;
		this.served = new org.jdesktop.swingx.VirtualEarthTileFactoryInfo(mode);
		this.copyrightNotice = copyrightNotice;
		this.copyrightLink = copyrightLink;
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		// Only one layer is returned, so DefaultTileFactory.loadLayers reads and returns just this
		// image.
		return new String[] { served.getTileUrl(x, y, zoom) };
	}

	@Override
	public TileFactoryInfoType getType() {
		// Any mode other than SATELLITE or HYBRID, null included, falls through to the map type.
		if (mode == SATELLITE) {
			return TileFactoryInfoType.VIRTUAL_EARTH_SATELLITE;
		} else if (mode == HYBRID) {
			return TileFactoryInfoType.VIRTUAL_EARTH_HYBRID;
		}
		return TileFactoryInfoType.VIRTUAL_EARTH_MAP;
	}

	@Override
	public ColorTheme getColorTheme() {
		// Both satellite and hybrid imagery get the satellite theme, and a new theme object is
		// built on each call.
		return mode == MAP ? new DefaultColorTheme() : new SatelliteColorTheme();
	}

	@Override
	public String getCopyrightNotice() {
		return copyrightNotice;
	}

	@Override
	public String getCopyrightLink() {
		return copyrightLink;
	}
}
