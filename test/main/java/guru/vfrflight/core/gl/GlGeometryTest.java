package main.java.guru.vfrflight.core.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.poly2tri.Poly2Tri;
import org.poly2tri.geometry.polygon.Polygon;
import org.poly2tri.geometry.polygon.PolygonPoint;
import org.poly2tri.triangulation.delaunay.DelaunayTriangle;

/**
 * The normals that the terrain, airspace meshes and the viewer's lighting rely on. The viewer's
 * light shines along the view direction from behind the scene, so lit faces are those whose
 * normals point away from the camera: down for the terrain and the airspace surfaces, out of the
 * airspace for its walls.
 */
public class GlGeometryTest {

	private static final float EPS = 1e-5f;

	private static GlColorPoint cp(float x, float y, float z) {
		return new GlColorPoint(new GlPoint(x, y, z), Color.GREEN);
	}

	private static float dot(GlVector v, float x, float y, float z) {
		return v.getX() * x + v.getY() * y + v.getZ() * z;
	}

	private static void assertUnit(GlVector n) {
		assertEquals(1f, (float) Math.sqrt(dot(n, n.getX(), n.getY(), n.getZ())), EPS);
	}

	@Test
	public void terrainCellTrianglesShareOneDownwardUnitNormal() {
		// One grid cell as GlUtil.triangulate splits it: rows run north to south, so v1 is the
		// north-west corner, v2 north-east, v3 south-west, v4 south-east.
		GlColorPoint v1 = cp(0, 2, 0), v2 = cp(3, 2, 0), v3 = cp(0, 0, 0), v4 = cp(3, 0, 0);
		GlVector a = new GlColorTriangle(v1, v2, v3).getNormal();
		GlVector b = new GlColorTriangle(v3, v2, v4).getNormal();
		assertEquals(0f, a.getX(), EPS);
		assertEquals(0f, a.getY(), EPS);
		assertEquals(-1f, a.getZ(), EPS);
		assertEquals(-1f, b.getZ(), EPS);

		// A slope rising to the east: the normal stays perpendicular to both edges and of unit
		// length, and leans west (away from the rise) on its downward side.
		GlColorPoint s1 = cp(0, 1, 0), s2 = cp(1, 1, 1), s3 = cp(0, 0, 0);
		GlVector n = new GlColorTriangle(s1, s2, s3).getNormal();
		assertUnit(n);
		assertEquals(0f, dot(n, 1, 0, 1), EPS);
		assertEquals(0f, dot(n, 0, -1, 0), EPS);
		assertTrue(n.getX() > 0 && n.getZ() < 0);
	}

	@Test
	public void degenerateTriangleGivesZeroNormalNotNaN() {
		GlVector n = new GlTriangle(new GlPoint(1, 1, 1), new GlPoint(2, 2, 2), new GlPoint(3, 3, 3)).getNormal();
		assertEquals(0f, n.getX(), 0f);
		assertEquals(0f, n.getY(), 0f);
		assertEquals(0f, n.getZ(), 0f);
	}

	@Test
	public void reversedAirspaceSideNormalsPointOutOfTheArea() {
		// A counter-clockwise square, its walls built as GlUtil.createSidesMesh does.
		float[][] v = { { 0, 0 }, { 4, 0 }, { 4, 4 }, { 0, 4 } };
		float bottom = 1, top = 3;
		GlTriangle[] triangles = new GlTriangle[v.length * 2];
		int prev = v.length - 1, idx = 0;
		for (int i = 0; i < v.length; i++) {
			GlPoint p1 = new GlPoint(v[prev][0], v[prev][1], top);
			GlPoint p2 = new GlPoint(v[i][0], v[i][1], top);
			GlPoint p3 = new GlPoint(v[i][0], v[i][1], bottom);
			GlPoint p4 = new GlPoint(v[prev][0], v[prev][1], bottom);
			triangles[idx++] = new GlTriangle(p1, p2, p3);
			triangles[idx++] = new GlTriangle(p1, p3, p4);
			prev = i;
		}
		GlTriangleMesh mesh = new GlTriangleMesh();
		mesh.setTriangles(triangles);
		mesh.calculateNormals(true);

		assertEquals(triangles.length, mesh.getNormals().length);
		for (int i = 0; i < triangles.length; i++) {
			GlVector n = mesh.getNormals()[i];
			GlPoint[] t = triangles[i].getVertices();
			float cx = (t[0].getX() + t[1].getX() + t[2].getX()) / 3 - 2;
			float cy = (t[0].getY() + t[1].getY() + t[2].getY()) / 3 - 2;
			assertUnit(n);
			assertEquals(0f, n.getZ(), EPS);
			assertTrue("wall " + i + " faces inward", dot(n, cx, cy, 0) > 0);
		}
	}

	@Test
	public void triangulatedSurfaceKeepsItsAltitudeAndFacesDownWhenReversed() {
		// As GlUtil.createSurfaceMesh: poly2tri on transformed points, then reversed normals.
		List<PolygonPoint> points = new ArrayList<PolygonPoint>();
		points.add(new PolygonPoint(0, 0, 7));
		points.add(new PolygonPoint(5, 0, 7));
		points.add(new PolygonPoint(5, 3, 7));
		points.add(new PolygonPoint(2, 5, 7));
		points.add(new PolygonPoint(0, 3, 7));
		Polygon polygon = new Polygon(points);
		Poly2Tri.triangulate(polygon);
		List<DelaunayTriangle> delaunay = polygon.getTriangles();
		GlTriangle[] triangles = new GlTriangle[delaunay.size()];
		float area = 0;
		for (int i = 0; i < triangles.length; i++) {
			triangles[i] = new GlTriangle(delaunay.get(i));
			GlPoint[] t = triangles[i].getVertices();
			for (GlPoint p : t) {
				assertEquals(7f, p.getZ(), 0f);
			}
			area += Math.abs((t[1].getX() - t[0].getX()) * (t[2].getY() - t[0].getY())
					- (t[2].getX() - t[0].getX()) * (t[1].getY() - t[0].getY())) / 2;
		}
		// The triangles cover the pentagon, whose area is 20.
		assertEquals(20f, area, 1e-3f);
		GlTriangleMesh mesh = new GlTriangleMesh();
		mesh.setTriangles(triangles);
		mesh.calculateNormals(true);
		for (GlVector n : mesh.getNormals()) {
			assertEquals(-1f, n.getZ(), EPS);
		}
	}
}
