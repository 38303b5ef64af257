package main.java.guru.vfrflight.core.gl;

import java.awt.Color;

/**
 * A GL point with a colour given as red, green and blue in 0..1, ready for glColor3f.
 */
public class GlColorPoint extends GlPoint {
	private final float r;
	private final float g;
	private final float b;

	public GlColorPoint(GlPoint point, Color color) {
		super(point.getX(), point.getY(), point.getZ());
		this.r = color.getRed() / 255f;
		this.g = color.getGreen() / 255f;
		this.b = color.getBlue() / 255f;
	}

	public float getR() {
		return r;
	}

	public float getG() {
		return g;
	}

	public float getB() {
		return b;
	}
}
