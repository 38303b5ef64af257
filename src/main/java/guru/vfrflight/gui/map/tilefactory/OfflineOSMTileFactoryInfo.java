package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * {@link TileFactoryInfo} implementation for offline OpenStreetMap data. Data are stored in subdirectories representing zoom levels and contains
 * x_y.png files.
 */
public class OfflineOSMTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	private final String copyrightNotice;
	private final String copyrightLink;

	// max offline zoom
	private static final int max = 19;

	/**
	 * Backslashes become slashes so Windows paths form a file URL. The x, y and z parameters given
	 * to super are not used by getTileUrl.
	 */
	public OfflineOSMTileFactoryInfo(String name, String path, String copyrightNotice, String copyrightLink) {
		super(name, 1, 17, max, 256, true, true, StringUtil.finishWithSlash(path.replaceAll("\\\\", "/")), "x", "y", "z"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		this.copyrightNotice = copyrightNotice;
		this.copyrightLink = copyrightLink;
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		String path = baseURL;
		if (!path.startsWith("file:///")) { //$NON-NLS-1$
			path = "file:///" + path; //$NON-NLS-1$
		}
		return new String[] { path + zoom + "/" + x + "_" + y + ".png" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	}

	/**
	 * Returned as given, possibly null.
	 */
	@Override
	public String getCopyrightNotice() {
		return copyrightNotice;
	}

	@Override
	public String getCopyrightLink() {
		return copyrightLink;
	}

	@Override
	public TileFactoryInfoType getType() {
		return TileFactoryInfoType.OFFLINE_OSM;
	}

}
