/*
 * Fetches weather stations along one route segment as a Callable, passing the segment's two end
 * places, the search distance and the METAR and TAF flags.
 */
package main.java.guru.vfrflight.gui.callable;

import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.guru.vfrflight.weather.core.Station;

/**
 * Weather report background download for concrete line segment
 */
public class WeatherDownloadCallable implements Callable<List<Station>> {

    private final LineSegment segment;
    private final boolean metar;
    private final boolean taf;
    private final int maxDistance;

    public WeatherDownloadCallable(LineSegment segment, boolean metar, boolean taf, int maxDistance) {
        this.segment = segment;
        this.metar = metar;
        this.taf = taf;
        this.maxDistance = maxDistance;
    }

    @Override
    public List<Station> call() throws Exception {
        // The argument order here differs from the constructor: maxDistance comes before the two
        // flags.
        return WeatherUtil.getStationsOnPath(segment.getFrom(), segment.getTo(), maxDistance, metar, taf);
    }
}
