/*
 * A named map waypoint that also carries the METAR weather data set on it through its setter.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.metar.MetarData;

public class StationDTO extends NamedWaypoint {

    private MetarData metarData;

    public MetarData getMetarData() {
        return metarData;
    }

    public void setMetarData(MetarData metarData) {
        this.metarData = metarData;
    }
}
