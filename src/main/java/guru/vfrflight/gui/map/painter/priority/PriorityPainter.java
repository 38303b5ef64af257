/*
 * Adds a readable and writable integer priority to a swingx Painter.
 */
package main.java.guru.vfrflight.gui.map.painter.priority;

import main.java.org.jdesktop.swingx.painter.Painter;

public interface PriorityPainter<T> extends Painter<T> {
    public int getPriority();
    public void setPriority(int priority);
}
