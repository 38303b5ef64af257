/*
 * Holds triangles together with one normal per triangle. calculateNormals fills the normals from
 * each triangle's own getNormal and can flip them all. The triangles must be set before that call.
 */
package main.java.guru.vfrflight.core.gl;

public class GlTriangleMesh {
	private GlTriangle[] triangles;
	private GlVector[] normals;

	public GlTriangleMesh() {
	}

	public GlTriangleMesh(GlTriangle[] triangles, GlVector[] normals) {
		this.triangles = triangles;
		this.normals = normals;
	}

	/**
	 * Replaces the normals with a fresh array whose index i matches triangle i. When reverse is
	 * true, each normal is flipped. A null triangles array throws NullPointerException at its
	 * length.
	 */
	public void calculateNormals(boolean reverse) {
		this.normals = new GlVector[triangles.length];
		for (int i = 0; i < triangles.length; i++) {
			normals[i] = triangles[i].getNormal();
			if (reverse) {
				normals[i] = normals[i].reverse();
			}
		}
	}

	public GlTriangle[] getTriangles() {
		return triangles;
	}

	public GlVector[] getNormals() {
		return normals;
	}

	public void setTriangles(GlTriangle[] triangles) {
		this.triangles = triangles;
	}

	public void setNormals(GlVector[] normals) {
		this.normals = normals;
	}
}
