/*
 * An area cell with an elevation and a colour that is set after construction; the overlap test
 * returns false when either area is null.
 */
package main.java.guru.vfrflight.core.dto;

import java.awt.Color;

import main.java.guru.vfrflight.core.gps.GpsArea;

public class TerrainElevationDTO {
    private Color color;
    private final Short elev;
    private final GpsArea area;

    public TerrainElevationDTO(GpsArea area, Short elev) {
        this.area = area;
        this.elev = elev;
    }

    public Color getColor() {
        return color;
    }

    public GpsArea getArea() {
        return area;
    }

    public Short getElev() {
        return elev;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The test is true when either area's isInside holds for the other.
     */
    public boolean isInside(GpsArea area)
    {
        if (this.area== null || area == null) {
            return false;
        }
       return this.area.isInside(area) || area.isInside(this.area);
    }
}
