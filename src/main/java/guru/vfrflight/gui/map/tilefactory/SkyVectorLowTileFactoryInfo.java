/*
 * Describes a SkyVector low chart source whose URLs carry the AIRAC cycle read once at
 * construction, so an instance keeps that cycle for its whole life. Zoom runs from 9 to 17, and
 * each viewer zoom is translated to a chart level through a fixed table before the {airac},
 * {level}, {col} and {row} placeholders are filled.
 */
package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.guru.vfrflight.util.AiracHelper;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * {@link TileFactoryInfo} implementation for SkyVector low layer
 */
public class SkyVectorLowTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	private static final int[] ZOOM_LEVELS = new int[] { 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22 };

	private final String airac;

	public SkyVectorLowTileFactoryInfo(String name, String baseUrl) {
		super(name, 9, 17, 19, 256, true, true, baseUrl, "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		AiracHelper helper = new AiracHelper();
		this.airac = helper.getCurrentAirac();
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		// The table index is zoom minus 9, so zoom 9 picks level 2 and zoom 17 picks level 18.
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
		return TileFactoryInfoType.SKY_VECTOR_LOW;
	}

}
