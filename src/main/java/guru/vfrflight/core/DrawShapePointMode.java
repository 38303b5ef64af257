/*
 * Lists the two point modes, ADD and MOVE, for drawing shapes.
 */
package main.java.guru.vfrflight.core;

public enum DrawShapePointMode {
	ADD, MOVE
}
