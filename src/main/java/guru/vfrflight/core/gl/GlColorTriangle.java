package main.java.guru.vfrflight.core.gl;

/**
 * A triangle of coloured points, as in the terrain mesh.
 */
public class GlColorTriangle extends GlTriangle {

	public GlColorTriangle(GlColorPoint v1, GlColorPoint v2, GlColorPoint v3) {
		super(new GlColorPoint[] { v1, v2, v3 });
	}

	@Override
	public GlColorPoint[] getVertices() {
		return (GlColorPoint[]) vertices;
	}
}
