/*
 * Bundles everything that one terrain scene carries: the colored terrain mesh, the route and
 * airport markers as named points, the user track, the airspaces and an optional texture number.
 * Every field starts null until it is set, so readers have to handle a missing part.
 */
package main.java.guru.vfrflight.core.gl;

public class GlTerrainData {
	private GlColorTriangleMesh mesh;
	private GlNamedPoint[] route;
	private GlColorPoint[] userTrack;
	private GlAirspace[] airspaces;
	private GlNamedPoint[] airports;
	private Integer texture;

	public GlColorTriangleMesh getMesh() {
		return mesh;
	}

	public void setMesh(GlColorTriangleMesh mesh) {
		this.mesh = mesh;
	}

	public GlNamedPoint[] getRoute() {
		return route;
	}

	public void setRoute(GlNamedPoint[] route) {
		this.route = route;
	}

	public GlColorPoint[] getUserTrack() {
		return userTrack;
	}

	public void setUserTrack(GlColorPoint[] userTrack) {
		this.userTrack = userTrack;
	}

	public GlAirspace[] getAirspaces() {
		return airspaces;
	}

	public void setAirspaces(GlAirspace[] airspaces) {
		this.airspaces = airspaces;
	}

	public GlNamedPoint[] getAirports() {
		return airports;
	}

	public void setAirports(GlNamedPoint[] airports) {
		this.airports = airports;
	}

	public Integer getTexture() {
		return texture;
	}

	public void setTexture(Integer texture) {
		this.texture = texture;
	}
}
