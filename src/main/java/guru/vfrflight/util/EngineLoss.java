/*
 * Computes how far an aircraft can glide after an engine failure and draws the result on the map.
 * Still-air range is altitude converted to nautical miles times the lift-to-drag ratio. It can be
 * scaled by ground speed at best-glide airspeed when wind is set. Each ray from a start point is
 * then cut short where its straight descent first falls below a terrain mesh cell. Rays are fanned
 * around one place, serially or on a thread pool, or cast to both sides of each route leg to form
 * a corridor outline. The three range methods replace the highlighted shape in the MapObjectsBean
 * singleton and refresh the MapFrame singleton, so they need the map frame to exist.
 */
package main.java.guru.vfrflight.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.LineSegmentWithIndex;
import main.java.guru.vfrflight.core.comparator.TerrainMeshDistanceComparator;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.gui.callable.EngineLossSampleCallable;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;

public class EngineLoss {

	private static final Logger log = Logger.getLogger(EngineLoss.class);

	/**
	 * Number of rays: around a place they are spread evenly over 360 degrees; along a route it is
	 * the total number of route sample points, and each point casts one ray per side.
	 */
	private final int samplesNum;
	private final double liftToDragRatio;
	/**
	 * Wind is applied only when this, windSpeed and windDirection are all non-null; otherwise
	 * every range is still-air.
	 */
	private final Double iasOfBestGlideInKt;
	private final Double windSpeed;
	private final Double windDirection;

	public EngineLoss(int samplesNum, double liftToDragRatio, Double iasOfBestGlideInKt,
			Double windSpeed, Double windDirection) {
		this.samplesNum = samplesNum;
		this.liftToDragRatio = liftToDragRatio;
		this.iasOfBestGlideInKt = iasOfBestGlideInKt;
		this.windSpeed = windSpeed;
		this.windDirection = windDirection;
	}

	public int getSamplesNum() {
		return samplesNum;
	}

	public double getLiftToDragRatio() {
		return liftToDragRatio;
	}

	public Double getIasOfBestGlideInKt() {
		return iasOfBestGlideInKt;
	}

	public Double getWindSpeed() {
		return windSpeed;
	}

	public Double getWindDirection() {
		return windDirection;
	}

	/**
	 * Wind and terrain are ignored. Example: at about 6076 ft, roughly one nautical mile of
	 * height, a ratio of 10 gives about 10 nm.
	 */
	public static double getMaximumEngineLossRange(double altInFt, double liftToDragRatio) {
		return UnitUtil.recalculateDistance(altInFt, "ft", "nm", false) * liftToDragRatio;
	}

	private GpsPlace calculateMaximumEngineLossRangeWithWindForPlace(GpsPlace place,
			double maxRangeWithoutWind, double bearing) {
		if (iasOfBestGlideInKt != null && windSpeed != null && windDirection != null) {
			// scale the still-air range by the ratio of ground speed to glide airspeed
			double gs = VfrUtil.calculateGSForWind(iasOfBestGlideInKt, bearing, windSpeed,
					windDirection);
			// Example: a 10 nm still-air range at 70 kt is 10/70 h of gliding; if the ground speed
			// comes out as 56 kt, the range becomes 8 nm.
			double timeWithNoWind = maxRangeWithoutWind / iasOfBestGlideInKt;
			maxRangeWithoutWind = timeWithNoWind * gs;
		}
		return GpsUtil.getPointPositionByDistanceAndBearing(place, bearing, maxRangeWithoutWind);
	}

	/**
	 * Returns null for a null route, else one clipped ray per sample and side: the left side in
	 * route order, then the right side in reverse order, so the ray ends trace a closed outline.
	 * Unlike the place methods, terrainMesh here is one array, not split by quadrant.
	 */
	public List<LineSegment> calculateOutlineForEngineLossRange(List<LineSegment> segments, TerrainMesh[] terrainMesh) {
		if (segments == null) {
			return null;
		}

		// route samples for engine loss range
		List<RouteSample> routeSamples = new ArrayList<>(samplesNum);
		final double totalLength = GpsUtil.getTotalDistance(segments);
		for (int i = 0; i < segments.size(); i++) {
			final LineSegment segment = segments.get(i);
			// The last segment takes whatever is left, so the sample count stays exactly
			// samplesNum despite rounding. For example, with three equal segments and samplesNum
			// 10, the counts are round(3.33)=3, then 3, then 10-6=4. Each earlier segment leaves
			// one sample for every segment after it, and no segment gets fewer than one, as
			// divideSegmentToPoints returns at least the start point.
			final int num = Math.max(1, i<segments.size()-1 ? Math.min((int) Math.round(samplesNum*segment.getOrCalculateDistance()
					/ totalLength), samplesNum-routeSamples.size()-(segments.size()-1-i)) : samplesNum-routeSamples.size());
			int q = 0;
			List<GpsPlace> points = GpsUtil.divideSegmentToPoints(segment, num);
			for (GpsPlace s : points) {
				q++;
				// Altitude is interpolated linearly along the leg by q/num. Example: num 4 from
				// 1000 to 2000 gives 1250, 1500, 1750 and 2000.
				final double alt = segment.getFrom().getAlt() + (segment.getTo().getAlt()-segment.getFrom().getAlt()) / num * q;
				s.setAlt(alt);
				// The stored leg index lets the outline loops detect where one leg ends and the
				// next begins.
				routeSamples.add(new RouteSample(s, segment.getCourse(), i));
			}
		}


		// currentShapeVertices gathers one leg's ray ends on one side; rangeShapeVertices gathers
		// all ray ends and becomes the highlighted outline.
		List<MapShapeVertex> currentShapeVertices = new ArrayList<>();
		List<MapShape> shapes = new ArrayList<>();
		List<MapShapeVertex> rangeShapeVertices = new ArrayList<>(samplesNum*2);
		List<LineSegment> result = new ArrayList<>(samplesNum*2);
		for (int i = 0; i < routeSamples.size(); i++) {
			// At the last sample of any leg but the final one, that leg's left ray ends are closed
			// with its end and start points into a polygon for its swept area. The final leg's
			// left ends carry over into the right-side loop.
			if (i < routeSamples.size()-1 &&
					routeSamples.get(i).getSegmentIndex() != routeSamples.get(i+1).getSegmentIndex() &&
					routeSamples.get(i).getSegmentIndex() < segments.size()-1) {
				currentShapeVertices.add(new MapShapeVertex(segments.get(routeSamples.get(i).getSegmentIndex()).getTo()));
				currentShapeVertices.add(new MapShapeVertex(segments.get(routeSamples.get(i).getSegmentIndex()).getFrom()));
				MapShape currentShape = new MapShape();
				currentShape.setVertices(currentShapeVertices.toArray(new MapShapeVertex[currentShapeVertices.size()]));
				shapes.add(currentShape);
				currentShapeVertices = new ArrayList<>();
			}
			// -90 degrees from the leg course is the left side of the route.
			LineSegment segment = calculateSample(i, -90.0, routeSamples, terrainMesh);
			if (segment != null) {
				MapShapeVertex v = new MapShapeVertex(segment.getTo());
				rangeShapeVertices.add(v);
				currentShapeVertices.add(v);
				result.add(segment);
			}
		}

		// Walking backwards makes the outline continue from the last left ray to the last leg's
		// right rays, so the final leg's polygon holds both its left and right ray ends.
		for (int i = routeSamples.size()-1; i >= 0; i--) {
			// Going backwards, at the first sample of any leg but the first, that leg's right ray
			// ends are closed with its start and end points.
			if (i > 0 && routeSamples.get(i).getSegmentIndex() != routeSamples.get(i-1).getSegmentIndex() &&
					routeSamples.get(i).getSegmentIndex() > 0) {
				currentShapeVertices.add(new MapShapeVertex(segments.get(routeSamples.get(i).getSegmentIndex()).getFrom()));
				currentShapeVertices.add(new MapShapeVertex(segments.get(routeSamples.get(i).getSegmentIndex()).getTo()));
				MapShape currentShape = new MapShape();
				currentShape.setVertices(currentShapeVertices.toArray(new MapShapeVertex[currentShapeVertices.size()]));
				shapes.add(currentShape);
				currentShapeVertices = new ArrayList<>();
			}
			// +90 degrees is the right side of the route.
			LineSegment segment = calculateSample(i, 90.0, routeSamples, terrainMesh);
			if (segment != null) {
				MapShapeVertex v = new MapShapeVertex(segment.getTo());
				rangeShapeVertices.add(v);
				currentShapeVertices.add(v);
				result.add(segment);
			}
		}

		// Drops ray ends lying inside the polygon of a leg they do not belong to, as where
		// neighbouring corridors overlap on the inside of a turn. A vertex is matched by equals,
		// so it is never tested against its own polygon. Only the drawn outline is pruned; the
		// returned segments keep every ray.
		Iterator<MapShapeVertex> it = rangeShapeVertices.iterator();
		while (it.hasNext()) {
			MapShapeVertex v = it.next();
			GpsPlace pos = v.getGpsPlace();
			for (MapShape s : shapes) {
				boolean isPartOfShape = false;
				for (MapShapeVertex sv : s.getVertices()) {
					if (v.equals(sv)) {
						isPartOfShape = true;
						break;
					}
				}
				if (!isPartOfShape && AirspacesUtil.isPlaceInsideShape(MapFrame.getInstance().getMapViewer(), pos, s)) {
					it.remove();
					break;
				}
			}
		}

		final MapShape engineLossRangeShape = new MapShape();
		engineLossRangeShape.setVertices(rangeShapeVertices.toArray(new MapShapeVertex[rangeShapeVertices.size()]));
		MapObjectsBean.getInstance().setHighlightedMapShape(engineLossRangeShape);
		MapFrame.getInstance().updateMap();

		return result;
	}

	/**
	 * Range comes from this sample's interpolated altitude and the bearing is the leg course
	 * turned by crsDiff; the result is null when the ray crosses no mesh cell.
	 */
	private LineSegment calculateSample(int i, double crsDiff, List<RouteSample> routeSamples, TerrainMesh[] terrainMesh) {
		GpsPlace from = routeSamples.get(i).getPlace();
		double maxRangeWithoutWind = getMaximumEngineLossRange(from.getAlt(), liftToDragRatio);
		GpsPlace to = calculateMaximumEngineLossRangeWithWindForPlace(routeSamples.get(i).getPlace(),
				maxRangeWithoutWind, GpsUtil.normalizeCourse(routeSamples.get(i).getSegmentCourse()+crsDiff));
		return createLineSegmentSample(MapFrame.getInstance().getMapViewer(), from, to, terrainMesh);
	}

	/**
	 * Mesh cells whose rectangle the ray passes are checked nearest first. The ray is cut at the
	 * first cell whose value exceeds the glide altitude at the cell centre, at the point the
	 * helper derives on the ray for that centre. Cells are found with MapFrame's viewer, while the
	 * cut uses map.
	 */
	public static LineSegment createLineSegmentSample(JXMapViewer map, GpsPlace from, GpsPlace to, TerrainMesh[] terrainMesh) {
		List<TerrainMesh> mesh = findIntersectingTerrainMesh(MapFrame.getInstance().getMapViewer(),
				new LineSegment(from, to), terrainMesh);
		if (mesh.size() > 0) {
			double maxRange = GpsUtil.getDistance(from, to);
			Collections.sort(mesh, new TerrainMeshDistanceComparator(from));
			for (TerrainMesh m : mesh) {
				GpsPlace meshCenter = m.getRectangleOver().getCenter();
				double dist = GpsUtil.getDistance(from, meshCenter);
				// Glide altitude falls linearly from the start altitude to zero at the ray end.
				// Example: 3000 at the start, a 5 nm ray and a cell centre 2 nm away give
				// round(3000*0.6)=1800, so a cell value of 2000 cuts the ray there.
				int alt = (int) Math.round(from.getAlt()*(1-dist/maxRange));
				if (alt < m.getValue()) {
					return new LineSegment(from.clone(), GpsUtil.getGpsPlaceOnSegment(map, from, to, meshCenter, false));
				}
			}
			// No crossed cell rises above the glide path, so the whole ray is kept, with both ends
			// cloned.
			return new LineSegment(from.clone(), to.clone());
		} else {
			log.debug("Couldn't find intesectings for " + from + " -> " +to);
			return null;
		}
	}

	private static List<TerrainMesh> findIntersectingTerrainMesh(JXMapViewer map,
			LineSegment segment, TerrainMesh[] terrainMesh) {
		// Cells stay in input order here; the caller sorts them by distance from the start.
		List<TerrainMesh> result = new LinkedList<>();
		for (TerrainMesh m : terrainMesh) {
			if (MapUtil.isSegmentInsideArea(map, segment, m.getRectangleOver())) {
				result.add(m);
			}
		}
		return result;
	}

	/**
	 * One route point with the course and index of the leg it lies on.
	 */
	private class RouteSample {

		private final GpsPlace place;
		private final double segmentCourse;
		private final int segmentIndex;

		public RouteSample(GpsPlace place, double segmentCourse, int segmentIndex) {
			this.place = place;
			this.segmentCourse = segmentCourse;
			this.segmentIndex = segmentIndex;
		}

		public GpsPlace getPlace() {
			return place;
		}

		public double getSegmentCourse() {
			return segmentCourse;
		}

		public int getSegmentIndex() {
			return segmentIndex;
		}

	}

	/**
	 * Outputs the list of line segments starting from the provided place
	 */
	public List<LineSegment> calculateEngineLossRangeForPlace(JXMapViewer map, GpsPlace from,
			List<TerrainMesh[]> terrainMesh, boolean updatePleaseWaitDialog) {
		log.debug("Creating engine loss range for: " + from.getAlt() + ";" + samplesNum +
				";" + liftToDragRatio + ";" + iasOfBestGlideInKt + ";" + windSpeed + ";" + windDirection + ";");
		List<LineSegment> result = new ArrayList<>(samplesNum);
		// With samplesNum 0 the loop does not run and an empty outline is drawn.
		Double angleStep = 360.0/samplesNum;
		List<MapShapeVertex> rangeShapeVertices = new ArrayList<>(samplesNum*2);
		double maxRange = getMaximumEngineLossRange(from.getAlt(), liftToDragRatio);
		for (int i = 0; i < samplesNum; i++) {
			// Start from the North and add 1/2 of step, so for example with range 15 degrees
			// we will have the first sample at 7.5 degree, second at 22.5 degree and so on
			double bearing = i*angleStep + angleStep*0.5;

			GpsPlace to = calculateMaximumEngineLossRangeWithWindForPlace(from, maxRange, bearing);

			// Quadrant 0 to 3 picks the mesh array for that sector, so the list must hold at least
			// four arrays.
			int quater = (int) Math.floor(bearing / 90.0);
			LineSegment s = createLineSegmentSample(map, from.clone(), to, terrainMesh.get(quater));
			// A failed ray is logged and skipped, so the result and the outline can hold fewer
			// than samplesNum entries.
			if (s != null) {
				result.add(s);
				rangeShapeVertices.add(new MapShapeVertex(s.getTo()));
			} else {
				log.error("Error creating sample " + i);
			}
			if (updatePleaseWaitDialog) {
				// Progress counts rays handled, 1 to samplesNum, whether or not they succeeded.
				PleaseWaitDialog.getInstance().setProgress(i+1);
			}
		}

		final MapShape engineLossRangeShape = new MapShape();
		engineLossRangeShape.setVertices(rangeShapeVertices.toArray(new MapShapeVertex[rangeShapeVertices.size()]));
		MapObjectsBean.getInstance().setHighlightedMapShape(engineLossRangeShape);
		MapFrame.getInstance().updateMap();

		return result;
	}

	/**
	 * Outputs the list of line segments starting from the provided place
	 * This method does that same as the previous one, but uses multicore capabilities
	 */
	public List<LineSegment> calculateEngineLossRangeForPlaceMultiCore(JXMapViewer map, GpsPlace from,
			List<TerrainMesh[]> terrainMesh, boolean updatePleaseWaitDialog) {
		log.info("MULTICORE! Creating engine loss range for: " + from.getAlt() + ";" + samplesNum +
				";" + liftToDragRatio + ";" + iasOfBestGlideInKt + ";" + windSpeed + ";" + windDirection + ";");
		// A new pool is made on each call; the shutdown below lets the submitted rays finish and
		// then releases the threads.
		ExecutorService executor = Executors.newFixedThreadPool(Constants.NTHREDS_IO);
		List<Future<LineSegmentWithIndex>> futureList = new ArrayList<>();
		Double angleStep = 360.0/samplesNum;
		List<MapShapeVertex> rangeShapeVertices = new ArrayList<>(samplesNum*2);
		double maxRange = getMaximumEngineLossRange(from.getAlt(), liftToDragRatio);
		for (int i = 0; i < samplesNum; i++) {

			// Start from the North and add 1/2 of step, so for example with range 15 degrees
			// we will have the first sample at 7.5 degree, second at 22.5 degree and so on
			double bearing = i*angleStep + angleStep*0.5;

			GpsPlace to = calculateMaximumEngineLossRangeWithWindForPlace(from, maxRange, bearing);

			int quater = (int) Math.floor(bearing / 90.0);
			// Range and wind are computed on the calling thread; only the terrain clipping runs in
			// the pool. Each task gets its own clone of the start point and its sample index.
			futureList.add(executor.submit(new EngineLossSampleCallable(i, map, from.clone(), to, terrainMesh.get(quater))));
		}
		executor.shutdown();

		List<LineSegmentWithIndex> result = new ArrayList<>(samplesNum);
		for (int i = 0; i < samplesNum; i++) {
			LineSegmentWithIndex s = null;
			try {
				// Futures are read in submission order, so get blocks on each ray in turn; an
				// interrupted or failed task is logged and its ray dropped.
				s = futureList.get(i).get();
			} catch (InterruptedException e) {
				log.error(e, e);
			} catch (ExecutionException e) {
				log.error(e, e);
			}
			if (s != null) {
				result.add(s);
			} else {
				log.error("Error creating sample " + i);
			}
			if (updatePleaseWaitDialog) {
				PleaseWaitDialog.getInstance().setProgress(i+1);
			}
		}

		// Sorting by the index each task was given keeps the rays in bearing order, clockwise from
		// north.
		Collections.sort(result, new Comparator<LineSegmentWithIndex>() {

			@Override
			public int compare(LineSegmentWithIndex o1, LineSegmentWithIndex o2) {
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}
				return o1.getIndex().compareTo(o2.getIndex());
			}
		});
		List<LineSegment> segments = new ArrayList<>(result.size());
		for (LineSegmentWithIndex s : result) {
			segments.add(s.getSegment());
			// Vertices are added after the sort so the outline follows bearing order.
			rangeShapeVertices.add(new MapShapeVertex(s.getSegment().getTo()));
		}

		final MapShape engineLossRangeShape = new MapShape();
		engineLossRangeShape.setVertices(rangeShapeVertices.toArray(new MapShapeVertex[rangeShapeVertices.size()]));
		MapObjectsBean.getInstance().setHighlightedMapShape(engineLossRangeShape);
		MapFrame.getInstance().updateMap();

		return segments;
	}

	/**
	 * Bounding rectangle of the north, east, south and west points of the still-air range; wind
	 * and terrain are not taken into account.
	 */
	public GpsArea getMaximumRangeArea(GpsPlace place) {
		double maxRangeInNm = getMaximumEngineLossRange(place.getAlt(), liftToDragRatio);
		List<GpsVertex> places = new ArrayList<>();
		places.add(GpsUtil.getPointPositionByDistanceAndBearing(place, 0.0, maxRangeInNm));
		places.add(GpsUtil.getPointPositionByDistanceAndBearing(place, 90.0, maxRangeInNm));
		places.add(GpsUtil.getPointPositionByDistanceAndBearing(place, 180.0, maxRangeInNm));
		places.add(GpsUtil.getPointPositionByDistanceAndBearing(place, 270.0, maxRangeInNm));
		return GpsUtil.getRectangleOverVertices(places);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("EngineLoss [samplesNum=");
		builder.append(samplesNum);
		builder.append(", liftToDragRatio=");
		builder.append(liftToDragRatio);
		builder.append(", iasOfBestGlideInKt=");
		builder.append(iasOfBestGlideInKt);
		builder.append(", windSpeed=");
		builder.append(windSpeed);
		builder.append(", windDirection=");
		builder.append(windDirection);
		builder.append("]");
		return builder.toString();
	}
}
