package main.java.guru.vfrflight.gui.map.tilefactory;

import java.text.DecimalFormat;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.meteo.MeteoMapBean;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public class MeteoTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {
	private final String copyrightNotice;
	private final String copyrightLink;

	/**
	 * The bounding box x range starts at -OFFSET, and each tile's width is this value divided by a
	 * power of two that grows as zoom falls.
	 */
	private static final double OFFSET = 2.0037508342788696E07;

	public MeteoTileFactoryInfo(String name, String copyrightNotice, String copyrightLink) {
		super(name, 1, 17, 19, 256, true, true, "", "", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		this.copyrightLink = copyrightLink;
		this.copyrightNotice = copyrightNotice;
	}

	// getX and getY in JXMapViewer measures from left-top corner of map

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {

		MeteoMapBean meteoBean = MapObjectsBean.getInstance().getMeteoMapBean();

		int meteoZoom = 19 - zoom;

		StringBuffer sb = new StringBuffer(meteoBean.getLink());

		DecimalFormat df = new DecimalFormat("#.0000000000"); //$NON-NLS-1$

		int a = (int) Math.pow(2, meteoZoom - 1);

		double TILE_WIDTH = OFFSET / a;

		double sx = x * TILE_WIDTH - OFFSET;
		double ex = sx + TILE_WIDTH;

		// Rows count down from the top while sy grows upward. For example, zoom 17 gives meteoZoom
		// 2, a = 2 and width OFFSET/2, so tile x 1, y 0 spans x from -OFFSET/2 to 0 and y from
		// OFFSET/2 to OFFSET.
		double sy = (a - y - 1) * TILE_WIDTH;

		double ey = sy + TILE_WIDTH;

		sb.append("&BBOX="); //$NON-NLS-1$
		// DecimalFormat follows the default locale, so a comma decimal separator is replaced with
		// a dot.
		sb.append(df.format(sx).replace(",", ".")); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(","); //$NON-NLS-1$
		sb.append(df.format(sy).replace(",", ".")); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(","); //$NON-NLS-1$
		sb.append(df.format(ex).replace(",", ".")); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(","); //$NON-NLS-1$
		sb.append(df.format(ey).replace(",", ".")); //$NON-NLS-1$ //$NON-NLS-2$

		if (meteoBean.isBackgroundMap() && meteoBean.getPreviousTileFactory() != null) {
			return new String[] { sb.toString(), meteoBean.getPreviousTileFactory().getTileUrl(x, y, zoom)[0] };
		} else {
			return new String[] { sb.toString() };
		}
	}

	@Override
	public String getCopyrightNotice() {
		return copyrightNotice != null ? copyrightNotice : "(c) meteo.pl"; //$NON-NLS-1$
	}

	@Override
	public String getCopyrightLink() {
		return copyrightLink != null ? copyrightLink : "http://mapy.meteo.pl"; //$NON-NLS-1$
	}

	@Override
	public TileFactoryInfoType getType() {
		return TileFactoryInfoType.METEO;
	}

}
