/*
 * Groups three triangle meshes for an airspace: its sides, its top and its bottom. hasMesh looks
 * only at sidesMesh, so a mesh that has top and bottom parts but no sides reports false.
 */
package main.java.guru.vfrflight.core.gl;

public class GlAirspaceMesh {
	private GlTriangleMesh sidesMesh;
	private GlTriangleMesh topMesh;
	private GlTriangleMesh bottomMesh;
	
	public GlTriangleMesh getSidesMesh() {
		return sidesMesh;
	}
	public void setSidesMesh(GlTriangleMesh sidesMesh) {
		this.sidesMesh = sidesMesh;
	}
	public GlTriangleMesh getTopMesh() {
		return topMesh;
	}
	public void setTopMesh(GlTriangleMesh topMesh) {
		this.topMesh = topMesh;
	}
	public GlTriangleMesh getBottomMesh() {
		return bottomMesh;
	}
	public void setBottomMesh(GlTriangleMesh bottomMesh) {
		this.bottomMesh = bottomMesh;
	}

	public boolean hasMesh() {
		return sidesMesh != null;
	}
}
