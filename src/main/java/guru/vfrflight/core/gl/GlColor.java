/*
 * Keeps four float channels that enable passes to glColor4f, making them the current OpenGL colour
 * for what is drawn next.
 */
package main.java.guru.vfrflight.core.gl;

import java.awt.Color;

import javax.media.opengl.GL2;

/**
 * An RGBA colour in 0..1 that a painter makes current with enable.
 */
public class GlColor implements Cloneable {
	private float r;
	private float g;
	private float b;
	private float a;

	public GlColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public GlColor(Color color) {
		// Each 0..255 channel is divided by 255, so red 255 becomes 1.0 and alpha 128 about 0.502.
		this(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, color.getAlpha() / 255f);
	}

	public void enable(GL2 gl) {
		gl.glColor4f(r, g, b, a);
	}

	public float getA() {
		return a;
	}

	public void setA(float a) {
		this.a = a;
	}

	@Override
	public GlColor clone() {
		// Builds a new instance, so setA on the copy leaves this colour unchanged.
		return new GlColor(r, g, b, a);
	}
}
