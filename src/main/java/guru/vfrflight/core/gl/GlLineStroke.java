/*
 * Combines a line width with an optional stipple pattern and applies them to a GL2 context. enable
 * sets the width and turns stippling on only when both factor and pattern are present. disable
 * puts the width back to 1 and turns stippling off only if this stroke used it, so calls should
 * come in pairs around the drawing of lines.
 */
package main.java.guru.vfrflight.core.gl;

import javax.media.opengl.GL2;

public class GlLineStroke {
	private final float width;
	private final Integer factor;
	private final Short pattern;

	/**
	 * Leaves factor and pattern null, so this stroke draws a solid line.
	 */
	public GlLineStroke(float width) {
		this(width, null, null);
	}

	public GlLineStroke(float width, Integer factor, Short pattern) {
		super();
		this.width = width;
		this.factor = factor;
		this.pattern = pattern;
	}

	public void enable(GL2 gl) {
		gl.glLineWidth(width);
		// Both values are needed; a factor without a pattern still draws solid. The else branch
		// disables stippling explicitly, so a pattern left on by an earlier stroke does not carry
		// over.
		if (factor != null && pattern != null) {
			gl.glEnable(GL2.GL_LINE_STIPPLE);
			gl.glLineStipple(factor, pattern);
		} else {
			gl.glDisable(GL2.GL_LINE_STIPPLE);
		}
	}

	/**
	 * Resets the width to 1, not to whatever width was in effect before enable was called.
	 */
	public void disable(GL2 gl) {
		gl.glLineWidth(1);
		if (factor != null && pattern != null) {
			gl.glDisable(GL2.GL_LINE_STIPPLE);
		}
	}

	public float getWidth() {
		return width;
	}

	public Integer getFactor() {
		return factor;
	}

	public Short getPattern() {
		return pattern;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GlLineStroke [width=");
		builder.append(width);
		builder.append(", factor=");
		builder.append(factor);
		builder.append(", pattern=");
		builder.append(pattern);
		builder.append("]");
		return builder.toString();
	}
}
