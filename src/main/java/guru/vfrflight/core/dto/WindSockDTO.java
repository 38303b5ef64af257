/*
 * A map waypoint that carries a wind direction, a wind speed and a radius, and tests whether its
 * position lies within a given area.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.org.jdesktop.swingx.mapviewer.DefaultWaypoint;

public class WindSockDTO extends DefaultWaypoint {

    private Double windDir;

    private Double windSpeed;

    private Double radius;

    public WindSockDTO(Double windDir, Double windSpeed, Double radius) {
        this.windDir = windDir;
        this.windSpeed = windSpeed;
        this.radius = radius;
    }

    public Double getWindDir() {
        return windDir;
    }

    public void setWindDir(Double windDir) {
        this.windDir = windDir;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public boolean isInside(GpsArea area) {
        // Bounds are inclusive on all four sides, and the radius is not used. Because the check
        // needs minLon <= lon <= maxLon, an area whose minLon is greater than its maxLon matches
        // no point.
        if (this.getPosition().getLatitude() <= area.getMaxLat()
                && this.getPosition().getLatitude() >= area.getMinLat()
                && this.getPosition().getLongitude() >= area.getMinLon()
                && this.getPosition().getLongitude() <= area.getMaxLon()) {
            return true;
        }
        return false;
    }
}
