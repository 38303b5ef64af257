package main.java.guru.vfrflight.gui.flightplan.opengl.bean;

import javax.media.opengl.glu.GLU;

/**
 * The viewport and matrices of the last 3D pass, shared by the canvas with the painters that
 * project points to the screen for their 2D labels.
 */
public class ProjectionData {
	private GLU glu;
	private final int[] viewport = new int[4];
	private final double[] modelview = new double[16];
	private final double[] projection = new double[16];

	/**
	 * Window coordinates (x, y from the bottom-left corner, depth) of a point in scene
	 * coordinates.
	 */
	public double[] getScreenCoords(double x, double y, double z) {
		double[] result = new double[3];
		glu.gluProject(x, y, z, modelview, 0, projection, 0, viewport, 0, result, 0);
		return result;
	}

	public GLU getGlu() {
		return glu;
	}

	public void setGlu(GLU glu) {
		this.glu = glu;
	}

	public int[] getViewport() {
		return viewport;
	}

	public double[] getModelview() {
		return modelview;
	}

	public double[] getProjection() {
		return projection;
	}
}
