package main.java.org.jdesktop.swingx.painter;

/**
 * Paints on a Graphics2D for an object of type T (jxmapviewer2's Painter).
 */
public interface Painter<T> extends org.jdesktop.swingx.painter.Painter<T> {
}
