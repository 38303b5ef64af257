/*
 * Turns the user's chosen route points into the flight plan shown on the map. With VOR routing and
 * exactly two points, it looks up VORs near the straight leg, picks one per 50 nm step along it,
 * thins out close points on long routes and rewrites the caller's list in place. It then sets
 * cruise speed and altitude on the shared FlightPlanBean route, optionally replacing the altitude
 * with a minimum safe altitude from elevation data. Finally it rebuilds the map panel's point list
 * from the route.
 */
package main.java.guru.vfrflight.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.org.jdesktop.swingx.JXMapViewer;

public class RouteUtil {

	public static void findRouteAction(List<GpsPlace> newRoute, boolean vorToVor, Double cruiseSpeed, Double cruiseAlt, boolean autoCruiseAlt) {
		JXMapViewer map = MapFrame.getInstance().getMapViewer();
		// PLACE AVAILABLE NAVAIDS DIRECTLY ON ROUTE SEGMENTS
		if (vorToVor && newRoute.size() == 2) {
			NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
			LineSegment segment = GpsUtil.getLineSegment(newRoute.get(0), newRoute.get(1));
			// Corners of a box around the leg, offset sideways at both ends by the leg length
			// capped at 100. The VOR query uses the rectangle enclosing these four points.
			List<GpsVertex> boundaryList = new ArrayList<GpsVertex>(4);
			double correction = Math.min(100.0, segment.getDistance());
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), GpsUtil.normalizeCourse(segment.getCourse() + 90.0), correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), GpsUtil.normalizeCourse(segment.getCourse() + 270.0), correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(segment.getTo(), segment.getCourse() - 90.0, correction));
			boundaryList.add(GpsUtil.getPointPositionByDistanceAndBearing(segment.getTo(), GpsUtil.normalizeCourse(segment.getCourse() + 90.0), correction));
			List<GpsPlace> vors = navaidFacade.getVorsInArea(GpsUtil.getRectangleOverVertices(boundaryList), false, false);
			if (vors != null && vors.size() > 0) {
				// keep vors not more than 50 nm from segment
				List<GpsPlace> finalVorsList = new ArrayList<GpsPlace>();
				for (GpsPlace vor : vors) {
					double vorDist = MapUtil.getDistanceInNmFromSegment(map, vor, segment);
					if (vorDist <= 50.0) finalVorsList.add(vor);
				}
				// sort available vors order by distance from start
				Map<Double, GpsPlace> orderedVorsMap = new TreeMap<Double, GpsPlace>();
				for (GpsPlace vor : finalVorsList) {
					GpsPlace placeOnSegment = GpsUtil.getGpsPlaceOnSegment(map, segment, vor);
					double distFromStart = GpsUtil.getDistance(segment.getFrom(), placeOnSegment);
					orderedVorsMap.put(distFromStart, vor.clone());
				}
				// add available vors in 50 nm steps
				int thresholdStepNm = 50;
				int thresholdNm = thresholdStepNm;
				List<GpsPlace> finalRoute = new ArrayList<GpsPlace>(orderedVorsMap.size()+2);
				finalRoute.add(newRoute.get(0).clone()); // first
				Iterator<Map.Entry<Double, GpsPlace>> iter = orderedVorsMap.entrySet().iterator();
				List<GpsPlace> tempList = new ArrayList<GpsPlace>();
				while (iter.hasNext()) {
					Map.Entry<Double, GpsPlace> pair = iter.next();
					if (pair.getKey() > thresholdNm) {
						// add the vor closest to the destination in each threshold step
						if (tempList.size() > 0) {
							if (tempList.size() == 1) {
								finalRoute.add(tempList.get(tempList.size()-1).clone());
							} else {
								double minDist = 0.0;
								int index = -1;
								for (int i=0; i<tempList.size(); i++) {
									double vorDist = GpsUtil.getDistance(tempList.get(i), segment.getTo());
									if (i == 0 || vorDist < minDist) {
										minDist = vorDist;
										index = i;
									}
								}
								finalRoute.add(tempList.get(index).clone());
							}
							tempList.clear();
						}
						thresholdNm += thresholdStepNm;
					}
					tempList.add(pair.getValue());
				}
				finalRoute.add(newRoute.get(1).clone()); // last

				// remove closer points if total distance is at least 150 nm
				if (finalRoute.size() >= 3 && GpsUtil.getTotalPointsDistance(finalRoute) >= 150.0) {
					boolean removal = false;
					do {
						removal = false;
						for (int i=1; i<finalRoute.size()-1; i++) {
							double distAfterRemoval = GpsUtil.getDistance(finalRoute.get(i-1), finalRoute.get(i));
							if (distAfterRemoval <= 100.0) { // not closer than 100 nm
								finalRoute.remove(i);
								removal = true;
								break;
							}
						}
					} while (removal);
				}
				// Runs only when the area query returned VORs. The caller's list object is changed
				// in place, so the later steps and the caller see the new points.
				newRoute.clear(); // replace original route points
				newRoute.addAll(finalRoute);
			}
		}

		// CRUISE SPEED
		if (cruiseSpeed != null) {
			FlightPlanBean.getInstance().getRoute().setCruiseSpeed(cruiseSpeed);
		}
		// AUTO CRUISE ALT
		if (autoCruiseAlt) {
			ElevationFacade elevationFacade = new ElevationFacade(DBUtil.getDataSource());
			// One segment per consecutive pair of points; if calculateMsa returns null, the
			// cruiseAlt passed in stays.
			List<RouteSegment> segments = new ArrayList<RouteSegment>(newRoute.size()-1);
			for (int i=1; i<newRoute.size(); i++) segments.add(new RouteSegment(new LineSegment(newRoute.get(i-1), newRoute.get(i))));
			Integer msa = elevationFacade.calculateMsa(map, segments);
			if (msa != null) cruiseAlt = Double.valueOf(msa);
		}
		// Set even when null. Only inner points receive the altitude; departure and destination
		// keep their own.
		FlightPlanBean.getInstance().getRoute().setCruiseAlt(cruiseAlt);
		if (cruiseAlt != null && newRoute.size() >= 3) {
			// set cruise altitude to inner points
			for (int i=1; i<newRoute.size()-1; i++) {
				newRoute.get(i).setAlt(cruiseAlt);
			}
		}
		// ADD ROUTE POINTS
		MapFrame.getInstance().getUIPanel().updateInfoData();
		// Clearing before adding keeps earlier points from mixing with the new route.
		MapFrame.getInstance().getUIPanel().routePointsClearAllAction();
		for (GpsPlace place : newRoute) {
			MapFrame.getInstance().getUIPanel().addNewPoint(place, null);
		}
		MapFrame.getInstance().centerMap();
	}

}
