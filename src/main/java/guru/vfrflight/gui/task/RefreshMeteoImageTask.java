package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.MeteoUtil;

/**
 * Loads the weather image overlay (one map cell per pixel, see MeteoUtil) into MapObjectsBean,
 * or clears it when the layer is off, and optionally repaints the map.
 */
public class RefreshMeteoImageTask implements Runnable {

	/** The weather image the overlay is made of, relative to the working directory. */
	public static final String METEO_IMAGE_PATH = "tmp/meteo.png";

	private final boolean updateMap;

	public RefreshMeteoImageTask(boolean updateMap) {
		this.updateMap = updateMap;
	}

	@Override
	public void run() {

		if (SettingsBean.getInstance().isDrawMeteoImageMesh()) {
			MapObjectsBean.getInstance().setMeteoImageMesh(
					MeteoUtil.createImageArray(MapFrame.getInstance().getMapViewer(), METEO_IMAGE_PATH));
		} else {
			MapObjectsBean.getInstance().setMeteoImageMesh(null);
		}

		if (updateMap) {
			MapFrame.getInstance().updateMap();
		}
	}
}
