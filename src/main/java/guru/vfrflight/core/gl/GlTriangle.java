package main.java.guru.vfrflight.core.gl;

import java.util.Arrays;

import org.poly2tri.triangulation.TriangulationPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;

/**
 * Three GL points. The normal is (v2 - v1) x (v3 - v1) of unit length, so it points up for
 * vertices wound counter-clockwise when seen from above. Triangles are equal when their vertices
 * are, in the same order.
 */
public class GlTriangle {
	protected final GlPoint[] vertices;

	public GlTriangle(GlPoint v1, GlPoint v2, GlPoint v3) {
		this(new GlPoint[] { v1, v2, v3 });
	}

	/**
	 * A triangle of a poly2tri triangulation, whose points hold GL coordinates.
	 */
	public GlTriangle(DelaunayTriangle triangle) {
		this(toGlPoint(triangle.points[0]), toGlPoint(triangle.points[1]), toGlPoint(triangle.points[2]));
	}

	protected GlTriangle(GlPoint[] vertices) {
		this.vertices = vertices;
	}

	private static GlPoint toGlPoint(TriangulationPoint p) {
		return new GlPoint(p.getXf(), p.getYf(), p.getZf());
	}

	public GlPoint[] getVertices() {
		return vertices;
	}

	public GlVector getNormal() {
		return new GlVector(vertices[0], vertices[1]).cross(new GlVector(vertices[0], vertices[2])).normalize();
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(vertices);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Arrays.equals(vertices, ((GlTriangle) obj).vertices);
	}
}
