/*
 * A GeoPosition that also carries a phantom flag, which is false after construction and changed
 * only through setPhantom.
 */
package main.java.guru.vfrflight.gui.map.painter;

import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * This class extends geo position with phantom flag.
 */
public class TrackGeoPosition extends GeoPosition {

    private boolean isPhantom;

    public TrackGeoPosition(double latitude, double longitude) {
        super(latitude, longitude);
        isPhantom = false;
    }

    public boolean isPhantom() {
        return isPhantom;
    }

    public void setPhantom(boolean isPhantom) {
        this.isPhantom = isPhantom;
    }

}
