/*
 * Holds one mutable point mode for shape drawing, starting as MOVE until a caller sets another.
 */
package main.java.guru.vfrflight.bean;

import main.java.guru.vfrflight.core.DrawShapePointMode;

public class DrawShapeModeBean {
	private DrawShapePointMode pointMode = DrawShapePointMode.MOVE;

	public DrawShapePointMode getPointMode() {
		return pointMode;
	}

	public void setPointMode(DrawShapePointMode pointMode) {
		this.pointMode = pointMode;
	}
}
