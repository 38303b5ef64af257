/*
 * Paints the flight-plan route frame by merging up to three child painters into one compound
 * painter. The constructor reads the current route from the FlightPlanBean singleton and airspaces
 * from MapObjectsBean, and reads settings from SettingsBean. From these it builds a route line
 * painter, a waypoint painter and an airspace painter. It gives each one a priority from the
 * settings list, sorts them with PainterPriorityComparator and installs them with setPainters.
 * Nothing is recomputed after construction, so route changes need a new instance.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.comparator.PainterPriorityComparator;
import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.painter.CompoundPainter;

/**
 * Class for painting route frame on map
 */
public class MapFrameRoutePainter extends CompoundPainter<JXMapViewer> {
    /**
     * Constructor for MapFrameRoutePainter
     *
     * @param mapViewer VfrMapViewer frame
     * @param visibleArea visible part of map
     * @param adjustFontSizeToResolution adjust font size to resolution
     */
    public MapFrameRoutePainter(final VfrMapViewer mapViewer, final GpsArea visibleArea,
                                final boolean adjustFontSizeToResolution) {
        // Null means the text is not scaled to the screen. In that case the font size falls back
        // to the settings value in the else branch below.
        Double sizeModificator = null;
        if (adjustFontSizeToResolution) {
            // The zoom ratio comes from the pixel size of the visible area at the viewer's current
            // zoom. MapUtil then turns it into a font size.
            sizeModificator = MapUtil.calculateZoomRatio(visibleArea.getSize(mapViewer, mapViewer.getZoom()));
        }

        List<TrackGeoPosition> track = new ArrayList<>();
        List<WaypointDTO> waypointsList = new ArrayList<>();
        // Each route point gives two objects that share one TrackGeoPosition. The track list feeds
        // the line painter, and the waypoint DTO adds the selected flag, name, phantom flag and
        // altitude for the point painter.
        for (RoutePlace wp : FlightPlanBean.getInstance().getRoute().getPoints()) {
            TrackGeoPosition gp = new TrackGeoPosition(wp.getLat().getValue(), wp.getLon().getValue());
            gp.setPhantom(wp.isPhantom());
            track.add(gp);
            WaypointDTO vmwp = new WaypointDTO();
            vmwp.setPosition(gp);
            vmwp.setSelected(wp.isSelected());
            vmwp.setName(wp.getName());
            vmwp.setPhantom(wp.isPhantom());
            vmwp.setAlt(wp.getAlt());
            waypointsList.add(vmwp);
        }

        List<PriorityPainter<JXMapViewer>> painters = new ArrayList<>();

        // With an empty route, neither the route painter nor the points painter is created. The
        // airspace painter below is still added when airspaces exist.
        if (waypointsList.size() > 0) {
            int size = 0;
            if (sizeModificator != null) {
                size = MapUtil.calculateFontSize(sizeModificator);
            } else {
                size = SettingsBean.getInstance().getRouteFontSizeModificator();
            }

            RoutePainter routePainter = new RoutePainter(visibleArea, track, size);
            routePainter.setOnCalculatedFrame(false);
            routePainter.setShowCrsAndDist(false);
            routePainter.setLandmarks(FlightPlanBean.getInstance().getRoute().getLandmarks());
            // Segments are handed over only when real-time route calculation is on or the viewer
            // is on a calculated frame. Otherwise the route painter never gets them.
            if (SettingsBean.getInstance().calculateRouteInRealTime() || mapViewer.isOnCalculatedFrame()) {
                routePainter.setSegments(FlightPlanBean.getInstance().getRoute().getSegments());
            }
            routePainter.setPaintDistanceAndTime(false);
            routePainter.setDrawLandmarkLabels(false);
            // Priorities are taken by index from the settings list: 1 for the route line, 0 for
            // the points and 20 for the airspaces. These values decide the sort below.
            routePainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(1));
            painters.add(routePainter);

            PointsPainter pointsPainter = new PointsPainter(
                    visibleArea, waypointsList, false, false, false, false, null, size);
            pointsPainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(0));
            painters.add(pointsPainter);
        }

        if (MapObjectsBean.getInstance().getAirspaces() != null) {
            AirspacePainter airspacePainter = new AirspacePainter(visibleArea,
                    MapObjectsBean.getInstance().getAirspaces(), false);
            airspacePainter.setPriority(SettingsBean.getInstance().getMapPriorities().get(20));
            painters.add(airspacePainter);
        }

        // Sorting fixes the order in which the compound painter runs its children. That order sets
        // which layer is drawn over which.
        Collections.sort(painters, new PainterPriorityComparator());
        setPainters(painters);
    }
}
