/*
 * Pairs an array of colored triangles with an array of normal vectors and stores both as given.
 * Unlike GlTriangleMesh, it has no method that computes the normals.
 */
package main.java.guru.vfrflight.core.gl;

public class GlColorTriangleMesh {
	private GlColorTriangle[] triangles;
	private GlVector[] normals;

	public GlColorTriangleMesh() {
	}

	public GlColorTriangleMesh(GlColorTriangle[] triangles, GlVector[] normals) {
		this.triangles = triangles;
		this.normals = normals;
	}

	public GlColorTriangle[] getTriangles() {
		return triangles;
	}

	public GlVector[] getNormals() {
		return normals;
	}

	public void setTriangles(GlColorTriangle[] triangles) {
		this.triangles = triangles;
	}

	public void setNormals(GlVector[] normals) {
		this.normals = normals;
	}
}
