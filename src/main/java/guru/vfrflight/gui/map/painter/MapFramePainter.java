/*
 * Builds the ordered set of map layers for a single paint of the map viewer, either on screen or
 * into a generated picture. The constructor reads shared singleton state (flight plan route,
 * settings, loaded map objects and simulator data) and the viewer's own flags. It creates a
 * sub-painter for each layer whose setting, data and zoom ceiling allow it, and gives each a
 * priority, either by index from the settings' map priority list or as a fixed number. The
 * finished list is sorted with PainterPriorityComparator and handed to the CompoundPainter base.
 * Along the way it also writes the computed wind sock position and radius back into the route's
 * wind sock object. isInsideDrawnRegion limits the detailed navigation layers to zooms below 13
 * and to the selected map region.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.MeteoReport;
import main.java.guru.vfrflight.core.comparator.PainterPriorityComparator;
import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.painter.CompoundPainter;

/**
 * Painter for Map frame
 * 
 * It paints routes, route points.
 * 
 * 
 */
public class MapFramePainter extends CompoundPainter<JXMapViewer> {

    /**
     * Constructor
     * 
     * @param mapViewer
     *            map viewer
     * @param visibleArea
     *            visible area for map for picture generation... or null for
     *            screen painting
     * @param adjustFontSizeToResolution
     *            if picture size should be adjusted calculating resolution and
     *            current zoom ratio (used only for picture generation)
     */
    public MapFramePainter(VfrMapViewer mapViewer, GpsArea visibleArea, boolean adjustFontSizeToResolution) {

        // Stays null for screen painting. When picture resizing is requested, it comes from the
        // area's pixel size at the current zoom, so visibleArea must then be non-null because
        // getSize is called on it. Whether it is null decides where the font size comes from
        // below, and it is also passed to WindSockPainter.
        Double sizeModificator = null;
        if (adjustFontSizeToResolution) {
            sizeModificator = MapUtil.calculateZoomRatio(visibleArea.getSize(mapViewer, mapViewer.getZoom()));
        }

        // Both lists are filled in step from the same route points. Each TrackGeoPosition object
        // is shared by the track line and the matching WaypointDTO, so the route line and the
        // point markers use identical coordinates.
        List<TrackGeoPosition> track = new ArrayList<TrackGeoPosition>();
        List<WaypointDTO> waypointsList = new ArrayList<WaypointDTO>();
        // These start as running sums of every route point's latitude and longitude. They become
        // an average, or a simulator-based position, only when the wind sock is drawn.
        double windSockLat = 0D;
        double windSockLon = 0D;

        // The wind sock is shown when simulator wind updates are on and the simulator is connected
        // with data. It is also shown when the user enabled it, the route has at least one point
        // and the wind speed rounds above zero. For example, a speed of 0.4 rounds to 0 and fails
        // the second clause, while 0.5 rounds to 1 and passes.
        boolean drawWindSock = (SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim() && SettingsBean.getInstance().isConnectedToSimAndHasData()) || (SettingsBean.getInstance().isShowWindSock() && FlightPlanBean
                .getInstance().getRoute().getPoints().size() > 0
                && FlightPlanBean.getInstance().getRoute().getWindSpeed() != null && Math.round(FlightPlanBean.getInstance().getRoute().getWindSpeed().doubleValue()) > 0);

        for (RoutePlace wp : FlightPlanBean.getInstance().getRoute().getPoints()) {
            TrackGeoPosition gp = new TrackGeoPosition(wp.getLat().getValue(), wp.getLon().getValue());
            // The phantom flag is copied to both the track position and the waypoint DTO, so both
            // painters can treat phantom points the same way.
            gp.setPhantom(wp.isPhantom());
            track.add(gp);
            WaypointDTO vmwp = new WaypointDTO();
            vmwp.setPosition(gp);
            vmwp.setSelected(wp.isSelected());
            vmwp.setName(wp.getName());
            vmwp.setPhantom(wp.isPhantom());
            vmwp.setAlt(wp.getAlt());
            waypointsList.add(vmwp);
            // These sums are accumulated for every point, even when the wind sock is not drawn, in
            // which case they go unused.
            windSockLat = windSockLat + wp.getLat().getValue();
            windSockLon = windSockLon + wp.getLon().getValue();
        }

        if (drawWindSock) {
            // An empty waypoint list with the sock enabled is only possible through the simulator
            // clause of drawWindSock, because the other clause needs route points. In that case
            // the sock is placed beside the user aircraft, 0.03 degrees north and 0.05 degrees
            // east of it, and the else branch is left to divide by a non-zero count.
            if (waypointsList.size() == 0 && SettingsBean.getInstance().isConnectedToSimAndHasData() && SettingsBean.getInstance().getSimConnectConfigBean().isUpdateWindFromSim()) {
                windSockLat = SimConnectUtil.getInstance().getExtConnectBean().getUserLat() + 0.03;
                windSockLon = SimConnectUtil.getInstance().getExtConnectBean().getUserLon() + 0.05;
            } else {
                // The sock sits at the plain average of the route points. For example, points at
                // latitudes 50 and 52 put it at 51.
                windSockLat = windSockLat / waypointsList.size();
                windSockLon = windSockLon / waypointsList.size();
            }
            // The radius shrinks as zoom grows: zoom 5 gives 1/5*500 = 100, and zoom 10 gives 50.
            double windSockRad = 1D / mapViewer.getZoom() * 500;

            // These values are stored on the route's wind sock object, which is the same object
            // passed to WindSockPainter further down. They must therefore be set before that
            // painter is created.
            FlightPlanBean.getInstance().getRoute().getWindSock().setCalcRadius(windSockRad);
            FlightPlanBean.getInstance().getRoute().getWindSock().setCalcLat(windSockLat);
            FlightPlanBean.getInstance().getRoute().getWindSock().setCalcLon(windSockLon);
        }

        // Painters are added here in whatever order the checks run. The final drawing order comes
        // only from the priority sort at the end.
        List<PriorityPainter<JXMapViewer>> painters = new ArrayList<PriorityPainter<JXMapViewer>>();

        // For a generated picture, the font adjustment is derived from the resolution ratio. For
        // screen painting it is the user's route font size setting.
        int fontSizeModificator = 0;
        if (sizeModificator != null) {
            fontSizeModificator = MapUtil.calculateFontSize(sizeModificator);
        } else {
            fontSizeModificator = SettingsBean.getInstance().getRouteFontSizeModificator();
        }

        // Radials need both VORs and radials on the route. The scale factor is (20 + m) / 20, so m
        // = 0 gives 1.0, m = 4 gives 1.2 and m = -2 gives 0.9.
        if (SettingsBean.getInstance().isShowMapRadials() && FlightPlanBean.getInstance().getRoute().getVors().size() > 0
                && FlightPlanBean.getInstance().getRoute().getMapRadials().size() > 0) {
            MapRadialsPainter mapRadialsPainter = new MapRadialsPainter(visibleArea, FlightPlanBean.getInstance().getRoute(),
                    (20.0 + fontSizeModificator) / 20.0);
            // Priorities are looked up by fixed index in the settings list. The indices used in
            // this constructor go up to 24, so the list must be at least that long for any layer
            // that reaches its lookup.
            mapRadialsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(16));
            painters.add(mapRadialsPainter);
        }

        if (SettingsBean.getInstance().isShowVor() && FlightPlanBean.getInstance().getRoute().getVors().size() > 0) {
            // The calculated-frame and radial flags come from the viewer, so the same route VORs
            // may be drawn differently on the calculation result frame than on the main map.
            VorNdbPainter vorPainter = new VorNdbPainter(visibleArea, FlightPlanBean.getInstance().getRoute().getVors(), mapViewer.isOnCalculatedFrame(),
                    mapViewer.isPaintVorRadials(), fontSizeModificator);
            vorPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(2));
            painters.add(vorPainter);
        }

        // Besides drawWindSock, both direction and speed must be set. The simulator clause of
        // drawWindSock does not check speed, so this guard is what keeps a missing value away from
        // the painter.
        if (drawWindSock && FlightPlanBean.getInstance().getRoute().getWindDirection() != null && FlightPlanBean.getInstance().getRoute().getWindSpeed() != null) {
            WindSockPainter windSockPainter = new WindSockPainter(visibleArea, FlightPlanBean.getInstance().getRoute().getWindSock(), FlightPlanBean.getInstance()
                    .getRoute().getWindDirection(), FlightPlanBean.getInstance().getRoute().getWindSpeed(), sizeModificator);
            windSockPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(5));
            painters.add(windSockPainter);
        }

        // The route line, the point markers and the new-waypoint marker are added only when the
        // route has at least one point.
        if (waypointsList.size() > 0) {

            RoutePainter routePainter = new RoutePainter(visibleArea, track, fontSizeModificator);
            routePainter.setOnCalculatedFrame(mapViewer.isOnCalculatedFrame());
            routePainter.setShowCrsAndDist(SettingsBean.getInstance().isShowCrsAndDist());
            routePainter.setLandmarks(FlightPlanBean.getInstance().getRoute().getLandmarks());

            // Segments are handed over only when routes are calculated in real time or when
            // painting the calculation frame. Otherwise the painter keeps whatever default it has.
            if (SettingsBean.getInstance().calculateRouteInRealTime() || mapViewer.isOnCalculatedFrame()) {
                routePainter.setSegments(FlightPlanBean.getInstance().getRoute().getSegments());
            }
            if (mapViewer.isOnCalculatedFrame()) {
                routePainter.setPaintDistanceAndTime(mapViewer.isCalculationResultPaintDistanceAndTime());
            }
            // VOR distance and name options apply only when radials are painted and the
            // calculation dialog has VORs selected.
            if (mapViewer.isPaintVorRadials() && FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors().size() > 0) {
                routePainter.setSelectedVors(FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors());
                routePainter.setPaintVorDistances(mapViewer.isPaintVorDistances());
                routePainter.setPaintVorNames(mapViewer.isPaintVorNames());
            }

            routePainter.setDrawLandmarkLabels(SettingsBean.getInstance().isDrawLandmarkLabels());
            routePainter.setDrawDirectionArrow(SettingsBean.getInstance().isDrawDirectionArrows());

            // The route line takes priority index 1 and the point markers take index 0, so their
            // relative order is set by the user's priority list.
            routePainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(1));
            painters.add(routePainter);

            // The points painter gets the same selected-VOR list and viewer flags as the route
            // painter, so labels and radial lines stay consistent between the two.
            PointsPainter pointsPainter = new PointsPainter(visibleArea, waypointsList, mapViewer.isPaintVorRadials(), mapViewer.isPaintVorDistances(),
                    mapViewer.isPaintVorNames(), SettingsBean.getInstance().isShowCrsAndDist(), FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors(),
                    fontSizeModificator);
            pointsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(0));
            painters.add(pointsPainter);

            // The waypoint being added gets a fixed priority of 1001, the largest fixed value in
            // this constructor. The others are 1000, 100, 99, 15 and -1.
            if (MapObjectsBean.getInstance().getNewWaypoint() != null) {
                NewWaypointPainter painter = new NewWaypointPainter(visibleArea, MapObjectsBean.getInstance().getNewWaypoint());
                painter.setPriority(1001);
                painters.add(painter);
            }
        }

        if (SettingsBean.getInstance().isDrawAllAirports()) {
            // Airports are fetched for visibleArea, so when it is null the set returned depends on
            // how MapObjectsBean handles a null area.
            MapAirportsPainter mapAirportsPainter = new MapAirportsPainter(visibleArea, MapObjectsBean.getInstance().getAirports(visibleArea));
            mapAirportsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(8));
            painters.add(mapAirportsPainter);

            if (FlightPlanBean.getInstance().getRoute().getAlternateAirports().size() > 0) {
                AlternateAirportsPainter alternateAirportsPainter = new AlternateAirportsPainter(visibleArea, FlightPlanBean.getInstance().getRoute()
                        .getAlternateAirports());
                // Alternates use the airports priority minus one, so they always sort right next
                // to the general airports layer.
                alternateAirportsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(8) - 1);
                painters.add(alternateAirportsPainter);
            }
        }

        // Runway extensions need both the setting and loaded data. A null collection skips the
        // layer.
        if (SettingsBean.getInstance().isDrawRunwayExtensions() && MapObjectsBean.getInstance().getRunwayExtensions() != null) {
            RunwaysExtensionsPainter extensionsPainter = new RunwaysExtensionsPainter(visibleArea, MapObjectsBean.getInstance().getRunwayExtensions());
            extensionsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(9));
            painters.add(extensionsPainter);
        }

        // Airspaces are drawn whenever they are loaded, with no settings switch. The text-label
        // setting only controls their labels.
        if (MapObjectsBean.getInstance().getAirspaces() != null) {

            AirspacePainter airspacePainter = new AirspacePainter(visibleArea, MapObjectsBean.getInstance().getAirspaces(),
                    SettingsBean.getInstance().isDrawTextLabels());

            airspacePainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(20));
            painters.add(airspacePainter);
        }

        // VFR points need zoom 10 or less, and the painter is added only if the fetched area
        // actually holds points.
        if (SettingsBean.getInstance().isDrawVfrPoints() && mapViewer.getZoom() <= 10) {
            VfrPointsPainter vfrPointsPainter = new VfrPointsPainter(visibleArea, MapObjectsBean.getInstance().getVfrPoints(visibleArea));
            if (vfrPointsPainter.hasPoints()) {
                vfrPointsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(17));
                painters.add(vfrPointsPainter);
            }
        }

        // Terrain elevations take priority index 22, the same as the terrain mesh and meteo image
        // layers below. Their mutual order is then left to the sort.
        if (SettingsBean.getInstance().isDrawTerrainElevations() && MapObjectsBean.getInstance().getTerrainElevations() != null) {
            TerrainElevationsPainter terrainPainter = new TerrainElevationsPainter(visibleArea, MapObjectsBean.getInstance().getTerrainElevations());
            terrainPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(22));
            painters.add(terrainPainter);
        }

        // For screen painting, visibleArea is null, so the map frame's current area is used for
        // the region test. The painters in this block still receive the null area. Since
        // isInsideDrawnRegion returns false from zoom 13, this block never runs at zoom 13 or
        // higher.
        if (isInsideDrawnRegion((visibleArea == null ? MapFrame.getInstance().getVisibleArea() : visibleArea), mapViewer.getZoom())) {
            if (SettingsBean.getInstance().isDrawElevations() && mapViewer.getZoom() <= 11) {
                // The flag is true only at zoom 11, the highest zoom at which elevations appear.
                ElevationsPainter elevationsPainter = new ElevationsPainter(visibleArea, MapObjectsBean.getInstance().getElevations(visibleArea),
                        (mapViewer.getZoom() == 11));
                elevationsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(14));
                painters.add(elevationsPainter);
            }

            if (SettingsBean.getInstance().isDrawAllIls() && mapViewer.getZoom() <= 11 && MapObjectsBean.getInstance().getIls() != null) {
                // The ILS painter also receives the route points, so it can relate ILS data to the
                // flight plan.
                MapIlsPainter mapIlsPainter = new MapIlsPainter(visibleArea, MapObjectsBean.getInstance().getIls(), FlightPlanBean.getInstance().getRoute()
                        .getPoints());
                mapIlsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(10));
                painters.add(mapIlsPainter);
            }

            if (SettingsBean.getInstance().isDrawAllVors() && mapViewer.getZoom() <= 11) {
                MapVorPainter mapVorPainter = new MapVorPainter(visibleArea, MapObjectsBean.getInstance().getVors(visibleArea));
                mapVorPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(11));
                painters.add(mapVorPainter);
            }

            if (SettingsBean.getInstance().isDrawRadialsFromVors() && mapViewer.getZoom() <= 11 && MapObjectsBean.getInstance().getRadialsFromVors() != null) {

                MapRadialsFromVorsPainter radialsPainter = new MapRadialsFromVorsPainter(visibleArea, MapObjectsBean.getInstance().getRadialsFromVors());
                // This uses priority index 2, the same index as the route VOR painter.
                radialsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(2));
                painters.add(radialsPainter);
            }

            if (SettingsBean.getInstance().isDrawAllNdbs() && mapViewer.getZoom() <= 11) {
                MapNdbPainter mapNdbPainter = new MapNdbPainter(visibleArea, MapObjectsBean.getInstance().getNdbs(visibleArea));
                mapNdbPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(12));
                painters.add(mapNdbPainter);
            }

            if (SettingsBean.getInstance().isDrawAllUserPoints() && mapViewer.getZoom() <= 11) {
                UserPointsPainter userPointsPainter = new UserPointsPainter(visibleArea, MapObjectsBean.getInstance().getUserPoints(visibleArea));
                userPointsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(7));
                painters.add(userPointsPainter);
            }

            if (SettingsBean.getInstance().isDrawAllIfrPoints() && mapViewer.getZoom() <= 11) {
                MapIfrPointsPainter mapIfrPointsPainter = new MapIfrPointsPainter(visibleArea, MapObjectsBean.getInstance().getIfrPoints(visibleArea));
                mapIfrPointsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(18));
                painters.add(mapIfrPointsPainter);
            }

            if (SettingsBean.getInstance().isDrawAllIfrRoutes() && mapViewer.getZoom() <= 11 && MapObjectsBean.getInstance().getIfrRoutes() != null) {
                MapIfrRoutesPainter mapIfrRoutesPainter = new MapIfrRoutesPainter(visibleArea, MapObjectsBean.getInstance().getIfrRoutes());
                mapIfrRoutesPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(19));
                painters.add(mapIfrRoutesPainter);
            }

            // Cities appear only at zoom 10 or less, and obstacles further below only at zoom 8 or
            // less.
            if (SettingsBean.getInstance().isDrawCities() && mapViewer.getZoom() <= 10) {
                CitiesPainter citiesPainter = new CitiesPainter(visibleArea, MapObjectsBean.getInstance().getCities(visibleArea));
                citiesPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(24));
                painters.add(citiesPainter);
            }

            if (SettingsBean.getInstance().isDrawObstacles() && mapViewer.getZoom() <= 8) {
                ObstaclesPainter obstaclesPainter = new ObstaclesPainter(visibleArea, MapObjectsBean.getInstance().getObstacles(visibleArea));
                obstaclesPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(21));
                painters.add(obstaclesPainter);
            }

            // The list under the cursor is added only when it is non-empty, with a fixed priority
            // of 100.
            if (SettingsBean.getInstance().isDrawMapObjectsListUnderCursor() && MapObjectsBean.getInstance().getTextUnderCursor().size() > 0) {
                TextUnderCursorPainter textUnderCursorPainter = new TextUnderCursorPainter(visibleArea, MapObjectsBean.getInstance().getTextUnderCursor());
                textUnderCursorPainter.setPriority(100);
                painters.add(textUnderCursorPainter);
            }

            // Taxiways need zoom 6 or less. The constant 5 is passed to the painter as given.
            if (SettingsBean.getInstance().isDrawAirportTaxiways() && mapViewer.getZoom() <= 6 && MapObjectsBean.getInstance().getAirportTaxis() != null) {
                MapAirportTaxiwaysPainter taxiwaysPainter = new MapAirportTaxiwaysPainter(visibleArea, MapObjectsBean.getInstance().getAirportTaxis(), 5);
                taxiwaysPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(13));
                painters.add(taxiwaysPainter);
            }

            // Weather needs at least one loaded station.
            if (SettingsBean.getInstance().isDrawWeather() && MapObjectsBean.getInstance().getStations().size() > 0) {
                WeatherPainter weatherPainter = new WeatherPainter(visibleArea, MapObjectsBean.getInstance().getStations());
                weatherPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(4));
                painters.add(weatherPainter);
            }

            // Reservations need a non-null, non-empty array and use a fixed priority of 1000.
            if (SettingsBean.getInstance().isDrawAirspaceReservations() && MapObjectsBean.getInstance().getAirspaceReservations() != null
                    && MapObjectsBean.getInstance().getAirspaceReservations().length > 0) {
                AirspaceReservationsPainter reservationsPainter = new AirspaceReservationsPainter(visibleArea, MapObjectsBean.getInstance()
                        .getAirspaceReservations());
                reservationsPainter.setPriority(1000);
                painters.add(reservationsPainter);
            }

        }

        // Magnetic declinations sit outside the region check, so they still appear at zoom 13,
        // where the flag passed is true, but not above it.
        if (SettingsBean.getInstance().isDrawMagneticDeclinations() && mapViewer.getZoom() <= 13) {
            MagneticDeclinationsPainter declinationsPainter = new MagneticDeclinationsPainter(visibleArea, MapObjectsBean.getInstance()
                    .getMagneticDeclinations(visibleArea), (mapViewer.getZoom() == 13));
            declinationsPainter.setPriority(15);
            painters.add(declinationsPainter);
        }

        if (mapViewer.isPaintMeteoPoints()) {
            // One MarkerPainter is added for each selected meteo report, so several markers can
            // share priority 100.
            for (MeteoReport wp : FlightPlanBean.getInstance().getRoute().getMeteoReports()) {
                if (wp.isSelected()) {
                    MarkerPainter meteoPainter = new MarkerPainter(visibleArea, wp.getPlace());
                    meteoPainter.setPriority(100);
                    painters.add(meteoPainter);
                }
            }
        }

        // The touch-screen cursor is drawn only in touch mode and only once a cursor position
        // exists.
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            TouchScreenModeCursorPainter markerPainter = new TouchScreenModeCursorPainter(visibleArea, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            markerPainter.setPriority(100);
            painters.add(markerPainter);
        }

        // The viewer's own marker place, when set, gets the same priority as the meteo markers.
        if (mapViewer.getMarkerPlace() != null) {
            MarkerPainter markerPainter = new MarkerPainter(visibleArea, mapViewer.getMarkerPlace());
            markerPainter.setPriority(100);
            painters.add(markerPainter);
        }

        // The highlighted shape collection and the single highlighted shape are independent
        // layers. Both can be added together, each with priority 99.
        if (MapObjectsBean.getInstance().getHighlightedMapShapes() != null) {
            MapShapesPainter mapShapePainter = new MapShapesPainter(visibleArea, MapObjectsBean.getInstance().getHighlightedMapShapes());
            mapShapePainter.setPriority(99);
            painters.add(mapShapePainter);
        }

        if (MapObjectsBean.getInstance().getHighlightedMapShape() != null) {
            MapShapesPainter mapShapePainter = new MapShapesPainter(visibleArea, MapObjectsBean.getInstance().getHighlightedMapShape());
            mapShapePainter.setPriority(99);
            painters.add(mapShapePainter);
        }

        // The user's flown track comes from the simulator link and is skipped while it is still
        // empty.
        if (SettingsBean.getInstance().isDrawUserTrack() && SimConnectUtil.getInstance().getUserTrack().size() > 0) {
            UserTrackPainter userTrackPainter = new UserTrackPainter(visibleArea, SimConnectUtil.getInstance().getUserTrack());
            userTrackPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(3));
            painters.add(userTrackPainter);
        }

        // Traffic from the simulator needs tracing enabled and at least one traffic entry. It uses
        // a fixed priority of 1000.
        if (SettingsBean.getInstance().getSimConnectConfigBean().isTraceTraffic() && SimConnectUtil.getInstance().getTraffic().size() > 0) {

            SimConnectTrafficPainter trafficPainter = new SimConnectTrafficPainter(visibleArea, SimConnectUtil.getInstance().getTraffic());
            trafficPainter.setPriority(1000);
            painters.add(trafficPainter);
        }

        // The terrain mesh has no settings switch and is drawn whenever it is loaded.
        if (MapObjectsBean.getInstance().getTerrainMesh() != null) {

            TerrainPainter terrainPainter = new TerrainPainter(visibleArea, MapObjectsBean.getInstance().getTerrainMesh());

            terrainPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(22));
            painters.add(terrainPainter);

        }

        // The meteo image mesh likewise depends only on loaded data and shares priority index 22.
        if (MapObjectsBean.getInstance().getMeteoImageMesh() != null) {

            MeteoImagePainter meteoImagePainter = new MeteoImagePainter(visibleArea, MapObjectsBean.getInstance().getMeteoImageMesh());

            meteoImagePainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(22));
            painters.add(meteoImagePainter);

        }

        // The grid ceiling is zoom 15. The decimal-coordinates setting chooses the label style.
        if (SettingsBean.getInstance().isDrawMapGrid() && mapViewer.getZoom() <= 15) {

            GridPainter gridPainter = new GridPainter(visibleArea, mapViewer.getZoom(), SettingsBean.getInstance().isParamUseMapDecimalCoords());
            gridPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(23));
            painters.add(gridPainter);
        }

        // Engine loss segments need a non-null, non-empty array and take -1, the lowest fixed
        // priority here.
        if (MapObjectsBean.getInstance().getEngineLossSegments() != null && MapObjectsBean.getInstance().getEngineLossSegments().length > 0) {
            EngineLossPainter linePainter = new EngineLossPainter(visibleArea, MapObjectsBean.getInstance().getEngineLossSegments());
            linePainter.setPriority(-1);
            painters.add(linePainter);
        }

        // The sort must come before setPainters, because CompoundPainter paints its painters in
        // list order.
        Collections.sort(painters, new PainterPriorityComparator());

        setPainters(painters);
    }

    /**
     * Check if visible area is inside drawn region
     * 
     * @param visibleArea
     *            area
     * @param zoom
     *            current zoom
     * @return true when inside drawn region
     */
    private static boolean isInsideDrawnRegion(GpsArea visibleArea, int zoom) {

        // Zoom 13 and above counts as outside, which switches off the whole detailed-object block
        // in the constructor.
        if (zoom >= 13) {
            return false;
        }

        // whole Earth
        if (SettingsBean.getInstance().getParamMapRegionSelected() == Constants.REGION_NONE) {
            // No region selected means objects cover the whole Earth, so any area qualifies.
            return true;
        }

        // for user-defined region
        if ((SettingsBean.getInstance().getParamMapRegionSelected() == Constants.REGION_USER_SELECTED)
                && ((SettingsBean.getInstance().getMapObjectsUserRegion().isInside(visibleArea)) || (visibleArea
                        .isInside(SettingsBean.getInstance().getMapObjectsUserRegion())))) {
            // A user region matches when either area contains the other. A view that only partly
            // overlaps the region, with neither inside the other, does not match here.
            return true;
        }

        // for pre-defined region
        if ((Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()] != null)
                && ((Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()].isInside(visibleArea)) || (visibleArea
                        .isInside(Constants.REGIONS[SettingsBean.getInstance().getParamMapRegionSelected()])))) {
            // Predefined regions are indexed by the selected value. A null entry skips this test,
            // and the same containment-either-way rule applies.
            return true;
        }

        // This is reached when the selected region neither contains nor is contained by the area.
        return false;

    }

}
