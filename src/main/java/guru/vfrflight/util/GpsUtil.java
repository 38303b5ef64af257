/*
 * Static helpers for the flight planner's geodesy and map geometry. Distances and courses come
 * from geocalc's Vincenty formulas, converted from metres to nautical miles through UnitUtil, and
 * feed the builders for route segments, en-route points, bounding areas, VOR radials and climb
 * figures. Arc polygons, points snapped onto segments and rotated areas are instead worked out in
 * pixel space through a map viewer's tile factory at its current zoom, so their results depend on
 * that viewer's state. The en-route and segment-division methods reach the main map through
 * MapFrame.getInstance(), which must already be set up. The remaining methods fold courses,
 * directions, latitudes, longitudes and runway numbers into fixed ranges.
 */
package main.java.guru.vfrflight.util;

import com.grum.geocalc.DegreeCoordinate;
import com.grum.geocalc.EarthCalc;
import com.grum.geocalc.Point;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.comparator.EnRouteDistanceComparator;
import main.java.guru.vfrflight.core.gps.GpsArc;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class GpsUtil {

	/**
	 * Feet in one nautical mile, used to turn an altitude difference in feet into nautical miles
	 * for the slant distance.
	 */
	private static final double NM_to_ft = 6076.11549;
	
	public static LineSegment getLineSegment(GpsPlace from, GpsPlace to) {
		return getLineSegment(from, to, false);
	}

	/**
	 * The Vincenty distance in metres is converted to nm. With diagonal set and both altitudes
	 * known, the slant distance is sqrt(d² + (|Δalt|/6076.11549)²), for example 10 nm with a 6076
	 * ft climb gives about 10.05 nm.
	 */
	public static LineSegment getLineSegment(GpsPlace from, GpsPlace to, boolean diagonal) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point pointTo = new Point(new DegreeCoordinate(to.getLat().getValue()), new DegreeCoordinate(to.getLon().getValue()));
		double distance = UnitUtil.recalculateDistance(EarthCalc.getVincentyDistance(pointFrom, pointTo), "m", "nm", false);
		Double course = null;
		// The course stays null for coincident points, where no bearing can be defined.
		if (distance > 0) {
			// average of initial and final course
			course = (EarthCalc.getVincentyBearing(pointFrom, pointTo) + EarthCalc.getVincentyFinalBearing(pointFrom, pointTo)) / 2;
		}
		LineSegment segment = new LineSegment(from, to, distance, course);
		if (diagonal && from.getAlt() != null && to.getAlt() != null) {
			double altNM = Math.abs(to.getAlt() - from.getAlt()) / NM_to_ft;
			segment.setDiagonalDistance(Math.sqrt(Math.pow(distance, 2) + Math.pow(altNM, 2)));
		}
		return segment;
	}

	public static double getInitialVincentyCourse(GpsPlace from, GpsPlace to) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point pointTo = new Point(new DegreeCoordinate(to.getLat().getValue()), new DegreeCoordinate(to.getLon().getValue()));
		return EarthCalc.getVincentyBearing(pointFrom, pointTo);
	}

	public static double getFinalVincentyCourse(GpsPlace from, GpsPlace to) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point pointTo = new Point(new DegreeCoordinate(to.getLat().getValue()), new DegreeCoordinate(to.getLon().getValue()));
		return EarthCalc.getVincentyFinalBearing(pointFrom, pointTo);
	}

	/**
	 * Gives the same mean of initial and final bearing as getLineSegment, but without its guard
	 * for zero distance.
	 */
	public static double getCourse(GpsPlace from, GpsPlace to) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point pointTo = new Point(new DegreeCoordinate(to.getLat().getValue()), new DegreeCoordinate(to.getLon().getValue()));
		return (EarthCalc.getVincentyBearing(pointFrom, pointTo) + EarthCalc.getVincentyFinalBearing(pointFrom, pointTo)) / 2;
	}

	/**
	 * Nautical miles are turned into metres for geocalc, and the result carries only latitude and
	 * longitude, with no altitude.
	 */
	public static GpsPlace getPointPositionByDistanceAndBearing(GpsPlace from, double bearing, double distanceNm) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point resultPoint = EarthCalc.pointRadialDistance(pointFrom, bearing, UnitUtil.recalculateDistance(distanceNm, "nm", "m", false));
		return new GpsPlace(resultPoint.getLatitude(), resultPoint.getLongitude());
	}

	/**
	 * The haversine result is used only when the Vincenty call throws IllegalStateException; both
	 * results are converted from metres to nm.
	 */
	public static double getDistance(GpsPlace from, GpsPlace to) {
		Point pointFrom = new Point(new DegreeCoordinate(from.getLat().getValue()), new DegreeCoordinate(from.getLon().getValue()));
		Point pointTo = new Point(new DegreeCoordinate(to.getLat().getValue()), new DegreeCoordinate(to.getLon().getValue()));
		try {
			return UnitUtil.recalculateDistance(EarthCalc.getVincentyDistance(pointFrom, pointTo), "m", "nm", false);
		} catch (IllegalStateException e) {
			// fall back to haversine distance when Vincenty fails
			return UnitUtil.recalculateDistance(EarthCalc.getHarvesineDistance(pointFrom, pointTo), "m", "nm", false);
		}
	}

	/**
	 * The spherical law of cosines gives the central angle. Its degrees times 60 are nautical
	 * miles, since one arc minute is one nm, so two points 1° apart on a meridian give 60.
	 * Rounding can push the acos argument past 1 for identical points, and the NaN that results is
	 * returned as 0.
	 */
	public static double getGreatCircleDistance(GpsPlace from, GpsPlace to) {
		double dist = Math.toDegrees(Math.acos(Math.sin(from.getLat().getRadians()) * Math.sin(to.getLat().getRadians()) + Math.cos(from.getLat().getRadians()) * Math.cos(to.getLat().getRadians()) * Math.cos(Math.abs(from.getLon().getRadians() - to.getLon().getRadians())))) * 60;
		return Double.isNaN(dist) ? 0 : dist;
	}

	/**
	 * Sums each segment's stored or computed length; an empty list gives 0.
	 */
	public static double getTotalDistance(List<LineSegment> segments) {
		double totalDistance = 0;
		for (LineSegment segment : segments) {
			totalDistance += segment.getOrCalculateDistance();
		}
		return totalDistance;
	}

	/**
	 * Sums the distances between consecutive points, so a list with fewer than two points gives 0.
	 */
	public static double getTotalPointsDistance(List<GpsPlace> points) {
		double totalDistance = 0;
		for (int i = 1; i < points.size(); i++) {
			totalDistance += GpsUtil.getDistance(points.get(i - 1), points.get(i));
		}
		return totalDistance;
	}

	public static double nmToKm(double nm) {
		return nm * 1.852;
	}

	/**
	 * Reads text such as 48°08'30.5" by collecting characters until each mark. The degree sign
	 * closes whole degrees, the apostrophe closes whole minutes, and the double quote closes
	 * decimal seconds and ends the scan. Each piece must be a bare number with no spaces or
	 * letters, or it stays null and the whole result is null. For that reason a hemisphere letter
	 * has to follow the seconds mark.
	 */
	public static GpsCoord parseStringCoord(String value) {
		if (value == null) {
			return null;
		}
		Integer deg = null;
		Integer min = null;
		Double sec = null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == '°') {
				try {
					deg = Integer.parseInt(sb.toString());
				} catch (NumberFormatException e) {

				}
				sb = new StringBuilder();
			} else if (value.charAt(i) == '\'') {
				try {
					min = Integer.parseInt(sb.toString());
				} catch (NumberFormatException e) {

				}
				sb = new StringBuilder();
			} else if (value.charAt(i) == '\"') {
				try {
					sec = Double.parseDouble(sb.toString());
				} catch (NumberFormatException e) {

				}
				break;
			} else {
				sb.append(value.charAt(i));
			}
		}
		// An S or W anywhere in the text makes the degrees negative; minutes and seconds are
		// passed unsigned.
		if (deg != null && (value.indexOf("S") >= 0 || value.indexOf("W") >= 0)) {
			deg = -deg;
		}
		return deg != null && min != null && sec != null ? new GpsCoord(deg, min, sec) : null;
	}

	/**
	 * Bounding box of a circle of radius nm, built from the four points on the cardinal bearings
	 * around the center.
	 */
	public static GpsArea getCircleArea(GpsPlace center, double radius) {
		List<GpsVertex> points = new ArrayList<GpsVertex>();
		// add some basic points for circle rectangle
		points.add(getPointPositionByDistanceAndBearing(center, 0, radius));
		points.add(getPointPositionByDistanceAndBearing(center, 90, radius));
		points.add(getPointPositionByDistanceAndBearing(center, 180, radius));
		points.add(getPointPositionByDistanceAndBearing(center, 270, radius));
		return getRectangleOverVertices(points);
	}

	/**
	 * Projects the center to pixels and turns the radius in nm into pixels, then emits segments+1
	 * points from crsStart to crsEnd inclusive. Clockwise arcs step upward and counter-clockwise
	 * arcs step downward, wrapping across 360. For example, clockwise from 350 to 10 with 4
	 * segments steps by 5: 350, 355, 0, 5, 10. A clockwise arc whose start equals its end sweeps a
	 * full circle.
	 */
	public static GpsPlace[] convertArcToPolygon(JXMapViewer map, MapShapeVertex vertex, double crsStart, double crsEnd, int segments) {
		GpsPlace arcMiddle = vertex.getGpsPlace();

		double radiusInNm = vertex.getRadius();
		Point2D arcMiddlePt = map.getTileFactory().geoToPixel(arcMiddle.geoPosition(), map.getZoom());
		double radiusInPixels = MapUtil.calculateRadiusToPixels(map, arcMiddle, radiusInNm);

		double crsStep = 0;
		if(vertex.isClockwise()) {
			if(crsEnd > crsStart) {
				crsStep = (crsEnd - crsStart) / segments;
			} else {
				crsStep = (crsEnd + 360 - crsStart) / segments;
			}				
		} else {
			if(crsEnd > crsStart) {
				crsStep = -(crsStart + 360 - crsEnd) / segments;
			} else {
				crsStep = -(crsStart - crsEnd) / segments;
			}			
		}

		GpsPlace[] result = new GpsPlace[segments+1];
		for(int i=0; i<=segments; i++) {
			double deltaCrs = crsStart + (crsStep * i);
			// Wrapped into [0, 360) because getVectorCoords handles only that range.
			if(deltaCrs < 0) deltaCrs +=360;
			else if(deltaCrs >= 360) deltaCrs -= 360;
			GpsPoint vectorCoordsPt = GpsUtil.getVectorCoords(radiusInPixels, deltaCrs);
			result[i] = map.getTileFactory().pixelToGeo(new GpsPoint(arcMiddlePt.getX() + vectorCoordsPt.getX(), arcMiddlePt.getY() + vectorCoordsPt.getY()), map.getZoom()).gpsPlace();
		}
		return result;
	}

	/**
	 * Pixel offset of length r along a course with 0 pointing up, which is negative y since screen
	 * y grows downward, and courses growing clockwise. Gamma is the angle within the quadrant. At
	 * 90 the offset is (r, 0); at 135 both dx and dy are about 0.707r, down and to the right. A
	 * course outside [0, 360) gives (0, 0).
	 */
	public static GpsPoint getVectorCoords(double r, double crs) {
		// computed for xy projection
		double gamma = Math.toRadians(crs % 90);
		
		double dx = 0, dy = 0;

        if (crs >= 0 && crs < 90) {
            dx = r * Math.sin(gamma);
            dy = -r * Math.cos(gamma);
        } else if (crs >= 90 && crs < 180) {
            dx = r * Math.cos(gamma);
            dy = r * Math.sin(gamma);
        } else if (crs >= 180 && crs < 270) {
            dx = -r * Math.sin(gamma);
            dy = r * Math.cos(gamma);
        } else if (crs >= 270 && crs < 360) {
            dx = -r * Math.cos(gamma);
            dy = -r * Math.sin(gamma);
        }
       
        return new GpsPoint(dx, dy);
	}

	public static GpsPoint getPointOnSegment(Point2D wp1, Point2D wp2, GpsPoint point) {
		return getPointOnSegment(wp1, wp2, point, true);
	}

	public static GpsPlace getGpsPlaceOnSegment(JXMapViewer map, LineSegment segment, GpsPlace point) {
		return getGpsPlaceOnSegment(map, segment.getFrom(), segment.getTo(), point, false);
	}

	/**
	 * Projects all three places to pixels at the current zoom, drops the perpendicular onto the
	 * line through from and to, and converts the foot of that perpendicular back to a place.
	 */
	public static GpsPlace getGpsPlaceOnSegment(JXMapViewer map, GpsPlace from, GpsPlace to, GpsPlace meshCenter, boolean checkIsBetween) {
		Point2D wp1 = map.getTileFactory().geoToPixel(from.geoPosition(), map.getZoom());
		Point2D wp2 = map.getTileFactory().geoToPixel(to.geoPosition(), map.getZoom());
		Point2D point = map.getTileFactory().geoToPixel(meshCenter.geoPosition(), map.getZoom());
		GpsPoint closestPoint = GpsUtil.getPointOnSegment(wp1, wp2, new GpsPoint(point.getX(), point.getY()), checkIsBetween);
		return map.getTileFactory().pixelToGeo(closestPoint, map.getZoom()).gpsPlace();
	}

	/**
	 * Gives the foot of the perpendicular from point onto the infinite line through wp1 and wp2;
	 * the result is not clamped to the segment. With checkIsBetween, null is returned whenever
	 * point.isBetween rejects the point. Horizontal and vertical lines are handled apart, since
	 * their slope is 0 or infinite, and identical endpoints give null. For wp1 (0,0), wp2 (2,2)
	 * and point (2,0): a=1, b=0, a2=-1, b2=2, x=(2-0)/2=1, which gives (1,1).
	 */
	public static GpsPoint getPointOnSegment(Point2D wp1, Point2D wp2, GpsPoint point, boolean checkIsBetween) {
		double px = point.getX();
		double py = point.getY();
		if(checkIsBetween && !point.isBetween(wp1, wp2)) {
			return null;
		}
		
		double ax = wp1.getX();
		double ay = wp1.getY();
		double bx = wp2.getX();
		double by = wp2.getY();
		if (by == ay || bx == ax) {
			if (by == ay && bx != ax) {
				// horizontal line
				return new GpsPoint(px, ay);
			} else if (by != ay && bx == ax) {
				// vertical line
				return new GpsPoint(ax, py);
			} else {
				return null;
			}
		}
		
		// y=ax+b
		double a = (by - ay) / (bx - ax);
		double b = ay - a * ax;
		
		// y=-1/ax+b
		double a2 = -1d / a;
		double b2 = py - a2 * px;
		
		double x = (b2 - b) / (a - a2);
		double y = a * x + b;
		
		return new GpsPoint(x, y);
	}

	/**
	 * Same perpendicular foot for a line given as y = a·x + b. A slope of 0 makes -1/a infinite
	 * and gives no finite result.
	 */
	public static GpsPoint getPointOnLine(Point2D point, double a, double b) {
		double a2 = -1d / a;
		double b2 = point.getY() - a2 * point.getX();
		double x = (b2 - b) / (a - a2);
		double y = a * x + b;
		return new GpsPoint(x, y);
	}

	/**
	 * Magnetic course is the true course minus the VOR's variation, rounded to whole degrees and
	 * folded into [0, 360); course 95.4 with variation 3 gives 92. Distances are then converted
	 * from nm into the distance unit set in the settings.
	 */
	public static LineSegment getVorRadial(GpsPlace vor, GpsPlace place) {
		LineSegment segment = getLineSegment(vor, place, true);
		if (vor.getMagvar() != null && segment.getCourse() != null) {
			segment.setMagneticCourse(normalizeCourse(Double.valueOf(Math.round(segment.getCourse() - vor.getMagvar()))));
		}
		if (!("nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))) {
			segment.setDistance(UnitUtil.recalculateDistance(segment.getDistance(), "nm", SettingsBean.getInstance().getParamUnitsDistance(), false));
			if (segment.getDiagonalDistance() != null) {
				segment.setDiagonalDistance(UnitUtil.recalculateDistance(segment.getDiagonalDistance(), "nm", SettingsBean.getInstance().getParamUnitsDistance(), false));
			}
		}
		return segment;
	}

	public static List<GpsPlace> getPointsEnRoute(LineSegment segment, boolean atWPs, boolean middleSements, Double stepDistance) {
		List<LineSegment> segments = new ArrayList<LineSegment>();
		segments.add(segment);
		return GpsUtil.getPointsEnRoute(segments, atWPs, middleSements, stepDistance);
	}

	/**
	 * Aims at num equally spaced places that include the route start. Step is total/(num-1), and
	 * the walk carries the leftover distance into each segment, where offset is the first point's
	 * distance from that segment's start. For segments of 3 and 5 nm with num 5: step 2. The first
	 * segment yields a point at 2 with 1 carried over, the second yields points at 1, 3 and 5, for
	 * totals of 0, 2, 4, 6 and 8.
	 */
	public static List<GpsPlace> getPointsEnRoute(List<LineSegment> segments, int num) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		double dist = 0;
		for (LineSegment segment : segments) {
			dist += GpsUtil.getDistance(segment.getFrom(), segment.getTo());
		}
		double stepDistance = dist / (num - 1);
		results.add(segments.get(0).getFrom());
		double distCountForStep = 0;
		for (int i = 0; i < segments.size(); i++) {
			LineSegment segment = segments.get(i);
			distCountForStep += segment.getDistance();
			if (distCountForStep >= stepDistance) {
				int loops = (int) Math.floor(distCountForStep / stepDistance);
				double offset = stepDistance - distCountForStep + segment.getDistance();
				for (int q = 0; q < loops; q++) {
					double distNM = offset + (q * stepDistance);
					// The distance here is measured from the start of this segment, not from the
					// route start.
					GpsPlace place = MapFrame.getInstance().getPointOnSegment(segment, distNM);
					results.add(place);
					distCountForStep -= stepDistance;
				}
			}
		}
		// Rounding can leave the last step short of the end, which is then added.
		if (results.size() + 1 == num) {
			results.add(segments.get(segments.size() - 1).getTo());
		}
		return results;
	}

	/**
	 * Gathers three kinds of places, each tagged with "dist", the distance from the route start,
	 * and then sorts them with EnRouteDistanceComparator. Step points use the same carry-over walk
	 * as the count-based variant. Mid-segment points are added when middleSements is set, and
	 * waypoints when atWPs is set. Waypoint places are the segments' own objects, so their "dist"
	 * data is overwritten on those shared instances.
	 */
	public static List<GpsPlace> getPointsEnRoute(List<LineSegment> segments, boolean atWPs, boolean middleSements, Double stepDistance) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		double totalDistance = 0;
		if (stepDistance != null) {
			double distCountForStep = 0;
			// Start and end are added here only when atWPs is false, because otherwise the
			// waypoint pass below adds them.
			if (!atWPs) {
				GpsPlace place = segments.get(0).getFrom();
				place.setDataDouble("dist", 0.0);
				results.add(place);
			}
			for (int i = 0; i < segments.size(); i++) {
				LineSegment segment = segments.get(i);
				distCountForStep += segment.getDistance();
				if (distCountForStep >= stepDistance) {
					int loops = (int) Math.floor(distCountForStep / stepDistance);
					double offset = stepDistance - distCountForStep + segment.getDistance();
					for (int q = 0; q < loops; q++) {
						double distNM = offset + (q * stepDistance);
						GpsPlace place = MapFrame.getInstance().getPointOnSegment(segment, distNM);
						place.setDataDouble("dist", distNM + totalDistance);
						results.add(place);
						distCountForStep -= stepDistance;
					}
				}
				totalDistance += segment.getDistance();
			}
			if (!atWPs) {
				GpsPlace place = segments.get(segments.size() - 1).getTo();
				place.setDataDouble("dist", totalDistance);
				results.add(place);
			}
		}
		if (atWPs || middleSements) {
			if (atWPs) {
				GpsPlace place = segments.get(0).getFrom();
				place.setDataDouble("dist", 0.0);
				results.add(place);
			}
			totalDistance = 0;
			for (LineSegment segment : segments) {
				if (middleSements) {
					GpsPlace middle = MapFrame.getInstance().getPointOnSegment(segment, segment.getDistance() / 2);
					if (middle != null) {
						middle.setDataDouble("dist", totalDistance + segment.getDistance() / 2);
						results.add(middle);
					}
				}
				if (atWPs) {
					GpsPlace place = segment.getTo();
					place.setDataDouble("dist", totalDistance + segment.getDistance());
					results.add(place);
				}
				totalDistance += segment.getDistance();
			}
		}
		// sort all points from start to the end
		Collections.sort(results, new EnRouteDistanceComparator());
		return results;
	}

	/**
	 * The ±500 sentinels lie outside every valid degree value, so the first vertex sets all four
	 * bounds. An arc adds the box of its whole circle, not only its sweep. An empty list leaves
	 * the sentinels in the returned area, which is built from max lat, min lon, min lat and max
	 * lon.
	 */
	public static GpsArea getRectangleOverVertices(List<GpsVertex> vertices) {
		double minLat = 500, minLon = 500, maxLat = -500, maxLon = -500;
		for (GpsVertex vertex : vertices) {
			if (vertex.isVertex()) {
				if (vertex.getLat().getValue() <= minLat) {
					minLat = vertex.getLat().getValue();
				}
				if (vertex.getLon().getValue() <= minLon) {
					minLon = vertex.getLon().getValue();
				}
				if (vertex.getLat().getValue() >= maxLat) {
					maxLat = vertex.getLat().getValue();
				}
				if (vertex.getLon().getValue() >= maxLon) {
					maxLon = vertex.getLon().getValue();
				}
			} else if (vertex.isArc()) {				
				GpsArc arc = (GpsArc) vertex;
				GpsArea rectOver = getCircleArea(arc.getCenter(), arc.getRadius());				
				if (rectOver.getMinLat() <= minLat) {
					minLat = rectOver.getMinLat();
				}
				if (rectOver.getMinLon() <= minLon) {
					minLon = rectOver.getMinLon();
				}
				if (rectOver.getMaxLat() >= maxLat) {
					maxLat = rectOver.getMaxLat();
				}
				if (rectOver.getMaxLon() >= maxLon) {
					maxLon = rectOver.getMaxLon();
				}
			}
		}
		return new GpsArea(maxLat, minLon, minLat, maxLon);
	}

	/**
	 * Yields n+1 places for n segments, assuming each segment starts where the previous one ends;
	 * an empty list throws on get(0).
	 */
	public static List<GpsVertex> getPointsFromSegments(List<LineSegment> segments) {
		List<GpsVertex> points = new ArrayList<GpsVertex>();
		points.add(segments.get(0).getFrom());
		for (int i = 0; i < segments.size(); i++) {
			points.add(segments.get(i).getTo());
		}
		return points;
	}

	public static GpsArea getRectangleOverSegments(List<LineSegment> segments) {
		return GpsUtil.getRectangleOverVertices(GpsUtil.getPointsFromSegments(segments));
	}

	public static List<GpsArea> divideSegmentToAreas(LineSegment segment, int count) {
		return divideSegmentToAreas(segment, count, null);
	}

	/**
	 * Splits the segment into count parts and takes each part's bounding rectangle, expanding
	 * every rectangle by expandValue when one is given.
	 */
	public static List<GpsArea> divideSegmentToAreas(LineSegment segment, int count, Double expandValue) {
		List<GpsArea> areaList = new LinkedList<GpsArea>();
		List<LineSegment> segments = divideSegment(segment, count);
		for (int i = 0; i < segments.size(); i++) {
			if (expandValue == null) {
				areaList.add(segments.get(i).getRectangleOver());
			} else {
				GpsArea area = segments.get(i).getRectangleOver();
				area.expand(expandValue);
				areaList.add(area);
			}
		}
		return areaList;
	}

	/**
	 * count+1 division points yield count sub-segments.
	 */
	public static List<LineSegment> divideSegment(LineSegment segment, int count) {
		List<LineSegment> segments = new LinkedList<LineSegment>();
		List<GpsPlace> points = divideSegmentToPoints(segment, count + 1);
		for (int i = 0; i < points.size() - 1; i++) {
			segments.add(new LineSegment(points.get(i), points.get(i + 1)));
		}
		return segments;
	}

	/**
	 * Shares count points among segments by their part of the total length and gives the last
	 * segment whatever remains. Lengths 3 and 1 with count 8 give 6 and 2. Each sub-list contains
	 * both ends of its segment, so a joining waypoint appears twice.
	 */
	public static List<GpsPlace> divideSegmentsListToPoints(List<LineSegment> segments, int count) {
		if (segments == null) {
			return null;
		}
		List<GpsPlace> result = new ArrayList<GpsPlace>(count);
		double totalLength = getTotalDistance(segments);
		for (int i = 0; i < segments.size() - 1; i++) {
			LineSegment segment = segments.get(i);
			// points proportional to the segment's share of the total length
			int num = (int) Math.round(segment.getOrCalculateDistance() / totalLength * count);
			result.addAll(GpsUtil.divideSegmentToPoints(segment, num));
		}
		result.addAll(GpsUtil.divideSegmentToPoints(segments.get(segments.size() - 1), count - result.size()));
		return result;
	}

	/**
	 * Interpolates count places linearly in degrees, with both ends included over count-1 steps.
	 * Each inner place is snapped onto the segment in the main viewer's pixel space at its current
	 * zoom. From latitude 50 to 51 with count 5 the step is 0.25. A count of 1 returns only a copy
	 * of the start.
	 */
	public static List<GpsPlace> divideSegmentToPoints(LineSegment segment, int count) {
		List<GpsPlace> points = new ArrayList<GpsPlace>();
		double latStep = (segment.getTo().getLat().getValue() - segment.getFrom().getLat().getValue()) / (count - 1);
		double lonStep = (segment.getTo().getLon().getValue() - segment.getFrom().getLon().getValue()) / (count - 1);
		VfrMapViewer mapViewer = MapFrame.getInstance().getMapViewer();
		points.add(segment.getFrom().clone());
		for (int i = 1; i < count; i++) {
			double lat = segment.getFrom().getLat().getValue() + latStep * i;
			double lon = segment.getFrom().getLon().getValue() + lonStep * i;
			GpsPlace place = new GpsPlace(new GpsCoord(lat), new GpsCoord(lon));
			// TODO: angular distance degrees should be calculated here instead
			Point2D point = mapViewer.getTileFactory().geoToPixel(place.geoPosition(), mapViewer.getZoom());
			GpsPoint p = mapViewer.getPointOnSegment(segment, new GpsPoint(point.getX(), point.getY()));
			place = mapViewer.getTileFactory().pixelToGeo(p, mapViewer.getZoom()).gpsPlace();
			point = mapViewer.getTileFactory().geoToPixel(place.geoPosition(), mapViewer.getZoom());
			points.add(place);
		}
		return points;
	}

	/**
	 * Corrects only once: 80 + 20 gives 10, and -80 - 20 gives 80.
	 */
	public static double increaseLat(double lat, double val) {
		double result = lat + val;
		if (result > 90) {
			result -= 90;
		} else if (result < -90) {
			result += 180;
		}
		return result;
	}

	/**
	 * Wraps once by 360, so 170 + 20 gives -170; a shift beyond one full turn is not fully folded.
	 */
	public static double increaseLon(double lon, double val) {
		double result = lon + val;
		if (result > 180) {
			result -= 360;
		} else if (result < -180) {
			result += 360;
		}
		return result;
	}

	/**
	 * Time is distance over ground speed times 60, in minutes, and the altitude change over that
	 * time is feet per minute, or per second when inFpm is false. For 10 nm at 120 kt the time is
	 * 5 min, so a 2500 ft climb gives 500 fpm or about 8.33 ft/s. Zero distance makes the time 0,
	 * so the result is infinite or NaN.
	 */
	public static Double calculateClimbRate(GpsPlace from, GpsPlace to, Double gs, boolean inFpm) {
		if (from.getAlt() != null && to.getAlt() != null && gs != null) {
			double dist = GpsUtil.getDistance(from, to);
			double eta = dist / gs * 60; // minutes
			double altDiff = to.getAlt() - from.getAlt();
			if (!inFpm) {
				// convert to seconds (feet per second)
				eta *= 60;
			}
			return altDiff / eta;
		}
		return null;

	}

	public static Double calculateClimbAngle(GpsPlace from, GpsPlace to) {
		return GpsUtil.calculateClimbAngle(from, to, false);
	}
	
	/**
	 * The altitude change is converted from feet into nm so that both sides of the triangle share
	 * a unit, and atan gives the angle, which is negative for a descent. 6076 ft over 10 nm gives
	 * about 5.7°. roundUp rounds to the nearest degree, giving 6.
	 */
	public static Double calculateClimbAngle(GpsPlace from, GpsPlace to, boolean roundUp) {
		if (from.getAlt() != null && to.getAlt() != null) {
			double dist = GpsUtil.getDistance(from, to);
			double altDiff = UnitUtil.recalculateAltitude(to.getAlt() - from.getAlt(), "ft", "nm", false);
			return roundUp ? (double) Math.round(Math.toDegrees(Math.atan(altDiff / dist))) : Math.toDegrees(Math.atan(altDiff / dist));
		}
		return null;
	}

	/**
	 * Averages the top and bottom edges, which differ in length because meridians converge.
	 */
	public static double getLonDistance(GpsArea area) {
		return (GpsUtil.getDistance(area.getTopLeft(), area.getTopRight()) + GpsUtil.getDistance(area.getBottomLeft(), area.getBottomRight())) / 2;
	}

	/**
	 * Averages the left and right edges.
	 */
	public static double getLatDistance(GpsArea area) {
		return (GpsUtil.getDistance(area.getTopLeft(), area.getBottomLeft()) + GpsUtil.getDistance(area.getTopRight(), area.getBottomRight())) / 2;
	}

	// 350 = -10 (10 deg left)
	// 10 = 10 (10 deg right)
	// 190 == -170
	public static double normalizeCourseRelativeToNorth(double crs) {
		crs = crs % 360;
		if (crs > 180 && crs < 360) {
			return -360 + crs;
		} else {
			return crs;
		}
	}

	/**
	 * Arithmetic mean of latitudes and longitudes. One point is returned as the same instance, and
	 * an empty list gives null.
	 */
	public static GpsPlace getCenter(List<GpsPlace> points) {
		if (points.size() == 0) {
			return null;
		} else if (points.size() == 1) {
			return points.get(0);
		}
		double lat = 0, lon = 0;
		for (GpsPlace place : points) {
			lat += place.getLat().getValue();
			lon += place.getLon().getValue();
		}
		return new GpsPlace(new GpsCoord(lat / points.size()), new GpsCoord(lon / points.size()));
	}

	/**
	 * Negative values are first raised by whole turns, and anything above 90 is reflected through
	 * 180 - lat % 360. 100 gives 80. -10 becomes 350, then -170, and the recursive call brings it
	 * back to -10.
	 */
	public static double normalizeLatitude(double lat) {
		if (lat < 0) {
			do {
				lat += 360;
			} while (lat < 0);
		}
		if (lat > 90) {
			lat = (180 - lat % 360);
			if (lat < -90) {
				lat = normalizeLatitude(lat);
			}
		}
		return lat;
	}

	/**
	 * 190 gives -170. 370 becomes -350, which the recursive call turns into 10.
	 */
	public static double normalizeLongitude(double lon) {
		if (lon < 0) {
			do {
				lon += 360;
			} while (lon < 0);
		}
		if (lon > 180) {
			lon = lon % 360 - 360;
			if (lon < -180) {
				lon = normalizeLongitude(lon);
			}
		}
		return lon;
	}

	/**
	 * A single ±36 shift, so 0 maps to 36 and 37 to 1; only inputs from -35 to 72 land in 1 to 36.
	 */
	public static int normalizeRunwayNumber(int number) {
		if (number > 36) {
			number -= 36;
		} else if (number < 1) {
			number += 36;
		}
		return number;
	}

	/**
	 * Number of the opposite runway end: 18 and 36 swap, 0 is treated as 36, and the rest use +18
	 * mod 36, so 9 gives 27 and 27 gives 9.
	 */
	public static int getSecondaryRunwayNumber(int primaryNumber) {
		if (primaryNumber == 18) {
			return 36;
		} else if (primaryNumber == 36 || primaryNumber == 0) {
			return 18;
		} else {
			return (primaryNumber + 18) % 36;
		}
	}

	/**
	 * Heading over 10 rounded: 183 gives 18, 355 rounds to 36, and 4 rounds to 0, which becomes
	 * 36.
	 */
	public static int getPrimaryRwyNumberFromHeading(double heading) {
		return GpsUtil.normalizeRunwayNumber((int) Math.round(heading / 10));
	}

	/**
	 * Heading 90 gives primary 9, so the opposite end is 27.
	 */
	public static int getSecondaryRwyNumberFromHeading(double heading) {
		return GpsUtil.normalizeRunwayNumber(GpsUtil.getPrimaryRwyNumberFromHeading(heading) + 18);
	}

	// from -350 -> 10
	// from 350 -> 350
	// from 760 -> 40
	// from -10 -> 350
	public static double normalizeCourse(double crs) {
		// Finite input always lands in [0, 360).
		if (crs < 0) {
			do {
				crs += 360;
			} while (crs < 0);
		} else if (crs >= 360) {
			return crs % 360;
		}
		return crs;
	}

	/**
	 * Rotates the four corners in pixel space about the midpoint of the top-left to bottom-right
	 * diagonal. A positive angle turns clockwise on screen because y grows downward. The corners
	 * are converted back to places, and the rotation is added to the area's stored angle. A NaN
	 * angle gives null.
	 */
	public static RotatedGpsArea rotateGpsArea(JXMapViewer map, RotatedGpsArea area, double angle) {
		double rotation = Math.toRadians(angle);
		if (!Double.isNaN(rotation)) {
			Point2D topLeft = map.getTileFactory().geoToPixel(area.getTopLeft().geoPosition(), map.getZoom());
			Point2D topRight = map.getTileFactory().geoToPixel(area.getTopRight().geoPosition(), map.getZoom());
			Point2D bottomLeft = map.getTileFactory().geoToPixel(area.getBottomLeft().geoPosition(), map.getZoom());
			Point2D bottomRight = map.getTileFactory().geoToPixel(area.getBottomRight().geoPosition(), map.getZoom());

			double x = (topLeft.getX() + bottomRight.getX()) / 2;
			double y = (topLeft.getY() + bottomRight.getY()) / 2;

			Point2D topLeftPt = null, topRightPt = null, bottomLeftPt = null, bottomRightPt = null;
			AffineTransform transform = new AffineTransform();
			// AffineTransform applies the last added step to points first, so each corner is moved
			// so the center sits at the origin, rotated, then moved back.
			transform.translate(x, y);
			transform.rotate(rotation);
			transform.translate(-x, -y);

			topLeftPt = transform.transform(topLeft, topLeftPt);
			topRightPt = transform.transform(topRight, topRightPt);
			bottomLeftPt = transform.transform(bottomLeft, bottomLeftPt);
			bottomRightPt = transform.transform(bottomRight, bottomRightPt);

			GpsPlace topLeftPlace = map.getTileFactory().pixelToGeo(topLeftPt, map.getZoom()).gpsPlace();
			GpsPlace topRightPlace = map.getTileFactory().pixelToGeo(topRightPt, map.getZoom()).gpsPlace();
			GpsPlace bottomLeftPlace = map.getTileFactory().pixelToGeo(bottomLeftPt, map.getZoom()).gpsPlace();
			GpsPlace bottomRightPlace = map.getTileFactory().pixelToGeo(bottomRightPt, map.getZoom()).gpsPlace();

			return new RotatedGpsArea(topLeftPlace, topRightPlace, bottomLeftPlace, bottomRightPlace, area.getAngle() + angle);
		} else {
			return null;
		}
	}

	/**
	 * Return angle difference between two true courses
	 * 
	 * @param crs1
	 *            - first True Course
	 * @param crs2
	 *            - second True Course
	 * @return angle difference crs1 - crs2, within interval <0, 360)
	 */
	public static double getAngleBetweenCourses(double crs1, double crs2) {
		// For example crs1 10 and crs2 350 give 370 - 350 = 20, while the reverse order gives 340.
		crs1 = normalizeCourse(crs1);
		crs2 = normalizeCourse(crs2);
		if (crs1 < crs2) {
			crs1 += 360;
		}
		return crs1 - crs2;
	}
	
	// -190 = 170
	// 350 = -10
	// normalize so that normal circle is applied, 0-180 1st and 2nd quadrant, 180-360 3rd and 4th quadrant
	// gives result with interval <-180, 180)
	public static double normalizeDirection(double dir) {
		dir = normalizeCourse(dir);
		if(dir >= 180) {
			dir -= 360; 
		}
		return dir;
	}

	// targeted course a towards b
	// returns true if right turn, false if left
	public static boolean isClockwise(double a, double b) {
		// The quick path covers a target ahead by less than 180 without wrap. Otherwise the
		// difference of the two directions is folded into [-180, 180), and a positive value means
		// a right turn. 350 toward 10 gives a difference of 20, so true; 10 toward 350 gives -20,
		// so false.
		a = normalizeCourse(a);
		b = normalizeCourse(b);
		if(a < b && b - a < 180) {
			return true;
		}
		a = normalizeDirection(a);
		b = normalizeDirection(b);
		// to get positive result when target course is greater, by the shorter way round
		b -= a;
		return NumberUtil.doubleGreaterThanZero(normalizeDirection(b));
	}
	
	// -10 = 350
	// -170 = 190
	public static double denormalizeDirection(double dir) {
		if(dir < 0) {
			dir += 360;
		}
		return normalizeCourse(dir);
	}

	/**
	 * Builds a stadium-shaped outline widthInNm around the segment. Points run from course+90
	 * through the rear to course+270 around the start, then from course-90 through the front to
	 * course+90 around the end, so the polygon closes. The course must be non-null. With a step
	 * that does not divide 180, the final ±90 point is skipped; a step of 30 gives 7 points at
	 * each end.
	 */
	public static GeoPosition[] calculateBoundaryForLineSegment(LineSegment lineSegment, double widthInNm, int stepDegrees) {
		List<GeoPosition> boundary = new LinkedList<GeoPosition>();
		for (int i = 90; i <= 270; i += stepDegrees) {
			boundary.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getFrom(), GpsUtil.normalizeCourse(lineSegment.getCourse() + i), widthInNm).geoPosition());
		}

		for (int i = -90; i <= 90; i += stepDegrees) {
			boundary.add(GpsUtil.getPointPositionByDistanceAndBearing(lineSegment.getTo(), GpsUtil.normalizeCourse(lineSegment.getCourse() + i), widthInNm).geoPosition());
		}
		return boundary.toArray(new GeoPosition[boundary.size()]);

	}

	/**
	 * Reverses the direction by 180, so 270 gives 90 and 0 gives 180; 180 maps to 360, not 0.
	 */
	public static Double getNavigationalWindDir(Double windDir) {
		if (windDir == null) {
			return null;
		} else {
			double navDir = normalizeCourse(windDir);
			if (navDir <= 180) {
				navDir += 180;
			} else {
				navDir -= 180;
			}
			return navDir;
		}
	}

	public static boolean hasSkewedRunway(double trueHeading, double secondaryTrueHeading, double ilsHeading, boolean singleIls) {
		int diffPrimary, diffSecondary;
		// Each difference is folded into 0 to 180. Heading 90 with ILS 97 gives 353, which becomes
		// 7, and heading 270 gives 173.
		diffPrimary = (int) Math.round(GpsUtil.getAngleBetweenCourses(trueHeading, ilsHeading)) % 360;
		if (diffPrimary > 180) {
			diffPrimary = 360 - diffPrimary;
		}
		diffSecondary = (int) Math.round(GpsUtil.getAngleBetweenCourses(secondaryTrueHeading, ilsHeading)) % 360;
		if (diffSecondary > 180) {
			diffSecondary = 360 - diffSecondary;
		}
		// The runway end closer to the ILS course is used, and a tie selects the secondary end. A
		// single ILS counts as skewed from 5° on; otherwise the offset must also be at most 60°.
		boolean primary = diffPrimary < diffSecondary;
		if (singleIls) {
			if (primary && diffPrimary >= 5) {
				return true;
			}
			if (!primary && diffSecondary >= 5) {
				return true;
			}
			return false;
		} else {
			if ((primary && diffPrimary >= 5 && diffPrimary <= 60) || (!primary && diffSecondary >= 5 && diffSecondary <= 60)) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Opposite course, for example 270 gives 90 and 200 gives 20; null passes through.
	 */
	public static Double getInvertedCourse(Double course) {
		if (course == null) {
			return null;
		}
		return normalizeCourse(course + 180);
	}
}
