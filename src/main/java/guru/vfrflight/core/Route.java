/*
 * Models a planned flight route: ordered points, navaids, landmarks, alternates, weather images,
 * wind and aircraft speeds, and fuel figures. calculateSegments turns each pair of consecutive
 * points into a segment with true and magnetic course. calculate rebuilds those segments and fills
 * in each segment's ground speed, wind correction, time and running ETA, then the route totals and
 * fuel values, converting between knots/nautical miles and the units chosen in SettingsBean.
 * Segments are built lazily by getSegments and are not rebuilt when points change, so code that
 * edits points must recalculate. Landmarks point into segments by index and by fraction of length,
 * so their positions depend on the current segment list.
 */
package main.java.guru.vfrflight.core;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;

public class Route {

	private static final Logger log = Logger.getLogger(Route.class);

	private String name;
	private String description;
	/**
	 * Built from points by calculateSegments; null means not built yet. setPoints does not reset
	 * it, so it reflects the points as of the last rebuild.
	 */
	private List<RouteSegment> segments;
	/**
	 * Holds both VORs and NDBs; getOnlyVors filters out entries whose isNdb is true, and it can
	 * hold one phantom entry.
	 */
	private List<RoutePlace> vors;
	private List<MapRadials> mapRadials;

	/** Wind direction in degrees */
	private Double windDirection = 0.;
	/** value is in units selected in settings */
	private Double windSpeed = 0.;

	/** cruise speed */
	private Double cruiseSpeed;
	/** climbing speed */
	private Double climbingSpeed;
	/** descending speed */
	private Double descendingSpeed;

	private Double cruiseAlt;

	/** value is in seconds */
	private Long totalTime;
	/** value is in units selected in settings */
	private Double totalDistance;

	private Integer departureRwy;
	private AirportStart departurePosition;
	private boolean vfr = true;

	/**
	 * The Q values are filled by calculate when fuelBurn is set: Qnav from navFuelReserveMin, Qfl
	 * from total time, and Qlft as Qmax minus Qfl, Qnav and Qm.
	 */
	private Double Qmax;
	private Double Qm;
	private Double Qnav;
	private Double Qfl;
	private Double Qlft;
	private Double fuelBurn;
	/**
	 * Set by calculate to wind speed in kt times 60 divided by cruise speed in kt.
	 */
	private Double kzmax;
	private Integer navFuelReserveMin;

	private List<RoutePlace> points;
	private List<MeteoReport> meteoReports;
	private List<SegmentLandmark> landmarks;
	private List<AlternateAirport> alternateAirports;
	private WindSock windSock;

	private RotatedGpsArea pdfMapRegion;
	private Integer pdfMapZoom;
	
	private boolean mapResolutionAndAreaSelected=false;

	/**
	 * Returns false as soon as any user content is found. Wind counts only when above zero,
	 * because both wind fields start at 0. Speeds and cruiseAlt count even when zero. The lazy
	 * getters used here create empty lists as a side effect.
	 */
	public boolean isEmpty() {
		if (!StringUtil.isEmpty(name)) {
			return false;
		}
		if (!StringUtil.isEmpty(description)) {
			return false;
		}
		if (getPoints().size() > 0) {
			return false;
		}
		if (getVors().size() > 0) {
			return false;
		}
		if (getMapRadials().size() > 0) {
			return false;
		}
		if (getLandmarks().size() > 0) {
			return false;
		}
		if (getAlternateAirports().size() > 0) {
			return false;
		}

		if (cruiseSpeed != null || climbingSpeed != null || descendingSpeed != null || cruiseAlt != null) {
			return false;
		}

		if (windDirection != null && (NumberUtil.doubleGreaterThanZero(windDirection))) {
			return false;
		}
		if (windSpeed != null && (NumberUtil.doubleGreaterThanZero(windSpeed))) {
			return false;
		}

		return true;
	}

	public Route(String name) {
		super();
		this.name = name;
	}

	/**
	 * Creates the list on first access and returns the live field, so callers that add to it
	 * change the route directly.
	 */
	public List<RoutePlace> getPoints() {
		if (points == null) {
			points = new ArrayList<>();
		}
		return points;
	}

	public void setPoints(List<RoutePlace> points) {
		this.points = points;
	}

	/**
	 * Looks up the declination at the centre of the route points rather than per segment, unlike
	 * calculateSegments.
	 */
	public Double getMagvarFromCenter() {
		return VfrUtil.getMagneticDeclination(getCenter());
	}

	public GpsPlace getCenter() {
		// The copy turns List<RoutePlace> into List<GpsPlace>, which Java generics do not allow as
		// a plain assignment.
		return GpsUtil.getCenter(new ArrayList<GpsPlace>(getPoints()));
	}

	/**
	 * Builds n-1 segments from n points. Each segment takes its phantom flag from its end point,
	 * so a phantom point appended last makes only the final segment phantom.
	 */
	public void calculateSegments() {
		// This branch is needed because an empty list would otherwise ask for capacity -1, which
		// ArrayList rejects; a single point still reaches the loop below, which runs zero times.
		if (getPoints().size() < 1) {
			segments = new ArrayList<>();
		} else {
			segments = new ArrayList<>(getPoints().size() - 1);

			for (int i = 0; i < getPoints().size() - 1; i++) {
				RoutePlace from = getPoints().get(i);
				RoutePlace to = getPoints().get(i + 1);
				RouteSegment segment = new RouteSegment(GpsUtil.getLineSegment(from, to));
				segment.setPhantom(to.isPhantom());

				// Segments without a course keep no magnetic course, and calculate skips them.
				if (segment.getCourse() != null) {
					// Magnetic course is true course minus the local declination, then normalized;
					// for example, course 10 with declination 15 gives -5 before normalizing.
					double magCrs = GpsUtil.normalizeCourse(segment.getCourse() - VfrUtil.getMagneticDeclination(segment));
					segment.setMagneticCourse(magCrs);
				}

				segments.add(segment);
			}
		}
	}

	/**
	 * Sums GpsUtil distances between consecutive points without unit conversion and without
	 * storing the result; zero or one point gives 0.
	 */
	public double calculateTotalDistance() {
		double dist = 0;
		for (int i = 0; i < getPoints().size() - 1; i++) {

			dist += GpsUtil.getDistance(getPoints().get(i), getPoints().get(i + 1));

		}

		return dist;
	}

	public List<RouteSegment> getSegments() {
		if (segments == null) {
			calculateSegments();
		}
		return segments;
	}

	/**
	 * Returns a new list on each call, excluding NDBs but keeping any phantom VOR.
	 */
	public List<GpsPlace> getOnlyVors(){
		List<GpsPlace> vorsList = new ArrayList<GpsPlace>();
	
		for (GpsPlace n : getVors()) {
			if (!n.isNdb()){
				vorsList.add(n);
			}
		}		
		return vorsList;
	}
	
	public List<RoutePlace> getVors() {
		if (vors == null) {
			vors = new ArrayList<>();
		}
		return vors;
	}

	public void setVors(List<RoutePlace> vors) {
		this.vors = vors;
	}

	public Double getCruiseAlt() {
		return cruiseAlt;
	}

	public void setCruiseAlt(Double cruiseAlt) {
		this.cruiseAlt = cruiseAlt;
	}

	public void setSegments(List<RouteSegment> segments) {
		this.segments = segments;
	}

	public Double getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(Double windDirection) {
		this.windDirection = windDirection;
	}

	public Double getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(Double windSpeed) {
		this.windSpeed = windSpeed;
	}

	public Double getCruiseSpeed() {
		return cruiseSpeed;
	}

	public void setCruiseSpeed(Double cruiseSpeed) {
		this.cruiseSpeed = cruiseSpeed;
	}

	public Double getClimbingSpeed() {
		return climbingSpeed;
	}

	public void setClimbingSpeed(Double climbingSpeed) {
		this.climbingSpeed = climbingSpeed;
	}

	public Double getDescendingSpeed() {
		return descendingSpeed;
	}

	public void setDescendingSpeed(Double descendingSpeed) {
		this.descendingSpeed = descendingSpeed;
	}

	public Route() {
	}

	public Long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Long totalTime) {
		this.totalTime = totalTime;
	}

	public Double getQmax() {
		return Qmax;
	}

	public void setQmax(Double qmax) {
		Qmax = qmax;
	}

	public Double getQm() {
		return Qm;
	}

	public void setQm(Double qm) {
		Qm = qm;
	}

	public Double getQnav() {
		return Qnav;
	}

	public void setQnav(Double qnav) {
		Qnav = qnav;
	}

	public Double getQfl() {
		return Qfl;
	}

	public void setQfl(Double qfl) {
		Qfl = qfl;
	}

	public Double getQlft() {
		return Qlft;
	}

	public void setQlft(Double qlft) {
		Qlft = qlft;
	}

	public Double getFuelBurn() {
		return fuelBurn;
	}

	public void setFuelBurn(Double fuelBurn) {
		this.fuelBurn = fuelBurn;
	}

	public Double getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(Double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getDepartureRwy() {
		return departureRwy;
	}

	public void setDepartureRwy(Integer departureRwy) {
		this.departureRwy = departureRwy;
	}

	public AirportStart getDeparturePosition() {
		return departurePosition;
	}

	public void setDeparturePosition(AirportStart departurePosition) {
		this.departurePosition = departurePosition;
	}

	/**
	 * Calculates wind correction, ground speed, time and distance of each
	 * segment, the route totals and the fuel values. Speeds are computed in kt
	 * and distances in nm, then converted to the units selected in settings.
	 * 
	 * @return true if calculated
	 */
	public boolean calculate() {
		// Cruise speed is required because it is the fallback for the climb and descent speeds and
		// the divisor for kzmax. Errors are logged only when the route is not being calculated in
		// real time.
		if (cruiseSpeed == null) {
			if (!SettingsBean.getInstance().calculateRouteInRealTime()) {
				log.error("Cruise speed is missing");
			}
			return false;
		}
		// Both wind fields default to 0, so this only triggers after a setter has stored null.
		if (windDirection == null || windSpeed == null) {
			if (!SettingsBean.getInstance().calculateRouteInRealTime()) {
				log.error("Wind information is missing");
			}
			return false;

		}
		// Rebuilding first gives fresh raw distances, so the in-place unit conversion in the loop
		// below never applies twice across repeated calls.
		calculateSegments();

		double Dn = windDirection;
		// convert to 0 - 180 format
		if (Dn >= 180) {
			Dn -= 180;
		}

		double windSpeedKt;
		// converting wind speed to kt
		if ("kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
			windSpeedKt = windSpeed;
		} else {
			windSpeedKt = UnitUtil.recalculateWindSpeed(windSpeed, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
		}

		double cruiseSpeedKt;
		double climbingSpeedKt;
		double descendingSpeedKt;
		// converting planes speed to kt
		cruiseSpeedKt = cruiseSpeed;
		// The fallback happens before unit conversion, so the fallback value is converted along
		// with the others.
		climbingSpeedKt = climbingSpeed != null ? climbingSpeed : cruiseSpeed;
		descendingSpeedKt = descendingSpeed != null ? descendingSpeed : cruiseSpeed;
		if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
			cruiseSpeedKt = UnitUtil.recalculateSpeed(cruiseSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
			climbingSpeedKt = UnitUtil.recalculateSpeed(climbingSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
			descendingSpeedKt = UnitUtil.recalculateSpeed(descendingSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
		}

		// Example: a 20 kt wind and 100 kt cruise give 12. A cruise speed of 0 gives Infinity, not
		// an exception, because this is double arithmetic.
		kzmax = windSpeedKt * 60 / cruiseSpeedKt;

		// Totals are reset on every call, so they reflect only the current segments.
		totalTime = 0L;
		totalDistance = 0D;
		// total time
		for (int i = 0; i < getSegments().size(); i++) {
			RouteSegment segment = getSegments().get(i);

			if (segment.getCourse() != null) {

				// choose speed
				double speed = cruiseSpeedKt;
				// Altitudes are compared after rounding to 3 decimals, so 1500.0004 and 1500.0001
				// both count as level and keep cruise speed; a segment with a missing altitude
				// also uses cruise speed.
				if (segment.getFrom().getAlt() != null && segment.getTo().getAlt()!=null) {
					double from = NumberUtil.roundDouble(segment.getFrom().getAlt(), 3);
					double to = NumberUtil.roundDouble(segment.getTo().getAlt(), 3);
					if (from < to) {
						speed = climbingSpeedKt;
					} else if (from > to) {
						speed = descendingSpeedKt;
					}
				}

				double Kz = VfrUtil.calculateWindCorectionAngle(speed, segment.getCourse(), windSpeedKt, windDirection);
				double gs = VfrUtil.calculateGSForWind(speed, segment.getCourse(), windSpeedKt, windDirection);
				// W is stored in the speed units from settings, but the time below uses gs in kt.
				segment.setW(UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false));
				segment.setKz(Kz);

				// Distance is still in nm here, so nm divided by kt gives hours; for example, 50
				// nm at 100 kt is 0.5 h, or 1800 s.
				long t = Math.round(segment.getDistance() / gs * 3600.);
				segment.setT(t);
				totalTime += t;

				// ETA is cumulative seconds from departure up to the end of this segment.
				segment.setEta(totalTime);

				// The distance is added in nm before it is converted below; reversing these steps
				// would mix units in the total.
				totalDistance += segment.getDistance();
				// converting distance to units
				if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
					segment.setDistance(UnitUtil.recalculateDistance(segment.getDistance(), "nm", SettingsBean.getInstance().getParamUnitsDistance(), false));
				}

				if (!SettingsBean.getInstance().calculateRouteInRealTime()) {
					log.debug(segment + "; ETA= " + Math.round(totalTime / 60.) + "m");
				}
			}
		}

		// The total is converted once at the end, from the nm sum.
		if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
			totalDistance = UnitUtil.recalculateDistance(totalDistance, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
		}

		// fuel
		if (fuelBurn != null) {
			// Example: a fuelBurn of 30 per hour and a 45-minute reserve give Qnav 22.5; with no
			// reserve set, Qnav is 0.
			Qnav = navFuelReserveMin != null ? NumberUtil.roundDouble(((double) fuelBurn * (double) navFuelReserveMin) / 60., 1) : 0D;
			// Example: 5400 s at 30 per hour gives 1.5 h × 30 = 45.0.
			Qfl = NumberUtil.roundDouble(((double) totalTime / 3600.) * fuelBurn, 1);
			// A missing Qm is stored as 0, so after this call isFuelInfo depends only on fuelBurn
			// and Qmax.
			if (Qm == null) {
				Qm = 0D;
			}
			if (Qmax != null) {
				// Example: Qmax 100, Qfl 45, Qnav 22.5 and Qm 0 give 32.5. The result is not
				// clamped, so it can be negative.
				Qlft = NumberUtil.roundDouble((double) Qmax - (double) Qfl - (double) Qnav - (double) Qm, 1);
			} else {
				Qlft = 0D;
			}
			if (!SettingsBean.getInstance().isCalculateRouteInRealTime()) {
				log.debug("FUEL: Qnav= " + Qnav + "l, Qfl= " + Qfl + "l, Qlft= " + Qlft + "l");
			}

		}

		if (!SettingsBean.getInstance().isCalculateRouteInRealTime()) {
			log.debug("TotalTime: " + Math.round(totalTime / 60.) + "m, totalDistance: " + Math.round(totalDistance * 10.) / 10. + "nm");
		}

		return true;
	}

	/**
	 * Relies on T having been set by calculate. min must be positive: with 0, sec is 0 and the
	 * loop bound below becomes infinite.
	 */
	public void calculateMinuteIntervals(int min) {

		double sec = min * 60.;

		clearMinuteIntervals();

		for (int i = 0; i < getSegments().size(); i++) {
			RouteSegment segment = getSegments().get(i);

			if (segment.getT() > sec) {
				// Example: T 1500 s and min 5 give sec 300 and a step of 0.2; floor(1500/300) is
				// 5, so landmarks fall at 0.2, 0.4, 0.6, 0.8 and 1.0 of the segment.
				double posInterval = sec / (double) segment.getT();

				for (int q = 1; q <= Math.floor(segment.getT() / sec); q++) {

					SegmentLandmark landmark = new SegmentLandmark(i, (posInterval * q));
					landmark.setMinuteInterval(true);

					getLandmarks().add(landmark);
				}

			}

		}
	}

	/**
	 * Removes only generated minute marks and keeps other landmarks. Removal goes through the
	 * iterator to avoid ConcurrentModificationException.
	 */
	public void clearMinuteIntervals() {

		Iterator<SegmentLandmark> iterator = getLandmarks().iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isMinuteInterval()) {
				iterator.remove();
			}
		}
	}

	/**
	 * The TreeMap orders results by VOR name; two VORs with the same name keep only the later
	 * radial.
	 */
	public Map<String, LineSegment> getVorRadials(GpsPlace place) {
		Map<String, LineSegment> res = new TreeMap<>();
		if (getOnlyVors().size() > 0) {
			for (GpsPlace vor : getOnlyVors()) {
				res.put(vor.getName(), GpsUtil.getVorRadial(vor, place));
			}
		}
		return res;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FuelValues getFuelValues() {
		return new FuelValues(Qmax, Qm, Qnav, Qfl, Qlft);
	}

	/**
	 * calculate sets Qm to 0 whenever fuelBurn is set, so after calculate this reduces to fuelBurn
	 * and Qmax being non-null.
	 */
	public boolean isFuelInfo() {
		return fuelBurn != null && Qmax != null && Qm != null;
	}

	public boolean addMeteoReport(GpsPlace place, double distanceEnRoute) {
		// The language code is lowercased before the lookup; a null image adds nothing and returns
		// false.
		BufferedImage meteo = WeatherUtil.getMeteo(place, SettingsBean.getInstance().getLanguageCode().toLowerCase());
		if (meteo != null) {
			getMeteoReports().add(new MeteoReport(place, meteo, distanceEnRoute));
			return true;
		} else {
			return false;
		}
	}

	public List<MeteoReport> getMeteoReports() {
		if (meteoReports == null) {
			meteoReports = new ArrayList<>();
		}
		return meteoReports;
	}

	public void setMeteoReports(List<MeteoReport> meteoReports) {
		this.meteoReports = meteoReports;
	}

	public List<SegmentLandmark> getLandmarks() {
		if (landmarks == null) {
			landmarks = new ArrayList<>();
		}
		return landmarks;
	}

	public void setLandmarks(List<SegmentLandmark> landmarks) {
		this.landmarks = landmarks;
	}

	public List<GpsPlace> getLandmarkPlacesForAllSegments(JXMapViewer map) {

		// Rebuilding gives the raw GpsUtil distances rather than the unit-converted ones calculate
		// leaves. It also replaces the segment objects, so per-segment values from calculate are
		// not on the new segments.
		calculateSegments();

		List<GpsPlace> result = new ArrayList<>();

		for (SegmentLandmark landmark : getLandmarks()) {
			// Every landmark's segment index must be valid for the current points, otherwise get
			// throws.
			LineSegment segment = getSegments().get(landmark.getSegmentIndex());

			// The landmark's position is the fraction of segment length measured from the segment
			// start along its course.
			GpsPlace pos = GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), segment.getCourse(), segment.getDistance() * landmark.getPosition());

			result.add(GpsUtil.getGpsPlaceOnSegment(map, segment, pos));
		}

		return result;
	}

	public List<GpsPlace> getLandmarkPlacesForSegment(JXMapViewer map, int segmentIndex) {

		calculateSegments();

		// An out-of-range index returns null rather than an empty list.
		if (segmentIndex < 0 || segmentIndex >= getSegments().size()) {
			return null;
		}

		LineSegment segment = getSegments().get(segmentIndex);

		List<GpsPlace> result = new ArrayList<>();

		for (SegmentLandmark landmark : getLandmarks()) {

			if (landmark.getSegmentIndex() == segmentIndex) {

				GpsPlace pos = GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), segment.getCourse(), segment.getDistance() * landmark.getPosition());

				result.add(GpsUtil.getGpsPlaceOnSegment(map, segment, pos));

			}

		}

		return result;
	}

	/**
	 * Unlike the two methods above, this uses the cached segments without rebuilding.
	 * landmarkIndex counts only this segment's landmarks, in list order and unsorted.
	 */
	public GpsPlace getLandmarkPlaceForSegment(JXMapViewer map, int segmentIndex, int landmarkIndex) {
		if (segmentIndex < 0 || segmentIndex >= getSegments().size() || landmarkIndex < 0) {
			return null;
		}

		LineSegment segment = getSegments().get(segmentIndex);
		// The total landmark count is an upper bound for any single segment, so an index at or
		// past it cannot match.
		if (landmarkIndex >= getLandmarks().size()) {
			return null;
		}

		int idx = 0;
		for (SegmentLandmark landmark : getLandmarks()) {
			if (landmark.getSegmentIndex() == segmentIndex) {
				if (idx == landmarkIndex) {
					GpsPlace pos = GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), segment.getCourse(), segment.getDistance() * landmark.getPosition());
					return GpsUtil.getGpsPlaceOnSegment(map, segment, pos);
				} else {
					idx++;
				}
			}
		}

		return null;

	}

	/**
	 * Sorts by SegmentLandmark's natural ordering. The local list shadows the field of the same
	 * name.
	 */
	public List<SegmentLandmark> getLandmarksForSegment(int segmentIndex) {
		List<SegmentLandmark> landmarks = new ArrayList<SegmentLandmark>();

		for (SegmentLandmark landmark : getLandmarks()) {
			if (landmark.getSegmentIndex() == segmentIndex) {
				landmarks.add(landmark);
			}
		}

		Collections.sort(landmarks);

		return landmarks;
	}

	public WindSock getWindSock() {
		if (windSock == null) {
			windSock = new WindSock();
		}
		return windSock;
	}

	public void setWindSock(WindSock windSock) {
		this.windSock = windSock;
	}

	/**
	 * Keeps at most one phantom VOR: any earlier one is removed before the new one is flagged and
	 * appended.
	 */
	public void addPhantomVor(RoutePlace phantomVor) {
		removePhantomVors();
		phantomVor.setPhantom(true);

		getVors().add(phantomVor);
	}

	public boolean removePhantomVors() {
		boolean result = false;
		Iterator<RoutePlace> iter = getVors().iterator();
		while (iter.hasNext()) {
			RoutePlace p = iter.next();
			if (p.isPhantom()) {
				iter.remove();
				result = true;
			}
		}

		return result;
	}

	/**
	 * Keeps at most one phantom point, always appended last, so calculateSegments marks the final
	 * segment as phantom.
	 */
	public void addPhantomPoint(RoutePlace phantomPoint) {
		removePhantomPoints();
		phantomPoint.setPhantom(true);

		getPoints().add(phantomPoint);
	}

	/**
	 * Returns true if at least one phantom point was removed.
	 */
	public boolean removePhantomPoints() {
		boolean result = false;
		Iterator<RoutePlace> iter = getPoints().iterator();
		while (iter.hasNext()) {
			RoutePlace p = iter.next();
			if (p.isPhantom()) {
				iter.remove();
				result = true;
			}
		}

		return result;
	}

	@Override
	public Route clone() {
		Route route = new Route();

		route.setCruiseAlt(cruiseAlt);
		route.setCruiseSpeed(cruiseSpeed);
		route.setClimbingSpeed(climbingSpeed);
		route.setDescendingSpeed(descendingSpeed);
		route.setNavFuelReserveMin(navFuelReserveMin);
		route.setAlternateAirports(alternateAirports != null ? new ArrayList<AlternateAirport>(alternateAirports) : null);
		route.setPdfMapRegion(pdfMapRegion);
		route.setPdfMapZoom(pdfMapZoom);
		route.setMapResolutionAndAreaSelected(mapResolutionAndAreaSelected);
		route.setDepartureRwy(departureRwy);
		route.setDeparturePosition(departurePosition);
		route.setVfr(vfr);
		route.setDescription(description);
		route.setFuelBurn(fuelBurn);
		route.setLandmarks(landmarks != null ? new ArrayList<SegmentLandmark>(landmarks) : null);
		route.setMeteoReports(meteoReports != null ? new ArrayList<MeteoReport>(meteoReports) : null);
		route.setName(name);
		route.setPoints(points != null ? new ArrayList<RoutePlace>(points) : null);
		route.setQfl(Qfl);
		route.setQlft(Qlft);
		route.setQm(Qm);
		route.setQmax(Qmax);
		route.setQnav(Qnav);
		route.setSegments(segments != null ? new ArrayList<RouteSegment>(segments) : null);
		route.setTotalDistance(totalDistance);
		route.setTotalTime(totalTime);
		route.setVors(vors != null ? new ArrayList<RoutePlace>(vors) : null);
		route.setMapRadials(mapRadials != null ? new ArrayList<MapRadials>(mapRadials) : null);
		route.setWindDirection(windDirection);
		route.setWindSock(windSock != null ? windSock.clone() : null);
		route.setWindSpeed(windSpeed);
		route.setKzmax(kzmax);

		return route;
	}

	public Double getKzmax() {
		return kzmax;
	}

	public void setKzmax(Double kzmax) {
		this.kzmax = kzmax;
	}

	public List<MapRadials> getMapRadials() {
		if (mapRadials == null) {
			mapRadials = new ArrayList<>();
		}
		return mapRadials;
	}

	public void setMapRadials(List<MapRadials> mapRadials) {
		this.mapRadials = mapRadials;
	}

	public boolean isVfr() {
		return vfr;
	}

	public void setVfr(boolean isVfr) {
		this.vfr = isVfr;
	}

	/**
	 * The match ignores case and calls getName on every point, so each point needs a non-null
	 * name.
	 */
	public boolean containsPoint(String name) {
		for (GpsPlace place : getPoints()) {
			if (place.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This matches the only check in calculate that cannot pass on defaults, because wind starts
	 * at 0.
	 */
	public boolean couldBeCalculateInRealTime() {
		return getCruiseSpeed() != null;
	}

	public RotatedGpsArea getPdfMapRegion() {
		return pdfMapRegion;
	}

	public void setPdfMapRegion(RotatedGpsArea pdfMapRegion) {
		this.pdfMapRegion = pdfMapRegion;
	}

	public Integer getPdfMapZoom() {
		return pdfMapZoom;
	}

	public void setPdfMapZoom(Integer pdfMapZoom) {
		this.pdfMapZoom = pdfMapZoom;
	}

	public Integer getNavFuelReserveMin() {
		return navFuelReserveMin;
	}

	public void setNavFuelReserveMin(Integer navFuelReserveMin) {
		this.navFuelReserveMin = navFuelReserveMin;
	}

	/**
	 * A match needs both the exact ident and a distance of at most 0.5 in GpsUtil.getDistance
	 * units; a place without a name never matches.
	 */
	public boolean containsAlternateAirports(GpsPlace place) {

		for (AlternateAirport a : getAlternateAirports()) {
			if (place.getName() != null && place.getName().equals(a.getIdent()) && GpsUtil.getDistance(place, a.getGpsPlace()) <= 0.5) {
				return true;
			}
		}

		return false;
	}

	public List<AlternateAirport> getAlternateAirports() {
		if (alternateAirports == null) {
			alternateAirports = new ArrayList<>();
		}
		return alternateAirports;
	}

	public void setAlternateAirports(List<AlternateAirport> alternateAirports) {
		this.alternateAirports = alternateAirports;
	}

	/**
	 * Copies to widen the element type, because List<RouteSegment> cannot be returned as
	 * List<LineSegment>.
	 */
	public List<LineSegment> getLineSegments() {
		List<LineSegment> segments = new ArrayList<>();
		for (RouteSegment s : getSegments()) {
			segments.add(s);
		}
		return segments;
	}

	/**
	 * Results are keyed by distance, so VORs at exactly the same distance collapse to the last one
	 * put. The nested loop then maps each sorted distance back to every equal entry in the list,
	 * giving nearest first.
	 */
	public List<GpsPlace> getClosestVorPlacesByDistance(GpsPlace place) {
		List<GpsPlace> vors = getOnlyVors();// removes NDB's
		Map<Double, GpsPlace> radials = new HashMap<>();
		for (GpsPlace vor : vors) {
			double dist = GpsUtil.getDistance(vor, place);
			radials.put(dist, vor);
		}

		List<GpsPlace> res = new ArrayList<>();
		List<Double> keys = new ArrayList<>(radials.keySet());
		Collections.sort(keys);
		for (Double key : keys) {
			for (GpsPlace vor : vors) {
				if (radials.get(key).equals(vor)) {
					res.add(vor);
				}
			}
		}

		return res;
	}

	/**
	 * Keeps only VORs within maxDist and returns the radials of at most the two nearest, nearest
	 * first. The radials are computed on clones of the VOR and the place.
	 */
	public List<LineSegment> getTwoRadialsFromClosestVors(GpsPlace place,double maxDist) {
		Map<Double, LineSegment> radials = new HashMap<>();
		for (GpsPlace vor : getOnlyVors()) {
			double dist = GpsUtil.getDistance(vor, place);
			if (dist <= maxDist){
				radials.put(dist, GpsUtil.getVorRadial(vor.clone(), place.clone()));
			}
		}

		List<LineSegment> res = new ArrayList<>();
		List<Double> keys = new ArrayList<>(radials.keySet());
		Collections.sort(keys);
		int i=0;
		for (Double key : keys) {
			res.add(radials.get(key));
			i++;
			if(i>=2){
				break;
			}
		}

		return res;
	}

	/**
	 * Each entry is the VOR name followed by its formatted radial to the place, nearest first;
	 * equal distances collapse as in the methods above.
	 */
	public List<String> getClosestVorsInfoByDistance(GpsPlace place) {
		Map<Double, String> radials = new HashMap<>();
		for (GpsPlace vor : getOnlyVors()) {
			double dist = GpsUtil.getDistance(vor, place);
			radials.put(dist, vor.getName() + " " + FormatUtil.formatRadial(GpsUtil.getVorRadial(vor, place), true, true));
		}

		List<String> res = new ArrayList<>();
		List<Double> keys = new ArrayList<>(radials.keySet());
		Collections.sort(keys);
		for (Double key : keys) {
			res.add(radials.get(key));
		}

		return res;
	}

	/**
	 * Returns the two nearest entries joined by the delimiter, the only entry if there is one, or
	 * an empty string if there are none.
	 */
	public String getFormattedTwoClosestVors(GpsPlace place, String delimiter) {
		List<String> vors = getClosestVorsInfoByDistance(place);
		if (vors.size() == 1) {
			return vors.get(0);
		} else if (vors.size() >= 2) {
			return vors.get(0) + delimiter + vors.get(1);
		} else {
			return "";
		}

	}
	
	public boolean isMapResolutionAndAreaSelected() {
		return mapResolutionAndAreaSelected;
	}

	public void setMapResolutionAndAreaSelected(boolean mapResolutionAndAreaSelected) {
		this.mapResolutionAndAreaSelected = mapResolutionAndAreaSelected;
	}
}
