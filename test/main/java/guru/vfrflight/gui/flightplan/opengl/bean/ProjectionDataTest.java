package main.java.guru.vfrflight.gui.flightplan.opengl.bean;

import static org.junit.Assert.assertEquals;

import javax.media.opengl.glu.GLU;

import org.junit.Test;

/**
 * The projection the route and airport painters use to place their labels: scene point to window
 * coordinates (origin bottom-left, as the painters flip y themselves).
 */
public class ProjectionDataTest {

	@Test
	public void projectsThroughTheCapturedMatricesIntoTheViewport() {
		ProjectionData data = new ProjectionData();
		data.setGlu(new GLU());
		// Modelview: translate by (1, 0, 0) then scale x by 0.5 (column-major, as glGetDoublev
		// fills it). Projection: identity. Viewport: 800 x 600 at (10, 20).
		double[] m = data.getModelview();
		m[0] = 0.5; m[5] = 1; m[10] = 1; m[15] = 1; m[12] = 0.25;
		double[] p = data.getProjection();
		p[0] = 1; p[5] = 1; p[10] = 1; p[15] = 1;
		int[] v = data.getViewport();
		v[0] = 10; v[1] = 20; v[2] = 800; v[3] = 600;

		double[] c = data.getScreenCoords(-0.5, 0, 0);
		assertEquals(410, c[0], 1e-6);
		assertEquals(320, c[1], 1e-6);

		c = data.getScreenCoords(1.5, 1, 0);
		assertEquals(810, c[0], 1e-6);
		assertEquals(620, c[1], 1e-6);
	}
}
