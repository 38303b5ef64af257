package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.guru.resources.Messages;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * {@link TileFactoryInfo} for OpenStreetMap.
 */
public class OSMTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {
	private final String copyrightNotice;
	private final String copyrightLink;

	public OSMTileFactoryInfo(String name, String baseUrl, String copyrightNotice, String copyrightLink) {
		super(name, 1, 17, 19, 256, true, true, baseUrl, "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		this.copyrightNotice = copyrightNotice;
		this.copyrightLink = copyrightLink;

	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		// Maps viewer zoom onto the URL level by reversing the range, so zoom 1 becomes 17 and
		// zoom 17 becomes 1.
		int z = getMaximumZoomLevel() + 1 - zoom + getMinimumZoomLevel();
		String url = baseURL.replaceAll("\\{level\\}", String.valueOf(z)).replaceAll("\\{col\\}", String.valueOf(x)) //$NON-NLS-1$ //$NON-NLS-2$
				.replaceAll("\\{row\\}", String.valueOf(y)); //$NON-NLS-1$

		return new String[] { url };
	}

	@Override
	public String getCopyrightNotice() {
		return copyrightNotice == null ? Messages.getInstance().get("openstreetmap_copyright") : copyrightNotice; //$NON-NLS-1$
	}

	@Override
	public String getCopyrightLink() {
		return copyrightLink == null ? Messages.getInstance().get("openstreetmap_copyright_link") : copyrightLink; //$NON-NLS-1$
	}

	@Override
	public TileFactoryInfoType getType() {
		return TileFactoryInfoType.OSM;
	}

}
