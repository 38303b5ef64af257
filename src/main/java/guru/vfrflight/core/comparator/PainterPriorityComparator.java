package main.java.guru.vfrflight.core.comparator;

import java.util.Comparator;

import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Orders painters by ascending priority, so that a compound painter paints the painter with the
 * highest priority last, on top of the others.
 */
public class PainterPriorityComparator implements Comparator<PriorityPainter<JXMapViewer>> {

    @Override
    public int compare(PriorityPainter<JXMapViewer> p1, PriorityPainter<JXMapViewer> p2) {
        return Integer.compare(p1.getPriority(), p2.getPriority());
    }
}
