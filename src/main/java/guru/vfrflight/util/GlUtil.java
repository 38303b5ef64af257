/*
 * Converts flight-planning data into GL geometry for the 3D view: route points, a recorded track,
 * airspace volumes, a terrain elevation grid and airports. Each converter maps longitude, latitude
 * and an altitude in meters through the caller's GlPointTransformer. Altitudes come in either in
 * the user's settings unit or in feet, and are turned into meters before mapping. Airspaces become
 * both a top/bottom outline and a solid mesh, whose flat caps are triangulated with poly2tri and
 * whose walls are built one quad per polygon edge. The terrain grid is colored from the settings
 * palette, using the elevation range found in a first pass over the grid.
 */
package main.java.guru.vfrflight.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.ElevationArray;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.comparator.AirspaceAreaAltitudeComparator;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gl.GlAirspace;
import main.java.guru.vfrflight.core.gl.GlAirspaceMesh;
import main.java.guru.vfrflight.core.gl.GlColor;
import main.java.guru.vfrflight.core.gl.GlColorPoint;
import main.java.guru.vfrflight.core.gl.GlColorTriangle;
import main.java.guru.vfrflight.core.gl.GlColorTriangleMesh;
import main.java.guru.vfrflight.core.gl.GlLineStroke;
import main.java.guru.vfrflight.core.gl.GlNamedPoint;
import main.java.guru.vfrflight.core.gl.GlPoint;
import main.java.guru.vfrflight.core.gl.GlPointTransformer;
import main.java.guru.vfrflight.core.gl.GlTriangle;
import main.java.guru.vfrflight.core.gl.GlTriangleMesh;
import main.java.guru.vfrflight.core.gl.GlVector;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;

import org.poly2tri.Poly2Tri;
import org.poly2tri.geometry.polygon.Polygon;
import org.poly2tri.geometry.polygon.PolygonPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;

public class GlUtil {
	
	/**
	 * Transform flight plan points to GL points.
	 * @param transformer
	 * @param points
	 * @return
	 */
	public static GlNamedPoint[] transformRoute(GlPointTransformer transformer, List<RoutePlace> points) {
		GlNamedPoint[] result = new GlNamedPoint[points.size()];
		for(int i = 0; i < points.size(); i++)	{
			// A route point with no altitude is placed at 0.
			double alt = points.get(i).getAlt()!=null? points.get(i).getAlt().doubleValue() : 0;
			
			// We need to convert the altitude data from user settings unit to meters since this is the stored unit
			if(!"m".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
				alt = UnitUtil.recalculateAltitude(alt, SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);	// convert user input to meters
			}
			
			// The transformer takes longitude first, then latitude, then altitude in meters; the
			// point keeps the route place's name for labelling.
			result[i] = new GlNamedPoint(transformer.getPoint((float)points.get(i).getLon().getValue(), (float)points.get(i).getLat().getValue(), 
					(float)alt), points.get(i).getName());
		}
		return result;
	}
	
	/**
	 * Transforms user recorded track into array of GL coordinates
	 * ready to display
	 * @param userTrack
	 * @return
	 */
	public static GlColorPoint[] transformUserTrack(GlPointTransformer transformer, GpsArea area, 
			List<ExtConnectBean> userTrack, float groundAltitudeOffset) {
		final List<GlColorPoint> result = new ArrayList<GlColorPoint>();
		for(int i = 0; i < userTrack.size(); i++) {
			// Track points outside the area are dropped. Note that area.contains takes latitude
			// first, while the transformer below takes longitude first.
			if(area.contains(userTrack.get(i).getUserLat().floatValue(), userTrack.get(i).getUserLon().floatValue())) {
				// Recorded track altitude is treated as feet whatever the user's unit setting is.
				float alt = (float)UnitUtil.recalculateAltitude(userTrack.get(i).getUserAlt().floatValue(), "ft", "m", false);
				// White is used when the height above terrain is unknown. Otherwise the theme
				// picks a color from that height plus the caller's ground offset.
				Color color = Color.WHITE;
				if(userTrack.get(i).getUserAltAboveTerrain()!=null) {
					color = SettingsBean.getInstance().getColorTheme().getTrackColor(userTrack.get(i).getUserAltAboveTerrain() + groundAltitudeOffset);
				}
				result.add(new GlColorPoint(transformer.getPoint(userTrack.get(i).getUserLon().floatValue(), userTrack.get(i).getUserLat().floatValue(), alt), 
						color));
			}
		}
		// With no points inside the area the result is null rather than an empty array, so callers
		// must check for null.
		if(result.size()==0) {
			return null;
		}
		else {
			return result.toArray(new GlColorPoint[result.size()]);
		}
	}
	
	/**
	 * Convert airspace areas database data to area bounds
	 * @param transformer
	 * @param airspaces
	 * @return
	 */
	public static GlAirspace[] transformAirspaces(GlPointTransformer transformer, List<AirspaceAreaDTO> airspaces) {
		// This sorts the caller's list in place, so the list stays reordered after the call and
		// the returned array follows the same order.
		Collections.sort(airspaces, new AirspaceAreaAltitudeComparator());	// sort data by altitude, lowest first
		final List<GlAirspace> result = new LinkedList<GlAirspace>();
		for(AirspaceAreaDTO a : airspaces) {
			// When an altitude is missing, the defaults 0 and 50000 apply. They are used as they
			// stand, without unit conversion.
			float bottomAlt = 0;
			float topAlt = 50000;
			if(a.getBottomAltitude()!=null) {
				// Stored limits are in the user's altitude unit. intValue drops any fractional
				// part before conversion to meters.
				bottomAlt = (float)UnitUtil.recalculateAltitude(a.getBottomAltitude().intValue(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
			}
			if(a.getTopAltitude()!=null) {
				topAlt = (float)UnitUtil.recalculateAltitude(a.getTopAltitude().intValue(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
			}
			MapShapeVertex[] vertices = null;
			if(a.isCircle()) {		// convert circle areas into polygon areas
				vertices = AirspacesUtil.convertCircleAirspaceToPolygon(a, 5);
			}
			else if(a.hasArc()) {		// convert arc areas into polygon areas
				vertices = AirspacesUtil.convertArcAirspaceToPolygon(MapFrame.getInstance().getMapViewer(), 
						a.getVertices(), 5);
			}
			else {
				vertices = a.getVertices();
			}
			// Areas that yield no polygon vertices are skipped entirely, so the result can hold
			// fewer entries than the input list.
			if(vertices == null || vertices.length <= 0) {
				continue;
			}
			GlColor color = new GlColor(SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceColor(a.getType()));
			GlLineStroke lineStroke = SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceGlLineStroke(a.getType());
			final GlAirspace airspace = new GlAirspace(color, lineStroke);
			// Top and bottom outlines share indexes: top[i] and bottom[i] are the same vertex at
			// the upper and lower altitude.
			airspace.setTop(new GlPoint[vertices.length]);
			airspace.setBottom(new GlPoint[vertices.length]);
			for(int i = 0; i < vertices.length; i++) {
				MapShapeVertex v = vertices[i];
				airspace.getTop()[i] = transformer.getPoint(v.getLon().floatValue(), v.getLat().floatValue(), topAlt);
				airspace.getBottom()[i] = transformer.getPoint(v.getLon().floatValue(), v.getLat().floatValue(), bottomAlt);
			}
			airspace.setId(a.getId());
			airspace.setName(AirspacesUtil.formatAirspaceAreaName(a, false));
			// transformAirspace2Mesh repeats the altitude and polygon conversion for this area on
			// its own, from the DTO rather than from the vertices computed above.
			airspace.setAirspaceMesh(transformAirspace2Mesh(transformer, a));
			result.add(airspace);
		}
		// Returns null instead of an empty array when no area produced vertices.
		if(result.size() == 0) {
			return null;
		}
		else {
			return result.toArray(new GlAirspace[result.size()]);
		}
	}
	
	/**
	 * Convert airspace to 3D mesh
	 * @param transformer
	 * @param airspace
	 * @return
	 */
	public static GlAirspaceMesh transformAirspace2Mesh(GlPointTransformer transformer, AirspaceAreaDTO airspace) {
		// Uses the same defaults and conversion rules as transformAirspaces: bottom 0 and top
		// 50000 when a limit is missing, otherwise the value is converted from the user's unit to
		// meters.
		float bottomAlt = 0;
		float topAlt = 50000;
		if(airspace.getBottomAltitude()!=null) {
			bottomAlt = (float)UnitUtil.recalculateAltitude(airspace.getBottomAltitude().intValue(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
		}
		if(airspace.getTopAltitude()!=null) {
			topAlt = (float)UnitUtil.recalculateAltitude(airspace.getTopAltitude().intValue(), SettingsBean.getInstance().getParamUnitsAltitude(), "m", false);
		}
		MapShapeVertex[] vertices = null;
		if(airspace.isCircle()) {		// convert circle areas into polygon areas
			vertices = AirspacesUtil.convertCircleAirspaceToPolygon(airspace, 5);
		}
		else if(airspace.hasArc()) {		// convert arc areas into polygon areas
			vertices = AirspacesUtil.convertArcAirspaceToPolygon(MapFrame.getInstance().getMapViewer(), 
					airspace.getVertices(), 5);
		}
		else {
			vertices = airspace.getVertices();
		}
		// Returns null when the area has no usable polygon, so the mesh set by transformAirspaces
		// may be null.
		if(vertices == null || vertices.length <= 0) {
			return null;
		}
		final GlAirspaceMesh mesh = new GlAirspaceMesh();
		// Both caps triangulate the same vertex ring, differing only in altitude.
		mesh.setBottomMesh(createSurfaceMesh(transformer, vertices, bottomAlt));	// surface mesh on the bottom height of the area
		mesh.setTopMesh(createSurfaceMesh(transformer, vertices, topAlt));	// surface mesh on the top height of the area
		mesh.setSidesMesh(createSidesMesh(transformer, vertices, bottomAlt, topAlt));	// surface mesh for the sides of the area
		return mesh;
	}
	
	/**
	 * Create polygon sides mesh of a given 2D polygon and bottom and top heights
	 * @param transformer
	 * @param vertices
	 * @param bottomAlt
	 * @param topAlt
	 * @return
	 */
	private static GlTriangleMesh createSidesMesh(GlPointTransformer transformer, MapShapeVertex[] vertices, float bottomAlt, float topAlt) {
		// prev starts at the last vertex, so the first pass builds the closing edge. With 4
		// vertices the edges are (3,0), (0,1), (1,2) and (2,3), giving 8 triangles.
		final GlTriangle[] glTriangles = new GlTriangle[vertices.length * 2];	// every side contains 2 triangles
		int prev = vertices.length-1;
		int idx = 0;
		for(int i = 0; i < vertices.length; i++) {	// process all sides
			// v1 and v2 are the edge's upper corners and v3 and v4 its lower corners. The quad
			// v1-v2-v3-v4 is split along the v1-v3 diagonal into two triangles with the same
			// winding.
			final GlPoint v1 = transformer.getPoint(vertices[prev].getLon().floatValue(), vertices[prev].getLat().floatValue(), topAlt);
			final GlPoint v2 = transformer.getPoint(vertices[i].getLon().floatValue(), vertices[i].getLat().floatValue(), topAlt);
			final GlPoint v3 = transformer.getPoint(vertices[i].getLon().floatValue(), vertices[i].getLat().floatValue(), bottomAlt);
			final GlPoint v4 = transformer.getPoint(vertices[prev].getLon().floatValue(), vertices[prev].getLat().floatValue(), bottomAlt);
			glTriangles[idx++] = new GlTriangle(v1, v2, v3);
			glTriangles[idx++] = new GlTriangle(v1, v3, v4);
			prev = i;
		}
		final GlTriangleMesh triangleMesh = new GlTriangleMesh();
		triangleMesh.setTriangles(glTriangles);
		triangleMesh.calculateNormals(true);
		return triangleMesh;
	}
	
	/**
	 * Create plain polygon surface mesh of a given 2D polygon and height
	 * @param transformer
	 * @param vertices
	 * @param altitude
	 * @return
	 */
	private static GlTriangleMesh createSurfaceMesh(GlPointTransformer transformer, MapShapeVertex[] vertices, float altitude) {
		// Every vertex is transformed at the same altitude and handed to poly2tri as a polygon
		// ring. poly2tri needs a simple polygon without repeated points to triangulate it.
		final List<PolygonPoint> polygonPoints = new ArrayList<PolygonPoint>(vertices.length);
		for(MapShapeVertex v : vertices) {	// add all vertices to being triangulated
			GlPoint p = transformer.getPoint(v.getLon().floatValue(), v.getLat().floatValue(), altitude);
			polygonPoints.add(new PolygonPoint(p.getX(), p.getY(), p.getZ()));
		}
		final Polygon polygon = new Polygon(polygonPoints);
		// triangulate fills the polygon's triangle list in place, which is read back on the next
		// line.
		Poly2Tri.triangulate(polygon);
		final List<DelaunayTriangle> triangles = polygon.getTriangles();
		final GlTriangle[] glTriangles = new GlTriangle[triangles.size()];
		for(int i = 0; i < triangles.size(); i++) {
			// Each poly2tri triangle is wrapped directly as a GL triangle, so the mesh holds only
			// the points produced by the triangulation.
			glTriangles[i] = new GlTriangle(triangles.get(i));
		}
		final GlTriangleMesh triangleMesh = new GlTriangleMesh();
		triangleMesh.setTriangles(glTriangles);
		triangleMesh.calculateNormals(true);
		return triangleMesh;
	}
	
	/**
	 * Transforms elevation data into triangle mesh
	 * @param transformer
	 * @param array
	 * @return
	 */
	public static GlColorTriangleMesh triangulate(GlPointTransformer transformer, ElevationArray array, Short userMin, Short userMax) {
		// The first pass finds the lowest and highest known elevation, skipping null cells and
		// null elevations. If none is known, min stays at Short.MAX_VALUE and max at
		// Short.MIN_VALUE.
		short min = Short.MAX_VALUE;
		short max = Short.MIN_VALUE;
		for(int y = 0; y < array.getRowsCount(); y++) {
			for(int x = 0; x < array.getColsCount(); x++) {
				if(array.getAt(x, y)!=null) {
					if(array.getAt(x, y).getElev()!=null) {
						if(array.getAt(x, y).getElev() < min) {
							min = array.getAt(x, y).getElev();
						}
						if(array.getAt(x, y).getElev() > max) {
							max = array.getAt(x, y).getElev();
						}
					}
				}
			}
		}
		// A HashSet holds the triangles, so duplicates are removed according to GlColorTriangle's
		// equality, and the mesh order is not the grid order.
		final Set<GlColorTriangle> triangles = new HashSet<GlColorTriangle>();
		// The loops stop one short of the last row and column because each cell also reads x+1 and
		// y+1.
		for(int y = 0; y < array.getRowsCount()-1; y++) {
			for(int x = 0; x < array.getColsCount()-1; x++) {
				// The cell corners are v1 = (x,y), v2 = (x+1,y), v3 = (x,y+1) and v4 = (x+1,y+1).
				// A corner is null when its cell or elevation is missing, and each present corner
				// is colored by its palette index.
				GlColorPoint v1;
				if(array.getAt(x, y)!=null && array.getAt(x, y).getElev()!=null) {
					v1 = new GlColorPoint(transformer.getPoint(array.getAt(x, y).getLon().floatValue(), array.getAt(x, y).getLat().floatValue(), 
							array.getAt(x, y).getElev()), SettingsBean.getInstance().getColorsPalette()[
									VfrUtil.getColorIndex(array.getAt(x, y).getElev(), min, max, userMin, userMax)]);
				}
				else {
					v1 = null;
				}
				GlColorPoint v2;
				if(array.getAt(x+1, y)!=null && array.getAt(x+1, y).getElev()!=null) {
					v2 = new GlColorPoint(transformer.getPoint(array.getAt(x+1, y).getLon().floatValue(), array.getAt(x+1, y).getLat().floatValue(), 
							array.getAt(x+1, y).getElev()), SettingsBean.getInstance().getColorsPalette()[
									VfrUtil.getColorIndex(array.getAt(x+1, y).getElev(), min, max, userMin, userMax)]);
				}
				else {
					v2 = null;
				}
				GlColorPoint v3;
				if(array.getAt(x, y+1)!=null && array.getAt(x, y+1).getElev()!=null) {
					v3 = new GlColorPoint(transformer.getPoint(array.getAt(x, y+1).getLon().floatValue(), array.getAt(x, y+1).getLat().floatValue(), 
							array.getAt(x, y+1).getElev()), SettingsBean.getInstance().getColorsPalette()[
									VfrUtil.getColorIndex(array.getAt(x, y+1).getElev(), min, max, userMin, userMax)]);
				}
				else {
					v3 = null;
				}
				GlColorPoint v4;
				if(array.getAt(x+1, y+1)!=null && array.getAt(x+1, y+1).getElev()!=null) {
					v4 = new GlColorPoint(transformer.getPoint(array.getAt(x+1, y+1).getLon().floatValue(), array.getAt(x+1, y+1).getLat().floatValue(), 
							array.getAt(x+1, y+1).getElev()), SettingsBean.getInstance().getColorsPalette()[
									VfrUtil.getColorIndex(array.getAt(x+1, y+1).getElev(), min, max, userMin, userMax)]);
				}
				else {
					v4 = null;
				}
				
				// With all four corners present the cell becomes (v1,v2,v3) and (v3,v2,v4), which
				// share the v2-v3 diagonal. If only v3 is missing, just (v1,v2,v4) is built; if
				// only v2 is missing, just (v1,v4,v3). With two or more corners missing, no
				// triangle is built.
				if(v1!=null && v2!=null && v3!=null) {
					triangles.add(new GlColorTriangle(v1, v2, v3));
				}
				else if(v1!=null && v2!=null && v4!=null) {
					triangles.add(new GlColorTriangle(v1, v2, v4));
				}
				
				if(v3!=null && v2!=null && v4!=null) {
					triangles.add(new GlColorTriangle(v3, v2, v4));
				}
				else if(v1!=null && v4!=null && v3!=null) {
					triangles.add(new GlColorTriangle(v1, v4, v3));
				}
			}
		}
		final GlColorTriangleMesh mesh = new GlColorTriangleMesh();
		mesh.setTriangles(triangles.toArray(new GlColorTriangle[triangles.size()]));	// store triangles into mesh
		// Normals are stored in an array parallel to the triangle array, so they must be
		// recalculated whenever the triangles change.
		calculateNormals(mesh);		// calculate normal vector for every triangle of the mesh
		return mesh;
	}
	
	/**
	 * Calculate normal vector for every triangle of the mesh
	 * @param mesh
	 */
	public static void calculateNormals(GlColorTriangleMesh mesh) {
		// normals[i] belongs to getTriangles()[i]; each normal is taken from the triangle itself.
		GlVector[] normals = new GlVector[mesh.getTriangles().length];
		for(int i = 0; i < mesh.getTriangles().length; i++) {
			normals[i] = mesh.getTriangles()[i].getNormal();
		}
		mesh.setNormals(normals);
	}
	
	/**
	 * Builds line segments of the flight track; the returned mesh is empty
	 * @param polygonPoints
	 * @return
	 */
	public static GlColorTriangleMesh triangulate(List<GpsPlace> polygonPoints) {
		final GlColorTriangleMesh mesh = new GlColorTriangleMesh();
		// With n places, the segments join each place to the next, giving n-1 of them.
		final LineSegment[] segments = new LineSegment[polygonPoints.size()-1];
		for(int i = 0; i < polygonPoints.size()-1; i++) {
			segments[i] = GpsUtil.getLineSegment(polygonPoints.get(i), polygonPoints.get(i+1));
		}
		return mesh;
	}
	
	/**
	 * Returns Euclidean distance between two GL points in X, Y, Z
	 * @param x1
	 * @param y1
	 * @param z1
	 * @param x2
	 * @param y2
	 * @param z2
	 * @return
	 */
	public static double getDistance(double x1, double y1, double z1, double x2, double y2, double z2) {
		// A plain 3D Euclidean distance, for example between (0,0,0) and (3,4,0) it is 5.
		final double dx = x1 - x2;
		final double dy = y1 - y2;
		final double dz = z1 - z2;
		return Math.sqrt(dx*dx + dy*dy + dz*dz);
	}
	
	/**
	 * Transform airport data to GL points
	 * @param transformer
	 * @param airports
	 * @return
	 */
	public static GlNamedPoint[] transformAirports(GlPointTransformer transformer, List<AirportDTO> airports) {
		// Airport elevation is taken as feet and converted to meters; an airport with no elevation
		// sits at 0. Each airport name is kept for labelling.
		final List<GlNamedPoint> result = new ArrayList<GlNamedPoint>(airports.size());
		for(AirportDTO a : airports) {
			GpsPlace p = a.getGpsPlace();
			result.add(new GlNamedPoint(transformer.getPoint((float)p.getLon().getValue(), (float)p.getLat().getValue(), 
					a.getElevation() != null ? (float) UnitUtil.recalculateAltitude(a.getElevation(), "ft", "m", false) : 0.0F), a.getName()));
		}
		return result.toArray(new GlNamedPoint[result.size()]);
	}

}
