/*
 * Fetches a weather map image for one place as a Callable and wraps it in a report together with
 * the en-route distance handed in by the caller.
 */
package main.java.guru.vfrflight.gui.callable;

import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.MeteoReport;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.weather.WeatherUtil;

/**
 * Meteo download of map at given location
 */
public class MeteoDownloadCallable implements Callable<MeteoReport> {

    private final GpsPlace place;
    private final double distanceEnRoute;

    public MeteoDownloadCallable(GpsPlace place, double distanceEnRoute) {
        this.place = place;
        this.distanceEnRoute = distanceEnRoute;
    }

    @Override
    public MeteoReport call() throws Exception {

        // The language code from the shared settings is lowercased before the request.
        BufferedImage meteo = WeatherUtil.getMeteo(place, SettingsBean.getInstance().getLanguageCode().toLowerCase());

        if (meteo != null) {
            return new MeteoReport(place, meteo, distanceEnRoute);
        }

        // With no image, null is returned rather than a report, so callers must check each
        // future's result.
        return null;
    }
}
