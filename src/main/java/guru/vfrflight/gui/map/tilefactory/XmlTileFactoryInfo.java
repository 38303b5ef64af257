package main.java.guru.vfrflight.gui.map.tilefactory;

import main.java.guru.vfrflight.bean.TileFactoryInfoBean;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * {@link TileFactoryInfo} implementation driven by a {@link TileFactoryInfoBean} configuration.
 */
public class XmlTileFactoryInfo extends TileFactoryInfo implements CopyrightNotice {

	private final TileFactoryInfoBean infoBean;

	public XmlTileFactoryInfo(TileFactoryInfoBean infoBean) {
		// The super call runs before the bean's prefixes are defaulted, so it converts nulls to
		// empty strings itself.
		super(infoBean.getName(), infoBean.getZoomMin(), infoBean.getZoomMax(), infoBean.getZoomMax() + 2, infoBean
				.getTileSize(), true, true, infoBean.getUrls()[0], StringUtil.nullToEmpty(infoBean.getParamXPrefix()), StringUtil
				.nullToEmpty(infoBean.getParamYPrefix()), StringUtil.nullToEmpty(infoBean.getParamZoomPrefix()));
		this.infoBean = infoBean;
		// Null prefixes are replaced in the bean itself, so getTileUrl never appends the text
		// null, which StringBuffer writes for a null string.
		if (infoBean.getParamZoomPrefix() == null) {
			infoBean.setParamZoomPrefix(""); //$NON-NLS-1$
		}
		if (infoBean.getParamXPrefix() == null) {
			infoBean.setParamXPrefix(""); //$NON-NLS-1$
		}
		if (infoBean.getParamYPrefix() == null) {
			infoBean.setParamYPrefix(""); //$NON-NLS-1$
		}
	}

	@Override
	public String[] getTileUrl(int x, int y, int zoom) {
		StringBuffer sb = new StringBuffer();
		// The base URL is prepended only when the bean lists exactly one URL.
		if (infoBean.getUrls().length == 1) {
			sb.append(baseURL);
		}
		sb.append(infoBean.getParamZoomPrefix());
		// Suppose the zoom prefix is z=, the delimiter is &, the x and y prefixes are x= and y=,
		// the suffix is empty and zoomMin is 1. Then zoom 2 and tile 3,4 yield z=, the table's
		// second entry, and &x=3&y=4.
		sb.append(infoBean.getZoomLevels()[zoom - infoBean.getZoomMin()]);
		sb.append(infoBean.getParamDelimiter());
		sb.append(infoBean.getParamXPrefix());
		sb.append(x);
		sb.append(infoBean.getParamDelimiter());
		sb.append(infoBean.getParamYPrefix());
		sb.append(y);
		sb.append(infoBean.getParamSufix());

		return new String[] { sb.toString() };
	}

	@Override
	public String getCopyrightNotice() {
		return infoBean.getCopyrightNotice();
	}

	@Override
	public String getCopyrightLink() {
		return infoBean.getCopyrightLink();
	}

}
