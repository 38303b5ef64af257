package main.java.guru.vfrflight.gui.map.tilefactory;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.org.jdesktop.swingx.VirtualEarthTileFactoryInfo;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

/**
 * Factory for the {@link TileFactoryInfo} instances to be used in the map component depending on the map source type.
 */
public class TileFactoryInfoFactory {

	public static TileFactoryInfo create(TileFactoryInfoType type) {
		return create(type, null, null, null, null);
	}

	public static TileFactoryInfo create(TileFactoryInfoType type, String name, String baseUrl) {
		return create(type, name, baseUrl, null, null);
	}

	public static TileFactoryInfo create(TileFactoryInfoType type, String name, String baseUrl, String copyrightNotice,
			String copyrightLink) {
		if (TileFactoryInfoType.VIRTUAL_EARTH_MAP.equals(type)) {
			return new VirtualEarthTileFactoryInfo(name, VirtualEarthTileFactoryInfo.MAP, copyrightNotice, copyrightLink);
		} else if (TileFactoryInfoType.VIRTUAL_EARTH_SATELLITE.equals(type)) {
			return new VirtualEarthTileFactoryInfo(name, VirtualEarthTileFactoryInfo.SATELLITE, copyrightNotice, copyrightLink);
		} else if (TileFactoryInfoType.VIRTUAL_EARTH_HYBRID.equals(type)) {
			return new VirtualEarthTileFactoryInfo(name, VirtualEarthTileFactoryInfo.HYBRID, copyrightNotice, copyrightLink);
		} else if (TileFactoryInfoType.SKY_VECTOR_WORLD_VFR.equals(type)) {
			return new SkyVectorWorldVfrTileFactoryInfo(name, baseUrl);
		} else if (TileFactoryInfoType.SKY_VECTOR_LOW.equals(type)) {
			return new SkyVectorLowTileFactoryInfo(name, baseUrl);
		} else if (TileFactoryInfoType.METEO.equals(type)) {
			return new MeteoTileFactoryInfo(name, copyrightNotice, copyrightLink);
		} else if (TileFactoryInfoType.OFFLINE_OSM.equals(type)) {
			return new OfflineOSMTileFactoryInfo(name, baseUrl, copyrightNotice, copyrightLink);
		} else if (TileFactoryInfoType.MAPBOX.equals(type)) {
			return new MapBoxTileFactoryInfo(name, baseUrl);
		} else {
			return new OSMTileFactoryInfo(name, baseUrl, copyrightNotice, copyrightLink);
		}
	}

	/**
	 * Returns one item per enum constant in declaration order, and each item's value is the
	 * constant's name.
	 */
	public static StringComboBoxItem[] createComboBoxValues() {
		List<StringComboBoxItem> result = new ArrayList<StringComboBoxItem>();
		for (TileFactoryInfoType type : TileFactoryInfoType.values()) {
			// For SKY_VECTOR_LOW the key is tile_factory_info_type_sky_vector_low. When no message
			// exists under that key, the label falls back to the constant name in upper case.
			String key = "tile_factory_info_type_" + type.toString().toLowerCase(); //$NON-NLS-1$
			String label = null;
			if (Messages.getInstance().exists(key)) {
				label = Messages.getInstance().get(key);
			} else {
				label = type.toString().toUpperCase();
			}
			result.add(new StringComboBoxItem(label, type.toString()));
		}
		return result.toArray(new StringComboBoxItem[result.size()]);
	}
}
