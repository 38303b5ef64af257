package main.java.org.jdesktop.swingx.painter;

/**
 * jxmapviewer2's CompoundPainter: paints its painters one after another, in list order.
 */
public class CompoundPainter<T> extends org.jdesktop.swingx.painter.CompoundPainter<T> implements Painter<T> {

	public CompoundPainter() {
		super();
	}
}
