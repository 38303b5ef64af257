package main.java.guru.vfrflight.gui.task;

import main.java.guru.vfrflight.core.gps.GpsArea;

/**
 * A task that works on a map area the user draws in the SelectionDialog; the dialog sets the area
 * and then runs the task on its own thread.
 */
public abstract class SelectionDialogTask implements Runnable {

    protected GpsArea area;

    public GpsArea getArea() {
        return area;
    }

    public void setArea(GpsArea area) {
        this.area = area;
    }
}
