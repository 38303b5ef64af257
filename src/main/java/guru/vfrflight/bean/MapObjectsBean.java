/*
 * Holds, as one process-wide instance created on first use, every kind of object the map draws.
 * Point layers are kept in MapObjectsWrapper buckets and read back by viewport area. Areas,
 * routes, meshes, highlights and cursor data are kept as plain arrays and lists. Loaders fill the
 * bean through setters and drawing code reads it back; each area getter returns an empty set, not
 * null, for a layer that was never loaded. The bean also finds the airspaces a route crosses,
 * colors the terrain mesh and hands its elevation range to the map viewer, and marks radials as
 * selected.
 */
package main.java.guru.vfrflight.bean;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.bean.filter.AirportFilter;
import main.java.guru.vfrflight.bean.filter.AirspaceFilter;
import main.java.guru.vfrflight.bean.filter.ObstacleFilter;
import main.java.guru.vfrflight.bean.filter.TerrainLayerFilter;
import main.java.guru.vfrflight.bean.filter.UserPointsFilter;
import main.java.guru.vfrflight.bean.meteo.MeteoMapBean;
import main.java.guru.vfrflight.bean.meteo.MeteoMapBeanUm4;
import main.java.guru.vfrflight.core.AirspaceReservation;
import main.java.guru.vfrflight.core.MouseCursorInfo;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirportTaxiDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.dto.ElevationDTO;
import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.dto.IfrRouteDTO;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.dto.RadialFromVorDTO;
import main.java.guru.vfrflight.core.dto.RunwayExtensionDTO;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.MeteoImageMesh;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.weather.core.Station;
import main.java.org.jdesktop.swingx.JXMapViewer;

// this is common Bean for objects displayed on map.
// Several classes get it, fill with data and display as needed
public class MapObjectsBean implements Serializable {

	private static final long serialVersionUID = -850656388619986765L;
	/**
	 * Stays null until setAirspaces is called; getViolatedAirspaceAreas2D then returns an empty
	 * list rather than failing.
	 */
	private AirspaceAreaDTO[] airspaces;
	// flag that is set when original "airspaces" variable still retrieving from DB an therefore shouldn't be filtered
	private boolean airspacesRefreshRunning = false;
	/**
	 * Point layers are stored bucketed by whole degree, so a getter only gathers the cells the
	 * requested area covers; each stays null until its setter runs.
	 */
	private MapObjectsWrapper<NavaidDTO> vors;
	private MapObjectsWrapper<ElevationDTO> elevations;
	private IlsDTO[] ils;
	private MapObjectsWrapper<IfrPointDTO> ifrPoints;
	private IfrRouteDTO[] ifrRoutes;
	private MapObjectsWrapper<NavaidDTO> ndbs;
	private MapObjectsWrapper<CityDTO> cities;
	private MapObjectsWrapper<AirportDTO> airports;
	private AirportTaxiDTO[] airportTaxis;
	private MapObjectsWrapper<UserPointDTO> userPoints;
	/**
	 * Each element is changed in place by calculateTerrainMesh, which gives it a bounding
	 * rectangle and a color.
	 */
	private TerrainMesh[] terrainMesh;
	private GpsArea terrainMeshArea;
	private MapObjectsWrapper<NamedWaypoint> magneticDeclinations;
	private MeteoImageMesh[] meteoImageMesh;
	private List<Station> stations;
	private MapObjectsWrapper<ObstacleDTO> obstacles;
	private MapObjectsWrapper<VfrPointDTO> vfrPoints;
	private AirspaceReservation[] airspaceReservations;
	private MapShape[] highlightedMapShapes;
	private MapShape highlightedMapShape;
	// currently a point that user wants to add to a route
	private GpsPlace newWaypoint;
	private RunwayExtensionDTO[] runwayExtensions;
	private RadialFromVorDTO[] radialsFromVors;
	private GpsPlace[] radialsFromVorsIntersections; // points to mark intersections with other radials
	private LineSegment[] engineLossSegments;
	private TerrainElevationDTO[] terrainElevations;
	private List<MouseCursorInfo> textUnderCursor;
	private GpsPlace touchScreenModeCursorPosition;
	/**
	 * The filters and the meteo bean start with default instances, so reads work before any setter
	 * runs; the setters do not reject null.
	 */
	private AirspaceFilter airspaceFilter = new AirspaceFilter();
	private AirportFilter airportFilter = new AirportFilter();
	private ObstacleFilter obstacleFilter = new ObstacleFilter();
	private TerrainLayerFilter terrainLayerFilter = new TerrainLayerFilter();
	private UserPointsFilter userPointsFilter = new UserPointsFilter();
	private MeteoMapBean meteoMapBean = new MeteoMapBeanUm4();
	
	/**
	 * volatile is needed for the double-checked lock, so another thread never sees a reference to
	 * a partly built instance.
	 */
	private static volatile MapObjectsBean instance = null; // thread-safe singleton synchronized version
	
	/**
	 * The outer check skips the lock once the instance exists; the inner check, taken under the
	 * class lock, stops two threads that both saw null from each building one.
	 */
	public static MapObjectsBean getInstance() {
		if (instance == null) {
			synchronized (MapObjectsBean.class) {
				if (instance == null)
					instance = new MapObjectsBean();
			}
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain the bean.
	 */
	private MapObjectsBean() {
	}
	
	/**
	 * Builds one segment for each pair of neighbouring route points, so points A, B, C give A-B
	 * and B-C. Airspaces that pass the display filter and whose bounding rectangle overlaps the
	 * route's rectangle are then tested segment by segment through MapUtil, which also gets the
	 * map viewer. Matches come back in the order of the airspaces array.
	 */
	public List<AirspaceAreaDTO> getViolatedAirspaceAreas2D(JXMapViewer map, List<RoutePlace> points) {
		List<AirspaceAreaDTO> result = new LinkedList<AirspaceAreaDTO>();
		if (getAirspaces() != null) {
			List<LineSegment> segments = new ArrayList<LineSegment>(points.size() - 1);
			for (int i=1; i<points.size(); i++) {
				segments.add(new LineSegment(points.get(i - 1), points.get(i)));
			}		
			// A single rectangle over all segments serves as a cheap pre-check, so the segment
			// test runs only for airspaces near the route.
			GpsArea rectangleOver = GpsUtil.getRectangleOverSegments(segments);
			
			for (AirspaceAreaDTO airspaceArea : getAirspaces()) {
				// Airspaces are filtered before search to reduce search area
				if (getAirspaceFilter().checkDisplayAirspaceArea(airspaceArea)) {
					// An area is tested only when the two bounding rectangles overlap. isInside
					// both ways covers every overlap, crossing boxes included.
					if (rectangleOver.isInside(airspaceArea.getRectangleOver()) || airspaceArea.getRectangleOver().isInside(rectangleOver)) {
						for (LineSegment segment :segments) {
							if (MapUtil.isSegmentIsInsideAirspaceArea(map, segment, airspaceArea)) {
								result.add(airspaceArea);
								// Leaving at the first crossing segment adds each airspace at most
								// once, even when several legs pass through it.
								break;
							}
						}
					}
				}
			}
		}
		return result;
	}

	public AirspaceAreaDTO[] getAirspaces() {
		return airspaces;
	}

	public void setAirspaces(AirspaceAreaDTO[] airspaces) {
		this.airspaces = airspaces;
	}

	/**
	 * A null area is read by MapObjectsWrapper as the whole globe, so every stored NDB is
	 * returned.
	 */
	public Set<NavaidDTO> getNdbs(GpsArea area) {
		if (ndbs == null)
			return new HashSet<NavaidDTO>();
		return ndbs.getObjects(area);
	}

	/**
	 * Each call builds a new bucket index. Passing null gives an empty wrapper, so the getter then
	 * returns an empty set.
	 */
	public void setNdbs(Set<NavaidDTO> ndbs) {
		this.ndbs = new MapObjectsWrapper<NavaidDTO>(ndbs);
	}

	public Set<NavaidDTO> getVors(GpsArea area) {
		if (vors == null)
			return new HashSet<NavaidDTO>();
		return vors.getObjects(area);
	}

	public void setVors(Set<NavaidDTO> vors) {
		this.vors = new MapObjectsWrapper<NavaidDTO>(vors);
	}

	public Set<CityDTO> getCities(GpsArea area) {
		if (cities == null)
			return new HashSet<CityDTO>();
		return cities.getObjects(area);
	}

	public void setCities(Set<CityDTO> cities) {
		this.cities = new MapObjectsWrapper<CityDTO>(cities);
	}

	public Set<AirportDTO> getAirports(GpsArea area) {
		if (airports == null)
			return new HashSet<AirportDTO>();
		return airports.getObjects(area);
	}

	public void setAirports(Set<AirportDTO> airports) {
		this.airports = new MapObjectsWrapper<AirportDTO>(airports);
	}

	public Set<UserPointDTO> getUserPoints(GpsArea area) {
		if (userPoints == null)
			return new HashSet<UserPointDTO>();
		return userPoints.getObjects(area);
	}

	public void setUserPoints(Set<UserPointDTO> userPoints) {
		this.userPoints = new MapObjectsWrapper<UserPointDTO>(userPoints);
	}

	public Set<ElevationDTO> getElevations(GpsArea area) {
		if (elevations == null)
			return new HashSet<ElevationDTO>();
		return elevations.getObjects(area);
	}

	public void setElevations(Set<ElevationDTO> elevations) {
		this.elevations = new MapObjectsWrapper<ElevationDTO>(elevations);
	}

	public TerrainMesh[] getTerrainMesh() {
		return terrainMesh;
	}
	
	/**
	 * Only true when the mesh is present and has at least one cell.
	 */
	public boolean isTerrainMesh() {
		return (terrainMesh != null && terrainMesh.length > 0);
	}

	public void setTerrainMesh(TerrainMesh[] terrainMesh) {
		this.terrainMesh = terrainMesh;
	}

	// assign colors to altitude
	public void calculateTerrainMesh(float opacity, Short absoluteMin, Short absoluteMax) {
		// min starts at the largest short and max at the smallest, so the first cell replaces
		// both. terrainMesh must be set before this method is called.
		short min = Short.MAX_VALUE;
		short max = Short.MIN_VALUE;
		
		for (int i=0; i<terrainMesh.length; i++) {
			if (terrainMesh[i].getValue() > max) max = terrainMesh[i].getValue();
			if (terrainMesh[i].getValue() < min) min = terrainMesh[i].getValue();
		}		
		// The mesh bounds are in place only once the first loop has seen every cell, so coloring
		// needs a second pass.
		for (int i = 0; i < terrainMesh.length; i++) {
			terrainMesh[i].calculateRectangleOver();
			// Chooses a palette index from the cell value, the local min and max and the absolute
			// limits passed in. The palette entry's RGB is scaled to 0..1 floats, so a red of 255
			// becomes 1.0f, and the given opacity is used as alpha.
			int color = VfrUtil.getColorIndex(terrainMesh[i].getValue(), min, max, absoluteMin, absoluteMax);
			terrainMesh[i].setColor(new Color(SettingsBean.getInstance().getColorsPalette()[color].getRed() / 255f, SettingsBean
					.getInstance().getColorsPalette()[color].getGreen() / 255f, SettingsBean.getInstance().getColorsPalette()[color].getBlue() / 255f,
					opacity));
		}

		// Mesh values are taken as feet and the colors above come from feet values. Only the scale
		// end points shown by the viewer are converted to the user's unit and rounded back to
		// short.
		if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
			min = (short)Math.round(UnitUtil.recalculateAltitude(min, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false));
			max = (short)Math.round(UnitUtil.recalculateAltitude(max, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false));
		}
		
		// The viewer gets its range after conversion, and only then is the scale switched on, so
		// it never draws with old bounds.
		MapFrame.getInstance().getMapViewer().setElevationScaleMin(min);
		MapFrame.getInstance().getMapViewer().setElevationScaleMax(max);
		MapFrame.getInstance().getMapViewer().setDrawElevationScale(true);
	}

	public Set<IfrPointDTO> getIfrPoints(GpsArea area) {
		if (ifrPoints == null)
			return new HashSet<IfrPointDTO>();
		return ifrPoints.getObjects(area);
	}

	public void setIfrPoints(Set<IfrPointDTO> ifrPoints) {
		this.ifrPoints = new MapObjectsWrapper<IfrPointDTO>(ifrPoints);
	}

	public IfrRouteDTO[] getIfrRoutes() {
		return ifrRoutes;
	}

	public void setIfrRoutes(IfrRouteDTO[] ifrRoutes) {
		this.ifrRoutes = ifrRoutes;
	}

	public GpsArea getTerrainMeshArea() {
		return terrainMeshArea;
	}

	public void setTerrainMeshArea(GpsArea terrainMeshArea) {
		this.terrainMeshArea = terrainMeshArea;
	}

	public IlsDTO[] getIls() {
		return ils;
	}

	public void setIls(IlsDTO[] ils) {
		this.ils = ils;
	}

	/**
	 * Callers read this to skip filtering airspaces while a reload is still running.
	 */
	public boolean isAirspacesRefreshRunning() {
		return airspacesRefreshRunning;
	}

	public void setAirspacesRefreshRunning(boolean isAirspacesRefreshRunning) {
		this.airspacesRefreshRunning = isAirspacesRefreshRunning;
	}

	public Set<NamedWaypoint> getMagneticDeclinations(GpsArea area) {
		if (magneticDeclinations == null)
			return new HashSet<NamedWaypoint>();
		return magneticDeclinations.getObjects(area);
	}

	public void setMagneticDeclinations(Set<NamedWaypoint> magneticDeclinations) {
		this.magneticDeclinations = new MapObjectsWrapper<NamedWaypoint>(magneticDeclinations);
	}
	
	public MeteoImageMesh[] getMeteoImageMesh() {
		return meteoImageMesh;
	}

	public void setMeteoImageMesh(MeteoImageMesh[] meteoImageMesh) {
		this.meteoImageMesh = meteoImageMesh;
	}

	/**
	 * Creates and keeps an empty list on first use, so callers never get null and can add to it.
	 * After setStations(null) the next call creates a fresh empty list.
	 */
	public List<Station> getStations() {
		if (stations == null)
			stations = new ArrayList<Station>();
		return stations;
	}
	
	/**
	 * Returns true at the first station whose report carries a METAR; no stations means false.
	 */
	public boolean hasMetar() {
		for (Station st : getStations()) {
			if (st.getReport() != null && st.getReport().getMetar() != null)
				return true;
		}
		return false;
	}

	public void setStations(List<Station> stations) {
		this.stations = stations;
	}

	public AirspaceFilter getAirspaceFilter() {
		return airspaceFilter;
	}

	public void setAirspaceFilter(AirspaceFilter airspaceFilter) {
		this.airspaceFilter = airspaceFilter;
	}

	public AirportFilter getAirportFilter() {
		return airportFilter;
	}

	public void setAirportFilter(AirportFilter airportFilter) {
		this.airportFilter = airportFilter;
	}

	public TerrainElevationDTO[] getTerrainElevations() {
		return terrainElevations;
	}

	public void setTerrainElevations(TerrainElevationDTO[] terrainElevation) {
		this.terrainElevations = terrainElevation;
	}

	public Set<ObstacleDTO> getObstacles(GpsArea area) {
		if (obstacles == null)
			return new HashSet<ObstacleDTO>();
		return obstacles.getObjects(area);
	}

	public void setObstacles(Set<ObstacleDTO> obstacles) {
		this.obstacles = new MapObjectsWrapper<ObstacleDTO>(obstacles);
	}

	public Set<VfrPointDTO> getVfrPoints(GpsArea area) {
		if (vfrPoints == null)
			return new HashSet<VfrPointDTO>();
		return vfrPoints.getObjects(area);
	}

	public void setVfrPoints(Set<VfrPointDTO> vfrPoints) {
		this.vfrPoints = new MapObjectsWrapper<VfrPointDTO>(vfrPoints);
	}

	public AirspaceReservation[] getAirspaceReservations() {
		return airspaceReservations;
	}

	public void setAirspaceReservations(AirspaceReservation[] airspaceReservations) {
		this.airspaceReservations = airspaceReservations;
	}

	public MapShape[] getHighlightedMapShapes() {
		return highlightedMapShapes;
	}

	public void setHighlightedMapShapes(MapShape[] highlightedMapShapes) {
		this.highlightedMapShapes = highlightedMapShapes;
	}

	public void setHighlightedMapShape(MapShape highlightedMapShape) {
		this.highlightedMapShape = highlightedMapShape;
	}

	public ObstacleFilter getObstacleFilter() {
		return obstacleFilter;
	}

	public void setObstacleFilter(ObstacleFilter obstacleFilter) {
		this.obstacleFilter = obstacleFilter;
	}

	public RadialFromVorDTO[] getRadialsFromVors() {
		return radialsFromVors;
	}

	public void setRadialsFromVors(RadialFromVorDTO[] radialsFromVors) {
		this.radialsFromVors = radialsFromVors;
	}

	public GpsPlace[] getRadialsFromVorsIntersections() {
		return radialsFromVorsIntersections;
	}

	public void setRadialsFromVorsIntersections(GpsPlace[] radialsFromVorsIntersections) {
		this.radialsFromVorsIntersections = radialsFromVorsIntersections;
	}

	public MapShape getHighlightedMapShape() {
		return highlightedMapShape;
	}

	/**
	 * Each stored radial is cleared and then selected if any radial in the list has the same
	 * unique id. For stored ids 1, 2, 3 and a list holding only 2, just radial 2 ends up selected.
	 * An empty list clears every radial, and nothing happens while no radials are stored.
	 */
	public void selectRadialsFromVors(List<RadialFromVorDTO> radials) {
		if (radialsFromVors != null) {
			for (RadialFromVorDTO radial : radialsFromVors) {
				radial.setSelected(false);
				for (RadialFromVorDTO radialToSelect : radials) {
					if (radial.getUniqueId().equals(radialToSelect.getUniqueId())) 
						radial.setSelected(true);
				}
			}
		}
	}

	public AirportTaxiDTO[] getAirportTaxis() {
		return airportTaxis;
	}

	public void setAirportTaxis(AirportTaxiDTO[] airportTaxis) {
		this.airportTaxis = airportTaxis;
	}

	public GpsPlace getNewWaypoint() {
		return newWaypoint;
	}

	public void setNewWaypoint(GpsPlace newWaypoint) {
		this.newWaypoint = newWaypoint;
	}

	public TerrainLayerFilter getTerrainLayerFilter() {
		return terrainLayerFilter;
	}

	public void setTerrainLayerFilter(TerrainLayerFilter terrainLayerFilter) {
		this.terrainLayerFilter = terrainLayerFilter;
	}

	public LineSegment[] getEngineLossSegments() {
		return engineLossSegments;
	}

	public void setEngineLossSegments(LineSegment[] engineLossSegments) {
		this.engineLossSegments = engineLossSegments;
	}

	public MeteoMapBean getMeteoMapBean() {
		return meteoMapBean;
	}

	public void setMeteoMapBean(MeteoMapBean meteoMapBean) {
		this.meteoMapBean = meteoMapBean;
	}

	/**
	 * Created on first use and kept, like the station list, so callers can append to it directly.
	 */
	public List<MouseCursorInfo> getTextUnderCursor() {
		if (textUnderCursor == null)
			textUnderCursor = new ArrayList<MouseCursorInfo>();
		return textUnderCursor;
	}

	public void setTextUnderCursor(List<MouseCursorInfo> textUnderCursor) {
		this.textUnderCursor = textUnderCursor;
	}

	public GpsPlace getTouchScreenModeCursorPosition() {
		return touchScreenModeCursorPosition;
	}

	public void setTouchScreenModeCursorPosition(GpsPlace touchScreenModeCursorPosition) {
		this.touchScreenModeCursorPosition = touchScreenModeCursorPosition;
	}

	public RunwayExtensionDTO[] getRunwayExtensions() {
		return runwayExtensions;
	}

	public void setRunwayExtensions(RunwayExtensionDTO[] runwayExtensions) {
		this.runwayExtensions = runwayExtensions;
	}

	public UserPointsFilter getUserPointsFilter() {
		return userPointsFilter;
	}

	public void setUserPointsFilter(UserPointsFilter userPointsFilter) {
		this.userPointsFilter = userPointsFilter;
	}

}
