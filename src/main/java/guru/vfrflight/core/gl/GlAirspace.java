/*
 * Describes one airspace volume for drawing: a bottom and a top outline as point arrays, an
 * optional triangle mesh, an outline color and stroke, and a fill color derived from the outline
 * color. An id, a name and a visibility flag also travel with it. The constructor requires a
 * non-null color.
 */
package main.java.guru.vfrflight.core.gl;

public class GlAirspace {
	private GlPoint[] bottom;
	private GlPoint[] top;
	private GlAirspaceMesh airspaceMesh;
	private final GlColor color;
	private final GlColor backgroundColor;
	private final GlLineStroke lineStroke;
	private Integer id;
	private String name;
	/**
	 * New airspaces start visible.
	 */
	private boolean visible = true;

	/**
	 * The fill starts from color.clone() and has its alpha set to 0.05, which makes it almost
	 * transparent. A null color fails on the clone call.
	 */
	public GlAirspace(GlColor color, GlLineStroke lineStroke) {
		this.color = color;
		this.backgroundColor = color.clone();
		this.backgroundColor.setA(0.05f);
		this.lineStroke = lineStroke;
	}

	public GlPoint[] getBottom() {
		return bottom;
	}

	public void setBottom(GlPoint[] bottom) {
		this.bottom = bottom;
	}

	public GlPoint[] getTop() {
		return top;
	}

	public void setTop(GlPoint[] top) {
		this.top = top;
	}

	public GlColor getColor() {
		return color;
	}

	public GlLineStroke getLineStroke() {
		return lineStroke;
	}

	public GlColor getBackgroundColor() {
		return backgroundColor;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GlAirspaceMesh getAirspaceMesh() {
		return airspaceMesh;
	}

	public void setAirspaceMesh(GlAirspaceMesh airspaceMesh) {
		this.airspaceMesh = airspaceMesh;
	}
	
	/**
	 * Reports only whether a mesh object is attached; whether that mesh holds side triangles is
	 * checked by GlAirspaceMesh.hasMesh.
	 */
	public boolean hasMesh() {
		return airspaceMesh != null;
	}
}
