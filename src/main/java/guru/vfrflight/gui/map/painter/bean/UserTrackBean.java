/*
 * Mutable holder for one track point: a position set at construction, plus a true heading and a
 * color that stay null until their setters are called.
 */
package main.java.guru.vfrflight.gui.map.painter.bean;

import java.awt.Color;

import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class UserTrackBean {

    private GeoPosition position;
    /**
     * Boxed, so it may be null; callers must check before unboxing.
     */
    private Float trueHeading;
    private Color color;

    public UserTrackBean(GeoPosition position) {
        this.position = position; 
    }

    public GeoPosition getPosition() {
        return position;
    }

    public void setPosition(GeoPosition position) {
        this.position = position;
    }      

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Float getTrueHeading() {
        return trueHeading;
    }

    public void setTrueHeading(Float trueHeading) {
        this.trueHeading = trueHeading;
    }
    
}
