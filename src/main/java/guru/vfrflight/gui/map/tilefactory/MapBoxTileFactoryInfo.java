package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public class MapBoxTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	public MapBoxTileFactoryInfo(String name, String baseUrl) {
		super(name, 1, 17, 19, 512, true, true, baseUrl, "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		// Reverses the zoom range: with minimum 1 and maximum 17, zoom 5 gives 17 + 1 - 5 + 1 =
		// 13.
		int z = getMaximumZoomLevel() + 1 - zoom + getMinimumZoomLevel();
		String url = baseURL.replaceAll("\\{level\\}", String.valueOf(z)).replaceAll("\\{col\\}", String.valueOf(x)) //$NON-NLS-1$ //$NON-NLS-2$
				.replaceAll("\\{row\\}", String.valueOf(y)); //$NON-NLS-1$
		return new String[] { url };
	}

	@Override
	public String getCopyrightNotice() {
		return null;
	}

	@Override
	public String getCopyrightLink() {
		return null;
	}

	@Override
	public TileFactoryInfoType getType() {
		return TileFactoryInfoType.MAPBOX;
	}

}
