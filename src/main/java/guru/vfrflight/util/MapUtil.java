package main.java.guru.vfrflight.util;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.MouseCursorInfo;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Map geometry in pixels: conversions between the viewer's screen, the map's world pixels at the
 * current zoom and positions, and segment/area tests done on the map as it is drawn (straight
 * lines in the map projection).
 */
public class MapUtil {

	/** Click tolerance around a segment, in pixels. */
	private static final double SEGMENT_CLICK_DISTANCE = 5.0;

	/** Image side (the larger one) whose labels are drawn at their normal size. */
	private static final double REFERENCE_IMAGE_SIZE = 1000.0;

	/** Base route label font size that the font size modificator adds to. */
	private static final int BASE_FONT_SIZE = 14;

	/** Circles are turned into polygons with this step in degrees. */
	private static final int CIRCLE_STEP_DEGREES = 5;

	/** Arcs are turned into polygon points with this course step in degrees. */
	private static final int ARC_STEP_DEGREES = 2;

	/**
	 * World pixel of a screen position: the viewport origin plus (x, y).
	 */
	public static GpsPoint getPixelPositionOnMap(JXMapViewer map, double x, double y) {
		Rectangle bounds = map.getViewportBounds();
		return new GpsPoint(bounds.getX() + x, bounds.getY() + y);
	}

	/**
	 * Screen position of a world pixel: the point minus the viewport origin.
	 */
	public static Point2D getMapPosition(JXMapViewer map, Point2D worldPt) {
		Rectangle bounds = map.getViewportBounds();
		return new GpsPoint(worldPt.getX() - bounds.getX(), worldPt.getY() - bounds.getY());
	}

	/**
	 * Screen position of a place at the current zoom.
	 */
	public static Point2D getMapPosition(JXMapViewer map, GpsPlace place) {
		return getMapPosition(map, toPixel(map, place));
	}

	/**
	 * Screen position of a place at the current zoom.
	 */
	public static Point2D getPointPostionFromGpsPlace(JXMapViewer map, GpsPlace place) {
		return getMapPosition(map, place);
	}

	/**
	 * Index of the first segment that passes within 5 px of the world pixel point, or null.
	 */
	public static Integer getSegmentIndexWithPoint(JXMapViewer map, Point2D point, List<? extends LineSegment> segments) {
		for (int i = 0; i < segments.size(); i++) {
			LineSegment s = segments.get(i);
			if (new Line2D.Double(toPixel(map, s.getFrom()), toPixel(map, s.getTo())).ptSegDist(point) <= SEGMENT_CLICK_DISTANCE) {
				return i;
			}
		}
		return null;
	}

	/**
	 * The place distanceNm from the segment start, along the segment as drawn on the map; null
	 * for a segment of no length.
	 */
	public static GpsPlace getPointOnSegment(JXMapViewer map, LineSegment segment, double distanceNm) {
		if (segment.getDistance() == null || segment.getDistance() <= 0) {
			return null;
		}
		double ratio = distanceNm / segment.getDistance();
		Point2D from = toPixel(map, segment.getFrom());
		Point2D to = toPixel(map, segment.getTo());
		return toPlace(map, new Point2D.Double(from.getX() + (to.getX() - from.getX()) * ratio,
				from.getY() + (to.getY() - from.getY()) * ratio));
	}

	/**
	 * Distance in nm from the place to the nearest point of the segment as drawn on the map.
	 */
	public static double getDistanceInNmFromSegment(JXMapViewer map, GpsPlace place, LineSegment segment) {
		Point2D closest = closestPointOnSegment(toPixel(map, segment.getFrom()), toPixel(map, segment.getTo()), toPixel(map, place));
		return GpsUtil.getDistance(place, toPlace(map, closest));
	}

	/**
	 * Radius in pixels of a circle of radiusNm around the center, at the current zoom.
	 */
	public static double calculateRadiusToPixels(JXMapViewer map, GpsPlace center, double radiusNm) {
		GpsPlace edge = GpsUtil.getPointPositionByDistanceAndBearing(center, 0, radiusNm);
		return toPixel(map, center).distance(toPixel(map, edge));
	}

	/**
	 * Scale of labels for an image of this size: 1 for a 1000 px image, 2 for 2000 px (the larger
	 * side counts).
	 */
	public static double calculateZoomRatio(Dimension size) {
		return Math.max(size.getWidth(), size.getHeight()) / REFERENCE_IMAGE_SIZE;
	}

	/**
	 * Font size modificator (added to the 14 pt route labels) that scales them by the ratio.
	 */
	public static int calculateFontSize(double sizeModificator) {
		return (int) Math.round(BASE_FONT_SIZE * (sizeModificator - 1));
	}

	/**
	 * True when the segment has any part inside the area (an end inside, or it crosses it).
	 */
	public static boolean isSegmentInsideArea(JXMapViewer map, LineSegment segment, GpsArea area) {
		return toPixelRectangle(map, area).intersectsLine(toPixelLine(map, segment));
	}

	/**
	 * True when the segment crosses or touches an edge of the area.
	 */
	public static boolean isSegmentIntersectsArea(JXMapViewer map, LineSegment segment, GpsArea area) {
		Rectangle2D r = toPixelRectangle(map, area);
		Line2D line = toPixelLine(map, segment);
		return line.intersectsLine(r.getMinX(), r.getMinY(), r.getMaxX(), r.getMinY())
				|| line.intersectsLine(r.getMaxX(), r.getMinY(), r.getMaxX(), r.getMaxY())
				|| line.intersectsLine(r.getMaxX(), r.getMaxY(), r.getMinX(), r.getMaxY())
				|| line.intersectsLine(r.getMinX(), r.getMaxY(), r.getMinX(), r.getMinY());
	}

	/**
	 * True when every point of the airspace (arcs and circles taken as drawn) lies in the area.
	 */
	public static boolean isAirspaceInsideArea(JXMapViewer map, AirspaceArea airspace, GpsArea area) {
		Point2D[] points = toPixelPolygon(map, new AirspaceAreaDTO(airspace));
		if (points.length == 0) {
			return false;
		}
		Rectangle2D r = toPixelRectangle(map, area);
		for (Point2D p : points) {
			if (p.getX() < r.getMinX() || p.getX() > r.getMaxX() || p.getY() < r.getMinY() || p.getY() > r.getMaxY()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the segment crosses the airspace's border or has an end inside it.
	 */
	public static boolean isSegmentIsInsideAirspaceArea(JXMapViewer map, LineSegment segment, AirspaceAreaDTO airspace) {
		return AirspacesUtil.isPlaceInsideShape(map, segment.getFrom(), airspace)
				|| AirspacesUtil.isPlaceInsideShape(map, segment.getTo(), airspace)
				|| getIntersectionPoints(map, segment, airspace).size() > 0;
	}

	/**
	 * True when both ends of every segment lie inside the airspace.
	 */
	public static boolean areAllSegmentsIsInsideAirspaceArea(JXMapViewer map, List<LineSegment> segments, AirspaceAreaDTO airspace) {
		for (LineSegment s : segments) {
			if (!AirspacesUtil.isPlaceInsideShape(map, s.getFrom(), airspace)
					|| !AirspacesUtil.isPlaceInsideShape(map, s.getTo(), airspace)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Places where the segment crosses the airspace's border, in the order of the border's edges.
	 */
	public static List<GpsPlace> getIntersectionPoints(JXMapViewer map, LineSegment segment, AirspaceAreaDTO airspace) {
		List<GpsPlace> result = new ArrayList<GpsPlace>();
		Point2D[] polygon = toPixelPolygon(map, airspace);
		Point2D from = toPixel(map, segment.getFrom());
		Point2D to = toPixel(map, segment.getTo());
		for (int i = 0; i < polygon.length && polygon.length > 1; i++) {
			Point2D p = getLinesIntersection(from, to, polygon[i], polygon[(i + 1) % polygon.length]);
			if (p != null) {
				result.add(toPlace(map, p));
			}
		}
		return result;
	}

	/**
	 * The place where two segments cross on the map, or null when they don't.
	 */
	public static GpsPlace getLineSegmentsIntersection(JXMapViewer map, LineSegment s1, LineSegment s2) {
		Point2D p = getLinesIntersection(toPixel(map, s1.getFrom()), toPixel(map, s1.getTo()),
				toPixel(map, s2.getFrom()), toPixel(map, s2.getTo()));
		return p != null ? toPlace(map, p) : null;
	}

	/**
	 * Map image centred on the place, turned so that the bearing points up. radiusNm is half the
	 * diagonal of the returned square, so the square is filled at every bearing.
	 */
	public static BufferedImage getMapAreaRotatedByBearing(VfrMapViewer map, GpsPlace center, double bearing, double radiusNm, int zoom) {
		// an unrotated square whose half side is radiusNm covers the result at any angle
		BufferedImage img = StaticMapUtil.getStaticMap(map, new GpsArea(center, radiusNm * Math.sqrt(2)), zoom, 0);
		int size = (int) Math.round(Math.min(img.getWidth(), img.getHeight()) / Math.sqrt(2));
		BufferedImage result = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		AffineTransform at = new AffineTransform();
		at.translate(size / 2.d, size / 2.d);
		at.rotate(Math.toRadians(-bearing));
		at.translate(-img.getWidth() / 2.d, -img.getHeight() / 2.d);
		Graphics2D g = result.createGraphics();
		GraphicsUtil.setRenderingHints(g, GraphicsUtil.RENDERING_HINTS_QUALITY);
		g.drawImage(img, at, null);
		g.dispose();
		return result;
	}

	/**
	 * Fills the list shown under the cursor: the map objects near (x, y) when that setting is on,
	 * then the airspaces containing the position (with their shapes) when that setting is on.
	 */
	public static void updateTextUnderCursor(VfrMapViewer map, int x, int y) {
		List<MouseCursorInfo> text = new ArrayList<MouseCursorInfo>();
		if (SettingsBean.getInstance().isDrawMapObjectsListUnderCursor()) {
			for (MapObject o : map.getMapObjectsListAtPixelPos(x, y)) {
				if (!MapObjectType.AIRSPACE_AREA.equals(o.getType())) {
					text.add(new MouseCursorInfo(o.getPosition() != null ? o.getPosition().geoPosition() : null, null,
							o.getType(), o.getName(), java.awt.Color.BLACK));
				}
			}
		}
		if (SettingsBean.getInstance().isDrawAirspacesListUnderCursor() && MapObjectsBean.getInstance().getAirspaces() != null) {
			GpsPlace pos = toPlace(map, getPixelPositionOnMap(map, x, y));
			List<AirspaceAreaDTO> areas = AirspacesUtil.findAirspacesUnderPosition(map, pos);
			Collections.sort(areas);
			if (text.size() > 0 && areas.size() > 0) {
				text.add(MouseCursorInfo.BREAK_LINE);
			}
			for (AirspaceAreaDTO area : areas) {
				// the name in the airspace's line colour on its fill, as the map draws the airspace
				text.add(new MouseCursorInfo(null, area.toMapShape(), MapObjectType.AIRSPACE_AREA,
						AirspacesUtil.formatAirspaceAreaName(area, false), area.getColor(), area.getBackgroundColor()));
			}
		}
		MapObjectsBean.getInstance().setTextUnderCursor(text);
	}

	private static Point2D toPixel(JXMapViewer map, GpsPlace place) {
		return map.getTileFactory().geoToPixel(place.geoPosition(), map.getZoom());
	}

	private static GpsPlace toPlace(JXMapViewer map, Point2D point) {
		return map.getTileFactory().pixelToGeo(point, map.getZoom()).gpsPlace();
	}

	private static Line2D toPixelLine(JXMapViewer map, LineSegment segment) {
		return new Line2D.Double(toPixel(map, segment.getFrom()), toPixel(map, segment.getTo()));
	}

	private static Rectangle2D toPixelRectangle(JXMapViewer map, GpsArea area) {
		Point2D tl = toPixel(map, area.getTopLeft());
		Point2D br = toPixel(map, area.getBottomRight());
		Rectangle2D.Double r = new Rectangle2D.Double();
		r.setFrameFromDiagonal(tl, br);
		return r;
	}

	/**
	 * The border of a shape as world pixels: polygon vertices with arcs flattened, or a circle
	 * turned into a polygon.
	 */
	private static Point2D[] toPixelPolygon(JXMapViewer map, MapShape shape) {
		MapShapeVertex[] vertices = null;
		if (shape.isPoly()) {
			vertices = shape.hasArc() ? AirspacesUtil.convertArcAirspaceToPolygon(map, shape.getVertices(), ARC_STEP_DEGREES) : shape.getVertices();
		} else if (shape.isCircle() && shape instanceof AirspaceAreaDTO) {
			vertices = AirspacesUtil.convertCircleAirspaceToPolygon((AirspaceAreaDTO) shape, CIRCLE_STEP_DEGREES);
		}
		if (vertices == null) {
			return new Point2D[0];
		}
		Point2D[] result = new Point2D[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			result[i] = map.getTileFactory().geoToPixel(vertices[i].getGeoPosition(), map.getZoom());
		}
		return result;
	}

	private static Point2D closestPointOnSegment(Point2D a, Point2D b, Point2D p) {
		double dx = b.getX() - a.getX();
		double dy = b.getY() - a.getY();
		double len2 = dx * dx + dy * dy;
		if (len2 == 0) {
			return a;
		}
		double t = ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		return new Point2D.Double(a.getX() + t * dx, a.getY() + t * dy);
	}

	/**
	 * Crossing point of segments a1-a2 and b1-b2 (ends included), or null; parallel segments give
	 * null.
	 */
	private static Point2D getLinesIntersection(Point2D a1, Point2D a2, Point2D b1, Point2D b2) {
		double rx = a2.getX() - a1.getX();
		double ry = a2.getY() - a1.getY();
		double sx = b2.getX() - b1.getX();
		double sy = b2.getY() - b1.getY();
		double denom = rx * sy - ry * sx;
		if (denom == 0) {
			return null;
		}
		double qpx = b1.getX() - a1.getX();
		double qpy = b1.getY() - a1.getY();
		double t = (qpx * sy - qpy * sx) / denom;
		double u = (qpx * ry - qpy * rx) / denom;
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return null;
		}
		return new Point2D.Double(a1.getX() + t * rx, a1.getY() + t * ry);
	}
}
