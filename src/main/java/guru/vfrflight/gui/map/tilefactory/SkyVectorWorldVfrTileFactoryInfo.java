/*
 * Describes a SkyVector world VFR chart source whose URLs embed the AIRAC cycle fetched once when
 * the instance is built, so the cycle stays fixed for that instance. Viewer zoom 8 to 17 is turned
 * into a chart level through a fixed table. Then {airac}, {level}, {col} and {row} are replaced in
 * the base URL.
 */
package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.guru.vfrflight.util.AiracHelper;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * {@link TileFactoryInfo} implementation for SkyVector world-vfr
 */
public class SkyVectorWorldVfrTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	private final static int[] ZOOM_LEVELS = new int[] { 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21 };

	private final String airac;

	public SkyVectorWorldVfrTileFactoryInfo(String name, String baseUrl) {
		super(name, 8, 17, 19, 256, true, true, baseUrl, "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		AiracHelper helper = new AiracHelper();
		this.airac = helper.getCurrentAirac();
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		// The table index is zoom minus 8, so zoom 8 picks level 1 and zoom 17 picks level 19, the
		// table's tenth entry.
		String url = baseURL.replaceAll("\\{airac\\}", airac)//$NON-NLS-1$
				.replaceAll("\\{level\\}", String.valueOf(ZOOM_LEVELS[zoom - getMinimumZoomLevel()])) //$NON-NLS-1$
				.replaceAll("\\{col\\}", String.valueOf(x)).replaceAll("\\{row\\}", String.valueOf(y)); //$NON-NLS-1$ //$NON-NLS-2$
		return new String[] { url };
	}

	@Override
	public String getCopyrightNotice() {
		return "Map Data ©2013 SkyVector, ARINC, OpenStreetMap"; //$NON-NLS-1$
	}

	@Override
	public String getCopyrightLink() {
		return "http://www.skyvector.com"; //$NON-NLS-1$
	}

	@Override
	public TileFactoryInfoType getType() {
		return TileFactoryInfoType.SKY_VECTOR_WORLD_VFR;
	}

}
